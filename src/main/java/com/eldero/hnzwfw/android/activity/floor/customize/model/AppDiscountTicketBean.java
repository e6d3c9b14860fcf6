/*
 * Data holder for a discount-ticket component: a list of ticket items plus a config of two int
 * layout values. It has no behaviour of its own.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.ArrayList;

public class AppDiscountTicketBean extends BaseComponentBean {

    public ArrayList<AppDiscountTicketItem> items;
    public ConfigBean config;


    public static class AppDiscountTicketItem extends BaseItem {
        public String title;
        public String location;
        /**
         * Price is kept as a String, so any formatting arrives and is stored as given; nothing
         * here parses it.
         */
        public String price;

    }

    public static class ConfigBean {
        public int imageHeight;
        public int textLines;
    }
}
