/*
 * Plain holder for the authentication tip text and its colour, defaulting to an empty string and
 * white; setters store values as given, without checks.
 */
package com.tencent.could.huiyansdk.entity;

import android.graphics.Color;

public class CustomerConfig {
    public String authTips = "";   // 认证提示语
    public int authTipsTextColor = Color.WHITE;  // 认证提示语文字颜色

    public String getAuthTips() {
        return authTips;
    }

    public int getAuthTipsTextColor() {
        return authTipsTextColor;
    }

    public void setAuthTips(String authTips) {
        this.authTips = authTips;
    }

    public void setAuthTipsTextColor(int authTipsTextColor) {
        this.authTipsTextColor = authTipsTextColor;
    }
}
