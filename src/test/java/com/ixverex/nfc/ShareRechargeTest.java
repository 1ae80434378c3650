/*
 * Drives the share, referral, withdrawal, FAQ, recharge, Mine and settings screens under
 * Robolectric against the local backend. Direct backend calls through post set up or check state,
 * and taps on real activities do the rest. Most tests start from a stored session made by
 * loggedInUser or by inviterWithPaidInvitee, which also registers and pays for an invitee so
 * rebate figures exist. Asynchronous replies are awaited with waitFor. Holding the backend's
 * monitor in a synchronized block keeps its replies back, so a screen can be checked before its
 * data arrives. Started activities are read from Robolectric's shadow queue, so drainStarts must
 * empty it before a tap whose intent is checked.
 */
package com.ixverex.nfc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixverex.nfc.api.Api;
import com.ixverex.nfc.api.HostType;
import com.ixverex.nfc.ui.main.activity.MainActivity;
import com.ixverex.nfc.ui.main.activity.QuestionActivity;
import com.ixverex.nfc.ui.main.activity.RechargeActivity;
import com.ixverex.nfc.ui.main.activity.SettingActivity;
import com.ixverex.nfc.ui.main.activity.ShareDownRecordActivity;
import com.ixverex.nfc.ui.main.activity.ShareMoneyRecordActivity;
import com.ixverex.nfc.ui.main.activity.ShareTakeListActivity;
import com.ixverex.nfc.ui.main.activity.TakeMoneyAliActivity;
import com.ixverex.nfc.ui.main.activity.WebDetailsActivity;
import com.ixverex.nfc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share tab, referral records, withdrawal, FAQ, recharge with WeChat pay, Mine links, agreement pages. */
public class ShareRechargeTest extends AppTestSupport {

    /** The logged-in inviter (stored session) after an invitee registered with inviterId paid combo index comboIndex. */
    private static String[] inviterWithPaidInvitee(int comboIndex, String inviteePhone) {
        // inviter[0] is the token and inviter[1] the user id, as every later call passes them; the
        // invitee registers with inviter[1] as inviterId, so it counts toward the stored user's
        // referrals.
        String[] inviter = loggedInUser();
        post("getCode", "phoneNumber", inviteePhone);
        // regist needs the code the backend has just issued for this phone, read back through
        // backend.lastCode after getCode.
        JsonObject data = post("regist", "phoneNumber", inviteePhone, "code", backend.lastCode(inviteePhone),
                "inviterId", inviter[1]).getAsJsonObject("data");
        String token = data.get("token").getAsString(), id = data.get("id").getAsString();
        // comboIndex picks from the backend's combo list in its returned order; index 1 is the
        // combo the rebate tests see as an 88 yuan charge.
        String comboId = post("getAllCombo", "token", token, "userId", id).getAsJsonArray("data")
                .get(comboIndex).getAsJsonObject().get("id").getAsString();
        // record creates the unpaid order, and wxPayCallBack with its prepayid marks it paid; only
        // then does the inviter see a paid invitee and a rebate.
        post("wxPayCallBack", "prepayid", post("record", "token", token, "userId", id, "comboId", comboId)
                .getAsJsonObject("data").get("prepayid").getAsString());
        return inviter;
    }

    /** The id of the user's unpaid order as the backend now holds it (the app's PayReq is not exposed). */
    @SuppressWarnings("unchecked")
    private static String unpaidOrder(String userId, int[] combo) throws Exception {
        // Reads the backend's private orders map by reflection; it is keyed by order id, and each
        // value holds userId, paid and combo.
        Map<String, Map<String, Object>> orders = ReflectionHelpers.getField(backend, "orders");
        // Holds the backend's monitor, the same one the tests hold to keep replies back, so the
        // map is not walked while a request changes it.
        synchronized (backend) {
            for (Map.Entry<String, Map<String, Object>> e : orders.entrySet()) {
                if (userId.equals(e.getValue().get("userId")) && !(Boolean) e.getValue().get("paid")) {
                    // combo is an out-parameter of length one that receives the first element of
                    // the order's combo array; when the user has no unpaid order, null is returned
                    // and combo is left as it was.
                    combo[0] = ((int[]) e.getValue().get("combo"))[0];
                    return e.getKey();
                }
            }
        }
        return null;
    }

