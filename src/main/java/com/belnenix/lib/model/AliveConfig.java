/*
 * Holds the liveness-check configuration sent by the server. Its nested result carries the timeout
 * in seconds for a single action, which stays 10 unless the setter changes it.
 */
package com.belnenix.lib.model;

/**
 * 活体检测配置（服务端下发）
 */
public class AliveConfig {
    private Result result = new Result();

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /** 单个动作超时秒数 */
        private int configTimeOut = 10;

        public int getConfigTimeOut() {
            return configTimeOut;
        }

        public void setConfigTimeOut(int configTimeOut) {
            this.configTimeOut = configTimeOut;
        }
    }
}
