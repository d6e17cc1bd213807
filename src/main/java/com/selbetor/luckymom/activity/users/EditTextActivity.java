/*
 * Single-input screen that is opened for a result. onCreate reads the int "type" extra to choose
 * the title and closes at once if it is missing or negative. toRight, the top bar's confirm
 * action, sends the non-empty text back as "str" with RESULT_OK.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.widget.ClearEditText;

/**
 * 输入框页面
 */

public class EditTextActivity extends BaseActivity {

    @BindView(R.id.mEditText)
    ClearEditText mEditText;

    private int type;//0:昵称，1：姓名

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        // getIntExtra falls back to -1 when no "type" was sent, so a missing extra ends up here.
        // The return stops the top bar from being set up on a finishing activity.
        if (type < 0) {
            toastShort("数据错误");
            finish();
            return;
        }
        // A type above 1 passes the check above but leaves the title empty.
        String title = "";
        if (type == 0) {
            title = "设置昵称";
        } else if (type == 1) {
            title = "设置姓名";
        }
        initTopBar(title, "确定");
    }

    @Override
    protected void toRight() {
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toastShort("请输入内容");
            return;
        }
        // Reusing the launching intent means any extras the caller put in come back alongside
        // "str".
        Intent intent = getIntent();
        intent.putExtra("str", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
