/*
 * Checks that ComponentDataParse turns page JSON into a PageBean tree with one bean per component
 * code. The checks cover nested columns and tabs, a code that the host registers, widths that
 * narrow with each parent's insets, and number strings that carry units, are empty or use
 * exponents. Empty, non-object or malformed input, and a "content" string that isn't JSON, all
 * give an empty page. The first test registers its custom creator through
 * NewWaterBearComponent.init before it parses, because the parse result depends on that
 * registration.
 */
package com.galteno.waterbearlib.floor.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponentConfiguration;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.model.ImageSlideBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.model.SpacerBean;
import com.galteno.waterbearlib.floor.model.TabsBean;
import com.galteno.waterbearlib.floor.model.TextListBean;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentDataParseTest {

    /**
     * Host-defined bean; its title is filled from the component's top-level "title" key, not from
     * a config object.
     */
    public static class HostBarBean extends BaseComponentBean {
        public String title;
    }

    /**
     * The fixture puts one case in each entry: a column with both page and column insets, an
     * imageSlide with a "160px" height and $-prefixed item keys, and tabs nesting a spacer with an
     * empty height. It also holds an unregistered code, a spacer whose config is a string instead
     * of an object, and the host's hostBar.
     */
    private static final String PAGE = "{\"pageCode\":\"home\",\"pageConfig\":{\"paddingLeft\":20,\"paddingRight\":30,\"isFullTop\":1},"
            + "\"components\":["
            + "{\"code\":\"column\",\"config\":{\"paddingLeft\":10,\"marginRight\":\"40\"},\"components\":["
            + "  {\"code\":\"imageSlide\",\"config\":{\"imageHeight\":\"160px\"},\"items\":[{\"image\":\"a.png\",\"$sourceName\":\"s1\",\"$sourceType\":\"element\"}]},"
            + "  {\"code\":\"textList\",\"items\":[{\"text\":\"t\"}]}]},"
            + "{\"code\":\"tabs\",\"items\":[{\"title\":\"A\",\"components\":[{\"code\":\"spacer\",\"config\":{\"height\":\"\"}}]}]},"
            + "{\"code\":\"noSuchCode\"},"
            + "{\"code\":\"spacer\",\"config\":\"broken\"},"
            + "{\"code\":\"hostBar\",\"title\":\"hi\"}]}";

    @Test
    public void pageParsesIntoBeansByCodeWithNestingWidthsAndHostCreators() {
        // Must run before parse: the assertions below expect hostBar as the third surviving
        // component, built as HostBarBean.
        NewWaterBearComponent.getInstance().init(new NewWaterBearComponentConfiguration() {
            @Override
            public List<IComponentTypeCreator> customComponentTypeCreators() {
                List<IComponentTypeCreator> list = new ArrayList<>();
                list.add(new IComponentTypeCreator<HostBarBean>() {
                    public Class<HostBarBean> componentClass() {
                        return HostBarBean.class;
                    }

                    public String code() {
                        return "hostBar";
                    }

                    public String type() {
                        return "custom";
                    }
                });
                return list;
            }

            @Override
            public void onComponentClick(ComponentData data) {
            }
        });
        final PageBean[] result = new PageBean[1];
        // The callback form hands the page to a lambda, so a one-slot array carries it out; the
        // non-null check that follows proves the callback ran before parse returned.
        ComponentDataParse.getInstance().parse(PAGE, "", pageBean -> result[0] = pageBean);
        PageBean page = result[0];
        assertNotNull("callback must run synchronously", page);
        assertEquals(1, page.pageConfig.isFullTop);
        // unknown code and the contract-breaking spacer are skipped, the rest keep their order
        assertEquals(3, page.components.size());
        ColumnBean column = (ColumnBean) page.components.get(0);
        // The page pads 20 left and 30 right, and the column's width comes out at 700.
        assertEquals(700, column.width);
        assertEquals("home", column.pageCode);
        assertEquals(2, column.components.size());
        ImageSlideBean slide = (ImageSlideBean) column.components.get(0);
        // "160px" becomes the int 160, with the unit suffix dropped.
        assertEquals(160, slide.config.imageHeight);
        assertEquals("s1", slide.items.get(0).$sourceName);
        // 650 is the column's 700 less its paddingLeft 10 and marginRight "40" (a string in the
        // JSON), so a child narrows by its parent's horizontal insets.
        assertEquals(650, slide.width);
        // assertSame on the class makes a subclass of TextListBean fail.
        assertSame(TextListBean.class, column.components.get(1).getClass());
        TabsBean tabs = (TabsBean) page.components.get(1);
        SpacerBean spacer = (SpacerBean) tabs.items.get(0).components.get(0);
        // An empty height string reads as 0 rather than failing the spacer.
        assertEquals(0, spacer.config.height);
        assertEquals("hi", ((HostBarBean) page.components.get(2)).title);
    }

    @Test
    public void emptyOrNonPageJsonGivesAnEmptyPage() {
        // The returning overload always yields a page here, even for empty, array or broken input,
        // so the components list can be checked without a null test.
        assertTrue(ComponentDataParse.getInstance().parse("", "p").components.isEmpty());
        assertTrue(ComponentDataParse.getInstance().parse("[1,2]", "p").components.isEmpty());
        assertTrue(ComponentDataParse.getInstance().parse("{not json", "p").components.isEmpty());
        // A "content" key holding escaped page JSON is unwrapped and parsed as the page; a bare
        // "divider" with no config still survives.
        PageBean wrapped = ComponentDataParse.getInstance().parse("{\"content\":\"{\\\"components\\\":[{\\\"code\\\":\\\"divider\\\"}]}\"}", "p");
        assertEquals(Collections.singletonList("divider"), Collections.singletonList(wrapped.components.get(0).code));
    }

    @Test
    public void plainStringPageIsEmptyAndSignedExponentsParse() {
        // A "content" string that is not JSON gives an empty page rather than an error.
        assertTrue(ComponentDataParse.getInstance().parse("{\"content\":\"home\"}", "p").components.isEmpty());
        PageBean page = ComponentDataParse.getInstance().parse(
                "{\"components\":[{\"code\":\"imageSlide\",\"config\":{\"imageHeight\":\"1.6e+2\"},\"items\":[]}]}", "p");
        // "1.6e+2" with a signed exponent parses as 1.6 × 100 = 160.
        assertEquals(160, ((ImageSlideBean) page.components.get(0)).config.imageHeight);
    }
}
