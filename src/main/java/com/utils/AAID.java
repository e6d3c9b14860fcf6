/*
 * Two AAID values, each keeping its identifier string in name.
 */
package com.utils;

/**
 * FIDO UAF 认证器标识（AAID，"vendor#model"）
 */
public enum AAID {
    GESTURE_ECC("004A#0103"),
    GESTURE_GM("004A#0203");

    /**
     * AuthenticationTask and RegisterTask put GESTURE_ECC's name into assertions and into the
     * signed data.
     */
    public final String name;

    AAID(String name) {
        this.name = name;
    }
}
