package com.eldero.hnzwfw.android.activity.floor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4TopBarBean;
import com.galteno.baselib.utils.FileUtil;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorPageTest {

    @Test
    public void bundledHomePageOpensWithTheTopBarFloorInTheContent() {
        NewWaterBearComponent.getInstance().init(new NewWaterBearComponentConfigurationImpl());
        String json = FileUtil.getStringFromAssets("waterbearCfg/prod/indexHomeFragment.json", RuntimeEnvironment.getApplication());
        PageBean page = ComponentDataParse.getInstance().parse(json, null);
        final List<List<BaseComponentBean>> lists = new ArrayList<>();
        ComponentFilter.getInstance().filter(page.components, true, (content, top, bottom) -> {
            lists.add(content);
            lists.add(top);
            lists.add(bottom);
        });
        assertTrue(lists.get(1).isEmpty());
        assertEquals("home", ((AppHyb4TopBarBean) lists.get(0).get(0)).config.type);
        assertEquals("gongge", lists.get(0).get(lists.get(0).size() - 1).code);
        assertTrue(lists.get(2).isEmpty());
    }
}
