/*
 * Checks how RxErrorHandler turns a throwable into a BaseException with a code and a localized
 * message. An ApiException passes through unchanged, and socket, timeout and JSON failures get
 * codes 1 to 3. Any other local failure gets code 4. A Retrofit HttpException keeps its HTTP
 * status as the code, with a message from app resources, or an empty message when the status has
 * no entry, as 502 shows.
 */
package com.p.lib.common.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.p.lib.R;
import com.p.lib.common.exception.ApiException;
import com.p.lib.common.exception.BaseException;
import com.p.lib.common.exception.ErrorMessageFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RxErrorHandlerTest {
    private Context context;
    private RxErrorHandler handler;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        handler = new RxErrorHandler(context);
    }

    /**
     * The non-empty check stops the test from passing when the expected and the actual message are
     * both empty strings.
     */
    private void assertHandled(Throwable t, int code, int message) {
        BaseException e = handler.handlerError(t);
        assertEquals(code, e.getCode());
        assertFalse(context.getString(message).isEmpty());
        assertEquals(context.getString(message), e.getMessage());
    }

    /**
     * Only the status code varies; an error Response with an empty body and a null media type is
     * enough to build the HttpException.
     */
    private static HttpException http(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    @Test
    public void apiExceptionKeepsCodeAndMessage() {
        BaseException e = handler.handlerError(new ApiException(-1, "余额不足"));
        assertEquals(-1, e.getCode());
        assertEquals("余额不足", e.getMessage());
    }

    @Test
    public void localFailuresMapToTheirMessages() {
        assertHandled(new SocketException(), 1, R.string.error_socket);
        assertHandled(new SocketTimeoutException(), 2, R.string.error_socket_timeout);
        assertHandled(new JsonParseException("bad"), 3, R.string.error_jsonparse);
        // IllegalStateException is not one of the listed failure types, so it exercises the
        // fallback to code 4.
        assertHandled(new IllegalStateException(), 4, R.string.error_unknow);
    }

    @Test
    public void httpStatusesMapToTheirMessages() {
        assertHandled(http(400), 400, R.string.error_http_400);
        assertHandled(http(401), 401, R.string.error_http_401);
        assertHandled(http(404), 404, R.string.error_http_404);
        assertHandled(http(405), 405, R.string.error_http_405);
        assertHandled(http(500), 500, R.string.error_http_500);
    }

    @Test
    public void unlistedCodeHasNoMessage() {
        assertEquals("", ErrorMessageFactory.create(context, 502));
        assertEquals("", handler.handlerError(http(502)).getMessage());
    }
}
