/*
 * Response whose generic body is a list of advertisement entries, plus a requestId of its own.
 * Each BodyBean holds scheduling data: a priority, an active window kept as strings, and a channel
 * list. It also holds a frequency cap, a trigger, and a ContentBean describing how the item is
 * shown and linked.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.adv;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetAdvInfoResponse extends MsbsBaseResponse<List<GetAdvInfoResponse.BodyBean>> {


    public String requestId;


    /**
     * Serializable, as are its nested beans; Java serialization of a BodyBean fails with
     * NotSerializableException if any non-transient, non-null field value is not serializable.
     */
    public static class BodyBean implements Serializable {

        public int id;
        public String title;
        public String description;
        public String type;
        public int priority;
        public boolean active;
        public FrequencyBean frequency;
        public TriggerBean trigger;
        public String activeFrom;
        public String activeTo;
        public List<String> channels;
        public ContentBean content;



        public static class FrequencyBean implements Serializable{

            public int perDay;
            public int total;
        }


        public static class TriggerBean implements Serializable {

            public String type;
            public String value;

        }


        public static class ContentBean implements Serializable {

            public String displayType;
            public List<ItemsBean> items;


            //滚动文字
            public double speed;
            //弹框自动关闭时间
            public int closeTime;
            //背景图片
            public String image;
            public String width;
            public String height;
            public String text;
            public String imagePosition;
            public LinkConfig linkConfig;

            //拓展字段
            public String $sourceType;
            /**
             * The $ prefix is a legal Java identifier character, so these names can mirror keys
             * spelled the same way.
             */
            public String $sourceName;

            public static class ItemsBean extends BaseItem {
                public String subName;
            }
        }
    }


}
