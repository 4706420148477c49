/*
 * Robolectric tests of the withdrawal screen TXActivity. They cover reaching it from the mine tab,
 * binding Alipay and WeChat accounts, and withdrawing to Alipay or as store coins, with each
 * result checked against the test server's user record. Taps go through click, which advances the
 * clock 600 ms before each tap and idles after it. Waits that depend on the user reload after a
 * bind go through awaitRefresh. open returns only once the balance and the amount grid have
 * loaded, so every test starts from a filled screen.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.activity.cash.BalanceDetailActivity;
import com.weltatra.ztdh.app.activity.cash.TXActivity;
import com.weltatra.ztdh.app.databinding.AcHomeBinding;
import com.weltatra.ztdh.app.databinding.AcTxBinding;
import com.weltatra.ztdh.app.fragment.MineFragment;
import com.weltatra.ztdh.app.wxapi.WXEntryActivity;
import com.weltatra.ztdh.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawalTest extends AppTestBase {
    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static AcTxBinding bind(TXActivity activity) {
        return AcTxBinding.bind(root(activity));
    }

    private TXActivity open(Intent intent) {
        TXActivity activity = launch(TXActivity.class, intent).get();
        AcTxBinding b = bind(activity);
        // The wait ends on a balance other than 0 and a non-empty grid, which is taken as the sign
        // that both the user and the amount configs have arrived.
        await("user and grid", () -> !"0".contentEquals(b.tvBalance.getText()) && b.recyclerview.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static String popupTitle() {
        // Fails if the latest dialog was already dismissed, so an old popup's title is never read
        // by mistake.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    private static boolean isAlertShowing() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    private static void pick(AcTxBinding b, int position) {
        // Idling first lets the grid lay out; before layout findViewHolderForAdapterPosition finds
        // no holder.
        idle();
        b.recyclerview.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A bind reloads the user 2 s after the server's answer. */
    private static void awaitRefresh(String what, BooleanSupplier condition) {
        await(what, () -> {
            // Each poll moves the clock 250 ms, so the 2 s reload lands after about eight polls.
            advance(250);
            return condition.getAsBoolean();
        });
    }

    private static void click(View v) {
        advance(600);
        v.performClick();
        idle();
    }

    @Test
    public void withdrawalFromMineTabChecksBindingAmountBalanceThenServerApplies() {
        login("token-user");
        HomeActivity home = launch(HomeActivity.class, null).get();
        AcHomeBinding.bind(root(home)).tab4.performClick();
        FragmentManager fm = home.getSupportFragmentManager();
        await("mine tab", () -> fm.findFragmentById(R.id.homeTabContainer) instanceof MineFragment);
        // Clicking the fragment's root view starts TXActivity. Its intent is then launched by
        // open.
        fm.findFragmentById(R.id.homeTabContainer).getView().performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TXActivity.class.getName(), started.getComponent().getClassName());

        TXActivity activity = open(started);
        AcTxBinding b = bind(activity);
        // token-user starts with 10.00.
        assertEquals("10.00", b.tvBalance.getText().toString());
        assertEquals("授权绑定", b.bangding.getText().toString());
        assertEquals("绑定", b.bangdingWechat.getText().toString());
        assertEquals(3, ((GridLayoutManager) b.recyclerview.getLayoutManager()).getSpanCount());
        // Six amount options in three columns.
        assertEquals(6, b.recyclerview.getAdapter().getItemCount());
        await("rules", () -> b.tvRule.getText().toString().matches("(?s)限制1天可提现5次，且金额最低0.3元\\s*1\\. 每日可提现.*"));

        // The first checks run in this order: the store option reports that there is no store,
        // then a withdrawal without a binding raises the unbound popup.
        click(b.llStore);
        assertEquals("您还没有门店", ShadowToast.getTextOfLatestToast());
        click(b.tvWithdraw);
        assertEquals("未绑定提现方式！需要绑定后才能申请提现！", popupTitle());
        ShadowDialog.getLatestDialog().dismiss();

        click(b.llAli);
        // Binding Alipay reloads the user only after a delay, hence awaitRefresh.
        awaitRefresh("ali bound", () -> "已绑定".contentEquals(b.bangding.getText()));
        assertTrue(server.user("token-user").aliBound);

        // Once bound, a missing amount is caught first. The option at position 4 then exceeds the
        // 10.00 balance.
        click(b.tvWithdraw);
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        pick(b, 4);
        click(b.tvWithdraw);
        assertEquals("当前余额不足，快去福利页做任务赚钱吧！", popupTitle());
        ShadowDialog.getLatestDialog().dismiss();

        // Position 2 withdraws 5.00 (10.00 down to 5.00). The server records it as ALI with config
        // id 3.
        pick(b, 2);
        click(b.tvWithdraw);
        await("new balance", () -> "5.00".contentEquals(b.tvBalance.getText()));
        StubServer.User user = server.user("token-user");
        assertEquals("ALI", user.withdrawals.get(0).payType);
        assertEquals("3", user.withdrawals.get(0).configId);

        // Clearing the binding on the server makes the next withdrawal fail with an account error
        // popup. After that failure the label reverts, so the screen reloads the user.
        user.aliBound = false;
        click(b.tvWithdraw);
        await("bind fail dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        assertEquals("收款账号不存在或姓名有误，建议核实账号和姓名是否准确", popupTitle());
        await("unbound label", () -> "授权绑定".contentEquals(b.bangding.getText()));

        // The title bar's right button opens BalanceDetailActivity.
        click(b.titleLayout.rightTv);
        assertEquals(BalanceDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manualBindDialogChecksInOrderLocksSavedAccountAndWeChatCodeBinds() {
        login("token-user");
        TXActivity activity = open(new Intent());
        AcTxBinding b = bind(activity);
        StubServer.User user = server.user("token-user");

        // A saved account and name make the dialog open locked: the name is disabled, the account
        // is shown, and save is labelled as bound and refuses a second bind.
        user.aliAccount = "saved@example.com";
        user.realName = "李四";
        click(b.btnManualBind);
        await("locked dialog", WithdrawalTest::isAlertShowing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_real_name);
        EditText account = dialog.findViewById(R.id.et_ali_account);
        TextView save = dialog.findViewById(R.id.tv_save);
        assertFalse(name.isEnabled());
        assertEquals("saved@example.com", account.getText().toString());
        assertEquals("已绑定", save.getText().toString());
        save.performClick();
        assertEquals("请勿重复绑定", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_close).performClick();

        // Once the server marks the binding deleted, the same dialog opens as an editable form
        // although an account is still saved.
        user.aliDeleted = true;
        click(b.btnManualBind);
        await("form dialog", () -> ShadowDialog.getLatestDialog() != dialog && isAlertShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        name = form.findViewById(R.id.et_real_name);
        account = form.findViewById(R.id.et_ali_account);
        save = form.findViewById(R.id.tv_save);
        assertTrue(name.isEnabled());
        // Checks run in order: an empty name is reported even when the account is also invalid,
        // and only then the account format; abc is neither a phone number nor an email.
        name.setText("");
        account.setText("abc");
        save.performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        save.performClick();
        assertEquals("支付宝账号格式不正确，请输入有效的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        // An 11-digit phone number passes, the dialog closes and the server stores the number.
        account.setText("13800000007");
        save.performClick();
        await("saved", () -> !form.isShowing());
        assertEquals("13800000007", user.aliAccount);
        await("ali label", () -> "已绑定".contentEquals(b.bangding.getText()));

        // Robolectric has no WeChat client, so the bind button only toasts. The login result is
        // delivered by calling WXEntryActivity.onResp directly.
        click(b.llBindWX);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        WXEntryActivity entry = launch(WXEntryActivity.class, null).get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = -2;
        // The cancelled response (errCode -2) must send nothing. Only the successful one binds,
        // which is why exactly one bind request is counted.
        entry.onResp(cancelled);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code-1";
        entry.onResp(resp);
        awaitRefresh("wechat label", () -> "已绑定".contentEquals(b.bangdingWechat.getText()));
        // The server turned code-1 into the openId wx-code-1.
        assertEquals("wx-code-1", user.openId);
        assertEquals(1, server.requestCount("/api/user/bind"));
    }

    @Test
    public void storeUserTransfersCoinsAfterConfirm() {
        login("token-store");
        TXActivity activity = open(new Intent());
        AcTxBinding b = bind(activity);
        assertEquals("50.00", b.tvBalance.getText().toString());

        // Picking an amount and then switching to store loads a separate list of three coin
        // configs and clears the pick, so the next withdrawal asks for an amount again.
        pick(b, 1);
        click(b.llStore);
        await("coin configs", () -> b.recyclerview.getAdapter().getItemCount() == 3);
        assertTrue(b.rbStore.isChecked());
        click(b.tvWithdraw);
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        pick(b, 2);
        click(b.tvWithdraw);
        // Position 2 costs more than the 50.00 balance.
        assertEquals("当前余额不足，快去福利页做任务赚钱吧！", popupTitle());
        ShadowDialog.getLatestDialog().dismiss();

        // Position 0 is the 10.0 option, which asks for confirmation before applying.
        pick(b, 0);
        click(b.tvWithdraw);
        assertTrue(popupTitle().startsWith("确认提现 10.0 元？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Confirming lowers 50.00 to 40.00 and credits 1000 store coins, 100 coins per unit of the
        // 10.0 withdrawn.
        await("balance lowered", () -> "40.00".contentEquals(b.tvBalance.getText()));
        assertEquals(1000, server.user("token-store").storeCoins);
        assertEquals("STORE", server.user("token-store").withdrawals.get(0).payType);
        assertEquals("门店提现申请成功！门店将获得 1000 金币", ShadowToast.getTextOfLatestToast());
    }
}
