/*
 * Retrofit converter that reads the whole body as text and checks its JSON code field before
 * handing that same text to the Gson adapter. Code 000000 passes through. Code 100000 clears the
 * stored token in memory and in preferences, restarts at LoginActivity in a fresh task and throws
 * ApiException. Any other code throws ApiException carrying the message field. Bodies that are not
 * JSON objects, or have no code field, skip the check and go straight to the adapter.
 */
package com.ixverex.nfc.net;

import android.content.Intent;

import com.google.gson.TypeAdapter;
import com.jaydenxiao.common.baserx.ApiException;
import com.ixverex.nfc.global.MyApplication;
import com.ixverex.nfc.ui.main.activity.LoginActivity;
import com.ixverex.nfc.utils.PreferenceUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义解析
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // A body can be read only once, so the text is kept and reused for both the code check
            // and adapter.fromJson.
            String response = value.string();
            try {
                JSONObject obj = new JSONObject(response);
                String code = obj.getString("code");
                if (code.equals("100000")) {
                    //Token失效
                    MyApplication.access_token = "";
                    PreferenceUtils.putString(MyApplication.context, "access_token", "");
                    // NEW_TASK is needed because the start comes from the application context
                    // rather than an activity. CLEAR_TASK drops the existing back stack.
                    Intent intent = new Intent(MyApplication.context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.context.startActivity(intent);
                    // If the message field is missing, getString throws JSONException instead. The
                    // catch below swallows it, so the body is parsed normally even after the
                    // logout has started.
                    throw new ApiException(obj.getString("message"), obj.getString("message"));
                } else if (!code.equals("000000")) {
                    throw new ApiException(obj.getString("message"), obj.getString("message"));
                }
            } catch (JSONException e) {
                //在没有json字段的情况下会进入此
            }
            return adapter.fromJson(response);
        } finally {
            // Runs on success and on any thrown exception, so the body is always closed.
            value.close();
        }
    }
}
