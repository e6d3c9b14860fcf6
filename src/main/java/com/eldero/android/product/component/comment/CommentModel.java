/*
 * Builds, without sending, the HTTP requests that fetch a page of comments and post a new comment.
 * Both carry the same site, version, client type, uuid and timestamp fields plus a tokenuuid
 * digest; CommentPresenter runs them with execute.
 */
package com.eldero.android.product.component.comment;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class CommentModel {


    /**
     * commentid and isMore drive paging: CommentPresenter passes an empty commentid with "0" for
     * the first page and the last loaded id with "1" for the next. The page parameter carries
     * BaseConfig.LIST_COUNT.
     */
    public GetRequest requestCommentList(String title_id, String resource_id, String commentid, String ctype, String isMore) {

        // One Date is read once so uniquecode and the timestamp inside tokenuuid match; tokenuuid
        // is the EncryptUtils.encryptMD5ToString digest of that timestamp, a fixed string and the
        // uuid joined.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/commentlist.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .addParam("titleid", title_id)
                .addParam("resourceid", resource_id)
                .addParam("commentid", commentid)
                .addParam("page", BaseConfig.LIST_COUNT + "")
                .addParam("ctype", ctype)
                .addParam("type", isMore);
    }

    /**
     * Sent as form fields; CommentPresenter passes lgname empty and address as given to it.
     */
    public PostRequest requestComment(String title_id, String resource_id, String context, String address, String lgname, String ctype) {
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.post("interfaces/commentadd.do")
                .upForms("siteid", BaseConfig.SITE_ID)
                .upForms("version", "1.0.0")
                .upForms("clienttype", "3")
                .upForms("uuid", uuid)
                .upForms("uniquecode", date.getTime() + "")
                .upForms("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .upForms("titleid", title_id)
                .upForms("resourceid", resource_id)
                .upForms("context", context)
                .upForms("address", address)
                .upForms("lgname", lgname)
                .upForms("ctype", ctype);
    }
}
