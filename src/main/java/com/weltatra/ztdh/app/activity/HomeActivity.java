/*
 * Hosts the bottom-tab home screen: it builds the tab views, fills the fragment container with
 * locally created fragments or an SDK-provided home fragment, and switches between them on tab
 * clicks, center-button clicks and EventBus events. initView wires the tabs, back handling and the
 * SDK listener, then loadSwitchConfig calls initLocalHomeFragment, which sets the fragments array
 * and currentFragment that selectTab depends on. Login changes arrive through the user-info
 * LiveData observer, which keeps the SDK session and analytics profile in step with the user type.
 * Reward ad requests from the SDK go through showRewardAd, where an AdPageTimer can refuse
 * requests after failures. Guests are sent to the login screen from the protected tabs.
 */
package com.weltatra.ztdh.app.activity;

import ad.ReadRecordManager;
import ad.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cd.AdPageTimer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.weltatra.ztdh.app.R;
import com.weltatra.ztdh.app.activity.login.LoginCenterActivity;
import com.weltatra.ztdh.app.activity.setting.YoungActivity;
import com.weltatra.ztdh.app.app.AppConfig;
import com.weltatra.ztdh.app.base.BaseActivity;
import com.weltatra.ztdh.app.base.BaseFragment;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.databinding.AcHomeBinding;
import com.weltatra.ztdh.app.fragment.HomeFragment;
import com.weltatra.ztdh.app.fragment.MineFragment;
import com.weltatra.ztdh.app.fragment.MoneyFragment;
import com.weltatra.ztdh.app.fragment.csjdy.CSJDPVideoFragment;
import com.weltatra.ztdh.app.fragment.csjnov.CSJNovVideoFragment2;
import com.weltatra.ztdh.app.fragment.recommend.RecommendFragment;
import com.weltatra.ztdh.app.util.DialogManager;
import com.weltatra.ztdh.app.view.HomeTabItemView;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.CheckTypeBack;
import com.weltetor.app.common.net.bean.SwitchConfig;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.app.common.net.bean.XJAuthOV;
import com.weltetor.sdk.WelteTorSDKManager;
import com.weltetor.sdk.bean.WelteTorViewType;
import com.weltetor.sdk.interfaces.OnAdControlCallback;
import com.weltetor.sdk.interfaces.OnAuthRefreshCallback;
import com.weltetor.sdk.interfaces.OnUserInfoCallback;
import com.weltetor.sdk.interfaces.WelteTorAdControl;
import com.weltetor.sdk.interfaces.WelteTorSdkCallback;
import com.weltetor.sdk.views.WelteTorSdkFragment;

import hc.RewardAdManager;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ne.ResultCallback;
import oe.RequestHelper;

import org.simple.eventbus.Subscriber;

import re.PrefsHelper;

import uc.LoginManager;
import uc.WelteTorLoginHelper;

import ue.AppLog;
import ue.EventReporter;
import ue.UserSession;

public class HomeActivity extends BaseActivity<AcHomeBinding> {
    /**
     * Gates reward ad requests: showRewardAd asks it canRequest before loading, starts a penalty
     * on an ad error and resets it when an ad is shown.
     */
    private AdPageTimer adCountdown;

    private RecommendFragment recommendFragment;
    private BaseFragment novelVideoFragment;
    private CSJDPVideoFragment dpVideoFragment;
    private HomeFragment homeFragment;
    /**
     * Set only by the local branch of initLocalHomeFragment, in the order home, recommend, money,
     * mine, so tab index 2 (center) maps to MoneyFragment and tab 3 to MineFragment; selectTab
     * treats null as not built yet.
     */
    private Fragment[] fragments;

    /**
     * Five slots indexed by tab position; slot 2 is the center button, whose clicks go to ivCenter
     * instead of this array.
     */
    private HomeTabItemView[] tabViews;
    /**
     * Created at field initialization, so the null checks on it only differ if it is reassigned;
     * its canBack, getFragment and result-forwarding methods are used for back presses, the center
     * tab and activity results.
     */
    private WelteTorSdkFragment sdkFragment = new WelteTorSdkFragment();
    private WelteTorSdkFragment mallFragment = new WelteTorSdkFragment();

    /**
     * The fragment hidden by the next selectTab transaction; it must be non-null before selectTab
     * reaches its hide call.
     */
    private Fragment currentFragment;
    /**
     * True between onResume and onPause; the EventBus task handlers use it to decide between
     * switching tabs in place and relaunching this activity.
     */
    private boolean resumed = false;
    /**
     * Starts at -1, which no real user type equals, so the first user-info emission always counts
     * as a change, for example -1 → 1 for a logged-in user or -1 → 0 for a guest.
     */
    private int lastUserType = -1;
    /**
     * Id of the category named "短剧", filled in by handleCheckTypeResponse and also persisted
     * through PrefsHelper.
     */
    private String dramaTypeId;

