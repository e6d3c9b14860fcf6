/*
 * Drives the share sheet end to end in one test. It first sets up the activity tracker, the common
 * application and the platform module on Robolectric's application. It then calls
 * `pushShareWindow` with a share title, URL and an empty platform list, and checks that the host
 * activity started `ShareActivity`. The test starts that activity from the same intent and lays
 * out its channel list. Finally it checks the three labels, that tapping the copy label puts the
 * URL on the clipboard, and that tapping the other channel shows a toast.
 */
package com.galteno.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.common.CommonApplication;
import com.galteno.common.ServiceFactory;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.platform.activity.ShareActivity;
import com.galteno.platform.application.PlatformApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The share sheet: PlatformService.pushShareWindow opens ShareActivity, whose channels share or copy the link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void pushShareWindowOpensSheetWhoseChannelsWork() {
        Application app = RuntimeEnvironment.getApplication();
        // The tracker is set up before the host activity is built, and the started intent is later
        // read from that host.
        TopActivityManager.getInstance().init(app);
        CommonApplication.init(app);
        // the channels whose app id the manifest holds (WX_APPID, a placeholder)
        new PlatformApp().initModuleApp(app);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FloorUrl floorUrl = new FloorUrl();
        floorUrl.share = new FloorUrl.Share();
        floorUrl.share.title = "办事指南";
        floorUrl.share.url = "https://h5.example/guide";
        // An empty platform list still yields the three channels asserted below.
        floorUrl.share.platform = new ArrayList<>();
        JSONObject analysis = new JSONObject();
        analysis.put("sourceName", "guide");
        analysis.put("sourceType", "service");
        analysis.put("name", "办事指南");
        ServiceFactory.getInstance().getPlatformService().pushShareWindow(floorUrl, analysis);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // Reusing the started intent passes the share data to the sheet.
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent);
        // The theme is set on the activity before setup, so it applies when setup inflates the
        // sheet.
        controller.get().setTheme(R.style.baselib_share_theme);
        ShareActivity sheet = controller.setup().get();

        RecyclerView items = sheet.findViewById(R.id.dialog_share_items);
        // The list has children only after measure and layout, and 600 pixels is tall enough to
        // hold all three.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 600);
        assertEquals(3, items.getAdapter().getItemCount());
        // Keys views by label text, so the checks don't depend on the order of the channels.
        java.util.Map<String, TextView> labels = new java.util.HashMap<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView label = items.getChildAt(i).findViewById(R.id.item_share_tv);
            labels.put(label.getText().toString(), label);
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("微信", "微信朋友圈", "复制链接")), labels.keySet());
        TextView wechat = labels.get("微信");
        TextView copy = labels.get("复制链接");
        assertEquals("复制链接", copy.getText().toString());

        // The label acts like its icon: the link is copied (it used to reach the share SDK with no platform and crash).
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.example/guide", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // WeChat is not installed here: the WeChat SDK's own answer reaches the user.
        wechat.performClick();
        // Idling the main looper runs the posted work, so the toast exists when it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
