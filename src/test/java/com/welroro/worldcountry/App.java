package com.welroro.worldcountry;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.net.BindException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import restcountries.CountriesServer;

/**
 * The host's part: the countries stub server, and the app started as its launcher icon starts it.
 */
public final class App {

    public static void startServer() throws Exception {
        try {
            CountriesServer.start(CountriesServer.PORT);
        } catch (BindException alreadyRunning) {
            // started by an earlier test of this run
        }
    }

    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launcher).setup().get();
    }
}