    private void getType() {
        // There is no observeOn, so the result and error handlers run on the thread the request
        // emits on rather than being moved to the main thread.
        getApiService().checkTypeList()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    handleCheckTypeResponse(response);
                }, throwable -> {
                    logStackTrace(throwable);
                })
                .isDisposed();
    }

    @Override
    public void initHeadView(Bundle savedInstanceState) {
    }

    public static void prepareContext(Context context) {
    }

    @Override
    public void initView() {
        prepareContext(mContext);
        // A non-empty YOUNG_PASS in MMKV sends the user to YoungActivity; finish() does not return
        // from initView, so the setup below still runs for this instance.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().getString("YOUNG_PASS", ""))) {
            startActivity(new Intent(this, YoungActivity.class));
            finish();
        }
        adCountdown = new AdPageTimer();
        // 设置页面配置
        List<AdPageTimer.AdPageItem> items = new ArrayList<>();
        String tipText = "权重不足或拉取广告过于频繁，请去提高权重，休息一会儿吧~";
        // Three items pair levels 1, 2 and 3 with 30, 60 and 300 seconds, all sharing the same tip
        // text shown while requests are blocked.
        items.add(new AdPageTimer.AdPageItem(1, 30L, tipText));
        items.add(new AdPageTimer.AdPageItem(2, 60L, tipText));
        items.add(new AdPageTimer.AdPageItem(3, 300L, tipText));

        adCountdown.setItems(items);
        // 设置倒计时监听器
        adCountdown.setOnTimerStateListener(new AdPageTimer.TimerStateListener() {
            // Called on each tick with the active item; the dialog text is the item tip plus the
            // remaining seconds, for example "...(42s)" when 42 seconds are left.
            @Override
            public void onTick(AdPageTimer.AdPageItem item, long remainingSeconds) {
                // 使用item中的描述文本更新提示
                DialogManager.showTipDialog(mContext, "广告加载失败", item.getTip() + "\n(" + remainingSeconds + "s)", null, null);
            }

            @Override
            public void onFinish() {
            }
        });
        // 获取到返回按钮的分发器
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        // Tabs must exist before loadSwitchConfig, because the local fragment setup marks
        // tabViews[1] as selected.
        initTabs();
        loadSwitchConfig();
        // 注册SDK监听
        WelteTorSDKManager.getInstance().registerSdkListener(new WelteTorAdControl() {
            // Bound to the main looper so the delayed reward callbacks in onAdLoad run on the main
            // thread regardless of which thread the SDK calls from.
            public Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onLogout() {
                AppLog.log("SDK通知重新登录");

                if (LoginManager.getInstance().isLoggedIn()) {
                    WelteTorLoginHelper.syncLogin(mContext, mSetting);
                } else {
                    EventReporter.getInstance().report(mContext, "logout", EventReporter.EventParams.ofLevel(-1).
                            put("SDK", "SDK通知重新登录,且登录态为游客").
                            withState(mContext, WelteTorLoginHelper.isLoggedIn(), LoginManager.getInstance().getLoginInfo(), AppServiceHolder.getInstance().getAppState(), AppServiceHolder.getInstance().getCurrentUser(), PrefsHelper.getUserInfo(mSetting), mSetting));
                    ToastUtil.show(mContext, "当前为游客,请先登录");
                    Intent intent = new Intent(mContext, LoginCenterActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void refreshAuthCode(String authSdk, OnAuthRefreshCallback callback) {
                // Any result without a non-empty authCode, including a null data object, is
                // reported to the SDK as error -1; a failure passes the exception message, or a
                // fixed text when the exception is null.
                AppServiceHolder.getInstance().refreshAuthCode(authSdk, new RequestHelper.RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object data) {
                        XJAuthOV authInfo = (XJAuthOV) data;
                        // 处理响应数据
                        if (authInfo != null && !TextUtils.isEmpty(authInfo.getAuthCode())) {
                            callback.onAuthCode(authInfo.getAuthCode());
                        } else {
                            callback.onError(-1, "宿主authSdk未返回authCode");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        callback.onError(-1, e == null ? "authSdk异常" : e.getMessage());

                    }
                });
            }

            @Override
            public void updateUserInfo(OnUserInfoCallback callback) {
                // Converts the fetched UserInfoBean to the SDK user type on success; on failure
                // the SDK receives null instead of an error callback.
                AppServiceHolder.getInstance().fetchUserInfo(new RequestHelper.RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object data) {
                        UserInfoBean userInfo = (UserInfoBean) data;
                        callback.onUserInfo(WelteTorLoginHelper.toSdkUser(userInfo));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        callback.onUserInfo(null);
                    }
                }, true);
            }

            // Splits by ad type: values from 1000 up to 1999 are reward videos handled by
            // showRewardAd, for example 1005; anything else, such as 999 or 2000, gets a reward
            // and close callback 3000 ms later with a freshly generated offer id.
            @Override
            public void onAdLoad(Integer adType, OnAdControlCallback callback) {
                String offerId = UUID.randomUUID().toString();
                if (adType >= 1000 && adType < 2000) {
                    // 激励视频广告
                    showRewardAd(adType, callback);
                } else {
                    // 其他类型延时直接回调奖励
                    handler.postDelayed(() -> {
                        sendMockReward(callback, offerId);
                    }, 3000);
                }
            }

            // Sends a reward with fixed type and amount strings and then a close, in that order,
            // to the given callback.
            private static void sendMockReward(OnAdControlCallback callback, String offerId) {
                callback.onAdReward("1231", "11.4", offerId);
                callback.onAdClose();
            }

        }, new WelteTorSdkCallback() {
            @Override
            public void onSuccess(Object any, Integer adType, String offerId) {
                super.onSuccess(any, adType, offerId);
            }
        });
        // 监听登录变化
        AppServiceHolder.getInstance().getUserInfoLiveData().observe(this, (data) -> {
            UserInfoBean user = (UserInfoBean) data;
            int userType = user != null ? user.userType : 0;
            int lastType = lastUserType;
            if (user != null) {
                AppLog.debug("用户信息", "用户数据变动:" + user.nickName + ", " + user.userType + " , " + user.toString() + " , sdk状态:" + WelteTorLoginHelper.isLoggedIn());
            }
            // Any non-guest emission marks the stored session as logged in; a guest emission does
            // not clear the flag here.
            if (userType != 0) {
                PrefsHelper.setLoggedIn(mSetting, true);
            }
            // A stored user with a live guest emission is treated as a glitch: it is reported, the
            // stored user is pushed back into AppServiceHolder and the method returns without
            // updating lastUserType, so the re-emitted stored user is what gets compared next.
            if (PrefsHelper.getUserInfo(mSetting) != null && userType == 0 && mSetting != null) {
                // 存在本地用户信息,但实时信息为游客
                UserInfoBean localUser = PrefsHelper.getUserInfo(mSetting);
                EventReporter.getInstance().report(mContext, "用户态异常变动", EventReporter.EventParams.ofLevel(2).withState(mContext, WelteTorLoginHelper.isLoggedIn(), LoginManager.getInstance().getLoginInfo(), AppServiceHolder.getInstance().getAppState(), user, localUser, mSetting));
                AppLog.info("用户信息", "存在本地用户信息,但实时信息为游客,重置为本地信息", localUser.toString());
                AppServiceHolder.getInstance().setUserInfo(localUser);
                return;
            }
            // Runs only on a change of user type; repeated emissions with the same type, such as
            // profile edits, skip the SDK login and logout below.
            if (lastUserType != userType) {
                lastUserType = userType;
                if (user != null) {
                    EventReporter.getInstance().report(mContext, "用户数据切换", EventReporter.EventParams.create().
                            put("UID", user.id + "").
                            put("用户态切换", lastType + " → " + lastUserType).
                            withState(mContext, WelteTorLoginHelper.isLoggedIn(), LoginManager.getInstance().getLoginInfo(), AppServiceHolder.getInstance().getAppState(), AppServiceHolder.getInstance().getCurrentUser(), PrefsHelper.getUserInfo(mSetting), mSetting));
                    UserSession.refresh(mContext);
                    // Guests log out of the SDK if it still has a session; non-guests sign in to
                    // analytics with their id and log in to the SDK, and only a successful SDK
                    // login reloads the home fragment.
                    if (userType == 0 && WelteTorLoginHelper.isLoggedIn()) {
                        AppLog.debug(TAG, "SDK不登录，是游客");
                        WelteTorLoginHelper.logout();
                    } else if (userType != 0) {
                        MobclickAgent.onProfileSignIn(user.id + "");
                        AppLog.debug(TAG, "SDK准备登录");
                        WelteTorLoginHelper.login(user, new WelteTorSdkCallback() {

                            @Override
                            public void onSuccess(Object any, Integer adType, String offerId) {
                                super.onSuccess(any, adType, offerId);
                                AppLog.debug(TAG, "SDK登录成功，重新设置Fragment");
                                loadLocalHomeFragment();
                                // The SDK login result object is cast to String and stored as the
                                // xj_sdk_uid profile value.
                                MobclickAgent.userProfile("xj_sdk_uid", (String) any);
                            }

                            @Override
                            public void onError(Integer adType, String offerId) {
                                super.onError(adType, offerId);
                                // 处理登录失败
                                AppLog.error(TAG, "SDK登录失败:" + offerId + ",code = " + adType);
                            }
                        });
                    }
                } else {
                    // A null user after a change only logs the SDK out; nothing is reported.
                    if (WelteTorLoginHelper.isLoggedIn()) {
                        AppLog.debug(TAG, "用户数据变动：用户为空");
                        WelteTorLoginHelper.logout();
                    }
                }
            }
        });
    }

    /**
     * Passes no callback, so callers only rebuild the fragments and do not get a follow-up tab
     * switch.
     */
    private void loadLocalHomeFragment() {
        // 加载本地fragment
        initLocalHomeFragment(null);
    }

    @Override
    public void bodyMethod() {
        // Loads the welfare image into the center button, cropped to a circle, with the bundled
        // tab icon as placeholder and error image; failures are ignored.
        AppServiceHolder.getInstance().getSwitchConfig(new RequestHelper.RequestCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                SwitchConfig switchConfig = (SwitchConfig) data;
                // 福利图标
                Glide.with(mContext)
                        .load(switchConfig.welfareImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_home_tab_fl)
                        .error(R.drawable.ic_home_tab_fl)
                        .transform(new CircleCrop())
                        .into(mViewBinding.ivCenter);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, false);
        // Posting to the decor view queues initData on the main thread after the current work, so
        // the startup requests do not run inside this call.
        getWindow().getDecorView().post(() -> {
            initData();
        });
    }

    private void initLocalHomeFragment(ResultCallback callback) {
        // 初始化各个Fragment并按顺序存储
        if (!AppConfig.sdkHomeEnabled) {
            recommendFragment = new RecommendFragment();
            novelVideoFragment = new CSJNovVideoFragment2();
            dpVideoFragment = new CSJDPVideoFragment();
            fragments = new Fragment[]{
                    homeFragment = new HomeFragment(),
                    recommendFragment,  // 推荐 (默认显示，索引1)
                    new MoneyFragment(),
                    new MineFragment()
            };

            // 显示推荐
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.homeTabContainer, fragments[1])
                    .commit();
            currentFragment = recommendFragment;

            // 设置推荐tab被选中
            tabViews[1].setSelectStatus(true);
            // Skipping the SDK request here also means fragments stays set from this branch only,
            // which selectTab relies on to stop rebuilding.
            return;
        }
        WelteTorSDKManager.getInstance().getFragment(WelteTorViewType.HOME, new SdkFragmentCallback(this, callback));
    }

    /**
     * Receives the SDK's answer for the HOME fragment request; the result object is read as a
     * Boolean loading flag and the int as a status code.
     */
    private class SdkFragmentCallback implements ResultCallback {

        private ResultCallback callback;
        private HomeActivity host;

        public SdkFragmentCallback(HomeActivity activity, ResultCallback resultCallback) {
            host = activity;
            callback = resultCallback;
        }

        @Override
        public void onResult(Object o, int code) {
            WelteTorSdkFragment fragment = host.sdkFragment;
            boolean loadingSuccess = (boolean) o;
            // Any non-zero code shows a server error toast and closes this activity, so callers'
            // callbacks never run; a zero code only logs whether sdkFragment is set.
            if (code != 0) {
                ToastUtil.show(host, "服务器开小差了,请联系客服");
                host.finish();
                return;
            } else {
                boolean success = fragment != null;
                AppLog.error("联调:", (success ? "加载成功" : "加载失败") + ", code = " + code);
            }
            // On a successful load the caller's callback gets true with code -1; on a failed load
            // only a toast is shown and the caller is not called.
            if (loadingSuccess) {
                if (callback != null) {
                    callback.onResult(true, -1);
                }
            } else {
                ToastUtil.show(host, "服务器开小差了,请联系客服");
            }
        }
    }

    /**
     * Consumes the back press without exiting while either SDK page can go back; otherwise the
     * first press shows a toast and a second press within 2000 ms finishes, for example presses at
     * 10,000 and 11,500 ms exit since 12,000 > 11,500.
     */
    private OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // SDK页面可以回退时交给SDK处理
            if (sdkFragment != null && mallFragment != null && (sdkFragment.canBack() || mallFragment.canBack())) {
                return;
            }
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                finish();
            } else {
                ToastUtil.show(HomeActivity.this, "再按一次退出应用");
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    };
    /**
     * Declared after the callback but only read when a back press happens, so it is already
     * initialized to 0 by then; 0 makes the first press always show the toast.
     */
    private long lastBackPressTime = 0L;

    private void loadSwitchConfig() {
        // The home fragment is loaded on both success and failure, so a failed config request
        // still fills the tab container; only the welfare tab visibility depends on the response.
        AppServiceHolder.getInstance().getSwitchConfig(new RequestHelper.RequestCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                SwitchConfig switchConfig = (SwitchConfig) data;
                loadLocalHomeFragment();
                if (switchConfig.welfareEnabled) {
                    // 显示福利tab
                    mViewBinding.flFl.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.flFl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception e) {
                loadLocalHomeFragment();
            }
        }, false);
    }

    private void initTabs() {

        // Index 2 is a new view not in the layout, kept so the indices line up with fragments and
        // selectTab; the center position is served by ivCenter.
        tabViews = new HomeTabItemView[]{
                mViewBinding.tab1,
                mViewBinding.tab2,
                new HomeTabItemView(mContext),
                mViewBinding.tab3,
                mViewBinding.tab4
        };
        int selectedColor = ContextCompat.getColor(mContext, R.color.main_important_color);
        int normalColor = ContextCompat.getColor(mContext, R.color.main_text_detail_color_night);
        selectedColor = Color.parseColor("#FE2C49");
        normalColor = Color.parseColor("#8A8A8A");
        // Each regular tab stores its index as its tag, which onTabClick reads back to pick the
        // fragment and to apply the guest checks for the last tab.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == 2) {
                mViewBinding.ivCenter.setOnClickListener(this::onCenterClick);
                continue;
            }
            HomeTabItemView tab = tabViews[i];
            tab.setTextColor(selectedColor, normalColor);
            tab.setTag(i);
            tab.setOnClickListener(v -> onTabClick(tab, v));
        }
    }

    private void initData() {
        // Attaches the dialog manager to this activity before the startup requests, which may show
        // dialogs.
        DialogManager.getInstance().attach(this);
        getType();
        AppServiceHolder.getInstance().refreshGameList(null, true);
        AppServiceHolder.getInstance().refreshWorkOrders("", null, true);
        AppServiceHolder.getInstance().refreshGuideOrders(null, true);
        AppServiceHolder.getInstance().checkLatestVersion();
        // Players read free episodes, unlock interval and banner switch from it synchronously.
        AppServiceHolder.getInstance().getTaskConfig(null, true);
    }

    /**
     * Runs only for a successful response; every category named "短剧" is saved, so with duplicates
     * the last one in the list wins, and a list without it leaves dramaTypeId unchanged.
     */
    private void handleCheckTypeResponse(BaseResponse<List<CheckTypeBack>> response) {
        if (mErrorManager.isSuccess(response)) {
            AppLog.error(TAG, response.getData().toString());
            // 遍历查找"短剧"分类并保存对应的id
            for (CheckTypeBack type : response.getData()) {
                if (type.name.equals("短剧")) {
                    dramaTypeId = type.id;
                    PrefsHelper.saveDramaTypeId(mSetting, dramaTypeId);
                }
            }
        } else {
            mErrorManager.handleError(response);
        }
    }

    private void onCenterClick(View v) {
        // The SDK login is synced and the reading record saved before any switch, so both happen
        // even when the click ends at the login screen.
        WelteTorLoginHelper.syncLogin(mContext, mSetting);
        ReadRecordManager.getInstance(mContext).save();
        // Without an SDK fragment, a logged-in user gets initSdkHomeFragment while a guest is
        // reported and sent to login; neither path selects tab 2 here.
        if (sdkFragment == null) {
            if (LoginManager.getInstance().isLoggedIn()) {
                initSdkHomeFragment();
            } else {
                EventReporter.getInstance().report(mContext, "logout", EventReporter.EventParams.ofLevel(-1).
                        put("SDK", "weltetorFragment为空,且用户态为游客").
                        withState(mContext, WelteTorLoginHelper.isLoggedIn(), LoginManager.getInstance().getLoginInfo(), AppServiceHolder.getInstance().getAppState(), AppServiceHolder.getInstance().getCurrentUser(), PrefsHelper.getUserInfo(mSetting), mSetting));
                ToastUtil.show(mContext, "当前为游客,请先登录");
                startActivity(new Intent(mContext, LoginCenterActivity.class));
            }
            return;
        }

        // Clears every tab except the center one before switching, since clearTabSelection would
        // keep the clicked position selected.
        for (int i = 0; i < tabViews.length; i++) {
            if (i != 2) {
                tabViews[i].setSelectStatus(false);
            }
        }
        selectTab(2);
    }

    private void onTabClick(HomeTabItemView tab, View v) {
        // The tag set in initTabs gives the tab index, 0 to 4.
        int pIndex = (Integer) tab.getTag();
        WelteTorLoginHelper.syncLogin(mContext, mSetting);
        // The last tab, index 4, is blocked for guests before anything else, so its fragment is
        // never shown to them.
        if (pIndex == (tabViews.length - 1) && !LoginManager.getInstance().isLoggedIn()) {
            // 游客点击"我的"直接拦截
            EventReporter.getInstance().report(mContext, "我的页面", EventReporter.EventParams.ofLevel(-1).
                    put("APP-我的", "点击我的页面,且登录态为游客").
                    withState(mContext, WelteTorLoginHelper.isLoggedIn(), LoginManager.getInstance().getLoginInfo(), AppServiceHolder.getInstance().getAppState(), AppServiceHolder.getInstance().getCurrentUser(), PrefsHelper.getUserInfo(mSetting), mSetting));
            ToastUtil.show(mContext, "当前为游客,请先登录");
            startActivity(new Intent(mContext, LoginCenterActivity.class));
            return;
        }
        ReadRecordManager.getInstance(mContext).save();
        // Tab 3 with no mall fragment shows the login flow for guests and reloads the home
        // fragment for logged-in users, without switching tabs.
        if (mallFragment == null && pIndex == 3) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                EventReporter.getInstance().report(mContext, "logout", EventReporter.EventParams.ofLevel(-1).
                        put("SDK", "weltetorMallHomeFragment为空且id==3,且登录态为游客").
                        withState(mContext, WelteTorLoginHelper.isLoggedIn(), LoginManager.getInstance().getLoginInfo(), AppServiceHolder.getInstance().getAppState(), AppServiceHolder.getInstance().getCurrentUser(), PrefsHelper.getUserInfo(mSetting), mSetting));
                ToastUtil.show(mContext, "当前为游客,请先登录");
                startActivity(new Intent(mContext, LoginCenterActivity.class));
            } else if (LoginManager.getInstance().isLoggedIn()) {
                loadLocalHomeFragment();
            }
            return;
        }
        // Re-enables back handling and returns early when the tab is already selected, so clicking
        // the current tab does not rebuild the transaction.
        backPressCallback.setEnabled(true);
        if (tab.getSelectStatus()) {
            return;
        }
        // 更新选中状态
        tab.setSelectStatus(true);
        clearTabSelection(pIndex);
        selectTab(pIndex);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch while the home fragment is visible reschedules hiding its controls, then the
        // event is dispatched normally.
        if (homeFragment != null && !homeFragment.isHidden()) {
            homeFragment.scheduleHideControls();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void selectTab(int pressIndex) {
        // Without fragments, the fragments are built first and the same index is retried from the
        // callback; the local branch of initLocalHomeFragment does not call it, so in that branch
        // this click shows the recommend tab instead.
        if (fragments == null) {
            int targetIndex = pressIndex;
            initLocalHomeFragment(new ResultCallback() {
                @Override
                public void onResult(Object o, int i) {
                    handleResult((Boolean) o, i);
                }

                public void handleResult(Boolean aBoolean, int i) {
                    selectTab(targetIndex);
                }
            });
            return;
        }
        // Indices 2 and 3 are blocked for guests here as well, with the index recorded in the
        // reported event.
        if ((pressIndex == 2 || pressIndex == 3) && !LoginManager.getInstance().isLoggedIn()) {
            // 游客切换到这两个tab直接拦截
            EventReporter.getInstance().report(mContext, "切换tab", EventReporter.EventParams.ofLevel(-1).
                    put("APP", "切换tab,且登录态为游客，当前pressIndex=" + pressIndex).
                    withState(mContext, WelteTorLoginHelper.isLoggedIn(), LoginManager.getInstance().getLoginInfo(), AppServiceHolder.getInstance().getAppState(), AppServiceHolder.getInstance().getCurrentUser(), PrefsHelper.getUserInfo(mSetting), mSetting));
            ToastUtil.show(this, "当前为游客,请先登录");
            startActivity(new Intent(this, LoginCenterActivity.class));
            return;
        }

        // Clamps indices past the array, so pressing index 4 with four fragments selects index 3.
        if (pressIndex >= fragments.length) {
            pressIndex = fragments.length - 1;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 隐藏当前显示的fragment
        transaction.hide(currentFragment);
        AppLog.debug("changeFragment", pressIndex + "," + fragments.length);
        // 获取选择的fragment
        Fragment selectedFragment = fragments[pressIndex];

        AppLog.debug("changeFragment", "pressIndex = " + pressIndex + " , " + selectedFragment);
        // A missing fragment at 2 or 3 triggers a rebuild and a retry of the same index; any other
        // missing fragment only shows a retry toast.
        if ((pressIndex == 2 || pressIndex == 3) && selectedFragment == null) {
            int targetIndex = pressIndex;
            initLocalHomeFragment(new ResultCallback() {
                @Override
                public void onResult(Object o, int i) {
                    handleResult((Boolean) o, i);
                }

                public void handleResult(Boolean aBoolean, int i) {
                    selectTab(targetIndex);
                }
            });
            return;
        }
        if (selectedFragment == null) {
            ToastUtil.show(mContext, "服务器开小差了,请稍后重试");
            return;
        }
        // 显示或添加选择的fragment
        if (selectedFragment.isAdded()) {
            transaction.show(selectedFragment);
        } else {
            transaction.add(R.id.homeTabContainer, selectedFragment);
        }
        transaction.commit();
        currentFragment = selectedFragment;
    }

    private void initSdkHomeFragment() {
        // The replace runs only when the SDK branch reports success through SdkFragmentCallback;
        // commitAllowingStateLoss lets it run even if the state was already saved.
        initLocalHomeFragment(new ResultCallback() {
            @Override
            public void onResult(Object o, int i) {
                handleResult((Boolean) o, i);
            }

            public void handleResult(Boolean aBoolean, int i) {
                // 加载到Fragment容器
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.homeTabContainer, fragments[2])
                        .commitAllowingStateLoss();

                // currentFragment becomes the SDK's own fragment, so the next selectTab hides that
                // one.
                currentFragment = sdkFragment.getFragment();
                // 设置中间按钮为选中状态
                tabViews[2].setSelectStatus(true);
            }
        });
    }

    /**
     * 清除其他tab选中状态的方法
     *
     * @param position 当前点击的tab位置
     */
    private void clearTabSelection(int position) {
        // Index 2 is never cleared here, so the center slot keeps its state unless onCenterClick
        // clears the others.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == 2 || i == position) {
                continue;
            }
            tabViews[i].setSelectStatus(false);
        }
    }

    private void showRewardAd(int adType, OnAdControlCallback callback) {
        // 检查倒计时机制是否阻止广告请求
        if (adCountdown != null && !adCountdown.canRequest()) {
            AppLog.error(TAG, "广告请求被阻止：正在倒计时中，剩余时间：" + adCountdown.getRemainingSeconds() + "秒");
            callback.onAdError(-1, "广告请求被阻止：正在倒计时中");
            return;
        }
        AppLog.info(TAG, "开始加载激励视频广告");
        // Wraps the SDK callback so each ad event is logged and forwarded, with extra timer
        // handling on error and show.
        RewardAdManager.getInstance().show(this, adType, new OnAdControlCallback() {
            @Override
            public void onAdClose() {
                AppLog.info(TAG, "广告关闭");
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdError(int code, String msg) {
                // 根据不同的错误码进行详细分类
                String errorType = "未知错误";
                // Classifies errors: code -1 with a message containing "onVideoError" is a
                // playback error, any positive code a load failure, and anything else, such as 0
                // or -2, stays unknown.
                if (code == -1 && msg != null && msg.contains("onVideoError")) {
                    errorType = "广告视频播放错误";
                } else if (code > 0) {
                    errorType = "广告加载失败";
                }

                String errorMsg = "HomeActivity 广告错误 - 错误类型: " + errorType + ", 错误码: " + code + ", 错误信息: " + (msg != null ? msg : "未知错误");
                AppLog.error(TAG, errorMsg);

                // Bugly reporting sits in its own try block so a reporting failure is only logged
                // and the SDK still gets onAdError and the penalty still starts.
                try {
                    BuglyLog.e(TAG, errorMsg);
                    // 在Bugly的extraData中添加更多错误信息
                    CrashReport.putUserData(null, "ad_error_code", String.valueOf(code));
                    CrashReport.putUserData(null, "ad_error_msg", msg != null ? msg : "未知错误");
                    CrashReport.putUserData(null, "ad_error_location", "HomeActivity.showRewardAd.onAdError");
                    CrashReport.putUserData(null, "ad_error_type", errorType);

                    // 如果是视频播放错误，添加更多描述
                    if (code == -1 && msg != null && msg.contains("onVideoError")) {
                        String detailedMsg = "广告视频播放过程中出错，可能原因：1.视频解码失败 2.网络中断 3.视频文件损坏 4.设备性能不足";
                        CrashReport.putUserData(null, "ad_error_detail", detailedMsg);
                    }

                    // 上报一个异常，方便在Bugly后台看到
                    CrashReport.postCatchedException(new Exception("广告错误: type=" + errorType + ", code=" + code + ", msg=" + msg));
                } catch (Exception e) {
                    AppLog.error(TAG, "上报广告错误到 Bugly 时出错", e);
                }

                callback.onAdError(code, msg);
                // The SDK callback is told first, then the penalty starts, so a follow-up request
                // from that callback is not yet blocked by this error.
                if (adCountdown != null) {
                    adCountdown.startPenalty();
                    AppLog.info(TAG, "广告错误，启动倒计时惩罚机制");
                }
            }

            @Override
            public void onAdReward(String typeName, String amount, String offerId) {
                AppLog.info(TAG, "广告奖励发放成功: " + typeName + ", " + amount);
                callback.onAdReward(typeName, amount, offerId);
            }

            @Override
            public void onAdShow() {
                AppLog.info(TAG, "广告展示成功");
                callback.onAdShow();
                // 重置倒计时计数器
                if (adCountdown != null) {
                    adCountdown.reset();
                    AppLog.info(TAG, "广告展示成功，重置倒计时计数器");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the SDK fragment after the normal dispatch.
        if (sdkFragment != null) {
            sdkFragment.onSdkActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 转发权限回调
        if (sdkFragment != null) {

            System.out.println("APP触发权限回调");
            sdkFragment.onSdkRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscriber(tag = "refresh_sdk_success")
    private void xjsdkLoginSuccess(String type) {
        System.err.println("更新布局");
        // Waits 500 ms on the main thread before refreshing, so the refresh runs after the SDK
        // login event has been delivered.
        new Handler(Looper.getMainLooper()).postDelayed(() -> refreshAfterSdkLogin(), 500);
    }

    private void refreshAfterSdkLogin() {
        // sdkFragment 为空时重新加载首页
        if (sdkFragment == null) {
            loadLocalHomeFragment();
        }
    }

    @Subscriber(tag = "goto_collect")
    private void gotoCollect(int dramaTypeId) {
        Intent intent = new Intent(this, CollectActivity.class);
        intent.putExtra("type", dramaTypeId);
        startActivity(intent);
    }

    private void handleFuliTask(String type) {
        onFuliClick(type);
    }

    @Subscriber(tag = "fuli_task")
    private void onFuliClick(String type) {
        // When not in the foreground, relaunches this activity with type "fuli", which onNewIntent
        // reads when the intent is delivered to this instance; in the foreground it switches to
        // the center tab directly.
        if (!resumed) {
            Intent intentLoc = new Intent(this, HomeActivity.class);
            intentLoc.putExtra("type", "fuli");
            startActivity(intentLoc);
        } else {
            // 切换到福利tab
            clearTabSelection(2);
            selectTab(2);
        }
    }

    private void handleWatchTask(String type) {
        onChooseClick(type);
    }

    @Subscriber(tag = "watch_task")
    private void onChooseClick(String type) {
        // Same pattern as onFuliClick, but the relaunch carries the received type and the in-place
        // path selects tab 1 and passes the type to recommendFragment, which must already exist.
        if (!resumed) {
            Intent watchIntent = new Intent(this, HomeActivity.class);
            watchIntent.putExtra("type", type);
            startActivity(watchIntent);
        } else {
            // 切换到tabs[1]
            tabViews[1].setSelectStatus(true);
            clearTabSelection(1);
            selectTab(1);
            // 设置对应的type到RecommendFragment
            recommendFragment.setTaskType(type);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any non-empty type is handled 600 ms later on the decor view: "fuli" opens the welfare
        // tab and every other value goes to the watch task handler.
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("fuli")) {
                    getWindow().getDecorView().postDelayed(() -> handleFuliTask(type), 600);
                } else {
                    getWindow().getDecorView().postDelayed(() -> handleWatchTask(type), 600);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the back callback on destroy so the dispatcher holds no reference to this
        // activity.
        backPressCallback.remove();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存任何状态
        outState.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume and cleared in onPause, so EventBus handlers can tell whether a tab
        // switch will be visible.
        resumed = true;
        LoginManager.getInstance().isLoggedIn();
    }

    /**
     * Used as the error handler for the category request; failures are only printed.
     */
    private static void logStackTrace(Throwable e) {
        e.printStackTrace();
    }

}
