/*
 * Stand-in for the Westone CmManager certificate SDK (proprietary, not served): result of Initialize.
 */
package com.westone.cmmanager;

public interface CmManagerInitCallback {
    int onSuccess();

    int onFailed();
}
