/*
 * Loads info lists for a fragment view and hands them to the view as either banner data or plain
 * list data. queryInfoList reads from the model's queryInfoList stream, while requestRefresh and
 * requestMore call the model's requestInfoList and parse the returned string with InfoListParser.
 * A refresh also records the first entity's flag and item count in SPUtils and replaces the
 * matching rows in the InfoBean table. Every callback checks getView() for null before touching
 * the view, and the lifecycle binding stops delivery once the fragment reaches DESTROY.
 */
package com.eldero.android.product.component.infolist;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class InfoListPresenter extends BasePresenter<InfoListContract.View, FragmentEvent> implements InfoListContract.Presenter {

    /**
     * Single model instance shared by all three request methods.
     */
    private InfoListModel mInfoListModel = new InfoListModel();

    @SuppressLint("CheckResult")
    @Override
    public void queryInfoList(String resourceId, int num, boolean isBanner) {
        // Captures the outer presenter so the lambda below can reach getView().
        InfoListPresenter presenter = InfoListPresenter.this;
        mInfoListModel.queryInfoList(resourceId, num)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(listInfoBeans -> {
                    if (listInfoBeans != null && listInfoBeans.size() > 0) {
                        if (presenter.getView() != null) {
                            // Banner mode derives one image URL and one title per bean, in bean
                            // order, so the indices of beans, images and titles line up.
                            if (isBanner) {
                                List<String> imageUrls = new ArrayList<>();
                                List<String> titles = new ArrayList<>();
                                for (InfoBean info : listInfoBeans) {
                                    String imageUrl = info.getImageurl();
                                    // Only the first comma-separated image is kept, and "_middle"
                                    // becomes "_big". For example "a_middle.jpg,b_middle.jpg"
                                    // gives "a_big.jpg". The pattern has no regex metacharacters,
                                    // so replaceAll matches it literally.
                                    if (imageUrl.contains(",")) {
                                        imageUrls.add(imageUrl.split(",")[0].replaceAll("_middle", "_big"));
                                    } else {
                                        imageUrls.add(imageUrl.replaceAll("_middle", "_big"));
                                    }
                                    titles.add(info.getInfotitle());
                                }
                                presenter.getView().showLocalBanner(listInfoBeans, imageUrls, titles);
                            } else {
                                presenter.getView().showLocalList(listInfoBeans);
                            }
                        }
                    }

                });
    }


    @Override
    public void requestRefresh(String resourceId, int num, boolean isBanner) {
        // A refresh sends empty strings for the three middle arguments and "1" in the fifth
        // position, with num as the last argument. requestMore sends "2" and the page number in
        // those positions instead.
        mInfoListModel.requestInfoList(resourceId, "", "", "", "1", num + "")
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        InfoListParser parser = new InfoListParser();
                        List<InfoListEntity> list = parser.parserInfo(result);
                        // A null or empty parse result ends here without calling the view, and no
                        // error is shown either.
                        if (list != null && list.size() > 0) {
                            // Stores the first entity's flag under "infolist_" + resourceId,
                            // overwriting any previous value for that resource.
                            SPUtils.init().put("infolist_" + resourceId, list.get(0).getFlag());
                            // The update-count banner is only computed when the response holds
                            // exactly one entity.
                            if (list.size() == 1) {
                                InfoListEntity entity = list.get(0);
                                // The stored value defaults to 0, which marks the first load for
                                // this resource.
                                int oldnum = SPUtils.init().getInt("infolist_num_" + resourceId, 0);
                                if(entity.getInfonum() != null && !"".equals(entity.getInfonum())){
                                    int newnum = Integer.parseInt(entity.getInfonum());
                                    // The new count is saved before the comparison, so the next
                                    // refresh compares against this value.
                                    SPUtils.init().put("infolist_num_" + resourceId, newnum);
                                    // Worked cases with oldnum 40: newnum 45 shows "5 items
                                    // updated", newnum 55 shows the "10+" text, and newnum 40 or
                                    // lower shows nothing. When oldnum is 0, nothing is shown at
                                    // all.
                                    if (oldnum != 0 && newnum - oldnum > 0 && newnum - oldnum <= 10) {
                                        if (getView() != null) {
                                            getView().showTopMessage("有" + (newnum - oldnum) + "条数据更新");
                                        }
                                    } else if (oldnum != 0 && newnum - oldnum > 10) {
                                        if (getView() != null) {
                                            getView().showTopMessage("有10+条数据更新");
                                        }
                                    }
                                }

                            }
                            List<InfoBean> infoBeans = new ArrayList<>();
                            for (InfoListEntity entity : list) {
                                List<InfoBean> infoList = entity.getInfo();
                                // Entities with an empty info list skip the database step but are
                                // still merged below.
                                if (infoList.size() > 0) {
                                    // Deletes the stored rows whose ResourceId equals the first
                                    // bean's and whose Mark is "c", then inserts the new beans in
                                    // one transaction. This replaces that resource's "c" rows
                                    // instead of adding to them.
                                    DbUtils.getInstance().info()
                                            .queryBuilder()
                                            .where(InfoBeanDao.Properties.ResourceId.eq(infoList.get(0).getResourceId()),
                                                    InfoBeanDao.Properties.Mark.eq("c"))
                                            .buildDelete()
                                            .executeDeleteWithoutDetachingEntities();
                                    DbUtils.getInstance().info().insertInTx(infoList);
                                }
                                // Beans from all entities are concatenated in response order.
                                infoBeans.addAll(infoList);
                            }
                            if (getView() != null) {
                                if (isBanner) {
                                    List<String> imageUrls = new ArrayList<>();
                                    List<String> titles = new ArrayList<>();
                                    for (InfoBean info : infoBeans) {
                                        String imageUrl = info.getImageurl();
                                        if (imageUrl.contains(",")) {
                                            imageUrls.add(imageUrl.split(",")[0].replaceAll("_middle", "_big"));
                                        } else {
                                            imageUrls.add(imageUrl.replaceAll("_middle", "_big"));
                                        }
                                        titles.add(info.getInfotitle());
                                    }
                                    getView().showBannerList(infoBeans, imageUrls, titles);
                                } else {
                                    getView().showRefreshList(infoBeans);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (getView() != null) {
                            getView().showRefreshError();
                        }
                    }
                });
    }

    @Override
    public void requestMore(String resourceId, String channelids, String infoids, String flag, int num, int page) {
        mInfoListModel.requestInfoList(resourceId, channelids, infoids, flag, "2", page + "")
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        InfoListParser parser = new InfoListParser();
                        List<InfoListEntity> list = parser.parserInfo(result);
                        // A null parse becomes an empty list, so showMoreInfoList is still called,
                        // with no items.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (list.size() > 0) {
                            SPUtils.init().put("infolist_" + resourceId, list.get(0).getFlag());
                        }
                        List<InfoBean> infoBeans = new ArrayList<>();
                        for (InfoListEntity entity : list) {
                            List<InfoBean> infoList = entity.getInfo();
                            infoBeans.addAll(infoList);
                        }
                        if (getView() != null) {
                            getView().showMoreInfoList(infoBeans);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (getView() != null) {
                            getView().showMoreError();
                        }
                    }
                });
    }
}
