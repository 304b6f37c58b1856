/*
 * Runs ModeCheckTask with ONLINE and checks that its listener receives a single false.
 */
package com.solnedex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModeCheckTaskTest {
    @Test
    public void onlineCheckIsRefused() throws Exception {
        List<Boolean> results = new ArrayList<>();
        ModeCheckTask task = new ModeCheckTask(RuntimeEnvironment.getApplication(), results::add);
        task.execute(new String[]{"ONLINE"});
        // get() waits for the task to finish. The main looper is then idled so that a result
        // posted to the main thread reaches the listener before the check.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), results);
    }
}
