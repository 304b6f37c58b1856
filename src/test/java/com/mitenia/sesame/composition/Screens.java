package com.mitenia.sesame.composition;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenia.sesame.composition.common.tcp.TcpServiceManager;
import com.mitenia.sesame.composition.common.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Walks the app's screens in a test as Android would: a started activity is built and shown. */
public final class Screens {

    /** The main screen (the tab host) as the app opens it after a login (SkipUtil.gotoMainActivity). */
    public static MainActivity main() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("try_composition", false);
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("intent_extra_bundle", bundle)).setup().get();
    }

    /** Shows the activity started last. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return show(intent);
    }

    /** The screen the activity started last, which must be a cls, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + cls.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static Activity show(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets ms of time pass on the main looper: delayed work runs. */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the last CToast, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.content_textview)).getText().toString();
    }

    /** The message of the last loading dialog, or null. */
    public static String loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tvLoadingMessage);
        return message == null ? null : message.getText().toString();
    }

    /** Makes an account through the register call (1/4), as RegisterActivity does. */
    public static void register(String phone, String password) {
        boolean[] done = {false};
        TcpServiceManager.instance().send((short) 1, (short) 4,
                "{\"user\":\"" + phone + "\",\"pwd\":\"" + Util.getMd5(password) + "\"}", (desc, reply) -> done[0] = true);
        TestServer.idleUntil(() -> done[0]);
    }
}
