package com.ixverex.nfc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixverex.nfc.global.MyApplication;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.kaer.sdk.bt.BtReadClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import nfcbackend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the Robolectric tests: one backend stand-in per JVM on a free localhost port,
 * the app pointed at it through api.host, and helpers to wait for asynchronous replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static BackendServer backend;
    private static final OkHttpClient http = new OkHttpClient();
    private static int phones;

    @Before
    public void setUpSession() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("api.host", "http://localhost:" + backend.port() + "/");
        }
        MyApplication.access_token = "";
        BtReadClient.getInstance().disconnectBt();
        BtReadClient.removeCard();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone number no earlier test used. */
    protected static String newPhone() {
        return String.valueOf(13900000000L + (System.nanoTime() % 1000000) * 100 + (phones++ % 100));
    }

    /** Posts to the backend stand-in as a test fixture (not through the app). */
    protected static JsonObject post(String name, String... keyValues) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder()
                .url("http://localhost:" + backend.port() + "/backend/api/" + name + ".json").post(body.build()).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user on the backend and stores the session the way log-in does; returns {token, id, phone}. */
    protected static String[] loggedInUser() {
        String phone = newPhone();
        post("getCode", "phoneNumber", phone);
        JsonObject data = post("regist", "phoneNumber", phone, "code", backend.lastCode(phone)).getAsJsonObject("data");
        String token = data.get("token").getAsString();
        String id = data.get("id").getAsString();
        PreferenceUtils.putString(context(), "access_token", token);
        PreferenceUtils.putString(context(), "user_id", id);
        PreferenceUtils.putString(context(), "phone_number", phone);
        MyApplication.access_token = token;
        return new String[]{token, id, phone};
    }

    /** Buys uses through a recharge order and the payment service's notice (test code only). */
    protected static void payForUses(String[] user) {
        String comboId = post("getAllCombo", "token", user[0], "userId", user[1])
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        String orderId = post("record", "token", user[0], "userId", user[1], "comboId", comboId)
                .getAsJsonObject("data").get("prepayid").getAsString();
        post("wxPayCallBack", "prepayid", orderId);
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sets the user's operation password through the backend, with the SMS code it printed. */
    protected static void setPassword(String[] user, String password) {
        post("getCode", "phoneNumber", user[2], "type", "updatePassword");
        String code = post("updateExportPassword", "token", user[0], "userId", user[1], "phoneNumber", user[2],
                "code", backend.lastCode(user[2]), "password", password, "confirmPassword", password).get("code").getAsString();
        assertEquals("000000", code);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Clicks, then runs the main looper: ButterKnife re-enables its clicks from a posted task. */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether any TextView under root shows the text. */
    protected static boolean shows(View root, String value) {
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
