/*
 * Builds the network stack in one pass. createClient resolves a device id into the static
 * deviceIdOrMac, then returns an OkHttp client with 15-second connect and read timeouts and the
 * logging interceptor. create wraps that client in Retrofit with Gson bodies and RxJava2
 * Observables. Every create call builds a new client and Retrofit instance.
 */
package com.weltetor.app.common.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import se.ServerConfig;

/** Builds the app's HTTP client (with LoggingInterceptor) and the Retrofit ApiService on ServerConfig.getBaseUrl(). */
public class ApiFactory {
    /** Sent as the deviceId header: the Android id (else a per-install id) once createClient() has run. */
    public static String deviceIdOrMac = "";

    /**
     * Must run before anything reads deviceIdOrMac, which is empty until then.
     */
    public static OkHttpClient createClient(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            // No Android id (an emulator, the Robolectric host): a random id kept for this install.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // A stored id wins over a new random one, so the id survives restarts; a fresh UUID is
            // kept only on the first run.
            androidId = sp.getString("device_id", UUID.randomUUID().toString());
            // Rewrites the same value when one was already stored, and persists a newly generated
            // one.
            sp.edit().putString("device_id", androidId).apply();
        }
        deviceIdOrMac = androidId;
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor(context))
                .build();
    }

    public static ApiService create(Context context) {
        // The base URL is read on each call. Retrofit requires it to end in a slash, because the
        // ApiService paths are relative.
        return new Retrofit.Builder()
                .baseUrl(ServerConfig.getBaseUrl())
                .client(createClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
