/*
 * The two home channels; ChannelManager starts on person and falls back to it on null.
 */
package com.galteno.hyb.app.channel;

/**
 * 首页频道：个人 / 法人
 */
public enum channelEnum {
    person,
    enterprise
}
