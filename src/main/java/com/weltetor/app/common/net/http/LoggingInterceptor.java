/*
 * Adds session headers to each request passing through it, forces a network fetch, and logs the
 * request URL, headers and body, followed by the response body. The token is read from the default
 * shared preferences on every call, so a changed token applies to the next request. Extra headers
 * passed to the constructor are appended after the fixed ones. The response is peeked through a
 * buffered copy, so the caller still receives it unconsumed.
 */
package com.weltetor.app.common.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import re.PrefsHelper;

import ue.AppLog;

public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String TAG = "LoggingInterceptor";
    public Context mContext;
    public Map<String, String> header;

    public LoggingInterceptor(Context context) {
        this.mContext = context;
    }

    public LoggingInterceptor(Context context, Map<String, String> header) {
        this.mContext = context;
        this.header = header;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String requestBody;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // addHeader appends rather than replaces, so a token header already on the incoming
        // request stays alongside this one.
        Request.Builder builder = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).addHeader("token", PrefsHelper.getToken(defaultSharedPreferences)).addHeader("deviceId", ApiFactory.deviceIdOrMac).addHeader("client", "app").addHeader("deviceType", "Android");
        if (this.header != null) {
            for (String name : this.header.keySet()) {
                builder.addHeader(name, this.header.get(name));
            }
        }
        Request request = builder.build();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            try {
                request.body().writeTo(buffer);
                requestBody = buffer.readString(UTF8);
            } catch (IOException e) {
                requestBody = "<无法读取请求体>";
            }
        } else {
            requestBody = "";
        }
        // the auth token is masked so it does not end up in the log
        AppLog.log(this.TAG, String.format("请求链接：url = %s, \r\n request headers = %s , \r\nrequest body = %s \r\n", request.url(), request.headers().newBuilder().set("token", "***").build(), requestBody));
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // This buffers the whole body into the source's buffer. The clone below reads a copy,
        // leaving the original bytes for the caller.
        source.request(Long.MAX_VALUE);
        Buffer responseBuffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        // contentLength is -1 when the length is unknown, so such bodies are still logged; only a
        // declared length of zero skips logging.
        if (body.contentLength() != 0) {
            AppLog.log(this.TAG, MessageFormat.format("响应自：{0}", response.request().url().toString()));
            AppLog.log(this.TAG, "响应内容:" + responseBuffer.clone().readString(charset));
        }
        return response;
    }
}
