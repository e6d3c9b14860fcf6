package com.eldero.android.product;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import oldappserver.OldAppServer;

/**
 * Test helper: runs the old app's server stand-in (stubs/oldserver) for a test, with the app's host setting pointed
 * at it (as a rule: {@code @Rule public final ServerStandIn standIn = new ServerStandIn();}), and waits for its answers
 * on the main looper.
 */
public class ServerStandIn extends ExternalResource {
    private OldAppServer server;

    @Override
    protected void before() throws IOException {
        server = start();
    }

    @Override
    protected void after() {
        stop(server);
    }

    public OldAppServer server() {
        return server;
    }

    /** Starts the stand-in with stubs/oldserver/data on a free port and points the app at it. */
    public static OldAppServer start() throws IOException {
        return OldAppServer.startForApp();
    }

    public static void stop(OldAppServer server) {
        server.stop();
        System.clearProperty(OldAppServer.SETTING);
    }

    /**
     * Runs the main looper until the condition holds (network callbacks arrive there), for at most 10 s; the looper's
     * clock moves on with the time waited.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The person taps bottom tab {@code index} of the main screen once the server's channels have made the tabs; the
     * tab's fragment (HomeCenterFragment tags each by its position + 1).
     */
    public static Fragment openTab(MainActivity activity, int index) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.home_tablayout);
        waitFor(() -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(index + 1));
    }

    /**
     * The person taps the "更多" tab (the fifth tab where the server offers more than five channels), then the named
     * channel in the dialog it opens; the fragment of the page that starts.
     */
    public static Fragment openMore(MainActivity activity, String name) throws InterruptedException {
        openTab(activity, 4);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_more_gridview);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((ChannelBean) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        WrapFragmentActivity wrap = Robolectric.buildActivity(WrapFragmentActivity.class, page).setup().get();
        return wrap.getSupportFragmentManager().findFragmentById(R.id.wrap_fl);
    }

    /** Scrolls the list to its end and lets the window's next frame tell its scroll listeners (the refresh
     *  layout's load-more among them); then waits for the list to grow past its first page of ten. */
    public static void scrollToEndAndWaitForMore(RecyclerView list) throws Exception {
        list.scrollBy(0, 100000);
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(list.getViewTreeObserver());
        waitFor(() -> list.getAdapter().getItemCount() > 10);
    }

    /** The texts a view shows (its shown descendants' texts, each followed by "|"). */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
