/*
 * Drives TemplateAdapter and the tab adapter inside real RecyclerViews on a Robolectric activity,
 * so the tests check the views each floor type binds. Floor JSON goes through the same fastjson
 * response parsing as a server reply, is handed to the adapter with setDateList, and is then laid
 * out so child views exist to inspect. The tests that tap services or tabs start a PortalServer on
 * a free port and poll with ServerStandIn.await until the asynchronous result appears; the server
 * is stopped in a finally block.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TemplateResponse;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.adapter.TemplateTabSwitchListTabAdapter;
import com.eldero.hnzwfw.android.activity.template.api.title.bean.TabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import portalserver.PortalData;
import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdapterTest {

    /**
     * A title floor (floorType 04) with two style entries; the test expects the entry whose
     * ordernNum is "3" to supply the shown title, and isShowLine "1" to make the horizontal
     * divider visible.
     */
    private static final String TITLE = "{\"floorType\":\"04\",\"styleType\":\"01\",\"isShowLine\":\"1\",\"styleInfoList\":["
            + "{\"ordernNum\":\"1\",\"title\":\"不显示\"},{\"ordernNum\":\"3\",\"title\":\"热门服务\",\"contentType\":\"1\"}]}";

    /**
     * Wraps the floor array in the {"body":{"floorInfoList":...}} envelope and parses it into
     * TemplateResponse, so the floors are built the same way as from a server answer.
     */
    private static List<TemplateGroupInfo> floors(String floors) {
        return JSONObject.parseObject("{\"body\":{\"floorInfoList\":" + floors + "}}", TemplateResponse.class).getBody().floorInfoList;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out; without this,
     * getChildAt(0) would return null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The adapter is attached before its data is set, and layout runs last, so the first visible
     * rows are already bound when the caller looks at them.
     */
    private static RecyclerView show(String floors) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        TemplateAdapter adapter = new TemplateAdapter(activity);
        list.setAdapter(adapter);
        adapter.setDateList(floors(floors));
        layout(list);
        return list;
    }

    @Test
    public void aTitleFloorShowsTheTitleOfItsThirdSlot() {
        RecyclerView list = show("[" + TITLE + "]");

        TextView title = list.getChildAt(0).findViewById(R.id.tv_template_title);
        assertEquals("热门服务", title.getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_template_title_dividerHor).getVisibility());
    }

    @Test
    public void aRefreshThatPutsAnotherFloorTypeFirstShowsThatFloor() {
        // The same adapter is given new data below, so this checks that a refresh changes which
        // view the first row uses.
        RecyclerView list = show("[" + TITLE + "]");

        ((TemplateAdapter) list.getAdapter()).setDateList(floors("[{\"floorType\":\"02\",\"styleType\":\"02\",\"styleInfoList\":[{\"productList\":["
                + "{\"menuId\":\"p1\",\"menuName\":\"社保查询\",\"menuUrl\":\"https://h5.portal.example/social\",\"jumpType\":\"3\",\"loginFlag\":\"0\"}]}]}]"));
        // The second layout pass rebinds the first row to the grid floor that replaced the title
        // floor.
        layout(list);

        View service = list.getChildAt(0).findViewById(R.id.template_grid_item_01);
        assertEquals("社保查询", ((TextView) service.findViewById(R.id.grid_item_tv)).getText().toString());
    }

    @Test
    public void aGridBadgeShowsOnItsOnlyDayAndAProductWithoutDatesShowsNone() {
        // Today's date in the same yyyy-MM-dd form as beginDate and endDate, giving the second
        // product a window of exactly one day that includes now.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Both products have newFlag "1", but only the second has a date window; the first is
        // expected to show no badge, the second its rightFlag "热".
        RecyclerView list = show("[{\"floorType\":\"02\",\"styleType\":\"08\",\"topMargin\":\"0\",\"bottomMargin\":\"0\",\"styleInfoList\":[{\"fieldset1\":\"0\",\"productList\":["
                + "{\"menuName\":\"社保查询\",\"newFlag\":\"1\",\"rightFlag\":\"新\"},"
                + "{\"menuName\":\"公积金\",\"newFlag\":\"1\",\"rightFlag\":\"热\",\"beginDate\":\"" + today + "\",\"endDate\":\"" + today + "\"}]}]}]");

        // The grid floor holds a nested RecyclerView whose children are the product cells.
        RecyclerView grid = list.getChildAt(0).findViewById(R.id.template_gird_recycler);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.grid_tag).getVisibility());
        TextView badge = grid.getChildAt(1).findViewById(R.id.grid_tag);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("热", badge.getText().toString());
    }

    @Test
    public void mineFloorsShowTheirNameAndOneWithoutEntriesIgnoresATap() {
        // Two mine floors: the first has a title and heightF, and the second has an empty
        // styleInfoList.
        RecyclerView list = show("[{\"floorType\":\"14\",\"styleType\":\"02\",\"heightF\":\"60\",\"styleInfoList\":["
                + "{\"picPositionType\":\"3\",\"title\":\"我的证照\"}]},{\"floorType\":\"14\",\"styleType\":\"01\",\"styleInfoList\":[]}]");

        assertEquals("我的证照", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mine_name)).getText().toString());
        // There is no assertion after this tap; the test passes only if tapping a floor with no
        // entries throws nothing.
        list.getChildAt(1).findViewById(R.id.ll_template_mine_item_1_root).performClick();
    }

    @Test
    public void aMineFloorWithoutAHeightStillShowsItsName() {
        // The same mine floor as above but without heightF, so the name must still be bound when
        // no height is given.
        RecyclerView list = show("[{\"floorType\":\"14\",\"styleType\":\"02\",\"styleInfoList\":[{\"picPositionType\":\"3\",\"title\":\"我的证照\"}]}]");

        assertEquals("我的证照", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mine_name)).getText().toString());
    }

    @Test
    public void aServiceWhoseLinkCarriesAnAuthCodeOpensWithThatCodeOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server choose a free port, so parallel or repeated runs do not collide.
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        try {
            ServerStandIn.mpaasStart(server, "13800000001");
            RecyclerView list = show("[{\"floorType\":\"02\",\"styleType\":\"02\",\"styleInfoList\":[{\"productList\":["
                    + "{\"menuName\":\"社保查询\",\"menuUrl\":\"https://h5.portal.example/social?authCode=abc\",\"jumpType\":\"3\",\"loginFlag\":\"0\"}]}]}]");

            // The tap is handled asynchronously, so the started activity is not there yet when
            // performClick returns.
            list.getChildAt(0).findViewById(R.id.template_grid_item_01).performClick();
            // Polls until Robolectric records a started activity; peek leaves it in place for the
            // get below.
            ServerStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);

            // The expected url keeps authCode=abc unchanged and appends only &source=hnymt.
            assertEquals("https://h5.portal.example/social?authCode=abc&source=hnymt",
                    shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        } finally {
            // Clearing the property and stopping the server in finally runs even when an assertion
            // fails.
            System.clearProperty("mobilegw.url");
            server.stop();
        }
    }

    @Test
    public void aTappedTabFillsTheListWithTheFloorsItGets() throws Exception {
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        try {
            ServerStandIn.mpaasStart(server, null);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RecyclerView tabs = new RecyclerView(activity);
            RecyclerView list = new RecyclerView(activity);
            tabs.setLayoutManager(new LinearLayoutManager(activity));
            // The tab adapter is given the list it must fill and one default TabBean; the list has
            // no adapter until a tap loads floors.
            tabs.setAdapter(new TemplateTabSwitchListTabAdapter(activity, list, Collections.singletonList(new TabBean())));
            activity.setContentView(tabs);
            layout(tabs);

            tabs.getChildAt(0).findViewById(R.id.root_template_tab_switch_list_tab_box).performClick();
            // A non-null adapter on the list marks the end of the tab's request.
            ServerStandIn.await(() -> list.getAdapter() != null);

            // The row count must equal the number of floors the server holds under template "00".
            assertEquals(server.data().templates.getJSONObject("00").getJSONArray("floorInfoList").size(), list.getAdapter().getItemCount());
        } finally {
            System.clearProperty("mobilegw.url");
            server.stop();
        }
    }
}
