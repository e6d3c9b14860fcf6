/*
 * Drives the services tab of MainActivity and the department and service-area pages it leads to,
 * with data from the ServerStandIn rule. Each test first waits until the awaited text shows, then
 * compares the visible texts, which ServerStandIn.texts returns joined by "|", so the expected
 * strings also fix the order of labels and rows. Clicks come 900 ms after setup, as the app drops
 * taps that follow each other too closely.
 */
package com.eldero.android.product.appproject.hnzwfw.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.hnzwfw.business.activity.DeptSortActivity;
import com.eldero.android.product.appproject.hnzwfw.business.activity.DeptThemeListActivity;
import com.eldero.android.product.appproject.hnzwfw.business.service.activity.ServiceSubListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 办事 tab: matter lists of personal and legal services, and the matters of a department. */
@RunWith(RobolectricTestRunner.class)
public class BusinessMainFragmentTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        SPUtils.init().put("isFirstEnter", false);
    }

    @Test
    public void theServicesTabListsPersonalAndLegalMatters() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 is the services tab; the whole window is read because its lists load after
        // setup.
        ServerStandIn.openTab(activity, 1);
        View page = activity.getWindow().getDecorView();
        // Waits for a matter from each of the two lists, so the texts are read once with both
        // present.
        ServerStandIn.waitFor(() -> ServerStandIn.texts(page).contains("企业设立登记")
                && ServerStandIn.texts(page).contains("城乡居民养老保险参保登记"));

        String shown = ServerStandIn.texts(page);
        assertTrue(shown, shown.contains("个人办事|法人办事|"));
        assertTrue(shown, shown.contains("城乡居民养老保险参保登记|办理机构：海南省人力资源和社会保障厅"));
        assertTrue(shown, shown.contains("企业设立登记|办理机构：海南省市场监督管理局"));
    }

    @Test
    public void aDepartmentOpensItsMattersOfTheServiceType() throws Exception {
        Activity business = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the department page through its own launcher helper with type "1", then builds it
        // from the recorded intent, so it gets exactly the extras the helper puts in.
        DeptSortActivity.intentActivity(business, "1");
        DeptSortActivity sort = Robolectric.buildActivity(DeptSortActivity.class, shadowOf(business).getNextStartedActivity()).setup().get();
        RecyclerView depts = sort.findViewById(R.id.home_rv);
        ServerStandIn.waitFor(() -> ServerStandIn.texts(depts).contains("海南省公安厅"));
        // only departments with personal matters
        assertTrue(ServerStandIn.texts(depts), !ServerStandIn.texts(depts).contains("市场监督管理局"));

        Thread.sleep(900); // not a double click
        // Compares the row's whole text, name plus trailing "|", so only the row for that
        // department is clicked and not one whose text merely contains it.
        for (int i = 0; i < depts.getChildCount(); i++) {
            if (ServerStandIn.texts(depts.getChildAt(i)).equals("海南省人力资源和社会保障厅|")) {
                depts.getChildAt(i).performClick();
            }
        }
        // If the click started nothing, this is null and the next line fails with a null pointer.
        Intent opened = shadowOf(sort).getNextStartedActivity();
        assertEquals(DeptThemeListActivity.class.getName(), opened.getComponent().getClassName());
        DeptThemeListActivity list = Robolectric.buildActivity(DeptThemeListActivity.class, opened).setup().get();
        RecyclerView matters = list.findViewById(R.id.home_rv);
        ServerStandIn.waitFor(() -> ServerStandIn.texts(matters).contains("社会保障卡申领"));
        // The department's list holds only matters of the chosen type, so a matter of the other
        // type must not show.
        assertTrue(ServerStandIn.texts(matters), !ServerStandIn.texts(matters).contains("工伤保险单位参保登记"));
    }

    @Test
    public void aServiceAreaOpensItsApps() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View business = ServerStandIn.openTab(activity, 1).getView();
        ((TabLayout) business.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ServerStandIn.waitFor(() -> ServerStandIn.texts(business).contains("交通出行"));
        assertTrue(ServerStandIn.texts(business).contains("服务专区|社保服务||交通出行||"));

        Thread.sleep(900); // not a double click
        View area = null;
        // Keeps the first touchable with the ll_parent id, which by the order asserted above is
        // the first listed area, the one whose apps are expected below.
        for (View row : business.getTouchables()) {
            area = row.getId() == R.id.ll_parent && area == null ? row : area;
        }
        area.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The area page is built from the intent the click started, so it receives whatever the
        // click put into it.
        ServiceSubListActivity apps = Robolectric.buildActivity(ServiceSubListActivity.class, opened).setup().get();
        RecyclerView list = apps.findViewById(R.id.home_rv);
        ServerStandIn.waitFor(() -> ServerStandIn.texts(list).contains("医保缴费查询"));
        assertTrue(ServerStandIn.texts(list), ServerStandIn.texts(list).contains("社保卡申领|养老金测算|医保缴费查询|"));
    }
}
