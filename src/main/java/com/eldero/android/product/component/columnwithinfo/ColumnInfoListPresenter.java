/*
 * Loads a category's columns and their info items from the local database and from the network,
 * then hands them to the view. queryLocal reads the stored columns and from them the first
 * column's banner items and the info of all columns. requestRefresh fetches the columns with a
 * saved version flag, replaces the stored columns when the flag changes, then requests the banner
 * and the info lists, saving each result to the database and its flag to SharedPreferences. Both
 * info paths build the same flat list: a heading item for each column followed by that column's
 * items. Every request is bound to the fragment lifecycle until DESTROY, and view calls are
 * skipped while getView() returns null.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.component.column.ColumnEntity;
import com.eldero.android.product.component.column.ColumnModel;
import com.eldero.android.product.component.column.ColumnParser;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListEntity;
import com.eldero.android.product.component.infolist.InfoListModel;
import com.eldero.android.product.component.infolist.InfoListParser;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoListPresenter extends BasePresenter<ColumnInfoListContract.View, FragmentEvent> implements ColumnInfoListContract.Presenter{

    private ColumnModel mColumnModel;
    private InfoListModel mInfoListModel;

    public ColumnInfoListPresenter(){
        mColumnModel = new ColumnModel();
        mInfoListModel = new InfoListModel();
    }

    /**
     * On success the column list reaches the view before the banner and info queries start, so
     * click lookups can find the columns; a failure changes nothing on screen.
     */
    @Override
    public void queryLocal(String cateId) {
        mColumnModel.queryCates(cateId,cateId)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> catelist) {
                        if (getView() != null)
                            getView().setColumnList(catelist);

                        queryBannerList(catelist);
                        queryInfoList(catelist);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        //暂不处理
                    }
                });
    }

    /**
     * Only the first column's banner id is used; an empty column list does nothing, neither hiding
     * nor showing the banner.
     */
    @SuppressLint("CheckResult")
    private void queryBannerList(List<ResourceBean> catelist) {
        if (catelist.size() > 0) {
            final String bannerId = catelist.get(0).getBannerid();
            if (StringUtils.isEmpty(bannerId)) {
                //当前栏目轮播图id为空时隐藏轮播图布局
                if (getView() != null) getView().hideBannerView();
            } else {
                // Reads at most BANNER_LIST_COUNT stored banner items for that banner id.
                mInfoListModel.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT)
                        .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(infoListBeans -> {
                            if (getView() != null)
                                getView().showLocalBanner(infoListBeans);
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void queryInfoList(List<ResourceBean> catelist) {
        // Joins the column ids with commas, with none after the last: ids 11, 12, 13 give
        // "11,12,13", and an empty list gives "".
        StringBuilder resourceIds = new StringBuilder();
        for (int i = 0; i < catelist.size(); i++) {
            ResourceBean bean = catelist.get(i);
            if (i == catelist.size() - 1) {
                resourceIds.append(bean.getResourceId());
            } else {
                resourceIds.append(bean.getResourceId()).append(",");
            }
        }
        mInfoListModel.queryInfoListByIds(resourceIds.toString())
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(infoListBeans -> {
                    // A null or empty result leaves the view unchanged, so the progress bar stays
                    // until the network answer arrives.
                    if (infoListBeans != null && infoListBeans.size() > 0) {
                        List<InfoBean> infoBeanList = new ArrayList<>();
                        //需要根据栏目查找对应的信息,并且把查找出来的信息添加到列表中
                        for (ResourceBean model : catelist) {
                            String id = model.getResourceId();

                            // The heading item carries only the column's id, name, time and show
                            // type, taken as its info type.
                            InfoBean infoBean = new InfoBean();
                            infoBean.setResourceId(model.getResourceId());
                            infoBean.setResName(model.getResourceName());
                            infoBean.setTime(model.getTime());
                            infoBean.setInfoType(model.getShowtype());

                            infoBeanList.add(infoBean);
                            for (InfoBean info : infoListBeans) {
                                if (info.getResourceId().equals(id)) infoBeanList.add(info);
                            }
                        }

                        if (getView() != null)
                            getView().showLocalList(infoBeanList);
                    }
                });
    }

    @Override
    public void requestRefresh(String cataId) {
        // Each category's flag is stored under "cates_" plus its id, with "-1" when none is saved
        // yet, and is sent with the request.
        final String oldflag = SPUtils.init().getString("cates_" + cataId, "-1");
        mColumnModel.requestCates(cataId, oldflag).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response ends the callback here, with no database or view update.
                if (StringUtils.isEmpty(result)) return;
                ColumnParser columnParser = new ColumnParser();
                ColumnEntity entity = columnParser.parseCol(result,cataId,false);
                String flag = entity.getFlag();
                // Only a non-empty flag that differs from the stored one triggers the update: the
                // new flag is saved, every stored column of this category is deleted, and the
                // parsed columns are inserted. Deleting first keeps dropped columns from staying
                // in the table. Either way, the parsed columns are used below.
                if (!StringUtils.isEmpty(flag) && !flag.equals(oldflag)) {
                    //flag有更新，说明栏目有更新，则本地栏目需要全部更新
                    SPUtils.init().put("cates_" + cataId, flag);
                    DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Cateid.eq(cataId)).buildDelete().executeDeleteWithoutDetachingEntities();
                    DbUtils.getInstance().resource().insertInTx(entity.getResource());
                }
                if (getView() != null) getView().setColumnList(entity.getResource());

                // The banner and info requests run independently, and their callbacks may arrive
                // in either order.
                requestBannerInfo(entity.getResource());
                requestInfoList(entity.getResource());
            }
            @Override
            public void onFail(int errorCode, String errorMsg) {
                //暂不处理
            }
        });
    }

    private void requestInfoList(final List<ResourceBean> resourceList) {
        StringBuilder resourceIds = new StringBuilder();
        for (int i = 0; i < resourceList.size(); i++) {
            ResourceBean bean = resourceList.get(i);
            if (i == resourceList.size() - 1) {
                resourceIds.append(bean.getResourceId());
            } else {
                resourceIds.append(bean.getResourceId()).append(",");
            }
        }
        // Asks for page "1" with COLUMNWITH_LIST_COUNT items for all columns in one call.
        mInfoListModel.requestInfoList(resourceIds.toString(), "", "", "", "1", String.valueOf(BaseConfig.COLUMNWITH_LIST_COUNT))
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        InfoListParser infoParser = new InfoListParser();
                        List<InfoBean> refreshMoreInfoList = new ArrayList<>();
                        List<InfoListEntity> refreshlastInfoList = infoParser.parserInfo(result);
                        if (refreshlastInfoList != null && refreshlastInfoList.size() > 0) {
                            //获取到最新栏目信息成功
                            SPUtils.init().put("infolist_" + resourceIds.toString(), refreshlastInfoList.get(0).getFlag());
                            //将最新数据存储到本地
                            //resourceIds是一个组合参数 根据resourceIds找到所有的栏目 循环查询栏目对应的信息列表
                            for (InfoListEntity entity : refreshlastInfoList) {
                                List<InfoBean> infolist = entity.getInfo();
                                if (infolist == null) return;
                                if (infolist.size() > 0){
                                    // Each entity's stored rows for that resource id with mark "c"
                                    // are deleted and replaced by the new items; the first item's
                                    // resource id stands for the whole entity.
                                    String resourceid = infolist.get(0).getResourceId();
                                    DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(resourceid),InfoBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();
                                    DbUtils.getInstance().info().insertInTx(infolist);
                                }
                                refreshMoreInfoList.addAll(infolist);
                            }
                            //根据栏目列表信息重新进行信息匹配
                            List<InfoBean> allInfoList = new ArrayList<>();
                            //需要根据栏目查找对应的信息,并且把查找出来的信息添加到列表中
                            for (ResourceBean model : resourceList) {
                                String id = model.getResourceId();

                                InfoBean infoBean = new InfoBean();
                                infoBean.setResourceId(model.getResourceId());
                                infoBean.setResName(model.getResourceName());
                                infoBean.setTime(model.getTime());
                                infoBean.setInfoType(model.getShowtype());

                                allInfoList.add(infoBean);

                                for (InfoBean info : refreshMoreInfoList) {
                                    if (info.getResourceId().equals(id)) allInfoList.add(info);
                                }
                            }

                            if (getView() != null)
                                getView().showRefreshList(allInfoList);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // The view treats this as the end of the refresh and keeps any earlier
                        // data.
                        if (getView() != null)
                            getView().showRefreshError();
                    }
                });
    }

    private void requestBannerInfo(List<ResourceBean> resourceList) {
        // A null or empty column list returns without touching the banner.
        if (resourceList == null || resourceList.size() == 0) return;
        final String bannerId = resourceList.get(0).getBannerid();
        if (StringUtils.isEmpty(bannerId)) {
            //当前栏目轮播图id为空时隐藏轮播图布局
            if (getView() != null) getView().hideBannerView();
        } else {
            mInfoListModel.requestInfoList(bannerId, "", "", "", "1", String.valueOf(BaseConfig.BANNER_LIST_COUNT))
                    .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            InfoListParser parser = new InfoListParser();
                            List<InfoBean> refreshList = new ArrayList<>();
                            List<InfoListEntity> lastInfoList = parser.parserInfo(result);
                            if (lastInfoList != null && lastInfoList.size() > 0) {
                                //获取到轮播图最新信息成功
                                SPUtils.init().put("infolist_" + bannerId, lastInfoList.get(0).getFlag());
                                //将最新数据存储到本地
                                for (InfoListEntity entity : lastInfoList) {
                                    List<InfoBean> infolist = entity.getInfo();
                                    // An entity without an item list is skipped, and the remaining
                                    // ones are still stored.
                                    if (infolist == null) continue;
                                    if (infolist.size() > 0){
                                        String resourceid = infolist.get(0).getResourceId();
                                        DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(resourceid),InfoBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();
                                        DbUtils.getInstance().info().insertInTx(infolist);
                                    }
                                    refreshList.addAll(infolist);
                                }
                                // Also called with an empty list, which lets showBannerList remove
                                // the header and pick the no-data view when the info list is empty
                                // too.
                                if (getView() != null)
                                    getView().showBannerList(refreshList);
                            }
                        }
                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // A banner failure also goes through the refresh-error path, which
                            // shows the no-data view only if nothing is loaded.
                            if (getView() != null)
                                getView().showRefreshError();
                        }
                    });
        }
    }
}
