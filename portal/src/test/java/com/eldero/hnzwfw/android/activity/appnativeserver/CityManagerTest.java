package com.eldero.hnzwfw.android.activity.appnativeserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.eldero.hnzwfw.android.activity.common.constant")
public class CityManagerTest {

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
    }

    @Test
    public void choosingACityByAreaCodeIsStoredAndShown() throws Exception {
        final AtomicReference<Object[]> found = new AtomicReference<>();
        // The callback hands back province, city and district. It arrives on the main looper, so
        // the result is kept in an AtomicReference and awaited.
        cityManager.getInstance().getCityInfoByLevel2AreaCode("460200", "460203", (p, c, d) -> found.set(new Object[]{p, c, d}));
        ServerStandIn.await(() -> found.get() != null);
        Object[] levels = found.get();
        assertEquals("海南省", ((Sites) levels[0]).name);
        assertEquals("三亚市", ((Sites) levels[1]).name);
        assertEquals("吉阳区", ((Sites) levels[2]).name);

        cityManager.getInstance().saveCurrentLocationWithProvinceInfo((Sites) levels[0], (Sites) levels[1], (Sites) levels[2]);
        // initData reloads from storage, so the assertions that follow read the saved choice
        // rather than the lookup's objects.
        cityManager.getInstance().initData();
        assertEquals("460203", cityManager.getInstance().getMostDetailedCityInfo().areaCode);
        // For the district 吉阳区 the short name is 吉阳.
        assertEquals("吉阳", cityManager.getInstance().currentCityShortName());
        // The stored province info keeps no sites list.
        assertNull(cityManager.getInstance().getStorageCityInfo().provinceInfo.sites);
    }

    @Test
    public void unknownCityGivesNoSites() throws Exception {
        final AtomicReference<Object[]> found = new AtomicReference<>();
        // The assertion inside the callback fails the test only if the callback runs, which can
        // happen while the await below idles the looper.
        cityManager.getInstance().fetchCityData((ok, msg) -> assertTrue((Boolean) ok));
        cityManager.getInstance().getCityInfoByLevel2AreaCode("999999", "999999", (p, c, d) -> found.set(new Object[]{p, c, d}));
        ServerStandIn.await(() -> found.get() != null);
        // Only city and district are checked to be null for the unknown codes.
        assertNull(found.get()[1]);
        assertNull(found.get()[2]);
    }
}
