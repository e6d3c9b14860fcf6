package com.galteno.hyb.waterbearservice.service;

/**
 * 扫码服务
 */
public interface ScanService {

    interface ScanHandle {
        /**
         * @param content 扫码内容，取消或失败时为 null
         */
        void result(String content);
    }

    void scan(ScanHandle handle);
}
