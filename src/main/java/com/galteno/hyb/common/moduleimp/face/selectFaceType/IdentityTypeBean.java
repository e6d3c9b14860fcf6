/*
 * Plain holder for one verification option; the constructor fills every field except isSelected,
 * which starts false and is set by the owning list to drive IdentityTypeAdapter's check mark.
 */
package com.galteno.hyb.common.moduleimp.face.selectFaceType;

/**
 * 人脸核验方式：类型编码、图标（本地资源或网络地址）、标题、说明、是否默认方式与服务端编号
 */
public class IdentityTypeBean {
    public String typeCode;
    /**
     * -1 means no local drawable, which IdentityTypeAdapter checks before using it.
     */
    public int drawableResId;
    public String icon;
    public String title;
    public String subTitle;
    public boolean isDefault;
    public String faceTypeId;
    public boolean isSelected;

    public IdentityTypeBean(String typeCode, int drawableResId, String icon, String title, String subTitle,
                            boolean isDefault, String faceTypeId) {
        this.typeCode = typeCode;
        this.drawableResId = drawableResId;
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.isDefault = isDefault;
        this.faceTypeId = faceTypeId;
    }
}
