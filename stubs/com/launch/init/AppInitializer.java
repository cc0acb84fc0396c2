package com.launch.init;

import android.content.Context;

/**
 * Stand-in for outside start-up code (com.launch.init.AppInitializer) whose work this tree does not
 * show and that no registry serves. init does nothing.
 */
public class AppInitializer {

    public static void init(Context context) {
    }
}
