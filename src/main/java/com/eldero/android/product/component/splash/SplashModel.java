/*
 * Supplies the splash screen's data: the path of the cached splash image, GET requests for splash
 * data and the city list, and parsing of the city JSON into CityBean objects. It also stores that
 * list in the local database and copies the cached image into the public Pictures folder. The
 * cached file name depends on the splash_flag preference, so getLocalPic and copySplashImg resolve
 * the same file. parseCityBeans records failure in a flag that saveCity reads, so they must be
 * called in that order on the same instance.
 */
package com.eldero.android.product.component.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.appproject.hnzwfw.citychange.entity.CityBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashModel {

    /**
     * Stays empty when no picture cache directory is available. Image paths then become bare names
     * such as splash.jpg.
     */
    public String localpic = "";

    /**
     * Set by parseCityBeans and read by saveCity, so it ties the two calls to one instance.
     */
    private boolean cityParseFailed = false;

    public SplashModel() {
        String cachePath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES);
        if (!StringUtils.isEmpty(cachePath)) {
            localpic = cachePath + "/splash/";
        }
    }

    /**
     * 获取本地splash图片
     */
    public String getLocalPic() {
        String splash_flag = SPUtils.init().getString("splash_flag", "");
        // With flag 3 this is the cache path followed by /splash/splash3.jpg. With no stored flag
        // the file is splash.jpg.
        String imgUrl = localpic + "splash" + splash_flag + ".jpg";
        // Returns the path only if the file exists, otherwise an empty string, which
        // SplashActivity.showLocalPic treats as no image.
        if (FileUtils.isFileExists(imgUrl)) {
            return imgUrl;
        } else {
            return "";
        }
    }

    /**
     * 闪屏数据
     */
    public GetRequest requestSplash() {
        // One Date feeds both uniquecode and tokenuuid, so the token matches the sent timestamp.
        Date nowTime = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/splash.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowTime.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowTime.getTime() + "318qwe" + uuid));
    }

    /**
     * 城市数据
     */
    public GetRequest requestCitys() {
        // Same shared parameters and token scheme as requestSplash, with the city category id and
        // fixed flag and type values added.
        Date nowTime = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/cates.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowTime.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowTime.getTime() + "318qwe" + uuid))
                .addParam("cateid", BaseConfig.CATE_ID_SITECHANGE)
                .addParam("flag", "-1")
                .addParam("type", "1");
    }


    public List<CityBean> parseCityBeans(String result) {
        List<CityBean> list = new ArrayList<>();
        // Reset on each call so an earlier failure does not block the next save.
        cityParseFailed = false;
        try {
            JSONObject object = new JSONObject(result);
            // Invalid JSON or a missing resource array throws before any item is added. The result
            // is an empty list with the failure flag set.
            JSONArray jsonArray = object.getJSONArray("resource");
            JSONObject cityJson;
            CityBean item;
            for (int i = 0; i < jsonArray.length(); i++) {
                cityJson = jsonArray.optJSONObject(i);
                item = new CityBean();
                // Missing fields become empty strings instead of failing the parse.
                item.setIid(cityJson.optString("resourceid", ""));
                item.setCityName(cityJson.optString("resourcename", ""));
                item.setPid(cityJson.optString("parid", ""));
                item.setSpec(cityJson.optString("spec", ""));
                list.add(item);
            }
        } catch (JSONException e) {
            cityParseFailed = true;
            e.printStackTrace();
        }
        return list;
    }

    public void saveCity(List<CityBean> list) {
        // After a failed parse the stored cities are kept rather than replaced by an empty list.
        // An empty list from a successful parse still clears the table.
        if (cityParseFailed) {
            return;
        }
        //先删除原有数据
        DbUtils.getInstance().city().queryBuilder()
                .buildDelete().executeDeleteWithoutDetachingEntities();
        //再新数据插入
        DbUtils.getInstance().city().insertOrReplaceInTx(list);
    }


    public boolean copySplashImg() {
        // Named by the current time down to the second, so two saves within the same second target
        // the same file.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String imgName = format.format(new Date());
        String desDir = Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/";
        String desPath = desDir + imgName + ".jpg";

        String splash_flag = SPUtils.init().getString("splash_flag", "");
        String srcPath = localpic + "splash" + splash_flag + ".jpg";
        // The copy result alone decides the return value. The media-scan broadcast below is sent
        // either way, and its exceptions are only printed.
        boolean copied =FileUtils.copyFile(srcPath, desPath);
        try {
            // KitKat and newer scan just the new file. Older versions broadcast a media-mounted
            // intent for the whole external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(desPath);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                UtilsInit.getApp().sendBroadcast(intent);
            } else {
                UtilsInit.getApp().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED, Uri
                        .parse("file://"
                                + Environment.getExternalStorageDirectory())));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return copied;
    }
}