    private static void drainStarts(Activity a) {
        // Pops every intent queued so far, so the next getNextStartedActivity returns the one
        // started by the following tap.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // earlier starts, such as the permission request
        }
    }

    private static Intent chosen(Activity a) {
        // The app wraps its share intent in a chooser; the assertion fails on any other start, and
        // the wrapped intent is returned for checking.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareTabShowsLinkTotalsRulesAndCopiesAndSharesLink() {
        // Index 0 gives one registered and one paid invitee, the counts the tab reports below.
        String[] user = inviterWithPaidInvitee(0, newPhone());
        String url = post("getInviteUrl", "token", user[0], "userId", user[1]).get("data").getAsString();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The rule needs the pay information, so it is refused while that reply is held back.
        synchronized (backend) {
            // Switching to the second menu tab while the lock is held starts the tab's requests,
            // and they can only complete after the block ends.
            click(root(main), R.id.rl_main_menu_two);
            click(root(main), R.id.ll_fragment_share_money_rule);
            assertEquals("获取不到返利规则，请稍后重试", ShadowToast.getTextOfLatestToast());
        }
        // After the block ends, the held replies land; the link and the paid count are awaited
        // before the other figures are checked.
        waitFor(() -> shows(root(main), url) && shows(root(main), "已付款1人"));
        // Amounts are shown with trailing spaces, so the texts are matched with those spaces
        // included.
        assertTrue(shows(root(main), "已注册1人") && shows(root(main), "￥1.8   "));

        click(root(main), R.id.ll_fragment_share_money_rule);
        // This second tap comes after the pay information has loaded, so it opens the rule dialog,
        // which is read as the latest dialog.
        Dialog rule = ShadowDialog.getLatestDialog();
        assertEquals("10%", text(rule, R.id.tv_dialog_share_rule_percent));
        assertEquals("39.8", text(rule, R.id.tv_dialog_share_rule_tips_three));

        click(root(main), R.id.tv_fragment_share_url_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Clears earlier starts so that chosen reads the share started by the next tap.
        drainStarts(main);
        // The QR entry sends an image through a chooser and also puts a text ending with the
        // invite link on the clipboard, replacing the link copied above.
        click(root(main), R.id.ll_fragment_share_money_enter_qcord);
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(url));
    }

    @Test
    public void inviteeRebateAndWithdrawalRecordsAreListed() {
        // Index 1 is an 88 yuan charge, so the invitee's rebate shown below is 8.8, ten percent of
        // it; the withdrawal of 5 is made straight through the backend.
        String invitee = newPhone();
        String[] user = inviterWithPaidInvitee(1, invitee);
        post("applyWithdrawal", "token", user[0], "userId", user[1], "money", "5", "realName", "张三", "alipayAccount", "zs@alipay.example");

        // Each record screen loads its own list; waiting for the phone or account text means the
        // reply has been bound before the other texts are checked.
        ShareDownRecordActivity down = Robolectric.setupActivity(ShareDownRecordActivity.class);
        waitFor(() -> shows(root(down), invitee));
        assertTrue(shows(root(down), "注册成功，未安装"));

        ShareMoneyRecordActivity money = Robolectric.setupActivity(ShareMoneyRecordActivity.class);
        waitFor(() -> shows(root(money), invitee));
        assertTrue(shows(root(money), "当次充值88元") && shows(root(money), "已经获得返利金额:8.8元"));

        ShareTakeListActivity take = Robolectric.setupActivity(ShareTakeListActivity.class);
        waitFor(() -> shows(root(take), "账户:张三 zs@alipay.example"));
        assertTrue(shows(root(take), "提现金额5.0元") && shows(root(take), "提现状态:审核中"));
    }

    @Test
    public void withdrawToAlipayAfterChecksRefuseEmptyFieldsAndSmallAmounts() {
        // Index 1 leaves a rebate balance of 8.8, the amount the screen shows once loaded.
        String[] user = inviterWithPaidInvitee(1, newPhone());
        TakeMoneyAliActivity take = Robolectric.setupActivity(TakeMoneyAliActivity.class);
        waitFor(() -> shows(root(take), "￥8.8   "));
        // The account field is left empty, so count and name alone are refused with the
        // required-fields toast.
        type(root(take), R.id.tv_activity_take_money_count, "5");
        type(root(take), R.id.tv_activity_take_money_account_name, "张三");
        click(root(take), R.id.btn_activity_take_money_confirm);
        assertEquals("必填项不能为空", ShadowToast.getTextOfLatestToast());

        type(root(take), R.id.tv_activity_take_money_account, "zs@alipay.example");
        // With every field filled, 4.99 is below the 5.0 minimum and is refused.
        type(root(take), R.id.tv_activity_take_money_count, "4.99");
        click(root(take), R.id.btn_activity_take_money_confirm);
        assertEquals("提现金额必须为大于等于5.0", ShadowToast.getTextOfLatestToast());
        // A lone dot gets the same minimum-amount refusal; the toast is reset first so the
        // assertion cannot pass on the earlier identical toast.
        type(root(take), R.id.tv_activity_take_money_count, ".");
        ShadowToast.reset();
        click(root(take), R.id.btn_activity_take_money_confirm);
        assertEquals("提现金额必须为大于等于5.0", ShadowToast.getTextOfLatestToast());

        type(root(take), R.id.tv_activity_take_money_count, "5");
        click(root(take), R.id.btn_activity_take_money_confirm);
        // 5 is accepted, and the balance drops from 8.8 to 3.8 once the screen reloads it.
        waitForToast("申请成功，请等待审核");
        waitFor(() -> shows(root(take), "￥3.8   "));
        // The backend must hold exactly this one withdrawal, with the typed account and amount.
        JsonArray rows = post("getWithdrawalByUserId", "token", user[0], "userId", user[1]).getAsJsonArray("data");
        assertEquals(1, rows.size());
        assertEquals("zs@alipay.example", rows.get(0).getAsJsonObject().get("alipayAccount").getAsString());
        assertEquals(5.0, rows.get(0).getAsJsonObject().get("money").getAsDouble(), 0);
    }

    @Test
    public void faqListsBackendQuestions() {
        String[] user = loggedInUser();
        // The first question the backend returns is what the screen must list, together with its
        // answer.
        JsonObject first = post("getQuestionAnswer", "token", user[0], "userId", user[1])
                .getAsJsonArray("data").get(0).getAsJsonObject();
        QuestionActivity question = Robolectric.setupActivity(QuestionActivity.class);
        waitFor(() -> shows(root(question), first.get("question").getAsString()));
        assertTrue(shows(root(question), first.get("answer").getAsString()));
    }

    @Test
    public void rechargeWithWeChatCancelledThenPaid() throws Exception {
        String[] user = loggedInUser();
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        waitFor(() -> shows(root(recharge), "充值60次"));
        // Picks the second plan slot; the order made below is expected to carry combo id 2.
        click(root(recharge), R.id.rl_fragment_account_formal_plan_two);
        click(root(recharge), R.id.btn_activity_recharge_confirm);
        assertEquals("去支付...", ShadowToast.getTextOfLatestToast());
        // The app starts WXPayEntryActivity after its order reply; peek waits without removing the
        // intent, which getNextStartedActivity then takes.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent answer = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Built from the intent the app started, the payment screen reports a cancelled payment
        // and finishes itself.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // The payment service's notice, sent through the app's own API declaration.
        int[] combo = new int[1];
        Map<String, Object> notice = new HashMap<>();
        // The app's PayReq cannot be reached, so the order id comes from the user's unpaid order
        // in the backend.
        notice.put("prepayid", unpaidOrder(user[1], combo));
        // Sending the prepayid through the app's own getWxPayInfo marks that order paid;
        // toBlocking().first() waits on this thread for the single reply.
        assertEquals("000000", Api.getDefault(HostType.NETEASE_NEWS_VIDEO).getWxPayInfo(Api.getCacheControl(), notice).toBlocking().first().getCode());
        assertEquals(2, combo[0]);
        // A PayResp with errCode 0 is written into a Bundle, so the payment screen reads a
        // successful result from its intent extras.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(context(), WXPayEntryActivity.class).putExtras(extras)).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After success, the screen starts MainActivity with expired set to account_expired;
        // MainActivity built from that intent must show the 60 uses of the paid combo.
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("account_expired", next.getStringExtra("expired"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> shows(root(main), "剩余次数：60"));
    }

    @Test
    public void rechargeSlotsFollowCombosAndFirstIsDefault() throws Exception {
        String[] user = loggedInUser();
        // The backend's combo order decides the slots: slot i must show combo i's time and price.
        JsonArray combos = post("getAllCombo", "token", user[0], "userId", user[1]).getAsJsonArray("data");
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        int[] titles = {R.id.tv_fragment_account_formal_plan_title_one, R.id.tv_fragment_account_formal_plan_title_two,
                R.id.tv_fragment_account_formal_plan_title_three, R.id.tv_fragment_account_formal_plan_title_four};
        int[] prices = {R.id.tv_fragment_account_formal_plan_price_one, R.id.tv_fragment_account_formal_plan_price_two,
                R.id.tv_fragment_account_formal_plan_price_three, R.id.tv_fragment_account_formal_plan_price_four};
        JsonObject last = combos.get(3).getAsJsonObject();
        // Waits on the fourth slot, the last one filled, before checking all four.
        waitFor(() -> text(recharge, titles[3]).equals("充值" + last.get("time").getAsString() + "次"));
        for (int i = 0; i < 4; i++) {
            JsonObject c = combos.get(i).getAsJsonObject();
            assertEquals("充值" + c.get("time").getAsString() + "次", text(recharge, titles[i]));
            assertEquals("￥" + c.get("price").getAsString(), text(recharge, prices[i]));
        }
        // Confirming with no slot tapped must order the first combo, the default.
        click(root(recharge), R.id.btn_activity_recharge_confirm);
        int[] combo = new int[1];
        // The order is created asynchronously, so the backend is polled until it appears.
        waitFor(() -> unpaidOrder(user[1], combo) != null);
        assertEquals(combos.get(0).getAsJsonObject().get("id").getAsString(), String.valueOf(combo[0]));
    }

    @Test
    public void mineOpensShoppingLinkFromBackend() {
        String[] user = loggedInUser();
        // The link is fetched first so that the opened URL can be compared with it.
        String url = post("getTbUrl", "token", user[0], "userId", user[1]).get("data").getAsString();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(root(main), R.id.rl_main_menu_three);
        // The getTbUrl reply may come after the tab shows: tap until the backend's link opens.
        waitFor(() -> {
            drainStarts(main);
            click(root(main), R.id.ll_fragment_home_enter_shopping);
            Intent view = shadowOf(main).getNextStartedActivity();
            return Intent.ACTION_VIEW.equals(view.getAction()) && url.equals(view.getDataString());
        });
    }

    @Test
    public void mineSharesAppAsText() {
        loggedInUser();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(root(main), R.id.rl_main_menu_three);
        // The Mine tab may be inflated later, so its share entry is awaited before the tap.
        waitFor(() -> main.findViewById(R.id.ll_fragment_home_enter_share) != null);
        drainStarts(main);
        click(root(main), R.id.ll_fragment_home_enter_share);
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://share.example/nfc", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingOpensAgreementAndPrivacyPages() {
        // No session is set up here, and the two pages are expected at fixed addresses.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        int[] entries = {R.id.ll_fragment_home_enter_protect, R.id.ll_fragment_home_enter_private};
        String[][] pages = {{"用户协议", "http://service.example/backend/serviceAgreement"},
                {"隐私政策", "http://service.example/backend/privacyPolicy"}};
        for (int i = 0; i < 2; i++) {
            click(root(setting), entries[i]);
            // Each tap starts WebDetailsActivity, which is built from that intent so its title and
            // the URL its WebView loaded can be read.
            Intent next = shadowOf(setting).getNextStartedActivity();
            WebDetailsActivity web = Robolectric.buildActivity(WebDetailsActivity.class, next).setup().get();
            assertEquals(pages[i][0], text(web, R.id.tv_activity_web_details_tile));
            assertEquals(pages[i][1], shadowOf((WebView) web.findViewById(R.id.web_activity_web_details)).getLastLoadedUrl());
        }
    }
}
