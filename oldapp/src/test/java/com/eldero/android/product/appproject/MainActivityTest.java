/*
 * Checks that MainActivity turns a scanned evaluation code into a web page with a ticket only when
 * the code's backUrl is the app's own host. A signed-in user is stored in the database before the
 * activity starts. A code for another host and then one for the own host are fed in as scan
 * results. The server's recorded requests then show a single ticket request.
 */
package com.eldero.android.product.appproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    /**
     * Builds the result as a scanner hands it back in the SCAN_RESULT extra; the backUrl is
     * spliced in unencoded, and the page URL expected below carries serviceHallId=7 on from it.
     */
    private static Intent scanned(String backUrl) {
        return new Intent().putExtra("SCAN_RESULT", "https://wssp.hainan.gov.cn/zwfw_hcp/index.html?backUrl=" + backUrl + "&serviceHallId=7");
    }

    @Test
    public void anEvaluationCodeGetsATicketOnlyForTheAppsOwnHost() throws Exception {
        SPUtils.init().put("isFirstEnter", false);
        HNUserInfoBean user = new HNUserInfoBean();
        user.setAccid("acc-1001");
        user.setLoginname("zhangsan");
        user.setLoginPwd("Abc12345");
        user.setUsertype("1");
        DbUtils.getInstance().user().insertOrReplace(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The other host's code goes first, so any start or ticket request it caused would break
        // the single started page and the count of 1 checked below.
        activity.onActivityResult(BaseConfig.SCAN_RQ, Activity.RESULT_OK, scanned("https://elsewhere.example/hcp"));
        activity.onActivityResult(BaseConfig.SCAN_RQ, Activity.RESULT_OK, scanned("https://app.wssp.hainan.gov.cn/hcp/index.html"));
        ServerStandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra(WebviewActivity.URL);
        assertTrue(url, url.startsWith("https://app.wssp.hainan.gov.cn/hcp/index.html?serviceHallId=7&ticketSNO="));
        // the other host's code asked for no ticket
        assertEquals(1, standIn.server().requests.stream().filter("/appApolloService/api"::equals).count());
    }
}
