/*
 * Shows one line made of the app's label and its version name; for example, label L with version
 * name V reads "L vV".
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.utils.AppUtils;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.versionTv)
    TextView versionTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initTopBar("关于我们");
        // The label is a CharSequence taken from the application info, and %s turns it into text.
        versionTv.setText(String.format("%s v%s", getApplicationInfo().loadLabel(getPackageManager()),
                AppUtils.getVersionName(mContext)));
    }
}
