/*
 * Serves column lists from the greenDAO cache and refreshes that cache from the network. Each
 * refresh sends the flag last stored in SPUtils, and only when the response brings a non-empty
 * flag different from it are that channel's or column's rows replaced and the view fed again from
 * the cache. Channel lists go to showColumnList or noShowColumnList, sub-columns to showColumnList
 * or showNodataView. updateIsShow and updateOrderId write user edits straight back to the same
 * rows.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.utils.DbUtils;

import java.util.List;

/**
 * 栏目：先给缓存，再联网；flag 变了才替换缓存。
 */
public class ColumnPresenter extends BasePresenter<ColumnContract.View, Object> implements ColumnContract.Presenter {

    private final ColumnModel mColumnModel = new ColumnModel();

    @Override
    public void getAllcolInfo(String channelid, String isShow) {
        // Synchronous query on the calling thread.
        List<ResourceBean> list = mColumnModel.queryChannelCates(channelid, isShow);
        // The view may already be detached; the result is then dropped.
        if (getView() != null) {
            getView().showColumnList(list);
        }
    }

    @Override
    public void getAllcolInfoBack(String channelid, String isShow) {
        List<ResourceBean> list = mColumnModel.queryChannelCates(channelid, isShow);
        if (getView() != null) {
            getView().noShowColumnList(list);
        }
    }

    @Override
    public void requestAllcolUrl(String channelid, String isShow) {
        // Flag is stored per channel; "-1" is sent when none was saved yet, so a first response
        // with any other non-empty flag fills the cache.
        String oldflag = SPUtils.init().getString("chancates_" + channelid, "-1");
        mColumnModel.requestChanCates(channelid, oldflag).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnEntity entity = new ColumnParser().parseCol(result, channelid, true);
                String flag = entity.getFlag();
                // Empty or unchanged flag keeps the cache. Example: stored "3", response "4" saves
                // "4", deletes the channel's rows, inserts the new ones and shows again; response
                // "3" does nothing.
                if (flag != null && !"".equals(flag) && !flag.equals(oldflag)) {
                    SPUtils.init().put("chancates_" + channelid, flag);
                    // Old rows go before the insert so no stale column lingers; local isShow and
                    // orderid edits on those rows are replaced by the parsed values.
                    DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq(channelid))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    DbUtils.getInstance().resource().insertInTx(entity.getResource());
                    // Re-reads with the caller's isShow filter and sends the result to
                    // showColumnList.
                    getAllcolInfo(channelid, isShow);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    @Override
    public void getColInfo(String cateId, String parId) {
        // queryCates delivers on the main thread, so the view can be touched here.
        mColumnModel.queryCates(cateId, parId).subscribe(list -> {
            if (getView() != null) {
                if (list.size() > 0) {
                    getView().showColumnList(list);
                } else {
                    getView().showNodataView();
                }
            }
        });
    }

    @Override
    public void requestColUrl(String cateId) {
        String oldflag = SPUtils.init().getString("cates_" + cateId, "-1");
        mColumnModel.requestCates(cateId, oldflag).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnEntity entity = new ColumnParser().parseCol(result, cateId, false);
                String flag = entity.getFlag();
                if (flag != null && !"".equals(flag) && !flag.equals(oldflag)) {
                    SPUtils.init().put("cates_" + cateId, flag);
                    DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Cateid.eq(cateId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    DbUtils.getInstance().resource().insertInTx(entity.getResource());
                    // Parent equal to cateId selects the children whose parid is cateId, which
                    // includes those the response sent without parid.
                    getColInfo(cateId, cateId);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failure on this path shows the empty view rather than a toast.
                if (getView() != null) {
                    getView().showEmptyView();
                }
            }
        });
    }

    @Override
    public void updateIsShow(ResourceBean resourceBean, String channelid) {
        // Channel id is set again before writing so the row stays under this channel; greenDAO
        // updates by the bean's id, so the bean must come from the cache.
        resourceBean.setChannelid(channelid);
        DbUtils.getInstance().resource().update(resourceBean);
    }

    @Override
    public void updateOrderId(List<ResourceBean> list, String channelid) {
        // Position becomes orderid, so later Orderid-sorted queries return this order: [B, A]
        // stores B as 0 and A as 1. Each row is written separately, not in one transaction.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOrderid(i);
            list.get(i).setChannelid(channelid);
            DbUtils.getInstance().resource().update(list.get(i));
        }
    }
}
