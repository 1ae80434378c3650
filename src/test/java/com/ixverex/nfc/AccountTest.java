/*
 * Exercises sign-up, SMS-code log-in, automatic log-in from a stored token, log-out, forced
 * log-out on a rejected token, backend error messages, the operation password and the input checks
 * of the account screens. Each test drives a real activity through typed text and clicks, then
 * runs the main looper until the asynchronous reply lands. It then checks the app side
 * (preferences, MyApplication.access_token, started activities, toasts) and the backend side
 * through post. A code is read from backend.lastCode only after the get-code request has been
 * answered.
 */
package com.ixverex.nfc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixverex.nfc.global.MyApplication;
import com.ixverex.nfc.ui.main.activity.EditPasswordActivity;
import com.ixverex.nfc.ui.main.activity.LoginActivity;
import com.ixverex.nfc.ui.main.activity.MainActivity;
import com.ixverex.nfc.ui.main.activity.QuestionActivity;
import com.ixverex.nfc.ui.main.activity.RegisterActivity;
import com.ixverex.nfc.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestSupport {

    @Test
    public void registerWithSmsCode() {
        // setupActivity takes the screen through create, start and resume, so its views and click
        // handlers are ready.
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        String phone = newPhone();
        type(activity.getWindow().getDecorView(), R.id.et_activity_register_phone, phone);
        click(activity.getWindow().getDecorView(), R.id.btn_activity_register_get_verify_code);
        // The code exists only once the app's getCode request reaches the backend from another
        // thread, so reading it at once could give null.
        waitFor(() -> backend.lastCode(phone) != null);
        type(activity.getWindow().getDecorView(), R.id.et_activity_register_verify_code, backend.lastCode(phone));
        click(activity.getWindow().getDecorView(), R.id.btn_activity_register_confirm);
        // peek leaves the intent queued, so the next line can take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, PreferenceUtils.getString(activity, "phone_number", ""));
    }

    @Test
    public void logInWithSmsCode() {
        // Registered through post, so the app holds no session for this phone.
        String phone = registeredPhone();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.et_activity_login_phone, phone);
        // Waiting for the countdown ensures the backend has issued the code read on the next line.
        requestCode(activity, R.id.btn_activity_login_get_verify_code);
        type(root, R.id.et_activity_login_verify_code, backend.lastCode(phone));
        click(root, R.id.btn_activity_login_confirm);
        // started() also drains the queue, so the wait ends at the first poll that finds Main
        // among the starts.
        waitFor(() -> started().contains(MainActivity.class.getName()));
        String token = PreferenceUtils.getString(activity, "access_token", "");
        String userId = PreferenceUtils.getString(activity, "user_id", "");
        assertEquals(phone, PreferenceUtils.getString(activity, "phone_number", ""));
        // The stored token and the in-memory one must agree.
        assertEquals(token, MyApplication.access_token);
        // 000000 shows the backend accepts this token and user id together.
        assertEquals("000000", post("getUserInfo", "token", token, "userId", userId).get("code").getAsString());
    }

    @Test
    public void storedTokenLogsInAtOnce() {
        String token = loggedInUser()[0];
        // Clearing the static field proves LoginActivity takes the token from preferences, not
        // from memory.
        MyApplication.access_token = "";
        Robolectric.setupActivity(LoginActivity.class);
        // The start is read from the application's queue, which also holds activities' starts; it
        // is there right after setup, with no wait.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, MyApplication.access_token);
    }

    @Test
    public void logOutFromMineTab() {
        String[] user = loggedInUser();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity.getWindow().getDecorView(), R.id.rl_main_menu_three);
        // The remaining-uses text appears only after the tab's user-info reply, so the tab is
        // loaded before log-out.
        waitFor(() -> shows(activity.getWindow().getDecorView(), "剩余次数：0"));
        // Drains any earlier starts so the check below sees only those made by log-out.
        started();
        click(activity.getWindow().getDecorView(), R.id.btn_fragment_home_enter_login);
        assertEquals("", PreferenceUtils.getString(activity, "access_token", ""));
        assertEquals("", PreferenceUtils.getString(activity, "user_id", ""));
        assertEquals("", MyApplication.access_token);
        assertTrue(started().contains(LoginActivity.class.getName()));
        assertTrue(activity.isFinishing());
        // The backend learns of the log-out asynchronously; once it has, the old token answers
        // 100000.
        waitFor(() -> "100000".equals(post("getUserInfo", "token", user[0], "userId", user[1]).get("code").getAsString()));
    }

    /** Code 100000 (token logged out on the backend): session cleared, Login opened, and the screen gets an error. */
    @Test
    public void expiredTokenForcesLogOut() {
        String[] user = loggedInUser();
        // Logging out on the backend directly leaves the app holding a token the backend now
        // rejects.
        post("logOut", "userId", user[1]);
        // Opening the screen is enough to send a backend request with the stale token.
        Robolectric.setupActivity(QuestionActivity.class);
        waitForToast("登录已过期，请重新登录");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exactly these two flags, so Login starts a fresh task with nothing behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", PreferenceUtils.getString(context(), "access_token", ""));
        assertEquals("", MyApplication.access_token);
    }

    /** Any other code is an error: the backend's message is shown and the screen stays. */
    @Test
    public void wrongSmsCodeShowsBackendMessage() {
        String phone = registeredPhone();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.et_activity_login_phone, phone);
        requestCode(activity, R.id.btn_activity_login_get_verify_code);
        // The leading 1 gives a longer string that cannot equal the issued code, e.g. 123456
        // becomes 1123456.
        type(root, R.id.et_activity_login_verify_code, "1" + backend.lastCode(phone));
        click(root, R.id.btn_activity_login_confirm);
        waitForToast("验证码错误");
        assertTrue(started().isEmpty());
        assertEquals("", PreferenceUtils.getString(activity, "access_token", ""));
    }

    @Test
    public void setOperationPassword() {
        String[] user = loggedInUser();
        EditPasswordActivity activity = Robolectric.setupActivity(EditPasswordActivity.class);
        View root = activity.getWindow().getDecorView();
        // The phone field is prefilled with the logged-in user's number.
        assertEquals(user[2], text(activity, R.id.et_activity_password_phone));
        requestCode(activity, R.id.btn_activity_password_get_verify_code);
        type(root, R.id.et_activity_password_verify_code, backend.lastCode(user[2]));
        type(root, R.id.et_activity_password_text, "pw1234");
        click(root, R.id.btn_activity_password_confirm);
        // The screen closes itself on success, and the toast is read after that.
        waitFor(activity::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The backend now holds a password, not JSON null.
        assertFalse(post("getExportPassword", "token", user[0], "userId", user[1]).getAsJsonObject("data")
                .get("exportPassword").isJsonNull());
        // The new password is accepted for a delete operation, showing it was stored as typed.
        assertEquals("000000", post("exportDeletePassword", "token", user[0], "userId", user[1],
                "password", "pw1234", "opType", "DELETE").get("code").getAsString());
    }

    /** Login, Register and EditPassword refuse a phone that is not 11 characters and a blank code, sending nothing. */
    @Test
    public void inputChecksSendNoRequest() {
        // Dropping the first digit gives ten digits, e.g. 13912345601 becomes 3912345601, which
        // each screen must refuse.
        String shortPhone = newPhone().substring(1);
        // Each row: screen class, phone field, code field, get-code button, confirm button.
        Object[][] screens = {
                {LoginActivity.class, R.id.et_activity_login_phone, R.id.et_activity_login_verify_code,
                        R.id.btn_activity_login_get_verify_code, R.id.btn_activity_login_confirm},
                {RegisterActivity.class, R.id.et_activity_register_phone, R.id.et_activity_register_verify_code,
                        R.id.btn_activity_register_get_verify_code, R.id.btn_activity_register_confirm},
                {EditPasswordActivity.class, R.id.et_activity_password_phone, R.id.et_activity_password_verify_code,
                        R.id.btn_activity_password_get_verify_code, R.id.btn_activity_password_confirm}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.setupActivity((Class<? extends Activity>) s[0]);
            View root = activity.getWindow().getDecorView();
            // Baseline, so the count checked at the end covers only toasts from this screen.
            int toasts = ShadowToast.shownToastCount();
            type(root, (int) s[1], shortPhone);
            type(root, (int) s[2], "123456");
            // Both buttons must refuse the short phone before any request goes out.
            click(root, (int) s[3]);
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            click(root, (int) s[4]);
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            type(root, (int) s[1], newPhone());
            // A lone space counts as a blank code.
            type(root, (int) s[2], " ");
            click(root, (int) s[4]);
            assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
            // A valid request afterwards: once its reply is in, no reply to a refused input may have come.
            requestCode(activity, (int) s[3]);
            // Exactly the three refusal toasts: a toast on the valid request's success would make
            // the count one higher.
            assertEquals(toasts + 3, ShadowToast.shownToastCount());
        }
        // The backend never issued a code for the refused number.
        assertNull(backend.lastCode(shortPhone));
    }

    /** Clicks and idles the main looper, so ButterKnife's debounce (re-enabled by a posted runnable) is reset. */
    /** Taps "get code" and waits for the countdown that the success reply starts. */
    private static void requestCode(Activity activity, int button) {
        click(activity.getWindow().getDecorView(), button);
        // The label starts with the resend text only while the countdown runs, and the countdown
        // starts on a successful reply.
        waitFor(() -> text(activity, button).startsWith("重新获取"));
    }

    /** A phone registered on the backend, with no session stored in the app. */
    private static String registeredPhone() {
        String phone = newPhone();
        // Registration needs a code, so one is requested first and read straight from the backend.
        post("getCode", "phoneNumber", phone);
        post("regist", "phoneNumber", phone, "code", backend.lastCode(phone));
        return phone;
    }

    /** Class names of the activities started since the last call (the app context and activities share one queue). */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop ends on an empty
        // queue.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
