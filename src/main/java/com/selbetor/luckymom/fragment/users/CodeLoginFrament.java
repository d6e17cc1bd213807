/*
 * Code-login variant of the shared login screen: it shows the verification code field and its send
 * button, hides the password field, and makes the login button run code login.
 */
package com.selbetor.luckymom.fragment.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class CodeLoginFrament extends LoginBaseFragment {

    @Override
    public void changeLoginStyle(EditText checkCodeEt, EditText passwordEt, Button getVerificationCodeBt, Button otherLoginBt) {
        checkCodeEt.setVisibility(View.VISIBLE);
        getVerificationCodeBt.setVisibility(View.VISIBLE);
        passwordEt.setVisibility(View.GONE);
        // The switch button now reads "log in with account password", and a click on it asks
        // LoginActivity to swap to the other variant.
        otherLoginBt.setText("使用账户密码登录");
    }

    @Override
    protected void login() {
        loginByMobileAndCode();
    }
}
