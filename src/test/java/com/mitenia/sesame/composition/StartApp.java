/*
 * Runs the app as a device would and saves screenshots. The launcher activity is resolved and
 * opened. Each step from the steps system property then types into, swipes or taps a view found by
 * its id name. After every step, settle pumps the looper and follows activities that start or
 * finish, and shoot draws the front screen with its dialogs to a numbered PNG. The screens deque
 * is the activity stack shared by settle, shoot and find; its top is the screen in front.
 */
package com.mitenia.sesame.composition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The start command, outside the test run: with the server stand-in up (TestApp), opens the
 * launcher activity as Android would and writes target/screens/NN.png of the screen, then one
 * after each step of -Dsteps="type:ID:TEXT,tap:ID,swipe:ID" (ID: a resource id name, the app's
 * or android's, e.g. button1 of a dialog; swipe turns a pager to its next page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Controllers of live activities, newest on top; an empty deque means the app has closed.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Counts PNGs written; shot n is saved with two digits, the first as 01.png.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // Resolving through the package manager finds whichever activity declares the launcher
        // category, as a home screen would.
        ActivityInfo info = app().getPackageManager().resolveActivity(launcher, 0).activityInfo;
        open(launcher.setClassName(info.packageName, info.name));
        // An unset property gives one empty step, which splits into a single part and is skipped.
        for (String step : System.getProperty("steps", "").split(",")) {
            // The limit of 3 keeps colons inside typed text: "type:ID:a:b" types "a:b".
            String[] part = step.trim().split(":", 3);
            // Steps without an id, or given after the last screen closed, do nothing.
            if (part.length > 1 && !screens.isEmpty()) {
                View view = find(part[1]);
                if (part[0].equals("type")) {
                    ((TextView) view).setText(part.length > 2 ? part[2] : "");
                } else if (part[0].equals("swipe")) {
                    long t = SystemClock.uptimeMillis();
                    // Seven events 20 ms apart at y 100: DOWN at 0.9 of the width, five MOVEs,
                    // then UP at 0.18 (0.9 − 6 × 0.12), a leftward drag that turns a pager to its
                    // next page.
                    for (int i = 0; i <= 6; i++) {
                        view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
                                : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, view.getWidth() * (0.9f - i * 0.12f), 100, 0));
                    }
                } else {
                    // Any other verb, such as tap, is a click.
                    view.performClick();
                }
                settle();
            }
        }
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        screens.push(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        settle();
    }

    /** Lets the app work (answers, delayed work) while following the screens it opens and closes. */
    private void settle() throws Exception {
        // At most 30 rounds of 50 ms real sleep, for replies on other threads, plus 100 ms of
        // looper time each.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            Screens.pass(100);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                // The screen below is paused and stopped before the new one opens, as Android
                // does. open settles again and takes the screenshot, so this call returns without
                // one.
                screens.peek().pause().stop();
                open(next);
                return;
            }
            // Finished screens are destroyed from the top down; the one uncovered was stopped
            // earlier, so it is restarted and resumed.
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume();
                }
            }
        }
        // Reached only when all 30 rounds pass with no new screen started.
        shoot();
    }

    private static Object windows() throws Exception {
        // WindowManagerGlobal is hidden API, reached by reflection; its mViews and mParams lists
        // are read as parallel, one entry per window.
        return ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
    }

    /** Draws the activity, then the windows over it (dialogs, popups) where their gravity puts them. */
    private void shoot() throws Exception {
        List<View> views = ReflectionHelpers.getField(windows(), "mViews");
        List<LayoutParams> params = ReflectionHelpers.getField(windows(), "mParams");
        // Display size in pixels; the w360dp-h640dp-xhdpi qualifiers give 720 × 1280.
        Rect screen = new Rect(0, 0, app().getResources().getDisplayMetrics().widthPixels, app().getResources().getDisplayMetrics().heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!screens.isEmpty()) {
            screens.peek().get().getWindow().getDecorView().draw(canvas);
        }
        for (int i = 0; i < views.size(); i++) {
            LayoutParams p = params.get(i);
            View view = views.get(i);
            // The activity's window was drawn above, so only other shown windows, such as dialogs
            // and popups, are drawn here.
            if (view.isShown() && p.type != LayoutParams.TYPE_BASE_APPLICATION) {
                if ((p.flags & LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // dimAmount, from 0 to 1, becomes the alpha of black: 0.5 gives 127 << 24.
                    canvas.drawColor((int) (p.dimAmount * 255) << 24);
                }
                Rect at = new Rect();
                // Places a window of that size inside the screen by its gravity and x, y offsets,
                // as the window manager would.
                Gravity.apply(p.gravity, view.getWidth(), view.getHeight(), screen, p.x, p.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The counter is incremented before formatting, so the first file is 01.png.
        File file = new File("target/screens", String.format("%02d.png", ++shots));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file + ": " + (screens.isEmpty() ? "the app closed" : screens.peek().get().getClass().getSimpleName()));
    }

    /** The shown view with that id name, in the topmost window that has one. */
    private View find(String name) throws Exception {
        // getIdentifier returns 0 when the name is not an app id, so android's ids are tried next,
        // e.g. button1.
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        id = id != 0 ? id : app().getResources().getIdentifier(name, "id", "android");
        List<View> views = ReflectionHelpers.getField(windows(), "mViews");
        // Searched from the last window down, so a dialog's view wins over one behind it.
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = shown(views.get(i), id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no view " + name + " on screen");
    }

    private static View shown(View view, int id) {
        // A view that is not visible ends the search in its subtree; a visible view carrying the
        // id is the match.
        if (view.getVisibility() != View.VISIBLE || view.getId() == id) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
