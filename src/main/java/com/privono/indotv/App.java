/*
 * Application subclass that enables vector drawables from resources when the class loads, and
 * keeps the created instance in a static field for getInstance.
 */
package com.privono.indotv;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

    private static App instance;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        instance = this;

    }


    public static App getInstance() {

        return instance;
    }


}
