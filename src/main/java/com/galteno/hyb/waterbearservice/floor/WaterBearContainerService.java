/*
 * Service contract for opening a floor page identified by its page code.
 */
package com.galteno.hyb.waterbearservice.floor;

import android.content.Context;

/**
 * 楼层页面容器：按页面编码打开一个楼层页面
 */
public interface WaterBearContainerService {
    void openPage(Context context, String pageCode);
}
