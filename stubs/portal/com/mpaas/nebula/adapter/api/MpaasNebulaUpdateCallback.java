package com.mpaas.nebula.adapter.api;

/**
 * Stand-in for the mPaaS H5 app update callback.
 */
public class MpaasNebulaUpdateCallback {

    public void onResult(boolean success, boolean isLimit) {
    }
}
