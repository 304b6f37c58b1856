package com.mitenia.sesame.composition;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's stand-in for App ("Test" + its name): the server is up, at its seed data, before App
 * connects, and as in a new process the last test's subscribers are gone.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        TestServer.fresh();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
