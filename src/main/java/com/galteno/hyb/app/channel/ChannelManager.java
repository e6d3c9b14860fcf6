/*
 * Keeps the chosen home channel in a lazily created singleton that starts at person. For example,
 * the enterprise channel's third tab (i = 2) maps to page index 7, the last of indices 5 to 7.
 */
package com.galteno.hyb.app.channel;

/**
 * 当前频道。法人频道的首页、办事、服务三个页面排在五个默认标签页之后：
 * 法人频道第 i 个标签页的页面下标为 i + unSeeTabOffset，共 unSeeTabSize 个
 */
public class ChannelManager {
    //法人频道页面相对默认标签页的下标偏移
    public final int unSeeTabOffset = 5;
    //法人频道页面数
    public final int unSeeTabSize = 3;

    private channelEnum channel = channelEnum.person;

    private ChannelManager() {
    }

    private static class Holder {
        private static final ChannelManager sInstance = new ChannelManager();
    }

    public static ChannelManager getInstance() {
        return Holder.sInstance;
    }

    public channelEnum getChannel() {
        return channel;
    }

    public void setChannel(channelEnum channel) {
        // A null argument resets the channel to person, so getChannel never returns null.
        this.channel = channel == null ? channelEnum.person : channel;
    }
}
