/*
 * Password variant of the shared login screen: it shows the password field, hides the code field
 * and its send button, and makes the login button run password login.
 */
package com.selbetor.luckymom.fragment.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class PassWordLoginFragment extends LoginBaseFragment {

    @Override
    public void changeLoginStyle(EditText checkCodeEt, EditText passwordEt, Button getVerificationCodeBt, Button otherLoginBt) {
        passwordEt.setVisibility(View.VISIBLE);
        checkCodeEt.setVisibility(View.GONE);
        getVerificationCodeBt.setVisibility(View.GONE);
        // The switch button now reads "register and log in with phone number", and a click on it
        // asks LoginActivity to swap variants.
        otherLoginBt.setText("使用手机号注册登录");
    }

    @Override
    protected void login() {
        loginByPassword();
    }
}
