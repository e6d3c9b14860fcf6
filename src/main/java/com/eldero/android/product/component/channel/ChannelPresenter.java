/*
 * Serves bottom-navigation channels from two sources through the same view method. The fromNet
 * flag is false for the sorted local table and true for a freshly parsed network list. A network
 * result replaces the table only after it parses. Because parseChannels stores each channel's
 * index in orderid, a later cache read returns the channels in the same order the server sent
 * them.
 */
package com.eldero.android.product.component.channel;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.ChannelBeanDao;
import com.eldero.android.product.utils.DbUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 首页频道：先读 CHANNEL_BEAN 缓存，再请求 interfaces/first.do（{"channels":[...]}），成功后替换缓存。
 */
class ChannelPresenter extends BasePresenter<ChannelContract.View, FragmentEvent> implements ChannelContract.Presenter {

    private ChannelModel mChannelModel;

    public ChannelPresenter() {
        mChannelModel = new ChannelModel();
    }

    @Override
    public void getChannelsList() {
        List<ChannelBean> list = DbUtils.getInstance().channels().queryBuilder()
                .orderAsc(ChannelBeanDao.Properties.Orderid).list();
        // The view may already be detached, so every callback checks getView before using it.
        if (getView() != null) {
            getView().showChannelsList(list, false);
        }
    }

    @Override
    public void requestChannelsList() {
        mChannelModel.requestFirst().execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                List<ChannelBean> list = parseChannels(json);
                // A null from parsing goes through onFail with code -1. The view then gets the
                // same empty view and toast as a network error, and the existing cache stays
                // untouched.
                if (list == null) {
                    onFail(-1, "数据格式错误");
                    return;
                }
                // Deleting happens only after a successful parse, so a malformed response never
                // empties the cache. An empty channels array is a valid result, which clears the
                // table and shows an empty list.
                DbUtils.getInstance().channels().deleteAll();
                DbUtils.getInstance().channels().insertInTx(list);
                if (getView() != null) {
                    getView().showChannelsList(list, true);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    /**
     * 解析频道列表，顺序即底部导航顺序；格式不对时返回 null。
     */
    static List<ChannelBean> parseChannels(String json) {
        try {
            // optJSONArray returns null when the key is missing or is not an array, and that null
            // is passed back to the caller. A body that is not a JSON object throws and is caught
            // below.
            JSONArray array = new JSONObject(json).optJSONArray("channels");
            if (array == null) {
                return null;
            }
            List<ChannelBean> list = new Gson().fromJson(array.toString(), new TypeToken<List<ChannelBean>>() {
            }.getType());
            // Overwrites any orderid with the list index: the third channel gets 2. Sorting the
            // cache by orderid therefore reproduces the server order.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setOrderid(i);
            }
            return list;
        } catch (Exception e) {
            // Any JSON or Gson exception yields null, which the caller treats as a format error.
            return null;
        }
    }
}
