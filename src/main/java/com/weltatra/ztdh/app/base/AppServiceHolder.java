/*
 * Keeps one process-wide holder for the network API, the signed-in user and the task config, and
 * sends every server call through the private request helper. getApi rebuilds the API when the
 * application or the base URL changes, and it clears the loading flag that getTaskConfig checks,
 * so a new load can start after a rebuild. fetchUserInfo chains into getTaskConfig, so a new user
 * always triggers a config reload. Request callbacks run on the main thread.
 */
package com.weltatra.ztdh.app.base;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.weltatra.ztdh.app.app.App;
import com.weltetor.app.common.net.bean.AgentWithdrawalConfig;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.PlatFormBack;
import com.weltetor.app.common.net.bean.ProtocolBack;
import com.weltetor.app.common.net.bean.SwitchConfig;
import com.weltetor.app.common.net.bean.TaskConfigBean;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.app.common.net.bean.VideoSearch;
import com.weltetor.app.common.net.bean.XJAuthOV;
import com.weltetor.app.common.net.http.ApiFactory;
import com.weltetor.app.common.net.http.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import oe.RequestHelper.RequestCallback;
import re.PrefsHelper;
import se.ServerConfig;

/**
 * The app's service layer: the ApiService, the cached user (with its live data) and the loaders.
 * Each loader asks the server on the io scheduler and answers on the main thread through
 * RequestCallback.onResult(false, data) (false: not from a local cache) or onError(e) (server
 * code != 200 gives an Exception with the server's msg). The trailing boolean of the loaders
 * ("refresh") is accepted for the callers; every loader asks the server.
 */
public class AppServiceHolder {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final AppServiceHolder INSTANCE = new AppServiceHolder();

    /**
     * Cached together with the application and base URL it was built for, which getApi compares on
     * each call.
     */
    private ApiService api;
    private Context apiContext;
    private String apiBaseUrl;
    private UserInfoBean userInfo;
    /**
     * Receives values only through setUserInfo; a user read back from preferences is never emitted
     * here.
     */
    private final MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    /**
     * Starts as an empty bean, so getTaskConfig never returns null.
     */
    private TaskConfigBean taskConfig = new TaskConfigBean();
    /**
     * True while a task config request is out, which blocks a second one. taskConfigLoaded turns
     * true only once a config with a non-null adTypeConfigList has arrived.
     */
    private boolean taskConfigLoading;
    private boolean taskConfigLoaded;

    public static AppServiceHolder getInstance() {
        return INSTANCE;
    }

    /** The API, rebuilt when the application or ServerConfig.getBaseUrl() changes. */
    public synchronized ApiService getApi() {
        // The application is compared by identity. Example: ServerConfig switches to another base
        // URL, equals fails, and the next call builds a fresh API for it.
        if (api == null || apiContext != App.instance || !ServerConfig.getBaseUrl().equals(apiBaseUrl)) {
            apiContext = App.instance;
            apiBaseUrl = ServerConfig.getBaseUrl();
            api = ApiFactory.create(apiContext);
            // A task config request still out for the old application or server never answers here.
            taskConfigLoading = false;
        }
        return api;
    }

    /** The live user, else the stored one; null when neither is known. */
    public UserInfoBean getUserInfo() {
        if (userInfo == null && App.instance != null) {
            // Read from preferences on every call and not cached in userInfo, so the live data
            // stays empty until setUserInfo runs. Before the application exists, the result is
            // null.
            return PrefsHelper.getUserInfo(PreferenceManager.getDefaultSharedPreferences(App.instance));
        }
        return userInfo;
    }

    public UserInfoBean getCurrentUser() {
        return getUserInfo();
    }

    /** Summary of the service state, for event reports. */
    public String getAppState() {
        // Example: "liveUser=none, taskConfigLoaded=false, server=" followed by the base URL. A
        // user stored only in preferences shows as none.
        return "liveUser=" + (userInfo == null ? "none" : userInfo.id + "/" + userInfo.userType) + ", taskConfigLoaded="
                + taskConfigLoaded + ", server=" + ServerConfig.getBaseUrl();
    }

