/*
 * Tests the ICountlyService that ServiceFactory hands out. The first test records three clickLink
 * events in order (init, pushNewWindow, top) and then inspects the attribute map of the last one,
 * so the earlier events must be recorded first for the stack to build up. The second test runs
 * under PortalStartApplication and polls the requests recorded under AbilityRoutes.COUNTLY until a
 * session start shows up.
 */
package com.galteno.countly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;

import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.service.ICountlyService;
import com.galteno.umeng.application.UmengApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import portalserver.AbilityRoutes;
import start.PortalStartApplication;

/**
 * Analytics through ServiceFactory: clickLink events keep the page stack and carry it flattened; in the start, the
 * sessions and events go to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CountlyServiceImplTest {

    @Test
    public void clickLinkEventsCarryThePageStack() {
        // The module app is set up on the Robolectric application before ServiceFactory is asked
        // for the Countly service.
        new UmengApp().initModuleApp(RuntimeEnvironment.getApplication());
        ICountlyService countly = ServiceFactory.getInstance().getCountlyService();

        countly.onRecordEvent(new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.init).addClickLinkPageDetail("首页", "home").build());
        // This event carries no page detail. The later numbering still runs 1 to home and 2 to
        // affairs, so it adds no numbered page of its own.
        countly.onRecordEvent(new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.pushNewWindow).build());
        AppEvent opened = new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.top)
                .addBaseParams("1.0", "ANDROID", "u1")
                .addClickLinkPageDetail("办事", "affairs").build();
        countly.onRecordEvent(opened);

        // The map is read from the same AppEvent object after onRecordEvent, so it already holds
        // the pages recorded by the earlier events along with this event's own page.
        Map<String, Object> attributes = opened.getEventAttribute();
        assertEquals("首页", attributes.get("pageTitle1"));
        assertEquals("home", attributes.get("pageCode1"));
        assertEquals("办事", attributes.get("pageTitle2"));
        assertEquals("affairs", attributes.get("pageCode2"));
        // The titles exist only under numbered keys; no plain pageTitle key is left in the map.
        assertFalse(attributes.containsKey("pageTitle"));
        assertEquals("u1", attributes.get("userId"));
        assertEquals("clickLink", opened.getEventId().getName());
    }

    @Test
    // its own sandbox: Countly's shared instance is set up once per process, here by this start
    @Config(application = PortalStartApplication.class, instrumentedPackages = "ly.count.android.sdk")
    public void theStartsSessionsAndEventsReachTheStandIn() throws Exception {
        // OnecodeApplication initialised Countly with the host the start's settings point at; the person agrees
        ICountlyService countly = ServiceFactory.getInstance().getCountlyService();
        countly.setAgree(true);
        countly.onStart(Robolectric.buildActivity(Activity.class).setup().get());
        // Polls until at least one recorded request has begin_session equal to "1"; any other
        // request leaves the wait running.
        ServerStandIn.await(() -> AbilityRoutes.COUNTLY.stream().anyMatch(p -> "1".equals(p.get("begin_session"))));
    }
}
