package com.privono.indotv;

import androidx.appcompat.app.e;
import androidx.h.b_2;

public class App extends b_2 {

    private static App instance;

    static {
        e.k();
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // getInstance returns null until the application's onCreate has run.
        instance = this;

    }


    public static App getInstance() {

        return instance;
    }


}
