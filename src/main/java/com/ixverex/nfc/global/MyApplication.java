/*
 * Application subclass that keeps itself in a static context and starts Bugly crash reporting at
 * launch. Code without an activity at hand, such as the response converter, uses that context and
 * the static access token. The token is cleared there when the server reports that it has expired.
 * The signature helpers read the app's own package information: one concatenates its signing
 * certificates as character strings, and the other only logs the package name and returns null.
 */
package com.ixverex.nfc.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.kaer.sdk.utils.LogUtils;
import com.tencent.bugly.Bugly;

import java.lang.reflect.InvocationTargetException;

public class MyApplication extends BaseApplication {

    /**
     * Null until onCreate runs. From then on it holds the application instance, so it is safe to
     * use for starting activities with a new-task flag.
     */
    public static Context context;

    /**
     * An empty string means no token. The converter resets it to empty, and also resets the stored
     * preference, when the server answers with code 100000.
     */
    public static String access_token = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        //腾讯bugly初始化
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    public String getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder builder = new StringBuilder();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sigs = packageInfo.signatures;
            // Each certificate's character form is appended with no separator. If the package
            // lookup fails, the result is an empty string.
            for (Signature sign : sigs) {
                builder.append(sign.toCharsString());
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public String getSignature() {
        try {
            Class clazz = Class.forName("android.content.ContextWrapper");
            clazz.getMethod("getApplicationContext").invoke(this);
            Class.forName("android.content.pm.PackageManager");
            LogUtils.i("result " + clazz.getMethod("getPackageName").invoke(this).toString());

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
