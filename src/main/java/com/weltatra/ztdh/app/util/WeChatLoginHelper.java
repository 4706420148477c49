/*
 * Keeps one IWXAPI bound to the current application instance and uses it to send an authorization
 * request to the installed WeChat app, reporting only whether the request went out.
 */
package com.weltatra.ztdh.app.util;

import ad.ToastUtil;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltatra.ztdh.app.app.App;

/**
 * WeChat sign-in through the WeChat SDK. The answer arrives in wxapi.WXEntryActivity, which posts
 * the auth code under the "wx_bind" tag.
 */
public class WeChatLoginHelper {
    /** WeChat Open Platform app id (placeholder: put the app's registered id here). */
    public static final String APP_ID = "wx0000000000000000";
    private static final WeChatLoginHelper INSTANCE = new WeChatLoginHelper();
    private IWXAPI api;
    private Context apiContext;

    public static WeChatLoginHelper getInstance() {
        return INSTANCE;
    }

    public synchronized IWXAPI getApi() {
        Context context = App.getInstance();
        // The API is built and registered on first use, and again whenever App.getInstance returns
        // a different object from the one it was made with. synchronized stops two threads from
        // building it at once.
        if (api == null || apiContext != context) {
            api = WXAPIFactory.createWXAPI(context, APP_ID, true);
            api.registerApp(APP_ID);
            apiContext = context;
        }
        return api;
    }

    /** Asks WeChat for an auth code; false when WeChat is missing or the request was not sent. */
    public boolean login() {
        IWXAPI wxApi = getApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(App.getInstance(), "您还未安装微信客户端");
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        // scope requests user-info authorization. WeChat returns state unchanged in its response,
        // so the receiver can match the answer to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_bind";
        // The result only says whether the request was handed to WeChat. The auth code arrives
        // later and never passes through this method.
        return wxApi.sendReq(req);
    }
}
