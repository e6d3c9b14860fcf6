/*
 * Stand-in for the chinaums UnifyPay SDK (com.chinaums.pppay.unify), which no registry serves.
 */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    /** resultCode "0000" is a completed payment; any other code is a failure described by resultDesc. */
    void onResult(String resultCode, String resultDesc);
}
