/*
 * Declares every server endpoint for Retrofit, which builds the implementation at runtime from the
 * annotations. Each method returns an RxJava Observable of a BaseResponse envelope. Bodies come in
 * three styles: plain JSON beans, signed KeyBean bodies with time and sign headers, and query
 * parameters on GETs. Nothing is sent until an Observable is subscribed, and each new subscription
 * sends the request again.
 */
package com.weltetor.app.common.net.http;

import com.weltetor.app.common.net.bean.AgentWithdrawalConfig;
import com.weltetor.app.common.net.bean.AlipayInfoVO;
import com.weltetor.app.common.net.bean.BalanceBean;
import com.weltetor.app.common.net.bean.BasePageBean;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.BindBean;
import com.weltetor.app.common.net.bean.CheckTypeBack;
import com.weltetor.app.common.net.bean.DetailBodyBean;
import com.weltetor.app.common.net.bean.IntroduceBodyBean;
import com.weltetor.app.common.net.bean.KeyBean;
import com.weltetor.app.common.net.bean.ListBack;
import com.weltetor.app.common.net.bean.PlatFormBack;
import com.weltetor.app.common.net.bean.PraiseBack;
import com.weltetor.app.common.net.bean.ProtocolBack;
import com.weltetor.app.common.net.bean.SwitchConfig;
import com.weltetor.app.common.net.bean.TaskConfigBean;
import com.weltetor.app.common.net.bean.UserAlipayInfoRVO;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.app.common.net.bean.VideoBack;
import com.weltetor.app.common.net.bean.VideoDetailBack;
import com.weltetor.app.common.net.bean.VideoIntroduceBack;
import com.weltetor.app.common.net.bean.VideoSearch;
import com.weltetor.app.common.net.bean.WelfareBean;
import com.weltetor.app.common.net.bean.WithdrawalCoinTransConfigBean;
import com.weltetor.app.common.net.bean.XJAuthOV;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's API. Signed calls take (time, sign, KeyBean): time (Unix
 * seconds) and sign (VideoNavigator.sign(time, text)) travel as the headers "time" and "sign"; the
 * body is a KeyBean whose key is VideoNavigator.encode(json of the real body).
 */
public interface ApiService {
    /**
     * No parameters; data is the type list itself.
     */
    @GET("api/video/types")
    Observable<BaseResponse<List<CheckTypeBack>>> checkTypeList();

    /**
     * Signed call. The caller builds sign from the same time string it sends. Object data means
     * only code and msg carry meaning.
     */
    @POST("api/withdraw/coinTransfer")
    Observable<BaseResponse<Object>> withdrawalCoinTransfer(@Header("time") String time, @Header("sign") String sign, @Body KeyBean key);

    /**
     * Signed; the encoded body is a TXBean.
     */
    @POST("api/withdraw/add")
    Observable<BaseResponse<Object>> addWithdrawal(@Header("time") String time, @Header("sign") String sign, @Body KeyBean key);

    /**
     * Unsigned: the BindBean goes as plain JSON, and the answer is a Boolean.
     */
    @POST("api/user/bind")
    Observable<BaseResponse<Boolean>> bindUser(@Body BindBean bean);

    /**
     * The transfer options come inside a ListBack page.
     */
    @GET("api/withdraw/coinTransConfigs")
    Observable<BaseResponse<ListBack<WithdrawalCoinTransConfigBean>>> getWithdrawalCoinTransConfigList();

    /**
     * POST, because the paging bean travels in the body.
     */
    @POST("api/withdraw/list")
    Observable<BaseResponse<ListBack<BalanceBean>>> getWithdrawList(@Body BasePageBean page);

    @GET("api/user/aliManual")
    Observable<BaseResponse<UserAlipayInfoRVO>> getAliManualInfo();

    /**
     * Same path as getAliManualInfo; the HTTP method alone decides between read and save.
     */
    @POST("api/user/aliManual")
    Observable<BaseResponse<Boolean>> saveAliManualInfo(@Body AlipayInfoVO info);

    /**
     * Signed; the encoded body is a PraiseRequestBean.
     */
    @POST("api/video/praise")
    Observable<BaseResponse<Object>> doPraise(@Header("time") String time, @Header("sign") String sign, @Body KeyBean key);

    /**
     * Signed; the encoded body is a CollectRequestBean.
     */
    @POST("api/video/collect")
    Observable<BaseResponse<Object>> collectMovie(@Header("time") String time, @Header("sign") String sign, @Body KeyBean key);

    /**
     * Signed; the encoded body is a HistoryRequestBean.
     */
    @POST("api/video/history/commit")
    Observable<BaseResponse<Object>> commitHistotyMovie(@Header("time") String time, @Header("sign") String sign, @Body KeyBean key);

    // Raw Map: one caller passes a raw Map, and a raw argument to a generic parameter would erase the result type.
    @SuppressWarnings("rawtypes")
    @POST("api/video/praiseTotal")
    Observable<BaseResponse<PraiseBack>> totalPraise(@Body Map body);

    /**
     * Plain JSON body, unlike the signed calls.
     */
    @POST("api/video/detail")
    Observable<BaseResponse<VideoDetailBack>> videoDetail(@Body DetailBodyBean body);

    /**
     * Plain JSON IntroduceBodyBean; the answer carries the drama's introduction.
     */
    @POST("api/video/introduce")
    Observable<BaseResponse<VideoIntroduceBack>> movieDesc(@Body IntroduceBodyBean body);

    @GET("api/task/welfare")
    Observable<BaseResponse<List<WelfareBean>>> getWelfareList();

    /**
     * Paged through a BasePageBean; records are history rows.
     */
    @POST("api/video/history/list")
    Observable<BaseResponse<ListBack<VideoBack>>> historyList(@Body BasePageBean page);

    // Used by AppServiceHolder.
    @GET("api/user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();

    @GET("api/config/switch")
    Observable<BaseResponse<SwitchConfig>> getSwitchConfig();

    /**
     * The key query selects which protocol text comes back.
     */
    @GET("api/config/protocol")
    Observable<BaseResponse<ProtocolBack>> getProtocol(@Query("key") String key);

    @GET("api/withdraw/config")
    Observable<BaseResponse<AgentWithdrawalConfig>> getWithdrawalConfig();

    @GET("api/config/platform")
    Observable<BaseResponse<PlatFormBack>> getPlatformInfo();

    /**
     * The id goes into the query string as a number.
     */
    @GET("api/video/search")
    Observable<BaseResponse<VideoSearch>> searchVideo(@Query("id") int id);

    /**
     * The answer is the nested ad tree that callers walk by flag.
     */
    @GET("api/task/config")
    Observable<BaseResponse<TaskConfigBean>> getTaskConfig();

    /**
     * authSdk is sent as a query value and selects which code the server returns.
     */
    @GET("api/sdk/authCode")
    Observable<BaseResponse<XJAuthOV>> getAuthCode(@Query("authSdk") String authSdk);
}
