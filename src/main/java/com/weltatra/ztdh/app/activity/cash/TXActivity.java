/*
 * The withdrawal screen shows the balance and a grid of amount options, manages Alipay and WeChat
 * binding, and submits withdrawals either to a payment account or as a store coin transfer. User
 * info from refreshUserInfo sets balance, hasStore, aliBound and wechatBound, and the click
 * handlers check these before any request. balanceList backs the grid and selectedIndex points
 * into it. Both are replaced by the withdraw list or by the store configs, and each replacement
 * resets the index to -1. Each RxJava request here runs on the io scheduler and delivers to the
 * main thread, and most handlers close the shared LoadingDialog.
 */
package com.weltatra.ztdh.app.activity.cash;

import ad.AuthHelper;
import ad.StatusBarUtil;
import ad.ToastUtil;
import ad.VideoNavigator;
import ad.ViewClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.weltatra.ztdh.app.R;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.base.BaseActivity;
import com.weltatra.ztdh.app.base.ErrorManager;
import com.weltatra.ztdh.app.databinding.AcTxBinding;
import com.weltatra.ztdh.app.util.WeChatLoginHelper;
import com.weltetor.app.common.net.bean.AgentWithdrawalConfig;
import com.weltetor.app.common.net.bean.AlipayInfoVO;
import com.weltetor.app.common.net.bean.BalanceBean;
import com.weltetor.app.common.net.bean.BasePageBean;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.BindBean;
import com.weltetor.app.common.net.bean.KeyBean;
import com.weltetor.app.common.net.bean.ListBack;
import com.weltetor.app.common.net.bean.ProtocolBack;
import com.weltetor.app.common.net.bean.TXBean;
import com.weltetor.app.common.net.bean.UserAlipayInfoRVO;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.app.common.net.bean.WithdrawalCoinTransConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oe.RequestHelper;

import org.simple.eventbus.Subscriber;

import se.ServerConfig;

import te.LoadingDialog;

import ue.AppLog;

public class TXActivity extends BaseActivity<AcTxBinding> {
    /**
     * Built in initView over balanceList itself, so the handlers change that list in place and
     * then call notifyDataSetChanged rather than handing over a new list.
     */
    private BalanceAdapter balanceAdapter;
    /**
     * The balance as the server's decimal string. An empty value becomes "0" before display or
     * parsing, and the value must parse as a BigDecimal, because new BigDecimal throws
     * NumberFormatException on anything else.
     */
    private String balance;
    /**
     * aliBound follows isBindAli on every user info refresh and gates the withdraw button.
     * wechatBound is only ever set to true, when a refresh sees a non-empty openId.
     */
    private boolean aliBound, wechatBound;

    /**
     * payType is compared only against TYPE_STORE, in requestWithdrawal. The ALI or WECHAT value
     * sent to the server comes from rbAli's checked state instead.
     */
    private final int TYPE_ALI = 0;
    private final int TYPE_WECHAT = 1;
    private final int TYPE_STORE = 2;
    private int payType;

    /**
     * balanceList holds the BalanceBean cells shown in the grid. configList holds the
     * WithdrawalCoinTransConfigBean items from the store load, and confirmWithdrawal matches the
     * two by their id text.
     */
    private List balanceList = new ArrayList();
    private List configList = new ArrayList();
    /**
     * True when the last user info had a non-empty agentId. It gates both the store row and the
     * store withdrawal.
     */
    private boolean hasStore = false;
    /**
     * -1 means no cell is selected. tvWithdraw and confirmWithdrawal both test for it, and
     * reloading either list puts it back to -1 so it never indexes a replaced list.
     */
    private int selectedIndex = -1;

    /**
     * Sent with pageIndex by loadWithdrawList, so one request fetches at most one page of 10
     * options.
     */
    private int pageSize = 10;


    /**
     * Reloads the user through AppServiceHolder and rewrites balance, hasStore, the binding flags
     * and their labels. hasNewBind is passed to fetchUserInfo unchanged. Both the result path and
     * the error path close LoadingDialog, so callers that showed it while binding or withdrawing
     * depend on this call to hide it.
     */
    protected void refreshUserInfo(final boolean hasNewBind) {
        AppLog.info("更新用户数据", hasNewBind + "");

        AppServiceHolder.getInstance().fetchUserInfo(new RequestHelper.RequestCallback() {
            @Override
            public void onError(Exception exception) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onResult(boolean b, Object obj) {
                onUserInfo(b, (UserInfoBean) obj);
            }

            // The typed handler behind onResult: the Object is cast to UserInfoBean, and the
            // boolean is not read.
            public void onUserInfo(boolean b, UserInfoBean bean) {
                // hasStore is derived from agentId, not from any separate store field. Example:
                // agentId "" gives false, so the store row answers with a "no store" toast.
                balance = bean.balance;
                hasStore = !TextUtils.isEmpty(bean.agentId);
                AppLog.info("更新用户数据", "新数据", "balance = " + balance + ", isBind = " + bean.isBindAli);

                if (TextUtils.isEmpty(balance)) {
                    balance = "0";
                }
                mViewBinding.tvBalance.setText(balance);
                // Each refresh sets aliBound from isBindAli. This overrides the local changes made
                // by onWithdrawalResponse or onSaveAliResponse once the server answers.
                if (bean.isBindAli) {
                    aliBound = true;
                    mViewBinding.bangding.setText("已绑定");

                    // 已绑定支付宝后，隐藏手动绑定按钮
                    mViewBinding.btnManualBind.setVisibility(View.GONE);
                } else {
                    aliBound = false;
                    mViewBinding.bangding.setText("授权绑定");

                    // 未绑定支付宝，显示手动绑定按钮并更新文案
                    mViewBinding.btnManualBind.setVisibility(View.VISIBLE);
                    mViewBinding.btnManualBind.setText("手动绑定");
                }

                // 处理微信绑定状态
                String openId = bean.openId;
                // A WeChat account counts as bound when openId is non-empty.
                if (openId == null || openId.isEmpty()) {
                    // No assignment to wechatBound happens on this branch, so it keeps whatever
                    // value an earlier refresh gave it.
                    mViewBinding.bangdingWechat.setText("绑定");
                } else {
                    wechatBound = true;
                    mViewBinding.bangdingWechat.setText("已绑定");
                }

                // This is the only dismissal on the success path. It also closes the loading
                // dialog left open by the authorize-and-bind flow, which ends here through
                // DelayedRefreshTask.
                LoadingDialog.dismiss();
            }
        }, hasNewBind);
    }

