package com.galteno.baselib.service;

/**
 * 微信服务
 */
public interface WeChatService {

    /**
     * 分享场景, 序号与微信 SDK 的场景值一致(0 会话, 1 朋友圈)
     */
    enum shareType {
        WXSceneSession,
        WXSceneTimeline
    }
}
