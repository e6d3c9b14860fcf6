/*
 * Checks the home page of MainActivity: the weather for the city stored under "citycode", the
 * notices, the hot services and the server's columns. It also checks that a column handed in
 * directly lists its items once. The first test waits on the whole window until all three parts
 * have arrived. The second calls showHomePage on the fragment tagged "1", as the presenter would.
 */
package com.eldero.android.product.appproject.hnzwfw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.Taps;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        SPUtils.init().put("isFirstEnter", false);
    }

    @Test
    public void theHomePageShowsTheChannelsColumnsAndTheWeatherOfTheChosenCity() throws Exception {
        // The city code is stored before the activity starts, so the weather shown is that city's.
        SPUtils.init().putString("citycode", "460200");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        ServerStandIn.waitFor(() -> ServerStandIn.texts(page).contains("˚")
                && ServerStandIn.texts(page).contains("关于元旦假期政务大厅开放时间的通知")
                && ServerStandIn.texts(page).contains("不动产登记"));
        String shown = ServerStandIn.texts(page);
        // 三亚: high 30, low 23
        assertTrue(shown, shown.contains("|26˚|"));
        assertTrue(shown, shown.contains("关于元旦假期政务大厅开放时间的通知"));

        // the notices take a line: the hot services show on the first screen, and a notice's text opens it
        assertTrue(shown, shown.contains("热门服务|社保查询|公积金查询|违章查询|不动产登记|"));
        Taps.assertOpens(activity, "关于元旦假期政务大厅开放时间的通知", ArticleActivity.class);

        RecyclerView columns = activity.findViewById(R.id.home_rv);
        // Scrolls 380 pixels so columns below the first screen are created, as a RecyclerView lays
        // out rows only for what it shows.
        columns.scrollBy(0, 380);
        ServerStandIn.waitFor(() -> ServerStandIn.texts(columns).contains("便民服务"));
        assertTrue(ServerStandIn.texts(columns).contains("便民服务|"));
    }

    @Test
    public void aTopicColumnListsItsItemsOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView columns = activity.findViewById(R.id.home_rv);
        // Waits for the server's columns first, so they cannot arrive later and replace the topic
        // handed in below.
        ServerStandIn.waitFor(() -> ServerStandIn.texts(columns).contains("不动产登记"));
        List<InfoBean> items = new ArrayList<>();
        for (String title : new String[]{"专题一", "专题二", "专题三"}) {
            InfoBean item = new InfoBean();
            item.setInfotitle(title);
            items.add(item);
        }
        ResourceBean topic = new ResourceBean();
        topic.setResourceType("2");
        topic.setCommonType("1");
        topic.setResourceName("专题");
        topic.setInfos(items);
        // the presenter hands the page's columns to the home page
        ((HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag("1")).showHomePage(Collections.singletonList(topic));
        ShadowLooper.idleMainLooper();

        String shown = ServerStandIn.texts(columns);
        // The first and last index of the first title agree only if it appears once, so a column
        // that adds its items twice fails here.
        assertEquals(shown, shown.indexOf("专题一"), shown.lastIndexOf("专题一"));
        assertTrue(shown, shown.contains("专题三|"));
    }
}
