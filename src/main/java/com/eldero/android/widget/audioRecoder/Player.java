/*
 * Holds one lazily created MediaPlayer, reached through a synchronized getInstance, so every
 * caller gets the same player.
 */
package com.eldero.android.widget.audioRecoder;

import android.media.MediaPlayer;

/**
 * 全局唯一的音频播放器
 */
public class Player {

    private static Player instance;

    /**
     * Public and shared, so one caller's reset or release affects all others.
     */
    public MediaPlayer mediaPlayer;

    private Player() {
        mediaPlayer = new MediaPlayer();
    }

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }
}
