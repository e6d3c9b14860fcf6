/*
 * Response whose generic body is a single hint record for one card type, with its title, text,
 * button label, element and name.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 证照提示
 */
public class CardHintResponse extends MsbsBaseResponse<CardHintResponse.Body> {

    public static class Body {

        public String cardType;
        public String hint;
        public String hintButton;
        public String hintElement;
        public String hintTitle;
        public String name;

    }
}
