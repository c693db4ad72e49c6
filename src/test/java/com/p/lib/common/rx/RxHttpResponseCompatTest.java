/*
 * Checks the two transformers of RxHttpResponseCompat on ObjectResponse values parsed from JSON.
 * On code 200, compatResult emits the data, or completes empty when data is null. It turns a 401
 * into a fixed login-expired error and any other code into -1 with the server's text.
 * compatResultObject emits 1 on success and -1 with the server's text on failure.
 */
package com.p.lib.common.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.p.lib.bean.ObjectResponse;
import com.p.lib.common.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class RxHttpResponseCompatTest {

    /**
     * The TypeToken keeps the generic type, so Gson fills data as a String.
     */
    private static ObjectResponse<String> response(String json) {
        return new Gson().fromJson(json, new TypeToken<ObjectResponse<String>>() {}.getType());
    }

    /**
     * Polls for up to five seconds, idling the Robolectric main looper and sleeping 10 ms each
     * round so that work posted to the main thread can run. The final assertion reports a hang as
     * a clear failure instead of a confusing value mismatch.
     */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!observer.isTerminated() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("terminated", observer.isTerminated());
        return observer;
    }

    private static TestObserver<String> compatResult(String json) throws InterruptedException {
        return await(Observable.just(response(json)).compose(RxHttpResponseCompat.<String>compatResult()).test());
    }

    private static void assertApiError(TestObserver<?> observer, int code, String message) {
        observer.assertNoValues().assertError(ApiException.class);
        ApiException e = (ApiException) observer.errors().get(0);
        assertEquals(code, e.getCode());
        assertEquals(message, e.getMessage());
    }

    @Test
    public void successEmitsData() throws Exception {
        compatResult("{\"code\":200,\"msg\":\"ok\",\"data\":\"x\"}").assertResult("x");
    }

    @Test
    public void successWithNullDataCompletesEmpty() throws Exception {
        compatResult("{\"code\":200,\"msg\":\"ok\",\"data\":null}").assertResult();
    }

    @Test
    public void code401IsLoginExpired() throws Exception {
        // The server's msg is replaced here; only the code 401 is kept.
        assertApiError(compatResult("{\"code\":401,\"msg\":\"unauthorized\"}"), 401, "登录失效，请重新登录！");
    }

    @Test
    public void otherFailureKeepsServerMessage() throws Exception {
        assertApiError(compatResult("{\"code\":500,\"msg\":\"验证码错误\"}"), -1, "验证码错误");
    }

    @Test
    public void compatResultObjectEmitsOneOrFails() throws Exception {
        TestObserver<Object> ok = new TestObserver<>();
        Observable.just(response("{\"code\":200,\"msg\":\"ok\"}"))
                .compose(RxHttpResponseCompat.<String>compatResultObject()).subscribe(ok);
        await(ok).assertResult(1);

        TestObserver<Object> failed = new TestObserver<>();
        Observable.just(response("{\"code\":401,\"msg\":\"未登录\"}"))
                .compose(RxHttpResponseCompat.<String>compatResultObject()).subscribe(failed);
        // For compatResultObject a 401 is not special: the failure keeps the server's text and
        // gets code -1.
        assertApiError(await(failed), -1, "未登录");
    }
}
