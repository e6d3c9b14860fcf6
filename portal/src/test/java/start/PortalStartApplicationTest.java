/*
 * Checks that the fetches made while the application starts reach ServerStandIn.
 * ServerStandIn.await runs a check that asks DynamicTabManager for a valid tab and reads the
 * config center's video limit, and the check reports done once both are set. The results must then
 * be 5 tabs and 15.
 */
package start;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.hyb.waterbear.dynamicTab.DynamicTabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// start/robolectric.properties: the application is the README start's, OnecodeApplication with the stand-in's settings
@RunWith(RobolectricTestRunner.class)
public class PortalStartApplicationTest {

    @Test
    public void theFetchesOfTheApplicationsStartReachTheServerStandIn() throws Exception {
        // The one-element array lets the callback lambda store the tab config.
        final JSONObject[] tabs = new JSONObject[1];
        ServerStandIn.await(() -> {
            DynamicTabManager.getInstance().getValidTab(config -> tabs[0] = config);
            return tabs[0] != null && AppConfigCenter.getInstance().videoMaxDuration() != 0;
        });
        assertEquals(5, tabs[0].getIntValue("tabNum"));
        assertEquals(15, AppConfigCenter.getInstance().videoMaxDuration()); // 配置中心字典（setting）
    }
}
