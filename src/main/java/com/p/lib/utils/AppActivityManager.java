/*
 * Process-wide registry of live activities: callers push and remove activities, and
 * finishAllExcept asks every other registered activity to finish.
 */
package com.p.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 活动中的 Activity 栈
 */
public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除 activity 外的所有 Activity
     */
    public void finishAllExcept(Activity activity) {
        // Loops over a copy, so removals from the stack during the loop cannot break iteration;
        // finishing does not itself remove entries, and a null argument finishes all of them.
        for (Activity a : new ArrayList<>(activities)) {
            if (a != activity) {
                a.finish();
            }
        }
    }
}
