package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Starts the module's program as Android does: its manifest's Application (made by Robolectric), then its
 * LAUNCHER activity, then each activity that the screen reached starts in turn. A PNG of every screen goes
 * to target/screens/, and the screens reached are printed.
 * Run: mvn -pl MODULE test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.tap=ID,...]
 * start.tap: where a screen starts nothing more, the person taps the view of each id name in turn (in the dialog shown
 * on top, else on the screen), e.g. the consent button of a first start.
 * A module starts its stand-ins and points its settings at them from a start-only Application named in its test
 * resources' start/robolectric.properties (application=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("START application " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            System.out.println("START no LAUNCHER activity in the manifest");
            return;
        }
        // the person using the program allows what it asks for
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.tap", "").split(",")));
        taps.remove("");
        for (int i = 1; intent != null && i <= MAX_SCREENS; i++) {
            ComponentName component = intent.getComponent();
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            String name = i + "-" + type.getSimpleName();
            save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
            System.out.println("START reached " + type.getName() + " -> target/screens/" + name + ".png");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
                System.out.println("START dialog " + dialog.getClass().getName() + " -> target/screens/" + name + "-dialog.png");
            }
            intent = next(shadowOf(activity).getNextStartedActivity(), activity);
            while (intent == null && !taps.isEmpty() && tap(activity, taps.poll())) {
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                save(activity.getWindow().getDecorView(), new File(dir, name + "-tapped.png"));
                intent = next(shadowOf(activity).getNextStartedActivity(), activity);
            }
        }
    }

    /** Taps the view of that id name: in the dialog shown on top, else on the screen. */
    private static boolean tap(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() && id != 0 ? dialog.findViewById(id) : null;
        if (view == null && id != 0) {
            view = activity.findViewById(id);
        }
        System.out.println("START tap " + idName + (view == null ? ": not shown" : ""));
        return view != null && view.performClick();
    }

    /** The next started activity of the program's own (an intent without a component, such as a system dialog, is passed over). */
    private static Intent next(Intent intent, Activity activity) {
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        return intent;
    }

    private static void save(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
