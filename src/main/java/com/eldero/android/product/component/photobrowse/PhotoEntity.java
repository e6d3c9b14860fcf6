/*
 * Holds a photo set as parsed data: a title text, a download url and a list of pictures, each
 * carrying its own id, url, title and subtitle. Every field is a plain string or list that stays
 * null until its setter runs, and getters return the stored references unchanged.
 */
package com.eldero.android.product.component.photobrowse;

import java.util.List;

/**
 * 图集（interfaces/infocontent.do）。
 */
public class PhotoEntity {

    private String titletext;
    private String downurl;
    private List<PicsBean> pics;

    public PhotoEntity() {
    }

    public String getTitletext() {
        return titletext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    /**
     * Stores the list as given, so later changes to the caller's list show through getPics.
     */
    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }


    /**
     * Static nested, so it can be created without a PhotoEntity instance.
     */
    public static class PicsBean {
        private String titleid;
        private String picurl;
        private String titletext;
        private String titlesubtext;

        public String getTitleid() {
            return titleid;
        }

        public void setTitleid(String titleid) {
            this.titleid = titleid;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getTitletext() {
            return titletext;
        }

        public void setTitletext(String titletext) {
            this.titletext = titletext;
        }

        public String getTitlesubtext() {
            return titlesubtext;
        }

        public void setTitlesubtext(String titlesubtext) {
            this.titlesubtext = titlesubtext;
        }
    }
}
