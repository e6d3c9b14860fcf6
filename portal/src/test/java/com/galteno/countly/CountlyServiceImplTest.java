package com.galteno.countly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.service.ICountlyService;
import com.galteno.umeng.application.UmengApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Analytics through ServiceFactory: clickLink events keep the page stack and carry it flattened.
 */
@RunWith(RobolectricTestRunner.class)
public class CountlyServiceImplTest {

    @Test
    public void clickLinkEventsCarryThePageStack() {
        new UmengApp().initModuleApp(RuntimeEnvironment.getApplication());
        ICountlyService countly = ServiceFactory.getInstance().getCountlyService();

        countly.onRecordEvent(new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.init).addClickLinkPageDetail("首页", "home").build());
        countly.onRecordEvent(new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.pushNewWindow).build());
        AppEvent opened = new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.top)
                .addBaseParams("1.0", "ANDROID", "u1")
                .addClickLinkPageDetail("办事", "affairs").build();
        countly.onRecordEvent(opened);

        Map<String, Object> attributes = opened.getEventAttribute();
        assertEquals("首页", attributes.get("pageTitle1"));
        assertEquals("home", attributes.get("pageCode1"));
        assertEquals("办事", attributes.get("pageTitle2"));
        assertEquals("affairs", attributes.get("pageCode2"));
        assertFalse(attributes.containsKey("pageTitle"));
        assertEquals("u1", attributes.get("userId"));
        assertEquals("clickLink", opened.getEventId().getName());
    }
}
