// Stand-in for the IM UI kit's logger, writing to android.util.Log: written for this project.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void ui(String msg) {
        Log.i("ui", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
