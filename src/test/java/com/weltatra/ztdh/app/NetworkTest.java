package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.base.ErrorManager;
import com.weltatra.ztdh.app.fragment.ResponseHelper;
import com.weltetor.app.common.net.bean.AgentWithdrawalConfig;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.CollectRequestBean;
import com.weltetor.app.common.net.bean.KeyBean;
import com.weltetor.app.common.net.bean.PlatFormBack;
import com.weltetor.app.common.net.bean.ProtocolBack;
import com.weltetor.app.common.net.bean.SwitchConfig;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.app.common.net.bean.VideoSearch;
import com.weltetor.app.common.net.bean.XJAuthOV;
import com.weltetor.app.common.net.http.ApiFactory;
import com.weltetor.app.common.net.http.ApiService;
import com.weltetor.app.common.net.http.LoggingInterceptor;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import ad.VideoNavigator;
import oe.RequestHelper.RequestCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import re.PrefsHelper;

public class NetworkTest extends AppTestBase {

    private String get(OkHttpClient client, String path) throws Exception {
        try (Response r = client.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void requestCarriesHeadersAndIsLoggedWithTokenMasked() throws Exception {
        login("token-user");
        ShadowLog.clear();
        String body = get(ApiFactory.createClient(context()), "api/user/info");

        Headers seen = server.lastHeaders();
        assertEquals("token-user", seen.getFirst("token"));
        assertFalse(seen.getFirst("deviceId").isEmpty());
        assertEquals(ApiFactory.deviceIdOrMac, seen.getFirst("deviceId"));
        assertEquals("app", seen.getFirst("client"));
        assertEquals("Android", seen.getFirst("deviceType"));
        assertTrue(body, body.startsWith("{\"code\":200") && body.contains("\"id\":7") && body.contains("测试用户"));

        String log = ShadowLog.getLogsForTag("LoggingInterceptor").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(log, log.contains("api/user/info") && log.contains("token: ***") && log.contains("响应内容:" + body));
        assertFalse(log, log.contains("token-user"));

        OkHttpClient extra = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(context(), Map.of("channel", "store"))).build();
        get(extra, "api/config/switch");
        assertEquals("store", server.lastHeaders().getFirst("channel"));
        assertEquals("token-user", server.lastHeaders().getFirst("token"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void serviceCallsDeliverParsedBeansToTheOverriddenMethod() {
        login("token-user");
        AppServiceHolder holder = AppServiceHolder.getInstance();
        Map<String, Object> got = new ConcurrentHashMap<>();
        holder.fetchUserInfo(new RequestCallback() {
            @Override
            public void onResult(boolean b, Object data) {
                got.put("user", data);
            }
        }, true);
        holder.getSwitchConfig(new RequestCallback() {
            @Override
            public void onResult(boolean b, Object data) {
                got.put("switch", data);
            }
        }, false);
        holder.loadProtocol("WITHDRAWAL_TIPS", new RequestCallback() {
            @Override
            public void onResult(boolean b, Object data) {
                got.put("protocol", data);
            }
        }, false);
        holder.loadWithdrawalConfig(new RequestCallback<AgentWithdrawalConfig>() {
            @Override
            public void onResult(boolean b, AgentWithdrawalConfig data) {
                got.put("withdrawal", data);
            }
        });
        holder.requestPlatformInfo(new RequestCallback() {
            @Override
            public void onSuccess(boolean fromLocal, Object data) {
                got.put("platform", data);
            }
        }, true);
        holder.searchVideo(1001, new RequestCallback<VideoSearch>() {
            @Override
            public void onResult(boolean b, VideoSearch data) {
                got.put("search", data);
            }
        });
        holder.searchVideo(4242, new RequestCallback<VideoSearch>() {
            @Override
            public void onError(Exception e) {
                got.put("searchError", e.getMessage());
            }
        });
        holder.refreshAuthCode("xj", new RequestCallback() {
            @Override
            public void onResult(boolean b, Object data) {
                got.put("auth", data);
            }
        });
        await("every answer", () -> got.size() == 8);

        UserInfoBean user = (UserInfoBean) got.get("user");
        assertEquals(7, user.id);
        assertEquals("10.00", user.balance);
        assertSame(user, holder.getUserInfo());
        assertTrue(((SwitchConfig) got.get("switch")).welfareEnabled);
        assertTrue(((ProtocolBack) got.get("protocol")).content.startsWith("<p>1."));
        assertEquals("0.3", ((AgentWithdrawalConfig) got.get("withdrawal")).getMoney());
        assertEquals("https://share.ztdh.invalid/invite?inviter=7", ((PlatFormBack) got.get("platform")).shareUrl);
        assertEquals("1", ((VideoSearch) got.get("search")).getId());
        assertEquals("短剧不存在", got.get("searchError"));
        assertEquals("xj-7-1", ((XJAuthOV) got.get("auth")).getAuthCode());
        await("task config reloaded after the user", () -> !holder.getTaskConfig(null, false).adTypeConfigList.isEmpty());

        PrefsHelper.setToken(prefs(), "");
        holder.refreshAuthCode("xj", new RequestCallback() {
            @Override
            public void onFailure(Exception e) {
                got.put("guestAuth", e.getMessage());
            }
        });
        await("guest refused", () -> got.containsKey("guestAuth"));
        assertEquals("请先登录", got.get("guestAuth"));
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
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String text = "action1id2source0typeIdS1";
        ApiService api = AppServiceHolder.getInstance().getApi();

        BaseResponse<Object> ok = api.collectMovie(time, VideoNavigator.sign(time, text), key).blockingFirst();
        assertTrue(ok.getMsg(), ResponseHelper.isSuccess(ok));
        assertTrue(server.movie(2).collectors.contains(7L));

        BaseResponse<Object> refused = api.collectMovie(time, VideoNavigator.sign(time, text + "x"), key).blockingFirst();
        assertEquals(401, refused.getCode());
        assertFalse(ResponseHelper.isSuccess(refused));
        ResponseHelper.handleFailure(refused);
        assertEquals("签名校验失败", ShadowToast.getTextOfLatestToast());
        new ErrorManager(context()).handleError(api.collectMovie(time, "", key).blockingFirst());
        assertEquals("签名校验失败", ShadowToast.getTextOfLatestToast());
    }
}
