/*
 * Holds one splash picture entry: a boxed id plus image url, link and text strings, all null until
 * set; no field is validated.
 */
package com.eldero.android.product.component.splash;

/**
 * 闪屏图片：pic 图片地址，link 点击打开的网址，text 标题。
 */
public class PicsBean {

    /**
     * Boxed Long, so an absent id stays null instead of zero.
     */
    private Long id;
    private String pic;
    private String link;
    private String text;

    public PicsBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
