/*
 * Supplies CityBean data from the local database and from the server. requestCity sends a GET with
 * a timestamp and an MD5 token built from that timestamp and the device UUID. It parses the reply
 * through SplashModel, passes the list to the caller's DataCallBack and then stores it. getAllCity
 * and getCitysByIid read the stored rows back.
 */
package com.eldero.android.product.appproject.hnzwfw.citychange.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.CityBeanDao;
import com.eldero.android.product.appproject.hnzwfw.citychange.entity.CityBean;
import com.eldero.android.product.component.splash.SplashModel;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import java.util.Date;
import java.util.List;

public class CityModel {

    /**
     * Returns every stored city row, without filtering or ordering.
     */
    public List<CityBean> getAllCity() {
        return DbUtils.getInstance().city().queryBuilder().build().list();
    }

    public void requestCity(final DataCallBack callBack) {
        // A single Date is used so that uniquecode and the token hash both come from the same
        // millisecond value.
        Date date = new Date();
        final String uuid = BaseConfig.getUUID();
        HttpUtils.get("interfaces/cates.do")
                .addParam("siteid",BaseConfig.SITE_ID)
                .addParam("version","1.0.0")
                .addParam("clienttype","3")
                .addParam("uuid",uuid)
                .addParam("uniquecode",""+date.getTime())
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .addParam("cateid",BaseConfig.CATE_ID_SITECHANGE)
                .addParam("flag","-1")
                .addParam("type","1")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        SplashModel splashModel=new SplashModel();
                        List<CityBean> list = splashModel.parseCityBeans(result);
                        // The callback runs before saveCity, so a database read made inside the
                        // callback may not yet see the new rows.
                        callBack.getCitys(list);
                        splashModel.saveCity(list);
                    }

                    // Failures are ignored: the callback is not invoked, so the caller gets no
                    // result at all.
                    @Override
                    public void onFail(int statusCode, String errTip) {

                    }


                });
    }
    /**
     * Receives the parsed city list after a successful request.
     */
    public interface DataCallBack{
        void getCitys(List<CityBean> list);
    }
    /**
     * Returns the rows whose Pid equals the given id, or an empty list when none match.
     */
    public List<CityBean>  getCitysByIid(String pid) {
        return	DbUtils.getInstance().city().queryBuilder()
                .where(CityBeanDao.Properties.Pid.eq(pid))
                .build().list();
    }

}
