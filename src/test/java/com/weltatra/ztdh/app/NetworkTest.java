/*
 * Tests of the HTTP layer against the test server. The first test builds clients from ApiFactory
 * and from a LoggingInterceptor with extra headers, then checks the headers the server received
 * and the lines logged under the LoggingInterceptor tag. The second test sends a collect request
 * signed with VideoNavigator through the app's ApiService, once with a valid sign and once with
 * refused ones, and checks the server result and the toast shown. The get helper is a blocking GET
 * that reads the body as a string.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.base.ErrorManager;
import com.weltatra.ztdh.app.fragment.ResponseHelper;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.CollectRequestBean;
import com.weltetor.app.common.net.bean.KeyBean;
import com.weltetor.app.common.net.http.ApiFactory;
import com.weltetor.app.common.net.http.ApiService;
import com.weltetor.app.common.net.http.LoggingInterceptor;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.stream.Collectors;

import ad.VideoNavigator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTest extends AppTestBase {

    private String get(OkHttpClient client, String path) throws Exception {
        try (Response r = client.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            // try-with-resources closes the response after its body is read, which releases the
            // connection.
            return r.body().string();
        }
    }

    @Test
    public void requestCarriesHeadersAndIsLoggedWithTokenMasked() throws Exception {
        login("token-user");
        // Clearing the log first keeps the lines written during login out of the checks.
        ShadowLog.clear();
        String body = get(ApiFactory.createClient(context()), "api/user/info");

        Headers seen = server.lastHeaders();
        assertEquals("token-user", seen.getFirst("token"));
        assertFalse(seen.getFirst("deviceId").isEmpty());
        // The deviceId header is the value held in ApiFactory.deviceIdOrMac.
        assertEquals(ApiFactory.deviceIdOrMac, seen.getFirst("deviceId"));
        assertEquals("app", seen.getFirst("client"));
        assertEquals("Android", seen.getFirst("deviceType"));
        assertTrue(body, body.startsWith("{\"code\":200") && body.contains("\"id\":7") && body.contains("测试用户"));

        String log = ShadowLog.getLogsForTag("LoggingInterceptor").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        // The token header is logged as *** while the response body is logged in full, and the raw
        // token must appear nowhere in the log.
        assertTrue(log, log.contains("api/user/info") && log.contains("token: ***") && log.contains("响应内容:" + body));
        assertFalse(log, log.contains("token-user"));

        // A LoggingInterceptor given a header map adds channel and still sends the login token, so
        // the extra headers come on top of the standard ones.
        OkHttpClient extra = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(context(), Map.of("channel", "store"))).build();
        get(extra, "api/config/switch");
        assertEquals("store", server.lastHeaders().getFirst("channel"));
        assertEquals("token-user", server.lastHeaders().getFirst("token"));
    }

    @Test
    public void signedRequestIsVerifiedAndAWrongSignShowsTheServerMessage() {
        login("token-user");
        CollectRequestBean bean = new CollectRequestBean();
        bean.setAction(1);
        bean.setId(2);
        bean.setTypeId("S1");
        KeyBean key = new KeyBean();
        key.key = VideoNavigator.encode(new Gson().toJson(bean));
        // Seconds, not milliseconds; the same value is both signed and sent.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The field names and values are joined in alphabetical key order with no separators.
        // source0 is included even though the test sets only action, id and typeId.
        String text = "action1id2source0typeIdS1";
        ApiService api = AppServiceHolder.getInstance().getApi();

        BaseResponse<Object> ok = api.collectMovie(time, VideoNavigator.sign(time, text), key).blockingFirst();
        assertTrue(ok.getMsg(), ResponseHelper.isSuccess(ok));
        assertTrue(server.movie(2).collectors.contains(7L));

        // Appending x to the signed text gives a sign that the server refuses with code 401.
        BaseResponse<Object> refused = api.collectMovie(time, VideoNavigator.sign(time, text + "x"), key).blockingFirst();
        assertEquals(401, refused.getCode());
        assertFalse(ResponseHelper.isSuccess(refused));
        // handleFailure toasts the server's message instead of a generic one.
        ResponseHelper.handleFailure(refused);
        assertEquals("签名校验失败", ShadowToast.getTextOfLatestToast());
        // An empty sign still reaches the server and is refused with the same message, which
        // ErrorManager.handleError also toasts.
        new ErrorManager(context()).handleError(api.collectMovie(time, "", key).blockingFirst());
        assertEquals("签名校验失败", ShadowToast.getTextOfLatestToast());
    }
}
