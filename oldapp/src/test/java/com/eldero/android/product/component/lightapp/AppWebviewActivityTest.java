/*
 * Checks that the star in AppWebviewActivity's top bar adds a light app to the user's favourites
 * and removes it on a later visit. launcher starts both FavoriteAppActivity and the web page. open
 * builds the next unread intent the launcher started, so each intentActivity call pairs with one
 * open, in the same order. The favourites screen is built first and kept, and its decor view's
 * text is watched as the favourites change. ShadowServiceWorkerController is installed for the web
 * page.
 */
package com.eldero.android.product.component.lightapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.eldero.android.jssdklib.ShadowServiceWorkerController;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.component.favorite.activity.FavoriteAppActivity;
import com.eldero.android.product.utils.DbUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class AppWebviewActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    private final Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends Activity> T open(Class<T> page) {
        // getNextStartedActivity removes the intent it returns, so the same intent never builds
        // two pages.
        return Robolectric.buildActivity(page, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The person opens the light app 社保查询: the star in its top bar. */
    private View star() {
        // Each call starts a new page for the same light app, so star returns the star of a
        // freshly built page.
        AppWebviewActivity.intentActivity(launcher, "http://127.0.0.1/shebao.html", "社保查询", "", "", "a1030", "社保查询", "");
        return open(AppWebviewActivity.class).findViewById(R.id.top_collect_iv);
    }

    @Test
    public void theStarKeepsTheLightAppAmongTheUsersFavourites() throws Exception {
        HNUserInfoBean user = new HNUserInfoBean();
        user.setAccid("acc-1001");
        user.setLoginname("zhangsan");
        DbUtils.getInstance().user().insertOrReplace(user); // logged in before
        FavoriteAppActivity.intentActivity(launcher, "acc-1001");
        // The favourites screen is built before the star is clicked, so the waits below see its
        // list refreshed, not freshly loaded.
        View favourites = open(FavoriteAppActivity.class).getWindow().getDecorView();

        View star = star();
        star.performClick();
        ServerStandIn.waitFor(() -> ServerStandIn.texts(favourites).contains("社保查询|"));
        // The star is selected once the add has finished, which is checked after the favourites
        // screen shows the app.
        assertTrue(star.isSelected());
        assertTrue(ServerStandIn.texts(favourites), ServerStandIn.texts(favourites).contains("社保查询|"));

        // opened again, the page asks the server whether the app is a favourite; the star then takes it off
        View again = star();
        // A new page is built for the second visit, so its selected state can only come from the
        // server. The click waits for it, so it acts on an app already marked as a favourite.
        ServerStandIn.waitFor(again::isSelected);
        again.performClick();
        // Removal is checked on the favourites screen built at the start, which shows that its
        // list was refreshed after the change.
        ServerStandIn.waitFor(() -> !ServerStandIn.texts(favourites).contains("社保查询|"));
        assertFalse(again.isSelected());
        assertFalse(ServerStandIn.texts(favourites).contains("社保查询|"));
    }
}
