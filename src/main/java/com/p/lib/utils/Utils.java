/*
 * Click throttle shared by the whole process; rejected clicks do not reset the timer, so clicks at
 * 5000, 5600 and 6100 ms give false, true, false.
 */
package com.p.lib.utils;

import android.os.SystemClock;

public class Utils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Starting at minus the interval lets the very first call pass.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * 距上次有效点击不足 1 秒时为 true（重复点击）
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
