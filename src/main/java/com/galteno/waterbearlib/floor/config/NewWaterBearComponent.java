/*
 * Singleton bridge between built-in components and the host. init stores a
 * NewWaterBearComponentConfiguration and, on its first call only, registers the instance on the
 * event bus. On the main thread, events with one of the five click codes and a ComponentData
 * payload go to the configuration's onComponentClick. Other events, and any event before init, are
 * ignored.
 */
package com.galteno.waterbearlib.floor.config;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层组件入口：保存宿主配置，并把内置组件经事件总线发出的点击交给宿主
 */
public class NewWaterBearComponent {

    //图片类组件点击
    public static final int EVENT_IMAGE_CLICK = 0x90001;
    //图文类组件点击
    public static final int EVENT_IMAGE_TEXT_CLICK = 0x90101;
    //标题类组件点击
    public static final int EVENT_TITLE_CLICK = 0x90201;
    //文字类、选项卡附加文字点击
    public static final int EVENT_TEXT_CLICK = 0x90401;
    //宫格类组件点击
    public static final int EVENT_GONGGE_CLICK = 0x90501;

    private NewWaterBearComponentConfiguration mConfiguration;

    private NewWaterBearComponent() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and thread-safely by JVM class initialisation.
     */
    private static class Holder {
        private static final NewWaterBearComponent sInstance = new NewWaterBearComponent();
    }

    public static NewWaterBearComponent getInstance() {
        return Holder.sInstance;
    }

    public void init(NewWaterBearComponentConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ComponentConfiguration can't be null");
        }
        // Later calls only replace the configuration, so repeated init never registers the same
        // subscriber twice.
        boolean first = mConfiguration == null;
        mConfiguration = configuration;
        if (first) {
            EventBusUtil.register(this);
        }
    }

    public NewWaterBearComponentConfiguration getConfiguration() {
        return mConfiguration;
    }

    /**
     * 宿主的自定义组件创建器，未初始化时为空列表
     */
    public List<IComponentTypeCreator> getCustomComponentTypeCreators() {
        List<IComponentTypeCreator> creators = null;
        if (mConfiguration != null) {
            creators = mConfiguration.customComponentTypeCreators();
        }
        // A fresh empty list is returned when nothing is configured; otherwise the configuration's
        // own list is returned as is.
        return creators == null ? new ArrayList<IComponentTypeCreator>() : creators;
    }

    public static boolean isComponentClickEvent(int code) {
        return code == EVENT_IMAGE_CLICK || code == EVENT_IMAGE_TEXT_CLICK || code == EVENT_TITLE_CLICK
                || code == EVENT_TEXT_CLICK || code == EVENT_GONGGE_CLICK;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComponentClick(Event event) {
        if (event == null || !isComponentClickEvent(event.getCode())) {
            return;
        }
        // With no configuration, or with any other payload type, the click is dropped.
        if (mConfiguration != null && event.getData() instanceof ComponentData) {
            mConfiguration.onComponentClick((ComponentData) event.getData());
        }
    }
}
