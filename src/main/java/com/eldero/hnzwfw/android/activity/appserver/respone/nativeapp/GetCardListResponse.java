/*
 * Response whose generic body is a list of card definitions. Each holds a background, icons, name,
 * hint, guide unit and cardType, plus flags for health checks and for showing the time. BodyBean
 * is Serializable, so it can pass through Java serialization.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetCardListResponse extends MsbsBaseResponse<List<GetCardListResponse.BodyBean>> {


    public static class BodyBean implements Serializable {

        public String background;
        public String code;
        public boolean healthRelation;
        /**
         * hint: 提示文案
         * guideUnit：引导牵头单位
         * health: 是否需要校验健康码 true/false
         */

        public String icon;
        public String iconGray;
        public String name;
        public String hint;
        public String guideUnit;
        public boolean health;

        //自定义高清码字段
        public String cardType;

        //是否展示更新时间
        public boolean showTime;

        /**
         * Joins the fields from background through health into one string; cardType and showTime
         * are not part of it, so they won't show in logged output.
         */
        @Override
        public String toString() {
            return "BodyBean{" +
                    "background='" + background + '\'' +
                    ", code='" + code + '\'' +
                    ", healthRelation=" + healthRelation +
                    ", icon='" + icon + '\'' +
                    ", iconGray='" + iconGray + '\'' +
                    ", name='" + name + '\'' +
                    ", hint='" + hint + '\'' +
                    ", guideUnit='" + guideUnit + '\'' +
                    ", health=" + health +
                    '}';
        }
    }
}
