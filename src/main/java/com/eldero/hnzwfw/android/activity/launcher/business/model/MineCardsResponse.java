/*
 * Wraps a reply whose nested body class holds the userCerts list; body and the list stay null
 * until assigned.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import java.util.List;

/**
 * 加载我的证照
 */

public class MineCardsResponse {

    public body body;

    public MineCardsResponse.body getBody() {
        return body;
    }

    public void setBody(MineCardsResponse.body body) {
        this.body = body;
    }

    public static class body {
        public List<UserCerts> userCerts;

    }

}
