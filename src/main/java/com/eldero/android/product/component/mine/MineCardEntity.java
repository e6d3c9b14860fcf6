/*
 * Holds the data for one identity card: issuing department, name, number, drawable ids for the
 * sample and background images, shortcut action labels, the URL to open, and a linked flag. The
 * static getCardList builds a fixed demo list of six cards. Both the card list screen and the mine
 * page index into that list by position, so the order of the adds is the order the screens rely
 * on. The object is Serializable so it can be put into an Intent or Bundle as a whole.
 */
package com.eldero.android.product.component.mine;

import com.eldero.android.product.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain bean; every field starts as an empty string, zero or false, so objects from the
 * no-argument constructor never hold null text.
 */
public class MineCardEntity implements Serializable {

    private String userId = "";  // 用户id
    private String cardDeptName = "";  // 证件所属部门信息
    private String cardName = "";  // 证件名称
    private String cardNum = "";  // 证件编码
    private int cardImgId = 0;  // 证件示例图id
    private String cardImgUrl = "";  // 证件示例图url（预留）
    private int cardBgImgId = 0;  // 证件背景图id
    private String cardBgImgUrl = "";  // 证件背景图url（预留）
    /**
     * Starts as an empty array rather than null for objects from the no-argument constructor; the
     * full constructor and the setter store whatever array they get, null included.
     */
    private String[] cardActs = new String[0];  // 证件快捷功能
    private String openUrl = "";  // 点击跳转的url
    private boolean isRele = false;  // 是否已关联


    public MineCardEntity() {
    }

    /**
     * Assigns each argument as given and replaces the defaults, so a null argument leaves that
     * field null. The array is kept by reference, so later changes by the caller show through.
     */
    public MineCardEntity(String userId, String cardDeptName, String cardName, String cardNum, int cardImgId, String cardImgUrl, int cardBgImgId, String cardBgImgUrl, String[] cardActs, String openUrl, boolean isRele) {
        this.userId = userId;
        this.cardDeptName = cardDeptName;
        this.cardName = cardName;
        this.cardNum = cardNum;
        this.cardImgId = cardImgId;
        this.cardImgUrl = cardImgUrl;
        this.cardBgImgId = cardBgImgId;
        this.cardBgImgUrl = cardBgImgUrl;
        this.cardActs = cardActs;
        this.openUrl = openUrl;
        this.isRele = isRele;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardDeptName() {
        return cardDeptName;
    }

    public void setCardDeptName(String cardDeptName) {
        this.cardDeptName = cardDeptName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getCardImgId() {
        return cardImgId;
    }

    public void setCardImgId(int cardImgId) {
        this.cardImgId = cardImgId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public int getCardBgImgId() {
        return cardBgImgId;
    }

    public void setCardBgImgId(int cardBgImgId) {
        this.cardBgImgId = cardBgImgId;
    }

    public String getCardBgImgUrl() {
        return cardBgImgUrl;
    }

    public void setCardBgImgUrl(String cardBgImgUrl) {
        this.cardBgImgUrl = cardBgImgUrl;
    }

    /**
     * Returns the stored array itself, so callers that change its elements change this object.
     */
    public String[] getCardActs() {
        return cardActs;
    }

    public void setCardActs(String[] cardActs) {
        this.cardActs = cardActs;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public boolean isRele() {
        return isRele;
    }

    /**
     * Follows the JavaBean form for a boolean field named isRele: the getter is isRele() and the
     * setter is setRele.
     */
    public void setRele(boolean rele) {
        isRele = rele;
    }


    /**
     * 证件样例（演示目的）
     */
    public static List<MineCardEntity> getCardList() {
        // A new list on every call, so a caller can change what it gets without affecting other
        // callers.
        List<MineCardEntity> selectItems = new ArrayList<>();

        // --重置清空-- //
        selectItems.clear();

        // --公积金证件-- //
        String[] gjjCardActs = {"缴存明细", "公积金提取"};
        // Each card leaves both URL image fields empty and takes its images from drawable ids.
        // Index 0 is the housing fund card, index 1 the social security card, and so on down to
        // the marriage certificate at index 5.
        selectItems.add(new MineCardEntity("", "南京市住房公积金管理中心", "住房公积金", "888888888888888888",
                R.drawable.card_gongjijing, "", R.drawable.card_gongjijing_bg, "", gjjCardActs, "https://app.portal.example/jmportal/resources/lightapps/apps/accumulation_money/index.html", false));

        // --社保证件-- //
        String[] sbCardActs = {"社保查询"};
        selectItems.add(new MineCardEntity("", "南京市人力资源和社会保障局", "社会保障卡", "888888888888888888",
                R.drawable.card_shebao, "", R.drawable.card_shebao_bg, "", sbCardActs, "https://app.portal.example/jmportal/resources/lightapps/apps/social_security/index.html", false));

        // --公共交通证件-- //
        String[] gjjtCardActs = {"余额查询", "乘车记录"};
        selectItems.add(new MineCardEntity("", "南京市公安局", "交通卡", "888888888888888888",
                R.drawable.card_transport, "", R.drawable.card_transport_bg, "", gjjtCardActs, "https://www.baidu.com/", false));

        // --驾驶证件-- //
        String[] jszCardActs = {"交通违法缴款", "自助移车"};
        selectItems.add(new MineCardEntity("", "南京市公安局", "驾驶证", "888888888888888888",
                R.drawable.card_driver, "", R.drawable.card_driver_bg, "", jszCardActs, "http://open.portal.example/jmopen/webapp/html5/whgatcc/index.html", false));

        // --护照证件-- //
        String[] hzCardActs = {"出入境预约", "出入境办理进度查询"};
        selectItems.add(new MineCardEntity("", "南京市公安局", "护照", "888888888888888888",
                R.drawable.card_passport, "", R.drawable.card_passport_bg, "", hzCardActs, "https://www.baidu.com/", false));

        // --结婚证件-- //
        String[] jhCardActs = {"结婚登记预约", "领补婚姻证预约"};
        selectItems.add(new MineCardEntity("", "南京市民政局", "结婚证", "888888888888888888",
                R.drawable.card_marry, "", R.drawable.card_marry_bg, "", jhCardActs, "https://www.baidu.com/", false));

        // Always six entries, in the order added above.
        return selectItems;
    }
}
