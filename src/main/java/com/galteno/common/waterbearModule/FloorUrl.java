/*
 * Describes one tappable link together with its share data. Because it is Serializable, every
 * object it holds must be as well: LinkConfig and Share both implement Serializable, and the list
 * stored in Share.platform must be a serializable List at runtime.
 */
package com.galteno.common.waterbearModule;

import com.galteno.common.waterbearModule.server.response.LinkConfig;

import java.io.Serializable;
import java.util.List;

/**
 * 楼层/页面按钮的链接: 显示(type、title、image)、跳转(url、linkConfig 或 sourceName+sourceType)、分享
 */
public class FloorUrl implements Serializable {
    public String url;
    public String title;
    public String titleColor;
    public String type;
    public String image;
    public String sourceType;
    public String sourceName;
    public LinkConfig linkConfig;
    public Share share;

    public String getUrl() {
        return url;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * 分享内容; platform 为分享渠道名列表
     */
    public static class Share implements Serializable {
        public String title;
        public String desc;
        public String url;
        public String image;
        public List<String> platform;
    }
}
