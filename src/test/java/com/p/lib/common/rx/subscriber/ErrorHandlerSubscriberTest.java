/*
 * Checks where ErrorHandlerSubscriber sends an error message. A code of 401 goes out as a
 * login-expired local broadcast carrying the message, with no toast. Code -1 is shown as a toast
 * and sends no broadcast.
 */
package com.p.lib.common.rx.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.p.lib.app.BaseApplication;
import com.p.lib.common.exception.ApiException;
import com.p.lib.common.rx.RxErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerSubscriberTest {
    /**
     * Hints collected by the receiver that fail registers; JUnit builds a new instance for each
     * test, so the list starts empty.
     */
    private final List<String> hints = new ArrayList<>();

    /**
     * Registers a receiver that records the LOGIN_HINT extra of each hint broadcast. It then hands
     * the throwable to a subscriber whose other callbacks do nothing, and idles the main looper so
     * that queued broadcasts and toasts are delivered before the asserts.
     */
    private void fail(Throwable t) {
        BaseApplication.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hints.add(intent.getStringExtra("LOGIN_HINT"));
            }
        }, new IntentFilter(BaseApplication.ACTION_LOGIN_EXPIRES_HINT));
        new ErrorHandlerSubscriber<Object>(new RxErrorHandler(RuntimeEnvironment.getApplication())) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onComplete() {
            }
        }.onError(t);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void code401SendsLoginExpiredBroadcast() {
        fail(new ApiException(401, "登录失效，请重新登录！"));
        assertEquals(1, hints.size());
        assertEquals("登录失效，请重新登录！", hints.get(0));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void otherCodesToastTheMessage() {
        fail(new ApiException(-1, "验证码错误"));
        assertEquals(0, hints.size());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
