/*
 * Tests how WaterComponentController and OneCodeComponentController answer, both from the server
 * and from data cached before. load() asks for a page by code and waits until its callback has
 * appended either the page content or "failed" to results; later assertions index results by the
 * order of the calls. The card tests put a body into AppServerComponentRepository under a key,
 * call OneCodeComponentController with the shared lifecycle binder, and read the answer that
 * keepAnswer stored in got[0].
 */
package com.eldero.hnzwfw.android.activity.floor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CardHintResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetCardListResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.common.repository.AppServerComponentRepository;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.eldero.hnzwfw.android.activity.common.constant")
public class WaterComponentControllerTest {
    private static final String HOME = "app-个人-首页-海易办4-2";
    private PortalServer server;
    /**
     * Page contents or "failed", one for each load call, in call order.
     */
    private final List<String> results = new ArrayList<>();

    /** Any lifecycle owner will do: the controller only ties its requests to it. */
    private final LifeCycleQUIRecyclerViewIBinder lifecycle = new LifeCycleQUIRecyclerViewIBinder() {
        @Override
        public boolean accept(int i, Object o) {
            return false;
        }

        @Override
        public int getBinderContentView() {
            return 0;
        }

        @Override
        public void bindDataToView(android.content.Context c, com.galteno.baselib.widget.adapter.QUIAdapterHolder h, int i, Object o,
                                   com.galteno.baselib.widget.adapter.itemevent.ItemEvent e) {
        }
    };

    /** The data or the exception that an app-server controller answers with. */
    private final Object[] got = new Object[1];
    /**
     * Both outcomes land in got[0], so a test tells success from failure by the type it finds
     * there.
     */
    private final AppServerComponentController.AppServerDataCallBack keepAnswer = new AppServerComponentController.AppServerDataCallBack() {
        @Override
        public void loadDataSucceed(Object data) {
            got[0] = data;
        }

        @Override
        public void loadDataFailed(Exception e) {
            got[0] = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
    }

    private void load(String pageCode) throws Exception {
        // Recording the size first makes the wait end on this call's answer and not on an earlier
        // one.
        int before = results.size();
        WaterComponentController.get(lifecycle).loadPageData(RuntimeEnvironment.getApplication(), pageCode, true, new WaterComponentController.CallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse response) {
                results.add(response.body.getContent());
            }

            @Override
            public void loadDataFailed(Exception e) {
                results.add("failed");
            }
        });
        ServerStandIn.await(() -> results.size() > before);
    }

    @Test
    public void pageFromServerIsCachedAndServedWhenTheServerHasNone() throws Exception {
        load(HOME);
        assertTrue(results.get(0).contains("gongge"));

        // Copies the home page under the code copy and loads it, then removes it from the server
        // and loads again. The two answers must be equal, so the second one came from what the
        // first load cached.
        server.data().pages.put("copy", server.data().pages.get(HOME));
        load("copy");
        server.data().pages.remove("copy");
        load("copy");
        assertEquals(results.get(1), results.get(2));

        // A code that was never on the server or in the cache ends in loadDataFailed.
        load("no-such-page");
        assertEquals("failed", results.get(3));
    }

    @Test
    public void aFailedRequestServesTheCachedBodyAsTheBodyType() throws Exception {
        CardHintResponse.Body hint = new CardHintResponse.Body();
        hint.name = "身份证";
        // The body is saved under the key CardHintResponseBody, and the controller is expected to
        // hand it back typed as CardHintResponse.Body with its name set.
        AppServerComponentRepository.getInstance(RuntimeEnvironment.getApplication()).saveAppServerData("CardHintResponseBody", hint);
        new OneCodeComponentController(lifecycle).getCardHint(RuntimeEnvironment.getApplication(), true, "身份证", keepAnswer);
        ServerStandIn.await(() -> got[0] != null);

        assertEquals("身份证", ((CardHintResponse.Body) got[0]).name);
    }

    @Test
    public void aFailedCardListRequestServesTheCachedList() throws Exception {
        GetCardListResponse.BodyBean card = new GetCardListResponse.BodyBean();
        card.name = "身份证";
        AppServerComponentRepository.getInstance(RuntimeEnvironment.getApplication())
                .saveAppServerData("GetCardListResponseBodyBean", Collections.singletonList(card));
        new OneCodeComponentController(lifecycle).getCardList(RuntimeEnvironment.getApplication(), true, "", "", keepAnswer);
        ServerStandIn.await(() -> got[0] != null);

        // Because of erasure the cast to List checks only the list; a wrong element type would
        // surface as a ClassCastException at get(0).
        assertEquals("身份证", ((List<GetCardListResponse.BodyBean>) got[0]).get(0).name);
    }
}
