/*
 * Receives WeChat result intents through the shared API from WeChatLoginHelper. A successful
 * authorisation becomes an EventBus post, and the activity finishes after every response, so it
 * never stays on screen.
 */
package com.weltatra.ztdh.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.weltatra.ztdh.app.util.WeChatLoginHelper;

import org.simple.eventbus.EventBus;

/**
 * WeChat's callback screen. A successful sign-in answer posts its auth code under "wx_bind",
 * which TXActivity binds as the WECHAT payout account.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false means the intent was not a WeChat callback, so there is nothing to wait for and
        // the screen closes.
        if (!WeChatLoginHelper.getInstance().getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback when this activity instance is reused.
        setIntent(intent);
        WeChatLoginHelper.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or non-auth responses post nothing; only an OK auth response sends its
        // code.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(((SendAuth.Resp) resp).code, "wx_bind");
        }
        finish();
    }
}
