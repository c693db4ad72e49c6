/*
 * Checks the two request bodies that PostParam builds from one shared parameter list. The JSON
 * body comes out with sorted keys, drops null values and carries a UTF-8 JSON content type. The
 * form body keeps insertion order and sends a null as the text "null".
 */
package com.p.lib.common.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okhttp3.FormBody;
import okio.Buffer;

public class PostParamTest {
    /**
     * The null value for code is what tells the two bodies apart: it is missing from the JSON but
     * present in the form.
     */
    private final PostParam param = PostParam.build().add("phone", "13812345678").add("age", 3).add("code", null);

    @Test
    public void jsonBodyHasSortedKeysAndOmitsNulls() throws Exception {
        Buffer buffer = new Buffer();
        param.getPostParamsJson().writeTo(buffer);
        assertEquals("{\"age\":3,\"phone\":\"13812345678\"}", buffer.readUtf8());
        assertEquals("application/json; charset=utf-8", param.getPostParamsJson().contentType().toString());
    }

    @Test
    public void formBodyKeepsInsertionOrder() {
        FormBody form = param.getPostParams();
        assertEquals(3, form.size());
        assertEquals("phone", form.name(0));
        assertEquals("age", form.name(1));
        assertEquals("3", form.value(1));
        assertEquals("code", form.name(2));
        assertEquals("null", form.value(2));
    }
}
