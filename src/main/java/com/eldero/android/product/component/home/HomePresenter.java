/*
 * Drives the home page. It loads a channel's sections from the local cache, fetches them from the
 * server and rewrites the cache, and fetches the weather. Every subscription is bound to the
 * fragment lifecycle until DESTROY, and each result reaches the view only after getView() is
 * checked for null. The network path parses the JSON into ResourceBean, InfoBean and LightAppBean
 * objects and marks the children with "c" so that HomeModel.queryChancates finds them later. It
 * then replaces the old rows for each section and for the channel, and shows the new list. The
 * parser helpers map JSON fields to bean setters, with fixed defaults.
 */
package com.eldero.android.product.component.home;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.appproject.hnzwfw.home.weather.WeatherEntity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeContract.View, FragmentEvent> implements HomeContract.Presenter {

    /**
     * Created once in the constructor; HomeModel keeps no state of its own.
     */
    private HomeModel mHomeModel;

    public HomePresenter() {
        mHomeModel = new HomeModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void queryComppage(String channelid) {
        // Cache results stop being delivered once the fragment is destroyed.
        mHomeModel.queryChancates(channelid).compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(new BaseObserver<List<ResourceBean>>() {

                @Override
                public void onSuccess(List<ResourceBean> resourceBeanList) {
                    // An empty cache is ignored, so the screen stays as it is until the network
                    // answers; onFail ignores cache read errors in the same way.
                    if (resourceBeanList != null && resourceBeanList.size() > 0 && (getView() != null)) {
                        getView().showHomePage(resourceBeanList);
                    }
                }

                @Override
                public void onFail(ApiException e) {

                }
            });
    }

    @Override
    public void requestComppage(final String channelid) {
        // Bound to the fragment lifecycle until DESTROY, so neither callback should run on a
        // destroyed fragment.
        mHomeModel.requestFirst(channelid).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                try {
                    SPUtils.init().getString("comppage", "-1");
                    // The rest of the parsing uses opt accessors, so only this constructor can
                    // throw JSONException. A malformed response therefore fails before anything is
                    // saved.
                    JSONObject responseObj = new JSONObject(response);
                    String comppageFlag = responseObj.optString("flag", "");
                    // Replaces the stored comppage value on every successful parse; a missing flag
                    // stores the empty string.
                    SPUtils.init().put("comppage", comppageFlag);

                    JSONArray resourceArr = responseObj.optJSONArray("resource");
                    // A missing or empty resource array leaves both the database and the page as
                    // they are and only stops the refresh.
                    if (resourceArr != null && resourceArr.length() > 0) {
                        List<ResourceBean> resourceBeans = new ArrayList<>();
                        for (int j = 0; j < resourceArr.length(); j++) {
                            JSONObject resobj = resourceArr.optJSONObject(j);
                            ResourceBean resourcebean = parserResource(resobj, channelid);
                            /*********
                             * 解析接口返回的资源列表
                             **********/
                            JSONArray infosArr = resobj.optJSONArray("infos");
                            JSONArray apps = resobj.optJSONArray("apps");
                            // Children are replaced only when the server sends at least one. If a
                            // section arrives with no infos, its older cached infos stay in the
                            // table, but the bean shown now has none.
                            if (infosArr != null && infosArr.length() > 0) {
                                List<InfoBean> infos = new ArrayList<>();
                                for (int k = 0; k < infosArr.length(); k++) {
                                    JSONObject infoobj = infosArr.optJSONObject(k);
                                    // parserInfos tags each item with mark c and this section's
                                    // id, which is what the delete below and the cache query match
                                    // on.
                                    InfoBean infobean = parserInfos(infoobj, resourcebean.getResourceId());
                                    infos.add(infobean);
                                }
                                //先删除之前该栏目下资源列表，再进行添加保存
                                DbUtils.getInstance().info().queryBuilder()
                                    .where(InfoBeanDao.Properties.ResourceId.eq(resourcebean.getResourceId()),
                                        InfoBeanDao.Properties.Mark.eq("c")).buildDelete()
                                    .executeDeleteWithoutDetachingEntities();

                                // The new rows go in as one transaction after the old rows with
                                // the same resource id and mark c have been removed.
                                DbUtils.getInstance().info().insertInTx(infos);
                                resourcebean.setInfos(infos);
                            }

                            /*********
                             * 解析接口返回的轻应用
                             **********/
                            if (apps != null && apps.length() > 0) {
                                List<LightAppBean> applist = new ArrayList<>();
                                for (int p = 0; p < apps.length(); p++) {
                                    JSONObject appobj = apps.optJSONObject(p);
                                    // Each app gets mark c and this section's id, which the delete
                                    // below and HomeModel's cache query match on.
                                    LightAppBean appbean = parserApps(appobj, resourcebean.getResourceId());
                                    applist.add(appbean);
                                }
                                //先删除之前该栏目下的轻应用，再进行添加保存
                                DbUtils.getInstance().app().queryBuilder()
                                    .where(LightAppBeanDao.Properties.Resourceid.eq(resourcebean.getResourceId()),
                                        LightAppBeanDao.Properties.Mark.eq("c"))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();

                                DbUtils.getInstance().app().insertInTx(applist);
                                resourcebean.setApps(applist);
                            }
                            // Sections are kept in the order of the server array.
                            resourceBeans.add(resourcebean);
                        }

                        //先删除之前该栏目下的资源，再进行添加保存
                        DbUtils.getInstance().resource().queryBuilder()
                            .where(ResourceBeanDao.Properties.Channelid.eq(channelid))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();

                        // Only this channel's old sections are deleted, and only once every
                        // section has parsed. The insert runs after that delete.
                        DbUtils.getInstance().resource().insertInTx(resourceBeans);

                        if (getView() != null) {
                            // Shows the parsed list in server order. A later cache load sorts by
                            // orderid, so the two orders can differ.
                            getView().showHomePage(resourceBeans);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showEmptyView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is handled like an empty response: the spinner stops and the
                    // page stays.
                    if (getView() != null) {
                        getView().showEmptyView();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(message);
                }
            }
        });
    }

    @Override
    public void requestWeather(String city) {
        mHomeModel.requestWeather(city).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Checked after parsing, so with no view an unparsable response still falls to
                    // the catch, which checks again.
                    if (getView() == null) {
                        return;
                    }
                    // A false or missing result, missing data, a parse error and a network failure
                    // all end in showWeather(null).
                    if (jsonObject.optBoolean("result")) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        WeatherEntity weatherEntity = parserWeather(dataJson);
                        if (weatherEntity != null) {
                            getView().showWeather(weatherEntity);
                        } else {
                            getView().showWeather(null);
                        }
                    } else {
                        getView().showWeather(null);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showWeather(null);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (getView() != null) {
                    getView().showWeather(null);
                }
            }
        });
    }

    /**
     * Copies the section fields with fixed defaults: empty string for text, 0 for orderid and
     * issearch, 1 for iscomment. The channel id comes from the request rather than from the JSON.
     */
    private ResourceBean parserResource(JSONObject resobj, final String channelid) {
        ResourceBean resourcebean = new ResourceBean();
        resourcebean.setChannelid(channelid);
        resourcebean.setResourceId(resobj.optString("resourceid", ""));
        resourcebean.setParid(resobj.optString("parid", ""));
        resourcebean.setResourceName(resobj.optString("resourcename", ""));
        resourcebean.setInventtype(resobj.optString("inventtype", ""));
        resourcebean.setCommonType(resobj.optString("commontype", ""));
        resourcebean.setHudongType(resobj.optString("hudongtype", ""));
        resourcebean.setHudongUrl(resobj.optString("hudongurl", ""));
        resourcebean.setLightapptype(resobj.optString("lightapptype", ""));
        resourcebean.setLightappurl(resobj.optString("lightappurl", ""));
        resourcebean.setResourceType(resobj.optString("resourcetype", ""));
        resourcebean.setCateimgUrl(resobj.optString("cateimgurl", ""));
        resourcebean.setIslogin(resobj.optString("islogin", ""));
        resourcebean.setBannerid(resobj.optString("bannerid", ""));
        // orderid is the key that queryChancates sorts cached sections by.
        resourcebean.setOrderid(resobj.optInt("orderid", 0));
        resourcebean.setIscomment(resobj.optInt("iscomment", 1));
        resourcebean.setIssearch(resobj.optInt("issearch", 0));
        resourcebean.setTime(resobj.optString("time", ""));
        resourcebean.setSpec(resobj.optString("spec", ""));
        resourcebean.setApplayout(resobj.optString("applayout", ""));
        return resourcebean;
    }

    private InfoBean parserInfos(JSONObject infoobj, final String resourceid) {
        InfoBean infobean = new InfoBean();
        infobean.setMark("c");
        infobean.setResourceId(resourceid);
        infobean.setInfoId(infoobj.optString("titleid", ""));
        infobean.setInfotitle(infoobj.optString("titletext", ""));
        infobean.setTitleSubtext(infoobj.optString("titlesubtext", ""));
        infobean.setTime(infoobj.optString("time", ""));
        infobean.setSource(infoobj.optString("source", ""));
        infobean.setOrderId(infoobj.optInt("orderid", 0));
        // Turns _source into _middle here; showBanner later turns _middle into _big for banner
        // images.
        infobean.setImageurl(infoobj.optString("imageurl", "").replaceAll("_source", "_middle"));
        infobean.setUrl(infoobj.optString("url", ""));
        // topid is the first sort key for cached infos, in descending order, so higher values
        // appear first.
        infobean.setTopId(infoobj.optInt("topid", 0));
        infobean.setPoiLocation(infoobj.optString("poilocation", ""));
        infobean.setPoitype(infoobj.optString("poitype", ""));
        infobean.setAddress(infoobj.optString("address", ""));
        infobean.setInfoType(infoobj.optString("infotype", ""));
        infobean.setListType(infoobj.optString("listtype", ""));
        infobean.setZtid(infoobj.optString("ztid", ""));
        infobean.setZname(infoobj.optString("zname", ""));
        infobean.setCommentcount(infoobj.optInt("commentcount", 0));
        infobean.setIscomment(infoobj.optInt("iscomment", 1));
        infobean.setAudiotime(infoobj.optString("audiotime", ""));
        infobean.setAudiourl(infoobj.optString("audiourl", ""));
        infobean.setTagname(infoobj.optString("tagname", ""));
        infobean.setTagcolor(infoobj.optString("tagcolor", ""));
        return infobean;
    }

    /**
     * Uses optString without a default, so a missing field becomes the empty string, not null.
     */
    private LightAppBean parserApps(JSONObject appobj, final String resourceid) {
        LightAppBean appbean = new LightAppBean();
        appbean.setResourceid(resourceid);
        appbean.setMark("c");
        appbean.setAppid(appobj.optString("appid"));
        appbean.setAppname(appobj.optString("appname"));
        appbean.setUrl(appobj.optString("url"));
        appbean.setIconpath(appobj.optString("iconpath"));
        appbean.setLightapptype(appobj.optString("lightapptype"));
        appbean.setHudongtype(appobj.optString("hudongtype"));
        appbean.setIsshowtopview(appobj.optString("isshowtopview"));
        appbean.setIsopen(appobj.optString("isopen"));
        return appbean;
    }

    private WeatherEntity parserWeather(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing high or low counts as "0".
        String high = json.optString("high", "0");
        String low = json.optString("low", "0");
        // Halves the sum and then truncates toward zero. High 25 and low 18 give 21.5, stored as
        // 21; high -3 and low -4 give -3.5, stored as -3.
        String avgTemp = ((int) ((Double.parseDouble(high) + Double.parseDouble(low)) / 2)) + "";

        WeatherEntity weatherEntity = new WeatherEntity();
        weatherEntity.setTime(json.optString("time"));
        weatherEntity.setHighTemp(high);
        weatherEntity.setLowTemp(low);
        weatherEntity.setAvgTemp(avgTemp);
        weatherEntity.setType(json.optString("type", ""));
        return weatherEntity;

    }

}
