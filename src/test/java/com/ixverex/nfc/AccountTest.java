package com.ixverex.nfc;

import android.content.Intent;

import com.ixverex.nfc.ui.main.activity.LoginActivity;
import com.ixverex.nfc.ui.main.activity.MainActivity;
import com.ixverex.nfc.ui.main.activity.RegisterActivity;
import com.ixverex.nfc.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestSupport {

    @Test
    public void registerWithSmsCode() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        String phone = newPhone();
        type(activity.getWindow().getDecorView(), R.id.et_activity_register_phone, phone);
        click(activity.getWindow().getDecorView(), R.id.btn_activity_register_get_verify_code);
        waitFor(() -> backend.lastCode(phone) != null);
        type(activity.getWindow().getDecorView(), R.id.et_activity_register_verify_code, backend.lastCode(phone));
        click(activity.getWindow().getDecorView(), R.id.btn_activity_register_confirm);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, PreferenceUtils.getString(activity, "phone_number", ""));
    }
}
