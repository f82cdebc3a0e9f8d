package ru.garratra.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.ui.auth.AuthActivity;

/** Signs in the way a user does: phone and SMS code on the sign-in screen (the stand-in's code is the phone's last 4 digits). */
public final class PhoneSignIn {
    private PhoneSignIn() {}

    public static Activity run(Application app, String phone) throws Exception {
        Activity auth = run(app, phone, phone.substring(phone.length() - 4));
        AppRun.settleUntil(() -> ((MGPApplication) app).getUserDao().getUser() != null
                && !Boolean.TRUE.equals(((MGPApplication) app).getUserDao().getUser().isGuest()));
        return auth;
    }

    static Activity run(Application app, String phone, String code) throws Exception {
        AppRun.useLocalBackend(app);
        Activity auth = AppRun.start(app, new Intent(app, AuthActivity.class));
        auth.findViewById(R.id.authMainLoginButton).performClick();
        AppRun.settle(500);
        ((EditText) auth.findViewById(R.id.authLoginPhone)).setText(phone);
        ((CheckBox) auth.findViewById(R.id.checkAgree)).setChecked(true);
        auth.findViewById(R.id.sendSmsActionButton).performClick();
        AppRun.settleUntil(() -> auth.findViewById(R.id.pinView) != null);
        ((EditText) auth.findViewById(R.id.pinView)).setText(code);
        AppRun.settle(1500);
        return auth;
    }
}