    /**
     * The store withdrawal path, entered from requestWithdrawal after it has shown LoadingDialog,
     * so each early return closes that dialog itself. It resolves the selected cell to its coin
     * transfer config, compares the balance with the config amount, and opens either an
     * insufficient-balance popup or ConfirmWithdrawDialog, which carries on to submitCoinTransfer.
     */
    private void confirmWithdrawal() {
        // 1. 基础校验：选择金额、门店存在性
        if (selectedIndex == -1) {
            ToastUtil.show(mContext, "请选择提现金额");
            LoadingDialog.dismiss();
            return;
        }

        if (!hasStore) {
            ToastUtil.show(mContext, "您还没有门店");
            LoadingDialog.dismiss();
            return;
        }

        // 2. 找到选中的配置
        WithdrawalCoinTransConfigBean bean = null;
        // A linear search comparing each config id, as text, with the selected cell's id.
        // onConfigListResponse builds those ids with the same toString, so cells from that load
        // find their config. Cells from loadWithdrawList match only if their id text equals a
        // config id.
        for (Object obj : configList) {
            WithdrawalCoinTransConfigBean config = (WithdrawalCoinTransConfigBean) obj;
            if (config.getId().toString().equals(((BalanceBean) balanceList.get(selectedIndex)).id)) {
                bean = config;
                break;
            }
        }

        if (bean == null) {
            ToastUtil.show(mContext, "选择的配置不存在");
            LoadingDialog.dismiss();
            return;
        }

        // 3. 余额校验：当前余额是否足够支付
        if (TextUtils.isEmpty(balance)) {
            balance = "0";
        }
        // Example: balance "9.5" against an amount of 10 gives compareTo -1 and opens the
        // insufficient popup. Balance "10" against 10 gives 0 and goes on to confirmation.
        BigDecimal currentBalance = new BigDecimal(balance);
        BigDecimal requiredAmount = BigDecimal.valueOf(bean.getWithdrawalAmount().doubleValue());  // 提现金额

        // 余额不足：弹窗提示去做任务
        if (currentBalance.compareTo(requiredAmount) < 0) {
            // An effectively final copy is needed because bean is reassigned above, and the
            // anonymous popup reads it in onCreate.
            final WithdrawalCoinTransConfigBean configBean = bean;
            new XPopup.Builder(TXActivity.this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .navigationBarColor(getColor(R.color.main_color_night))
                    .enableDrag(false)
                    .hasShadowBg(true)
                    .asCustom(new CenterPopupView(TXActivity.this) {
                        @Override
                        protected int getImplLayoutId() {
                            return R.layout.dialog_yj_common;
                        }

                        @Override
                        protected void onCreate() {
                            TextView title = (TextView) findViewById(R.id.title);
                            title.setText("当前余额不足，无法提现 " + configBean.getWithdrawalAmount() + " 元，快去福利页做任务赚钱吧！");
                            findViewById(R.id.btn_cancel).setOnClickListener(new ViewClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    // Both buttons close this popup and the loading dialog that
                                    // requestWithdrawal opened, so the screen returns to its idle
                                    // state.
                                    dismiss();
                                    LoadingDialog.dismiss();
                                }
                            });
                            ((TextView) findViewById(R.id.btn_ok)).setText("知道了");
                            findViewById(R.id.btn_ok).setOnClickListener(new ViewClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    dismiss();
                                    LoadingDialog.dismiss();
                                }
                            });
                        }
                    })
                    .show();
        } else {
            // 余额充足：弹窗确认提现
            // The OK button of ConfirmWithdrawDialog calls submitCoinTransfer. Its cancel button
            // only closes the popups.
            new XPopup.Builder(TXActivity.this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .navigationBarColor(getColor(R.color.main_color_night))
                    .enableDrag(false)
                    .hasShadowBg(true)
                    .asCustom(new ConfirmWithdrawDialog(TXActivity.this, TXActivity.this, bean))
                    .show();
        }
    }

    /**
     * Sends the store coin transfer for the confirmed config. The JSON body holds the config id
     * and the agentId from AppServiceHolder's cached user info, and it goes through
     * VideoNavigator.encode into KeyBean.key. The sign covers the timestamp plus the same two
     * name/value pairs joined. Example: id 3 and agentId "A1" give the sign input
     * "withdrawalCoinTransConfigId3agentIdA1".
     */
    void submitCoinTransfer(WithdrawalCoinTransConfigBean bean) {
        // Shown here because ConfirmWithdrawOkListener closed only the popup.
        // onCoinTransferResponse or onCoinTransferError hides it again.
        LoadingDialog.show(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("withdrawalCoinTransConfigId", bean.getId());
        map.put("agentId", AppServiceHolder.getInstance().getUserInfo().agentId);
        String bodyString = new Gson().toJson(map);

        // Whole seconds as a decimal string. Example: 1700000000123 ms becomes "1700000000". The
        // same string goes into the sign and into the request.
        String time = System.currentTimeMillis() / 1000 + "";

        String sign = VideoNavigator.sign(time, "withdrawalCoinTransConfigId" + bean.getId() + "agentId" + AppServiceHolder.getInstance().getUserInfo().agentId);

        KeyBean keyBean = new KeyBean();
        keyBean.key = VideoNavigator.encode(bodyString);

        // Runs on the io scheduler and delivers to the main thread, so both handlers can update
        // views, toasts and dialogs directly.
        getApiService()
                .withdrawalCoinTransfer(time, sign, keyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<?>>() {
                            @Override
                            public void accept(BaseResponse<?> response) {
                                onCoinTransferResponse(bean, response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                onCoinTransferError(error);
                            }
                        }
                );
    }

    /**
     * Closes the loading dialog first. Success needs both isResponseOk and CODE_OK; any other
     * outcome only toasts the server message. On success the screen refreshes user info so the
     * reduced balance shows.
     */
    private void onCoinTransferResponse(WithdrawalCoinTransConfigBean bean, BaseResponse<?> response) {
        LoadingDialog.dismiss();
        if (mErrorManager.isResponseOk(response)) {
            if (response.getCode() == ErrorManager.CODE_OK) {
                ToastUtil.show(mContext, "门店提现申请成功！门店将获得 " + bean.getCoinNum() + " 金币");
                refreshUserInfo(true);
            } else {
                ToastUtil.show(mContext, response.getMsg());
            }
        } else {
            ToastUtil.show(mContext, response.getMsg());
        }
    }

    /**
     * Any error from the stream logs its trace, shows a generic network toast and closes the
     * loading dialog. No refresh follows, so the labels keep their last values.
     */
    private void onCoinTransferError(Throwable error) {
        error.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
        LoadingDialog.dismiss();
    }

    /**
     * Called once tvWithdraw's checks have passed, so selectedIndex is valid here. It shows
     * LoadingDialog before branching. The store route hands off to confirmWithdrawal, and the
     * other routes post addWithdrawal with a TXBean for the selected cell.
     */
    private void requestWithdrawal() {
        LoadingDialog.show(mContext);

        if (payType == TYPE_STORE) {
            confirmWithdrawal();
            return;
        }

        TXBean bean = new TXBean();
        // The enum comes from rbAli's checked state, not from payType. Any state with rbAli
        // unchecked sends "WECHAT".
        bean.payTypeEnum = mViewBinding.rbAli.isChecked() ? "ALI" : "WECHAT";
        bean.withdrawalConfigId = ((BalanceBean) balanceList.get(selectedIndex)).id;

        String bodyString = new Gson().toJson(bean);

        // Whole seconds, as in submitCoinTransfer. Example: for a selected id "5", the sign input
        // below is "payTypeEnumALIwithdrawalConfigId5".
        String time = System.currentTimeMillis() / 1000 + "";

        // 签名串中的支付方式固定为 ALI
        String sign = VideoNavigator.sign(time, "payTypeEnumALI"
                + "withdrawalConfigId" + ((BalanceBean) balanceList.get(selectedIndex)).id);

        // The TXBean JSON is encoded into KeyBean.key, while time and sign go to addWithdrawal as
        // separate arguments.
        KeyBean keyBean = new KeyBean();
        keyBean.key = VideoNavigator.encode(bodyString);

        getApiService()
                .addWithdrawal(time, sign, keyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<?>>() {
                            @Override
                            public void accept(BaseResponse<?> response) {
                                onWithdrawalResponse(response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                onWithdrawalError(error);
                            }
                        });
    }

    /**
     * Unlike the other handlers, this one closes LoadingDialog only at the end and then always
     * calls refreshUserInfo(true), so the balance and binding labels reload whatever the outcome.
     */
    private void onWithdrawalResponse(BaseResponse<?> response) {
        if (mErrorManager.isResponseOk(response)) {
            if (response.getCode() == ErrorManager.CODE_OK) {
                ToastUtil.show(mContext, "提现申请成功！");
            } else {
                ToastUtil.show(mContext, response.getMsg());
            }
        } else {
            AppLog.info("更新用户数据", "提现申请", "response = " + response);
            // 检查是否是"账号错误"消息
            if ("账号错误".equals(response.getMsg())) {
                // This local false lasts only until the refresh at the end of this method returns,
                // because refreshUserInfo resets aliBound from isBindAli.
                aliBound = false;
                mViewBinding.btnManualBind.setText("手动绑定");
                mViewBinding.btnManualBind.setEnabled(true);
                mViewBinding.btnManualBind.setVisibility(View.VISIBLE);

                new XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .navigationBarColor(getColor(R.color.main_color_night))
                        .enableDrag(false)
                        .hasShadowBg(true)
                        .asCustom(new BindFailDialog(this, this))
                        .show();

            } else {
                mErrorManager.handleError(response);
            }
        }

        LoadingDialog.dismiss();

        refreshUserInfo(true);
    }

    /**
     * A network or stream error gets a toast and the loading dialog closes. No refresh follows.
     */
    private void onWithdrawalError(Throwable error) {
        error.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
        LoadingDialog.dismiss();
    }

    /**
     * Wires the title bar, the two binding rows, the manual bind button, the pay type rows and the
     * store row. It then loads the withdrawal tips protocol, followed by the withdrawal limit
     * config, to build the rules text and decide which pay rows are visible.
     */
    @Override
    public void initHeadView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(getWindow(), false);

        mViewBinding.titleLayout.leftIv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mViewBinding.titleLayout.title.setText("我的收益");
        mViewBinding.titleLayout.rightTv.setVisibility(View.VISIBLE);
        mViewBinding.titleLayout.rightTv.setText("提现记录");
        mViewBinding.titleLayout.rightTv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The right-side title action opens BalanceDetailActivity and leaves this screen
                // on the back stack.
                Intent intent = new Intent(mContext, BalanceDetailActivity.class);
                startActivity(intent);
            }
        });

        mViewBinding.llAli.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // aliBound comes from the last refresh, so a tap before the first refresh returns
                // sees false and starts authorization.
                if (aliBound) {
                    ToastUtil.toast(mContext, "请勿重复绑定");
                    return;
                }

                // This dialog stays open through authorization. The error path closes it here, and
                // the success path leaves it to bindUser's callbacks.
                LoadingDialog.showDialog(TXActivity.this);

                LoadingDialog.hold();
                AuthHelper.getInstance().authorize(
                        TXActivity.this,
                        new AuthHelper.AuthCallback() {
                            @Override
                            public void onSuccess(final String authCode) {
                                ToastUtil.toast(mContext, "授权绑定成功");

                                // Posting to the root view runs bindUser on the UI thread from
                                // the message queue, after this callback returns.
                                mViewBinding.getRoot().post(() -> onAuthCode(authCode));
                            }

                            // Called from the posted lambda; it binds the code with pay type
                            // "ALI".
                            public void onAuthCode(String authCode) {
                                bindUser(authCode, "ALI");
                            }

                            @Override
                            public void onError(String error) {
                                // Two toasts follow in turn: a fixed failure text, then the raw
                                // error string from AuthHelper.
                                ToastUtil.toast(mContext, "授权绑定失败");

                                // 授权失败时，也显示手动绑定入口
                                mViewBinding.btnManualBind.setVisibility(View.VISIBLE);

                                ToastUtil.show(TXActivity.this, error);

                                LoadingDialog.dismiss();
                            }
                        });
            }
        });
        // 手动绑定支付宝按钮点击事件
        mViewBinding.btnManualBind.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // This uses the same duplicate guard as the authorize row. The dialog itself
                // appears only after the saved account lookup in showManualBindDialog answers.
                if (aliBound) {
                    ToastUtil.toast(mContext, "请勿重复绑定");
                    return;
                }
                showManualBindDialog();
            }
        });

        mViewBinding.llBindWX.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // This click only starts the WeChat login. The shown code binds a WeChat code in
                // onEventWxBind, which is fed by the "wx_bind" event tag.
                if (wechatBound) {
                    ToastUtil.toast(mContext, "请勿重复绑定");
                    return;
                }

                wechatLogin();
            }
        });
        mViewBinding.llAliPay.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only the Alipay and WeChat radios are set here. payType leaves TYPE_STORE, so
                // requestWithdrawal takes the addWithdrawal route.
                mViewBinding.rbAli.setChecked(true);
                mViewBinding.rbWechat.setChecked(false);

                payType = TYPE_ALI;
            }
        });

        // 微信支付
        mViewBinding.llWechat.setVisibility(View.GONE);
        mViewBinding.llWechat.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                mViewBinding.rbWechat.setChecked(true);
                mViewBinding.rbAli.setChecked(false);

                payType = TYPE_WECHAT;
            }
        });
        // The overlay consumes every touch by returning true and turns ACTION_UP into a click on
        // the row. The radio beneath never toggles on its own, and the row listener sets the
        // radios and payType together.
        mViewBinding.vAli.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mViewBinding.llAliPay.callOnClick();
                }

                return true;
            }
        });

        // Same forwarding as the Alipay overlay, aimed at the WeChat row.
        mViewBinding.vwechat.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mViewBinding.llWechat.callOnClick();
                }

                return true;
            }
        });


        mViewBinding.llStore.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // hasStore reflects agentId from the last user info refresh.
                if (!hasStore) {
                    ToastUtil.show(TXActivity.this, "您还没有门店");
                    return;
                }
                mViewBinding.rbStore.setChecked(true);
                mViewBinding.rbAli.setChecked(false);
                mViewBinding.rbWechat.setChecked(false);
                payType = TYPE_STORE;
                // Choosing the store swaps the grid to coin transfer configs, and their arrival
                // clears the current selection.
                loadWithdrawalConfigs();
            }
        });
        // The config is requested only inside the protocol result, because the rules text combines
        // both. If the protocol load fails, this code sets neither the rules text nor the pay row
        // visibility.
        AppServiceHolder.getInstance().loadProtocol("WITHDRAWAL_TIPS", new RequestHelper.RequestCallback() {
            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onResult(boolean b, Object obj) {
                onProtocol(b, (ProtocolBack) obj);
            }

            public void onProtocol(final boolean fromLocal, final ProtocolBack bean) {
                AppServiceHolder.getInstance().loadWithdrawalConfig(new RequestHelper.RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();

                        // Without a config, the Alipay row is shown and the rules text is the
                        // protocol content alone.
                        mViewBinding.llAliPay.setVisibility(View.VISIBLE);
                        mViewBinding.tvRule.setText(Html.fromHtml(bean.content, Html.FROM_HTML_MODE_COMPACT));

                    }

                    @Override
                    public void onResult(boolean b, Object obj) {
                        onWithdrawalConfig(b, (AgentWithdrawalConfig) obj);
                    }

                    public void onWithdrawalConfig(boolean b, AgentWithdrawalConfig withdrawalConfig) {
                        // Example: status 1, day 7, number 1 and money 10 build the prefix
                        // "<p>限制7天可提现1次，且金额最低10元</p>", followed by the protocol content. Any other
                        // status, or a null config, leaves only the content.
                        StringBuffer buffer = new StringBuffer();
                        if (withdrawalConfig != null) {
                            if (withdrawalConfig.getStatus() == 1) {
                                buffer.append("<p>");
                                buffer.append("限制");
                                buffer.append(withdrawalConfig.getDay());
                                buffer.append("天可提现");
                                buffer.append(withdrawalConfig.getNumber());
                                buffer.append("次，且金额最低");
                                buffer.append(withdrawalConfig.getMoney());
                                buffer.append("元");
                                buffer.append("</p>");
                            }
                        }
                        buffer.append(bean.content);
                        System.err.println(bean.content);
                        mViewBinding.tvRule.setText(Html.fromHtml(buffer.toString(), Html.FROM_HTML_MODE_COMPACT));

                        // Both flags true hides the icons and shows only the Alipay row. Only the
                        // Alipay flag shows that row. Only the WeChat flag sets llWechat to GONE.
                        // Neither flag, or a null config, leaves visibility as it was.
                        if (withdrawalConfig != null) {
                            if (withdrawalConfig.isStatusAli() && withdrawalConfig.isStatusWechat()) {
                                // 隐藏支付宝和微信的图标
                                mViewBinding.llAliIcon.setVisibility(View.GONE);
                                mViewBinding.llWechatIcon.setVisibility(View.GONE);

                                mViewBinding.llAliPay.setVisibility(View.VISIBLE);
                                mViewBinding.llWechat.setVisibility(View.GONE);
                            } else if (withdrawalConfig.isStatusAli()) {
                                mViewBinding.llAliPay.setVisibility(View.VISIBLE);
                            } else if (withdrawalConfig.isStatusWechat()) {
                                mViewBinding.llWechat.setVisibility(View.GONE);
                            }
                        }
                    }

                });

            }
        }, false);
    }

    /**
     * Single-choice selection: it clears isCheck on every cell, marks the tapped one, stores its
     * position and redraws the whole grid so the old highlight goes away. The view argument is not
     * used.
     */
    private void selectBalance(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        for (Object each : balanceList) {
            ((BalanceBean) each).isCheck = false;
        }
        ((BalanceBean) balanceList.get(position)).isCheck = true;

        selectedIndex = position;

        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up a three-column grid over balanceList, loads user info with hasNewBind false, and
     * installs the withdraw button's checks. The grid stays empty until loadWithdrawList or
     * loadWithdrawalConfigs fills balanceList.
     */
    @Override
    public void initView() {
        mViewBinding.recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        balanceAdapter = new BalanceAdapter(balanceList);
        balanceAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> selectBalance(baseQuickAdapter, view, i));
        mViewBinding.recyclerview.setAdapter(balanceAdapter);

        refreshUserInfo(false);

        mViewBinding.tvWithdraw.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // A binding is required for every pay type, the store route included. The test
                // reads only aliBound, not wechatBound.
                if (!aliBound) {
                    new XPopup.Builder(TXActivity.this)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .navigationBarColor(getColor(R.color.main_color_night))
                            .enableDrag(false)
                            .hasShadowBg(true)
                            .asCustom(new CenterPopupView(TXActivity.this) {
                                @Override
                                protected int getImplLayoutId() {
                                    return R.layout.dialog_yj_common;
                                }

                                @Override
                                protected void onCreate() {
                                    TextView title = (TextView) findViewById(R.id.title);
                                    title.setText("未绑定提现方式！需要绑定后才能申请提现！");
                                    findViewById(R.id.btn_cancel).setOnClickListener(new ViewClickListener() {
                                        @Override
                                        public void onViewClick(View view) {
                                            dismiss();
                                        }
                                    });
                                    ((TextView) findViewById(R.id.btn_ok)).setText("知道了");
                                    findViewById(R.id.btn_ok).setOnClickListener(new ViewClickListener() {
                                        @Override
                                        public void onViewClick(View view) {
                                            dismiss();
                                        }
                                    });
                                }
                            })
                            .show();

                    return;
                }

                if (selectedIndex == -1) {
                    ToastUtil.show(TXActivity.this, "请选择提现金额");
                    return;
                }

                if (TextUtils.isEmpty(balance)) {
                    balance = "0";
                }

                // Rejects a zero or negative balance, or a selected amount above it. Example:
                // balance "20" with option "30" shows the popup, while "30" with "30" passes
                // because equality is allowed.
                double balanceValue = new BigDecimal(balance).doubleValue();
                if (balanceValue <= 0 || selectedIndex == -1 || Double.parseDouble(((BalanceBean) balanceList.get(selectedIndex)).withdrawalAmount) > new BigDecimal(balance).doubleValue()) {
                    new XPopup.Builder(TXActivity.this)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .navigationBarColor(getColor(R.color.main_color_night))
                            .enableDrag(false)
                            .hasShadowBg(true)
                            .asCustom(new CenterPopupView(TXActivity.this) {
                                @Override
                                protected int getImplLayoutId() {
                                    return R.layout.dialog_yj_common;
                                }

                                @Override
                                protected void onCreate() {
                                    TextView title = (TextView) findViewById(R.id.title);
                                    title.setText("当前余额不足，快去福利页做任务赚钱吧！");
                                    findViewById(R.id.btn_cancel).setOnClickListener(new ViewClickListener() {
                                        @Override
                                        public void onViewClick(View view) {
                                            dismiss();
                                        }
                                    });
                                    ((TextView) findViewById(R.id.btn_ok)).setText("知道了");
                                    findViewById(R.id.btn_ok).setOnClickListener(new ViewClickListener() {
                                        @Override
                                        public void onViewClick(View view) {
                                            dismiss();
                                        }
                                    });
                                }
                            })
                            .show();

                    return;
                }

                // At this point a binding exists, a cell is selected and the balance covers it.
                // The store route checks the balance again in confirmWithdrawal.
                requestWithdrawal();
            }

        });

    }

    /**
     * Grid adapter over the activity's own balanceList, with one item_mybalance cell per
     * BalanceBean. Each cell shows withdrawalAmount as text, shows the tagNew badge only when
     * isNew is 1, and takes a selected or plain background from isCheck, which selectBalance
     * maintains.
     */
    class BalanceAdapter extends BaseQuickAdapter<BalanceBean, BaseViewHolder> {
        public BalanceAdapter(List list) {
            super(R.layout.item_mybalance, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, BalanceBean item) {

            TextView tvMoney = (TextView) helper.getView(R.id.tv_money);

            helper.setText(R.id.tv_money, item.withdrawalAmount);

            // Cells built from store configs get isNew 0, so they never show the badge.
            helper.getView(R.id.tagNew).setVisibility(item.isNew == 1 ? View.VISIBLE : View.GONE);

            if (item.isCheck) {
                tvMoney.setBackgroundResource(R.drawable.shape_r8_black21_select);
            } else {
                tvMoney.setBackgroundResource(R.drawable.shape_r8_black21);
            }
        }
    }

    /**
     * Subscribed on the event bus under this tag. extMsg is itself a JSON string, so it is parsed
     * a second time before result is read. Any exception from either parse is logged through
     * AppLog.logException rather than thrown.
     */
    @Subscriber(tag = "COMMAND_SENDMESSAGE_TO_WX")
    public void onEvent(JSONObject jsonObject) {
        try {
            String json = jsonObject.getString("extMsg");
            JSONObject extMsgJson = JSON.parseObject(json);
            String result = extMsgJson.getString("result");

            if (result != null && !result.isEmpty()) {
                switch (result) {
                    case "success":
                        break;
                    case "fail":
                        break;
                    case "cancel":
                        break;
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Receives a WeChat auth code from the "wx_bind" event and binds it with pay type "WECHAT",
     * using the same handlers as the Alipay flow.
     */
    @Subscriber(tag = "wx_bind")
    public void onEventWxBind(String authCode) {
        bindUser(authCode, "WECHAT");
    }

    private void wechatLogin() {
        // Only starts the helper's login; the binding itself happens later, in onEventWxBind.
        WeChatLoginHelper.getInstance().login();
    }

    private boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        boolean isValidPhone = account.matches("^1[3-9]\\d{9}$");
        boolean isValidEmail = account.matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");

        return isValidPhone || isValidEmail;
    }

    /**
     * Posts the auth code and pay type, "ALI" or "WECHAT". Unlike the withdrawal requests, this
     * call carries no timestamp, sign or encoded body.
     */
    private void bindUser(String authCode, String type) {
        BindBean bean = new BindBean();
        bean.authCode = authCode;
        bean.payTypeEnum = type;
        getApiService()
                .bindUser(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<?>>() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void accept(BaseResponse<?> response) {
                                onBindResponse(response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                onBindError(error);
                            }
                        });
    }

    /**
     * On success it waits 2000 ms, then DelayedRefreshTask runs refreshUserInfo(true), and that
     * refresh is what closes the loading dialog. Any other result opens the manual bind dialog,
     * toasts the server message and closes the loading dialog.
     */
    private void onBindResponse(BaseResponse<?> response) {
        AppLog.info("更新用户数据", "刷新结果", response.getCode() + "", response.getData() + "");

        // The cast unboxes the data, so when the code is CODE_OK the response data must be a
        // non-null Boolean.
        if (response.getCode() == ErrorManager.CODE_OK && (boolean) response.getData()) {
            // 延迟刷新用户数据
            new Handler(getMainLooper()).postDelayed(new DelayedRefreshTask(this), 2000);
        } else {
            // 绑定失败时，也显示手动绑定入口
            showManualBindDialog();
            ToastUtil.show(mContext, response.getMsg());

            LoadingDialog.dismiss();
        }
    }

    /**
     * Any stream error gets a toast and the loading dialog closes. The manual dialog is not
     * offered on this path.
     */
    private void onBindError(Throwable error) {
        error.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");

        LoadingDialog.dismiss();
    }

    /**
     * Builds the manual Alipay bind dialog but shows it only after getAliManualInfo answers, so
     * the save button's handler can depend on whether an account is already saved. A loading
     * dialog covers the wait, and both outcomes close it.
     */
    private void showManualBindDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_manual_bind, null);
        EditText etRealName = dialogView.findViewById(R.id.et_real_name);
        EditText etAliAccount = dialogView.findViewById(R.id.et_ali_account);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        TextView tvSave = dialogView.findViewById(R.id.tv_save);

        // 创建弹框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        // The transparent window background lets the layout's own shape show. Outside taps do not
        // cancel the dialog, so it closes through the close icon, a successful save, or the back
        // key.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);

        // 关闭按钮点击事件
        ivClose.setOnClickListener(v -> dismissDialog(dialog, v));

        LoadingDialog.showDialog(TXActivity.this);
        // 获取用户已绑定的支付宝账号
        AppServiceHolder.getInstance().getApi()
                .getAliManualInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onAliInfoResponse(etRealName, etAliAccount, tvSave, dialog, response),
                        throwable -> onAliInfoError(tvSave, etRealName, etAliAccount, dialog, throwable))
                .isDisposed();
    }

    /**
     * Shows the loading dialog, sends the trimmed account and name as an AlipayInfoVO, and leaves
     * closing to onSaveAliResponse or onSaveAliError. The manual dialog is passed along so only a
     * successful save closes it.
     */
    private void saveAliManualInfo(String aliAccount, String realName, AlertDialog dialog) {
        // 开始加载状态
        LoadingDialog.showDialog(TXActivity.this);

        // 构造请求对象
        AlipayInfoVO alipayInfo = new AlipayInfoVO();
        alipayInfo.alipayAccount = aliAccount;
        alipayInfo.realName = realName;

        // 添加日志：记录请求开始
        AppLog.info("TXActivity", "=== 保存支付宝信息请求开始 ===");
        AppLog.info("TXActivity", "服务器地址：" + ServerConfig.getBaseUrl());
        AppLog.info("TXActivity", "支付宝账号：" + aliAccount);
        AppLog.info("TXActivity", "真实姓名：" + realName);
        AppLog.info("TXActivity", "请求参数对象：" + "alipayAccount=" + alipayInfo.alipayAccount + ", realName=" + alipayInfo.realName);

        // 调用保存请求
        AppServiceHolder.getInstance().getApi()
                .saveAliManualInfo(alipayInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onSaveAliResponse(realName, dialog, response),
                        throwable -> onSaveAliError(throwable))
                .isDisposed();
    }

    /**
     * Attached only when the saved account is active, so the grey button toasts instead of saving.
     */
    private void onDuplicateBindClick(View v) {
        ToastUtil.show(this, "请勿重复绑定");
    }

    /**
     * Used when the saved account lookup failed. It validates exactly as onManualBindConfirm does,
     * in the same order, and saves only if every check passes. The dialog stays open after each
     * rejection so the input can be corrected.
     */
    private void onManualBindSubmit(EditText etRealName, EditText etAliAccount, AlertDialog dialog, View v) {
        String realName = etRealName.getText().toString().trim();
        String aliAccount = etAliAccount.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(aliAccount)) {
            ToastUtil.show(this, "请输入支付宝账号");
            return;
        }
        if (!isValidAccount(aliAccount)) {
            ToastUtil.show(this, "支付宝账号格式不正确，请输入有效的手机号或邮箱");
            return;
        }
        // Length counts UTF-16 chars after trimming. Example: "  张 " trims to "张", length 1, and
        // is rejected. This check runs only after the account checks pass, so an empty account
        // reports first.
        if (realName.length() < 2 || realName.length() > 50) {
            ToastUtil.show(this, "真实姓名长度不符合要求（2-50 个字符）");
            return;
        }
        // 提交绑定
        saveAliManualInfo(aliAccount, realName, dialog);
    }

    /**
     * Used when the lookup succeeded with no active saved account. Its order is name empty,
     * account empty, account format, then name length 2 to 50.
     */
    private void onManualBindConfirm(EditText etRealName, EditText etAliAccount, AlertDialog dialog, View v) {
        String realName = etRealName.getText().toString().trim();
        String aliAccount = etAliAccount.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(aliAccount)) {
            ToastUtil.show(this, "请输入支付宝账号");
            return;
        }
        if (!isValidAccount(aliAccount)) {
            ToastUtil.show(this, "支付宝账号格式不正确，请输入有效的手机号或邮箱");
            return;
        }
        if (realName.length() < 2 || realName.length() > 50) {
            ToastUtil.show(this, "真实姓名长度不符合要求（2-50 个字符）");
            return;
        }
        // 提交绑定
        saveAliManualInfo(aliAccount, realName, dialog);
    }

    @Override
    public void bodyMethod() {
        loadWithdrawList();
    }

    /**
     * The manual dialog stays open, so the user can retry with the same input.
     */
    private void onSaveAliError(Throwable throwable) {
        // 添加日志：记录请求失败
        AppLog.error("TXActivity", "=== 保存支付宝信息请求失败 ===");
        AppLog.error("TXActivity", "错误信息：" + throwable.getMessage());
        throwable.printStackTrace();
        LoadingDialog.dismiss();
        ToastUtil.show(this, "网络异常，请稍后重试");

    }

    /**
     * Tolerates a null response. Only CODE_OK with data true counts as success: it sets aliBound,
     * relabels the manual button, closes the dialog and refreshes user info, whose isBindAli then
     * hides the button when the server reports a binding. Other outcomes keep the dialog open and
     * toast the server message or a fallback.
     */
    private void onSaveAliResponse(String realName, AlertDialog dialog, BaseResponse<Boolean> response) {
        // 添加日志：记录响应结果
        AppLog.info("TXActivity", "=== 保存支付宝信息响应返回 ===");
        AppLog.info("TXActivity", "响应码：" + (response != null ? response.getCode() : "null"));
        AppLog.info("TXActivity", "响应消息：" + (response != null ? response.getMsg() : "null"));
        AppLog.info("TXActivity", "响应数据：" + (response != null ? response.getData() : "null"));
        // 结束加载状态
        LoadingDialog.dismiss();
        if (response != null && response.getCode() == ErrorManager.CODE_OK) {
            // The null check comes first because the Boolean is unboxed in the same condition.
            if (response.getData() != null && response.getData()) {
                ToastUtil.show(this, "手动绑定成功：" + realName);
                // 更新绑定状态
                aliBound = true;
                mViewBinding.btnManualBind.setText("已手动绑定");
                // 关闭弹框
                dialog.dismiss();
                refreshUserInfo(true);
            } else {
                ToastUtil.show(this, "绑定失败，请稍后重试");
            }
        } else {
            String errorMsg = response != null ? response.getMsg() : "绑定失败，请稍后重试";
            ToastUtil.show(this, errorMsg);
        }
    }

    /**
     * Picks the save behavior from the saved account. A non-empty account with deleteFlag false is
     * shown read-only, with a grey "已绑定" button that only toasts. A deleted entry is prefilled but
     * stays editable. No data, a failed code or an empty account leaves blank fields. Every case
     * except the read-only one saves through onManualBindConfirm.
     */
    private void onAliInfoResponse(EditText etRealName, EditText etAliAccount, TextView tvSave,
                                   AlertDialog dialog, BaseResponse<UserAlipayInfoRVO> response) {
        LoadingDialog.dismiss();
        if (response != null && response.getCode() == ErrorManager.CODE_OK) {
            UserAlipayInfoRVO aliInfo = response.getData();
            if (aliInfo != null && !TextUtils.isEmpty(aliInfo.alipayAccount)) {
                etRealName.setText(aliInfo.realName);
                etAliAccount.setText(aliInfo.alipayAccount);
                if (!aliInfo.deleteFlag) {
                    etRealName.setEnabled(false);
                    etAliAccount.setEnabled(false);
                    tvSave.setText("已绑定");
                    tvSave.setBackgroundResource(R.drawable.bg_btn_clickable_gray);
                    tvSave.setOnClickListener(v -> onDuplicateBindClick(v));
                    dialog.show();
                    return;
                }
            }
        }
        tvSave.setOnClickListener(v -> onManualBindConfirm(etRealName, etAliAccount, dialog, v));
        dialog.show();
    }

    /**
     * When the lookup fails, the dialog still opens with blank, editable fields, and saving goes
     * through onManualBindSubmit.
     */
    private void onAliInfoError(TextView tvSave, EditText etRealName, EditText etAliAccount,
                                AlertDialog dialog, Throwable throwable) {
        LoadingDialog.dismiss();
        AppLog.error("TXActivity", "获取支付宝信息失败", throwable);
        tvSave.setOnClickListener(v -> onManualBindSubmit(etRealName, etAliAccount, dialog, v));
        dialog.show();

    }

    /**
     * Static helper for the close icon's lambda; the view argument is not used.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Fetches the store coin transfer configs behind a loading dialog. The result replaces both
     * lists in onConfigListResponse.
     */
    private void loadWithdrawalConfigs() {
        LoadingDialog.show(mContext);
        getApiService()
                .getWithdrawalCoinTransConfigList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<ListBack<WithdrawalCoinTransConfigBean>>>() {
                            @Override
                            public void accept(BaseResponse<ListBack<WithdrawalCoinTransConfigBean>> response) {
                                onConfigListResponse(response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                onConfigListError(error);
                            }
                        }
                );
    }

    private void onConfigListError(Throwable error) {
        error.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
        LoadingDialog.dismiss();
    }

    /**
     * Closes the loading dialog first. On success, configList becomes the returned records and
     * balanceList is rebuilt from it, one BalanceBean per config, unselected and without a badge.
     * selectedIndex resets to -1 because positions in the old list no longer apply.
     */
    private void onConfigListResponse(BaseResponse<ListBack<WithdrawalCoinTransConfigBean>> response) {
        LoadingDialog.dismiss();

        if (mErrorManager.isResponseOk(response)) {
            if (response.getCode() == ErrorManager.CODE_OK) {
                configList.clear();
                configList.addAll(response.getData().records);

                balanceList.clear();
                selectedIndex = -1;
                for (Object each : configList) {
                    WithdrawalCoinTransConfigBean bean = (WithdrawalCoinTransConfigBean) each;

                    BalanceBean data = new BalanceBean();
                    // The id goes through toString so that confirmWithdrawal's text comparison
                    // finds this config again.
                    data.id = bean.getId().toString();
                    data.name = bean.getName();
                    // String.valueOf prints the Number in Java's format. Example: a Double 10.0
                    // gives "10.0", which tvWithdraw later reads back with Double.parseDouble.
                    data.withdrawalAmount = String.valueOf(bean.getWithdrawalAmount());
                    data.isCheck = false;
                    data.isNew = 0;
                    balanceList.add(data);
                }
                balanceAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(mContext, response.getMsg());
            }
        } else {
            ToastUtil.show(mContext, response.getMsg());
        }
    }

    /**
     * Fetches one page of withdrawal options: pageNum from pageIndex, pageSize 10 and an empty
     * condition object. The response replaces balanceList.
     */
    private void loadWithdrawList() {
        LoadingDialog.show(mContext);

        BasePageBean pageBean = new BasePageBean();
        pageBean.condition = new BasePageBean.ConditionBean();

        pageBean.pageNum = pageIndex;
        pageBean.pageSize = pageSize;

        getApiService()
                .getWithdrawList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<?>>() {
                            @Override
                            public void accept(BaseResponse<?> response) {
                                onWithdrawListResponse(response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                onWithdrawListError(error);
                            }
                        });
    }

    /**
     * On success, the grid cells become data.records, which the adapter and selectBalance later
     * cast to BalanceBean, and the selection resets. Every branch ends by closing the loading
     * dialog.
     */
    private void onWithdrawListResponse(BaseResponse<?> response) {
        if (mErrorManager.isResponseOk(response)) {
            if (response.getCode() == ErrorManager.CODE_OK) {
                balanceList.clear();
                selectedIndex = -1;
                balanceList.addAll(((ListBack) response.getData()).records);
                balanceAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(mContext, response.getMsg());
            }
        } else {
            mErrorManager.handleError(response);
        }

        LoadingDialog.dismiss();
    }

    /**
     * A stream error keeps the previous grid contents and selection, shows a toast and closes the
     * loading dialog.
     */
    private void onWithdrawListError(Throwable error) {
        error.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");

        LoadingDialog.dismiss();
    }
}