    public LiveData<UserInfoBean> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    /** Sets the live user and emits it (null = logged out). */
    public void setUserInfo(UserInfoBean user) {
        userInfo = user;
        // setValue is allowed only on the main thread. postValue delivers later, and if several
        // posts land before delivery, only the last value is emitted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userInfoLiveData.setValue(user);
        } else {
            userInfoLiveData.postValue(user);
        }
    }

    /** Loads the user of the current token (a guest without one), sets it live, reloads the task config. */
    public void fetchUserInfo(RequestCallback<UserInfoBean> cb, boolean refresh) {
        // onData runs before cb, so cb sees the user already live. The config reload is forced
        // even when a config is loaded, but it is skipped if a load is already in flight.
        request(getApi().getUserInfo(), cb, user -> {
            setUserInfo(user);
            getTaskConfig(null, true);
        });
    }

    public void getSwitchConfig(RequestCallback<SwitchConfig> cb, boolean refresh) {
        request(getApi().getSwitchConfig(), cb, null);
    }

    public void loadProtocol(String key, RequestCallback<ProtocolBack> cb, boolean refresh) {
        request(getApi().getProtocol(key), cb, null);
    }

    public void loadWithdrawalConfig(RequestCallback<AgentWithdrawalConfig> cb) {
        request(getApi().getWithdrawalConfig(), cb, null);
    }

    public void requestPlatformInfo(RequestCallback<PlatFormBack> cb, boolean refresh) {
        request(getApi().getPlatformInfo(), cb, null);
    }

    public void searchVideo(int videoId, RequestCallback<VideoSearch> cb) {
        request(getApi().searchVideo(videoId), cb, null);
    }

    public void refreshAuthCode(String authSdk, RequestCallback<XJAuthOV> cb) {
        request(getApi().getAuthCode(authSdk), cb, null);
    }

    /**
     * The cached task config (never null; empty until the server answered). Asks the server when
     * refresh is true or nothing was loaded yet; cb (may be null) gets the new config.
     */
    public TaskConfigBean getTaskConfig(RequestCallback<TaskConfigBean> cb, boolean refresh) {
        // Called first so that a rebuild clears taskConfigLoading before the check below.
        getApi();
        // Example: refresh=false with a config loaded sends no request and returns the cache. A
        // call made while a load is in flight sends nothing and never calls its cb.
        if ((refresh || !taskConfigLoaded) && !taskConfigLoading) {
            taskConfigLoading = true;
            request(getApi().getTaskConfig(), new RequestCallback<TaskConfigBean>() {
                @Override
                public void onResult(boolean fromLocal, TaskConfigBean data) {
                    // Cleared on success and on error alike, so the next call can retry.
                    taskConfigLoading = false;
                    if (cb != null) {
                        cb.onResult(fromLocal, data);
                    }
                }

                @Override
                public void onError(Exception e) {
                    taskConfigLoading = false;
                    if (cb != null) {
                        cb.onError(e);
                    }
                }
            }, config -> {
                // A config without adTypeConfigList still reaches cb but is not cached, and loaded
                // stays false, so a later call asks again.
                if (config != null && config.adTypeConfigList != null) {
                    taskConfig = config;
                    taskConfigLoaded = true;
                }
            });
        }
        // The config known at call time, not the one being loaded.
        return taskConfig;
    }

    // The game list, work orders, guide orders and version check feed no screen of this app:
    // nothing to load.
    public void refreshGameList(RequestCallback<Object> cb, boolean refresh) {
    }

    public void refreshWorkOrders(String type, RequestCallback<Object> cb, boolean refresh) {
    }

    public void refreshGuideOrders(RequestCallback<Object> cb, boolean refresh) {
    }

    public void checkLatestVersion() {
    }

    /**
     * The call is subscribed on the io scheduler and answers on the main thread. On success onData
     * runs before cb, and both get response.getData(), which may be null.
     */
    private <T> void request(Observable<BaseResponse<T>> call, RequestCallback<T> cb, Consumer<T> onData) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ErrorManager.isOk(response)) {
                        if (onData != null) {
                            onData.accept(response.getData());
                        }
                        if (cb != null) {
                            cb.onResult(false, response.getData());
                        }
                    } else if (cb != null) {
                        // A non-200 answer skips onData and carries the server's msg.
                        cb.onError(new Exception(response == null ? "empty response" : response.getMsg()));
                    }
                }, e -> {
                    if (cb != null) {
                        // A Throwable that is not an Exception, such as an Error, is wrapped. With
                        // no cb, the failure is consumed here and does not reach RxJava's global
                        // error handler.
                        cb.onError(e instanceof Exception ? (Exception) e : new Exception(e));
                    }
                });
    }
}
