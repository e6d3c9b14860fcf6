/*
 * Renders floor pages from JSON through the floor library into a `RecyclerView` inside a
 * Robolectric activity, then checks the views. `render` parses the JSON under page code "home",
 * gives the parsed components to the container adapter, and lays the list out at 1080 x 1920. It
 * lays out once before and once after idling the main looper. `initCollectingClicks` sets up the
 * library with a configuration whose click hook records each tapped item. The tests cover nested
 * columns, spacer sizing, tab titles, missing optional config, zero columns, empty grids, and
 * holders reused for new data that must drop the old backgrounds, sizes, tags and links.
 */
package com.galteno.waterbearlib.floor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponentConfiguration;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorRenderTest {
    /**
     * Three top-level floors: a column holding a two-item text list (the first item has source
     * fields and a link), a 40-high spacer, and a tabs floor with two items.
     */
    private static final String PAGE = "{\"components\":[{\"code\":\"column\",\"config\":{},\"components\":["
            + "{\"code\":\"textList\",\"config\":{\"columns\":1,\"lineHeight\":80,\"fontSize\":28,\"color\":\"#333333\"},"
            + "\"items\":[{\"text\":\"办事指南\",\"$sourceName\":\"guide\",\"$sourceType\":\"element\",\"linkConfig\":{\"url\":\"https://h5.example/guide\"}},"
            + "{\"text\":\"政策文件\"}]}]},"
            + "{\"code\":\"spacer\",\"config\":{\"height\":40,\"color\":\"#FF0000\"}},"
            + "{\"code\":\"tabs\",\"config\":{\"nav\":{\"height\":88,\"align\":\"left\",\"borderBottom\":{\"style\":\"unset\"}},\"panel\":{},"
            + "\"generalTab\":{\"fontSize\":28,\"color\":\"#333333\",\"backgroundImage\":\"\",\"border\":{\"style\":\"unset\"}},"
            + "\"activeTab\":{\"fontSize\":28,\"color\":\"#0067FF\",\"backgroundImage\":\"\",\"border\":{\"style\":\"unset\"},"
            + "\"borderBottom\":{\"mode\":\"adjust\",\"style\":\"solid\",\"size\":4,\"color\":\"#0067FF\"}}},"
            + "\"items\":[{\"title\":\"个人\",\"components\":[]},{\"title\":\"法人\",\"components\":[]}]}]}";

    /**
     * Exact measure specs fix the size at 1080 x 1920 whatever the content asks for.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The page's floors in the container list of an activity's 1080 x 1920 screen, laid out. */
    private static RecyclerView render(String json) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // Attaching the list to the activity gives its views a window and resources for measuring.
        activity.setContentView(rv, new FrameLayout.LayoutParams(1080, 1920));
        // "home" becomes the page code carried by clicked items, as the first test asserts.
        PageBean page = ComponentDataParse.getInstance().parse(json, "home");
        QUIRecyclerAdapter adapter = FloorAdapterHelper.containerAdapter(activity, new ArrayList<>(), null);
        rv.setAdapter(adapter);
        // The parsed components go in as the adapter's rows, one row per top-level floor.
        adapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(page.components));
        // The first layout creates and binds the holders; idling runs the work the binding posted;
        // the second layout applies what that work changed.
        layout(rv);
        shadowOf(Looper.getMainLooper()).idle();
        layout(rv);
        return rv;
    }

    /**
     * Walks the tree depth-first and adds the text of each `TextView`, in tree order.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The loop condition stops at views that are not `ViewGroup`s, so only containers are
        // descended.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The floor library started as the host starts it; the host's click handler collects the taps */
    private static List<ComponentData> initCollectingClicks() {
        // Initialising the context first lets the library use the application when it is set up.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        final List<ComponentData> clicks = new ArrayList<>();
        NewWaterBearComponent.getInstance().init(new NewWaterBearComponentConfiguration() {
            @Override
            public List<IComponentTypeCreator> customComponentTypeCreators() {
                // No custom creators, so only the library's own floor types are built.
                return new ArrayList<>();
            }

            @Override
            public void onComponentClick(ComponentData data) {
                // Every tap that reaches the host lands in the returned list, which the tests
                // count.
                clicks.add(data);
            }
        });
        return clicks;
    }

    @Test
    public void pageRendersNestedColumnAndTabsAndTapReachesTheHost() {
        List<ComponentData> clicks = initCollectingClicks();
        RecyclerView rv = render(PAGE);

        // Three top-level floors give three children.
        assertEquals(3, rv.getChildCount());
        // the column has no border, yet its nested list still shows its components
        RecyclerView column = rv.getChildAt(0).findViewById(R.id.rv);
        // The column holds one component, the text list, so its inner list has one child.
        assertEquals(1, column.getChildCount());
        RecyclerView nested = column.getChildAt(0).findViewById(R.id.rv);
        assertEquals(2, nested.getChildCount());
        assertEquals("办事指南", ((TextView) nested.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("政策文件", ((TextView) nested.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        View spacer = rv.getChildAt(1).findViewById(R.id.floor_parent);
        int screenWidth = rv.getResources().getDisplayMetrics().widthPixels;
        // The spacer's height is scaled by the screen width over 750. For example, on a
        // 1080-pixel-wide display 40 × 1080 / 750 = 57.6, which rounds to 58.
        assertEquals(Math.round(40 * screenWidth / 750f), spacer.getLayoutParams().height);

        // tabs: one title per item on the indicator
        MagicIndicator indicator = rv.getChildAt(2).findViewById(R.id.magicRecommend);
        List<String> titles = new ArrayList<>();
        collectTexts(indicator, titles);
        // Checked with `contains`, because the indicator may hold other text views besides the
        // titles.
        assertTrue(titles.toString(), titles.contains("个人") && titles.contains("法人"));

        View firstItem = nested.getChildAt(0).findViewById(R.id.rl_border_layout);
        // Tapping the item's border layout is what reaches the host's click hook.
        firstItem.performClick();
        assertEquals(1, clicks.size());
        // The item's "$sourceName" field arrives as `sourceName`, with the page code from `render`
        // and the item's link URL.
        assertEquals("guide", clicks.get(0).sourceName);
        assertEquals("home", clicks.get(0).pageCode);
        assertEquals("https://h5.example/guide", clicks.get(0).linkConfig.url);
    }

    @Test
    public void areaWithZeroColumnsAndEmptyHorizontalGridRender() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // columns 0 counts as one column; an empty grid is a normal floor
        RecyclerView rv = render("{\"components\":["
                + "{\"code\":\"tuwenArea\",\"config\":{\"columns\":0,\"areaHeight\":100},\"items\":[{\"text\":\"社保\"},{\"text\":\"医保\"}]},"
                + "{\"code\":\"gonggeHorizontal\",\"config\":{\"rows\":2,\"columns\":4},\"items\":[]}]}");

        assertEquals(2, rv.getChildCount());
        RecyclerView area = rv.getChildAt(0).findViewById(R.id.rv);
        // Both items appear, the second at index 1.
        assertEquals(2, area.getChildCount());
        assertEquals("医保", ((TextView) area.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void floorsWithoutOptionalConfigBlocksRender() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // a marquee without config, tags without tag config, tabs without nav or active style
        RecyclerView rv = render("{\"components\":["
                + "{\"code\":\"tuwenSlide\",\"items\":[{\"text\":\"通知一\"},{\"text\":\"通知二\"}]},"
                + "{\"code\":\"tuwenVertical\",\"config\":{\"columns\":2},\"items\":[{\"text\":\"医保\",\"angle\":{\"text\":\"新\"}}]},"
                + "{\"code\":\"tuwenHorizontal\",\"config\":{\"columns\":1},\"items\":[{\"text\":\"社保\",\"angle\":{\"text\":\"热\"}}]},"
                + "{\"code\":\"tabs\",\"config\":{},\"items\":[{\"title\":\"个人\",\"components\":[]}]},"
                + "{\"code\":\"tabs\",\"items\":[{\"title\":\"法人\",\"components\":[]}]}]}");

        // All five floors render, including those missing config.
        assertEquals(5, rv.getChildCount());
        List<String> titles = new ArrayList<>();
        collectTexts(rv.getChildAt(4).findViewById(R.id.magicRecommend), titles);
        // The tabs floor with no config shows exactly its one item's title.
        assertEquals("[法人]", titles.toString());
        RecyclerView vertical = rv.getChildAt(1).findViewById(R.id.rv);
        // An `angle` with only text shows that text in the tag view, even without tag config.
        assertEquals("新", ((TextView) vertical.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        RecyclerView horizontal = rv.getChildAt(2).findViewById(R.id.rv);
        assertEquals("热", ((TextView) horizontal.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void reusedColumnDropsTheOldBackgroundAndSize() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The first %s is the column's config, and the second %s adds more items after the first
        // one.
        String column = "{\"components\":[{\"code\":\"column\",\"config\":%s,\"components\":[{\"code\":\"textList\","
                + "\"config\":{\"columns\":1,\"lineHeight\":80},\"items\":[{\"text\":\"社保\"}%s]}]}]}";
        RecyclerView rv = render(String.format(column, "{\"backgroundImage\":\"file:///bg.png\",\"backgroundColor\":\"#FF0000\","
                + "\"border\":{\"style\":\"solid\"}}", ""));
        View item = rv.getChildAt(0);
        RecyclerView list = item.findViewById(R.id.rv);
        assertEquals(View.VISIBLE, item.findViewById(R.id.rl_bg).getVisibility());
        // The height of the list for one row, used as the unit for the reused layout.
        int oneRow = list.getHeight();

        // the holder is reused for a plain column of three rows
        PageBean page = ComponentDataParse.getInstance().parse(String.format(column, "{}", ",{\"text\":\"医保\"},{\"text\":\"公积金\"}"), "home");
        ((QUIRecyclerAdapter) rv.getAdapter()).getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(page.components));
        shadowOf(Looper.getMainLooper()).idle();
        layout(rv);
        // The same view object at position 0 shows the holder was reused, and no pending layout
        // request shows the layout has settled.
        assertTrue(item == rv.getChildAt(0) && !item.isLayoutRequested());
        // The old background image and colour views must be hidden, since the new column sets
        // neither.
        assertEquals(View.GONE, item.findViewById(R.id.rl_bg).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.rl_bgcolour).getVisibility());
        // Each row is 80 high, so three rows make the list three times its one-row height.
        assertEquals(3 * oneRow, list.getHeight());
    }

    @Test
    public void textListRowWithBareBadgeAndReusedListWithoutConfigBind() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // a badge without its own config leaves the rest of the row bound: the suffix arrow shows
        RecyclerView rv = render("{\"components\":[{\"code\":\"textList\",\"config\":{\"lineHeight\":80,"
                + "\"suffixIcon\":{\"url\":\"file:///arrow.png\",\"width\":20,\"height\":20}},"
                + "\"items\":[{\"text\":\"社保\",\"angle\":{\"icon\":\"file:///new.png\"}}]}]}");
        View row = ((RecyclerView) rv.getChildAt(0).findViewById(R.id.rv)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_tag).getVisibility());
        // The arrow still shows, so binding the bare badge did not stop the rest of the row from
        // binding.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_right_arrow).getVisibility());

        // the holder, with its grid, is reused for a text list without config
        PageBean page = ComponentDataParse.getInstance().parse("{\"components\":[{\"code\":\"textList\",\"items\":[{\"text\":\"医保\"}]}]}", "home");
        ((QUIRecyclerAdapter) rv.getAdapter()).getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(page.components));
        shadowOf(Looper.getMainLooper()).idle();
        layout(rv);
        row = ((RecyclerView) rv.getChildAt(0).findViewById(R.id.rv)).getChildAt(0);
        // The new row binds its title even with no config.
        assertEquals("医保", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void reusedTextAreaRowTakesTheNewItemsLinkTagAndHeight() {
        List<ComponentData> clicks = initCollectingClicks();
        RecyclerView rv = render("{\"components\":[{\"code\":\"textArea\",\"config\":{\"itemHeight\":80,\"fontSize\":28},\"items\":["
                + "{\"text\":\"公积金\",\"angle\":{\"text\":\"新\",\"config\":{\"color\":\"#FFFFFF\",\"background\":\"#FF0000\",\"fontSize\":20}},"
                + "\"linkConfig\":{\"url\":\"https://h5.example/fund\"}},{\"text\":\"不动产\"}]}]}");
        RecyclerView area = rv.getChildAt(0).findViewById(R.id.rv);
        // Converts the configured 80 to pixels with the same helper the floor uses, giving the
        // expected row height.
        int height = FloorScreenUtil.spx2Lpx(area.getContext(), 80);
        // an item without a tag still gets the configured height
        assertEquals(height, area.getChildAt(1).getLayoutParams().height);

        // the first row is bound again to the second item, as when a row is recycled
        View row = area.getChildAt(0);
        // Binding the row's holder to position 1 mimics a recycled row taking new data.
        area.getAdapter().bindViewHolder(area.getChildViewHolder(row), 1);
        assertEquals("不动产", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The second item has no `angle`, so the tag left over from the first item must be hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_tag).getVisibility());
        row.performClick();
        // The rebound row now carries the link-less second item, so the tap reports nothing and
        // the first item's link is gone.
        assertEquals(0, clicks.size());
    }
}
