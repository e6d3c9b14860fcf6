package com.eldero.android.product.appproject.hnzwfw.news.article.mvp;

import android.text.TextUtils;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsEntity;
import com.eldero.android.product.config.BaseConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsArticleModel {

    /**
     * Set by requestArticle and read by getContent; it is null until the first request, so
     * getContent cannot run before one.
     */
    private NewsEntity newsEntity;

    /**
     * Only builds the request; the caller sends it and passes the response body to
     * parserNewsAritcleEntity.
     */
    public GetRequest requestArticle(NewsEntity entity){
        newsEntity=entity;
        return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/info/getInfo.do")
                .addParam("id",entity.getManuscript_id());
    }

    public String getContent(String dataSourceUrl,NewsArticleEntity entity) {
        // The share string lands inside a single-quoted script literal, so quotes, backslashes,
        // line breaks and markup characters are escaped; for example a title of it's becomes
        // it\'s.
        String shareInfo = escapeJs(getShareInfo(entity));
        String contentTitle = escapeHtml(entity.getTitle());
        // Taken from the stored list entry rather than the parsed article, because the article
        // fields read by the parser carry no site name.
        String website_name = escapeHtml(newsEntity.getWebsite_name());
        String published_time = escapeHtml(entity.getPublished_time());

        StringBuilder sb = new StringBuilder();
        sb.append("");
        // The head defines doZoom and doColor, which restyle the elements with ids zoom, par,
        // title and time; all four ids are created in the body below, so renaming one breaks the
        // matching function.
        sb.append("<!DOCTYPE  html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'><meta charset=\"utf-8\"><script type=\"text/javascript\">function doZoom(fontSize, lineHeight){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;divNode.style.lineHeight=lineHeight;}function doColor(bgColorStr, txtColorStr) {var par = document.getElementById('par');par.style.backgroundColor = bgColorStr;var divNode = document.getElementById('zoom');var title = document.getElementById('title');var time = document.getElementById('time');divNode.style.color = txtColorStr;title.style.color = txtColorStr;time.style.color = txtColorStr;}</script>" +
                "<style type=\"text/css\">body {padding:0px;margin: 0px;font-family: KannadaSangamMN;" +
                "font-color: #333333;word-wrap: break-word;overflow: auto;background: #FFFFFF; text-indent: 0em;}" +
                "@font-face {       font-family: KannadaSangamMN;      src:url(file:///android_asset/fonts/fzltzh.ttf);  }" +
                "img {border:1px solid #eee;height:auto;max-width: 100%;width:expression(this.width > 100% ? '100%' : this.width+'px');}a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}" +
                "</style>" + "</head>");
        // The body puts the title beside a 4-pixel colored bar, then the time and site name
        // separated by a run of non-breaking spaces, a divider image, and last the article body
        // inside the zoom div at the medium font size; the body HTML is inserted as-is so its
        // markup renders.
        sb.append("<body id=\"par\">" + "<br>" + "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" + "<tr>" +
                "<td width=\"4\" valign=\"middle\" bgcolor=\"" + BaseConfig.COLOR_ONE + "\"></td>" + "<td valign=\"middle\">" + "<div id='title' style=\"padding-left:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" +
                "padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + "font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";" +
                "color: #333333;font-weight:bold;\">" + contentTitle + "</div>" + "</td>" + "</tr>" +
                "<tr>" + "<td width=\"4\"></td>" + "<td valign=\"middle\">" + "<div id='time' style=\"padding:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" +
                "font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color: #808080;\">" + published_time +
                "&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp" + website_name + "</div>" + "</td>" + "</tr></table>" +
                "<center style='padding-right: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "; padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";'><input style=\"width:100%; outline: none;" +
                "BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" />" +
                "</center>" + "<div id='zoom' style='color: #333333;position: relative;width: inherit;" +
                "font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + ";" +
                " padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "; padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" +
                " position: relative;  width: inherit;'>" + "<p>" + dataSourceUrl + "</p>" + "</div>");//内容
        sb.append("</body></html>");

        // The parameter is reused to hold the finished page; the image script is appended after
        // it, so it runs once every img element already exists, which the source-collecting loop
        // needs.
        dataSourceUrl = sb.toString();
        String allString = dataSourceUrl;
        allString += "<script type=\"text/javascript\">" + "var picBrowseNeed = '" + shareInfo + "';" + "var list = '';var images = document.getElementsByTagName(\"img\");" + "for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}c();" + "function c(){for (var j = 0; j < images.length; j++){images[j].onclick = function test() {" + "document.location = 'js://webview?arg1='+list+'&arg2='+this.src+'&arg3='+picBrowseNeed;}" + "}}</script>";
        return allString;
    }

    /**
     * Never returns null: invalid JSON, a missing data object or a missing msg object all give an
     * empty entity, and each absent field defaults to an empty string, which the presenter treats
     * as a missing article.
     */
    public NewsArticleEntity parserNewsAritcleEntity(String str) {
        NewsArticleEntity entity = new NewsArticleEntity();
        JSONObject dateJson = null;
        try {
            JSONObject dataJson = new JSONObject(str).optJSONObject("data");
            // dateJson holds the msg object nested in data and stays null when either level is
            // absent.
            dateJson = dataJson == null ? null : dataJson.optJSONObject("msg");
            if (dateJson == null) {
                return entity;
            }
            entity.setChannel_id(dateJson.optString("channel_id", ""));
            entity.setContent(dateJson.optString("content", ""));
            entity.setManuscript_id(dateJson.optString("manuscript_id", ""));
            entity.setPublished_time(dateJson.optString("published_time", ""));
            entity.setMemo(dateJson.optString("memo", ""));
            entity.setTitle(dateJson.optString("title", ""));
        } catch (JSONException e) {
        // Only the outer parse can throw here, so a malformed reply is logged and the entity comes
        // back with no fields set.
        e.printStackTrace();
        }
       return entity;
    }

    /**
     * 内容与标题以 ";" 拼接，供图片浏览脚本使用
     */
    private String getShareInfo(NewsArticleEntity entity) {
        // With content <p>x</p> and title T the result is <p>x</p>;T, and a null part appears as
        // the text null.
        StringBuffer sb = new StringBuffer();
        String contentTitle = entity.getTitle();
        sb.append(entity.getContent()).append(";").append(contentTitle);
        return sb + "";
    }

    private static String escapeHtml(String s) {
        // String.valueOf turns null into the text null before encoding, so a missing value shows
        // as null rather than throwing; htmlEncode then escapes markup characters such as < and &.
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    private static String escapeJs(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '<': case '>': case '&': case '/': case '\u2028': case '\u2029':
                    out.append(String.format("\\u%04x", (int) c));
                    break;
                default: out.append(c);
            }
        }
        return out.toString();
    }




}
