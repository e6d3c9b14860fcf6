/*
 * Supplies the data calls for the combined search screen. Three GET request builders are executed
 * by the presenter, and history words are stored through the banshiFuwuHistory DAO from DbUtils.
 * The info and hot-word requests carry the same signature fields: a millisecond timestamp as
 * uniquecode, and an MD5 token built from that timestamp, a fixed string and the device uuid.
 * History rows are grouped by mark and read back newest first.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.KeyWordsBeanDao;
import com.eldero.android.product.appproject.hnzwfw.home.search.bean.KeyWordsBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import java.util.Date;
import java.util.List;

public class BanshiLightAppSearchModel {

    /**
     * This is the same query as the paged business search: page size 10 and a constant area code,
     * with the page number sent as a decimal string.
     */
    public GetRequest requestBusinessList(String keyword, int page) {
        return HttpUtils.get("https://app.service.example/portal/sx/findSXByTaskName.do")
                .addParam("taskName", keyword)
                .addParam("pageSize", "10")
                .addParam("pageNum", page+"")
                .addParam("areaCode", "460000");
    }

    public GetRequest getHotWorsList(String cateId){

        // One timestamp feeds both uniquecode and tokenuuid, so the token is always derived from
        // the timestamp that is sent.
        Date nowDate = new Date();
        String uuid = BaseConfig.getUUID();

        return HttpUtils.get("interfaces/cates.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowDate.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowDate.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .addParam("cateid", cateId)
                .addParam("type", "1");
    }

    public boolean insertKeyWord(KeyWordsBean bean) {
        // Looks up a row with the same keyword and mark. unique() expects at most one match, and
        // the insert-only-if-absent rule below keeps that true for rows added through this method.
        KeyWordsBean keyWord = DbUtils.getInstance().banshiFuwuHistory()
                .queryBuilder()
                .where(KeyWordsBeanDao.Properties.Keyword.eq(bean.getKeyword()), KeyWordsBeanDao.Properties.Mark.eq(bean.getMark()))
                .build().unique();
        if (keyWord == null) {//查询为空时候才插入
            // Returns whatever insert reports. A duplicate keyword and mark returns false without
            // touching the table, so searching a word again leaves its stored time unchanged.
            return DbUtils.getInstance().banshiFuwuHistory().insert(bean);
        } else return false;
    }

    public List<KeyWordsBean> queryKeyWords(String mark) {
        // Returns rows for one mark only, ordered by Time descending, e.g. words saved at times
        // 100 and 200 come back as 200 first, then 100.
        return DbUtils.getInstance().banshiFuwuHistory().queryBuilder()
                .where(KeyWordsBeanDao.Properties.Mark.eq(mark)).orderDesc(KeyWordsBeanDao.Properties.Time)
                .build().list();
    }

    public GetRequest requestInfoList(String keyword, String resourceId, String page) {
        Date nowDate = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/searchinfolist.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowDate.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowDate.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .addParam("keyword", keyword)
                .addParam("type", BaseConfig.SEARCH_TYPE)
                .addParam("resourceid", resourceId)
                .addParam("num", String.valueOf(BaseConfig.LIST_COUNT))
                .addParam("page", page);
    }


    public boolean deleteAllKeyWords() {
        // Clears every history row, whatever its mark.
        return DbUtils.getInstance().banshiFuwuHistory().deleteAll();
    }

    public void deleteAllKeyWordsByType(String mark) {
        // Deletes the matching rows in one query without detaching cached entities, so entities
        // already held in the DAO's identity scope are not removed from it.
        DbUtils.getInstance().banshiFuwuHistory().queryBuilder()
                .where(KeyWordsBeanDao.Properties.Mark.eq(mark)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
