package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.component.article.ArticleEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

class SingleInfoModel {

    /**
     * 文章内容
     */
    public GetRequest requestArticle(String resourceid) {
        // One Date feeds both uniquecode and tokenuuid, so the token is always computed from the
        // same millisecond value that is sent.
        Date nowTime = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/infocontent.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowTime.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowTime.getTime() + "318qwe" + uuid))
                .addParam("resourceid", resourceid)
                .addParam("titleid", "");
    }

    /**
     * 获取html文本内容
     */
    public String getContent(String content,ArticleEntity articleEntity) {
        String shareInfo = getShareInfo(articleEntity);
        String title = articleEntity.getTitle();
        String html = "";
        // Page head: a viewport setting and doZoom(fontSize, lineHeight), which restyles only the
        // element with id zoom. The CSS loads the bundled font from the app assets and limits
        // images to the full page width.
        html += "<!DOCTYPE  html><head><meta name='viewport' content='width=device-width,initial-scale=1, minimum-scale=1.0, " +
                "maximum-scale=1.0, user-scalable=yes'><meta charset=\"utf-8\"><script type=\"text/javascript\">" +
                "function doZoom(fontSize, lineHeight){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;" +
                "divNode.style.lineHeight=lineHeight;}" +
                "</script><style type=\"text/css\">body {padding:0px;margin: 0px;font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;overflow: auto;background: #FFFFFF; text-indent: 0em;}"
                + "@font-face {       font-family: KannadaSangamMN;      src:url(file:///android_asset/fonts/fzltzh.ttf);  }"
                + "img {border:1px solid #eee;height:auto;max-width: 100%;width:expression(this.width > 100% ? '100%' : this.width+'px');}"
                + "a {text-decoration: none;}" + "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head>";
        // The title and body are concatenated in as they are. The body div starts at the medium
        // size whatever the saved choice is, and doZoom replaces that size after loading.
        html += "<body><br><div style='padding-left:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE
                + ";color: #333333;font-weight:bold;font-weight:bold;line-height:34px;'>"
                + title + "</div>"
                + "<div id='zoom' style='color: #333333;position: relative;width: inherit;font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
                + "; padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "; padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE
                + "; position: relative;  width: inherit;'><p>" + content + "</p> </div></body></html>";
        html += "<script type=\"text/javascript\">var picBrowseNeed = '" + shareInfo.replace("\\", "\\\\").replace("'", "\\'")
                +"';"
                + "var list = '';var images = document.getElementsByTagName(\"img\");"
                + "for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}"
                //给所有图片绑定点击事件
                + "c();"
                + "function c(){for (var j = 0; j < images.length; j++){images[j].onclick = function test() {document.location = 'js://webview?arg1='+list+'&arg2='+this.src+'&arg3='+picBrowseNeed;}}}"
                + "</script>";
        return html;
    }

    /**
     * Joins subtitle and title with a semicolon. Subtitle X and title Y give X;Y. A null subtitle
     * is appended as the text null.
     */
    private String getShareInfo(ArticleEntity item) {
        StringBuffer buffer = new StringBuffer();
        String  title = item.getTitle();
        buffer.append(item.getTitleSubText())
                .append(";")
                .append(title);
        return buffer.toString();
    }
}
