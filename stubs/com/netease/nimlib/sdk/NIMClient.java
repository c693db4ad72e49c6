// Stand-in for the IM SDK's entry point (no IM service here): written for this project.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NIMClient {
    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig statusBarConfig;
    private static final List<Observer<CustomNotification>> customNotificationObservers = new CopyOnWriteArrayList<>();

    private static final AuthService AUTH_SERVICE = new AuthService() {
        @Override
        public void logout() {
            NimUIKit.logout();
        }
    };

    private static final MsgServiceObserve MSG_SERVICE_OBSERVE = new MsgServiceObserve() {
        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            customNotificationObservers.remove(observer);
            if (register) {
                customNotificationObservers.add(observer);
            }
        }
    };

    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(AUTH_SERVICE);
        }
        if (clazz == MsgServiceObserve.class) {
            return clazz.cast(MSG_SERVICE_OBSERVE);
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

    /**
     * Not the SDK's: plays the IM server's part, for tests and tries. Delivers a custom notification
     * from the account (for example a doctor's side ending a chat) to the registered observers, later
     * on the main thread as the SDK does.
     */
    public static void deliverCustomNotification(String fromAccount, String content) {
        final CustomNotification notification = new CustomNotification(fromAccount, content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<CustomNotification> observer : customNotificationObservers) {
                    observer.onEvent(notification);
                }
            }
        });
    }
}
