/*
 * A subclass of FLApplication for Robolectric runs whose only change is switching SoLoader to test
 * mode before the parent's onCreate.
 */
package com.zendavo.app;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric, which creates this class instead of FLApplication (its
 * "Test" + application name rule): Robolectric gives the app no native library dir, so SoLoader
 * (started by Fresco in FLApplication.onCreate) is put in its test mode first.
 */
public class TestFLApplication extends FLApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
