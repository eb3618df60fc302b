package com.baidu.umoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.wallet.core.DebugConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start: does the launcher's part under Robolectric. It starts the stand-in servers on a free
 * loopback port, saves the settings a user of the Developers page would, launches SplashActivity
 * and follows each activity the app starts, saving a screenshot of each screen it reaches under
 * target/screens/ and printing its texts. On the first-run guide it presses the guide's button,
 * the only way on, and it stops at the sign-in page.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.StartApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Saves the settings before the app applies them in its own onCreate.
     */
    public static class StartApplication extends UmoneyApplication {
        @Override
        public void onCreate() {
            // Port 0 lets the server pick a free port; the returned one is what the app is pointed
            // at.
            int port = StandInServer.start(0);
            // commit writes synchronously, so both addresses are saved before super.onCreate
            // applies the settings.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("BASE_URL", "http://127.0.0.1:" + port + "/loan/")
                    .putString(DebugConfig.KEY_WALLET_HOST, "http://127.0.0.1:" + port).commit();
            super.onCreate();
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shots;

    @Test
    public void start() throws Exception {
        try {
            show(Robolectric.buildActivity(SplashActivity.class).setup());
            // At most ten steps, so a chain of screens that never reaches sign-in still ends.
            for (int step = 0; step < 10; step++) {
                // Each step lets 3.5 s of main-looper time pass so delayed starts fire.
                idle(3500);
                Activity top = top();
                if (top instanceof GuideActivity) {
                    View button = top.findViewById(R.id.immediately_experience);
                    button.performClick();
                    idle(100);
                }
                // Ends only when nothing new was started and the top is the sign-in page.
                if (!follow() && top() instanceof com.baidu.umoney.passport.LoginActivity) {
                    break;
                }
            }
        } finally {
            StandInServer.stop();
        }
    }

    /**
     * Shows the activity the top one started, or goes back to the one below a finished top.
     */
    private boolean follow() throws Exception {
        Activity top = top();
        // A start may come from the activity or from the application context; both are checked.
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // A top that stays is stopped and kept for going back; a finished one is destroyed and
            // dropped.
            if (!top.isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            } else {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
            show(Robolectric.buildActivity(cls, next).setup());
            return true;
        }
        // Going back needs a page below, so the last one on the stack is never removed here.
        if (top.isFinishing() && stack.size() > 1) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart().start().resume();
            screenshot(below.get());
            return true;
        }
        // False means no screen changed in this step.
        return false;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void show(ActivityController<? extends Activity> controller) throws Exception {
        stack.add(controller);
        idle(100);
        screenshot(controller.get());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The window is measured and laid out at the display size before drawing; at
        // w360dp-h640dp-xhdpi that is 720 by 1280 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Shots are numbered in the order reached, e.g. "01-SplashActivity.png".
        String name = String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] " + activity.getClass().getName() + " -> target/screens/" + name);
        System.out.println("[start]   texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view and all of its children are left out of the texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
