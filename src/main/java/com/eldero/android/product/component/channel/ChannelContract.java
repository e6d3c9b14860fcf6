/*
 * Pairs the channel view with its presenter. The view receives a channel list flagged as cached or
 * fresh, and the presenter can read the cache or fetch from the network.
 */
package com.eldero.android.product.component.channel;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class ChannelContract {

    interface View extends IView {
        /**
         * @param fromNet true 为网络数据，false 为本地缓存
         */
        void showChannelsList(List<ChannelBean> data, boolean fromNet);
    }

    interface Presenter {
        //取缓存的频道
        void getChannelsList();

        //联网获取频道
        void requestChannelsList();
    }
}
