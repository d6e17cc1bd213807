/*
 * Shows and edits the current user's profile. onCreate fills the views from locally stored values,
 * then getUserInfo replaces them with the server's copy. Nickname and name are typed in
 * EditTextActivity and come back through onActivityResult to saveUser. A picked image is read into
 * memory and sent to Qiniu with a token from the server, and its resulting URL also goes through
 * saveUser. The mobile number changes through sendVerificationCode followed by changeMobile, and
 * every request carries TAG so onDestroy can cancel them together.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selbetor.luckymom.Glide.GlideApp;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.SUsersInfo;
import com.selbetor.luckymom.utils.CountDownTimerUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息: avatar (uploaded to Qiniu), nickname and name (typed in EditTextActivity) and the
 * mobile number (changed with an SMS code). Changes that MyFragment shows post IntEvent(1005).
 */
public class PersonalInformationActivity extends BaseActivity {

    /**
     * Tag on every request this screen sends, so onDestroy can cancel them all at once.
     */
    private static final String TAG = "PersonalInformationActivity";
    /**
     * Request codes only need to differ from each other so onActivityResult can tell the three
     * results apart.
     */
    private static final int REQUEST_IMAGE = 10001;
    private static final int REQUEST_NICKNAME = 10002;
    private static final int REQUEST_NAME = 10003;
    /**
     * Countdown for the code button: 60 * 1000 = 60000 ms, ticking every 1000 ms, so 60 ticks.
     */
    private static final long MILLISINFUTURE = 60 * 1000;
    private static final long COUNTDOWNINTERVAL = 1000;

    @BindView(R.id.photoCiv)
    QMUIRadiusImageView photoCiv;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.changeMobileLl)
    LinearLayout changeMobileLl;
    @BindView(R.id.mobileEt)
    EditText mobileEt;
    @BindView(R.id.checkCodeEt)
    EditText checkCodeEt;
    @BindView(R.id.getVerificationCodeBt)
    Button getVerificationCodeBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        initTopBar("个人信息");
        // Cached values show first so the screen is not blank while getUserInfo waits; the
        // nickname has no local copy and stays empty until the reply arrives.
        showAvatar(SPUtils.get(mContext, "imageUrl"));
        nameTv.setText(UserSp.getChineseName(mContext));
        phoneTv.setText(UserSp.getMobile(mContext));
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request still pending under TAG.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getUserInfo() {
        UserManager.getUserInfo(TAG, new MyCallBack<MyResponse<SUsersInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SUsersInfo>> response) {
                SUsersInfo info = response.body().content;
                // A reply without content leaves the cached values on screen.
                if (info == null) return;
                nickNameTv.setText(info.nickname);
                nameTv.setText(info.chineseName);
                // Nickname and name are overwritten even when empty, but mobile and avatar only
                // when the server has a value, so an empty field keeps the locally stored one.
                if (StringUtil.isNotEmpty(info.mobile)) phoneTv.setText(info.mobile);
                if (StringUtil.isNotEmpty(info.imageUrl)) showAvatar(info.imageUrl);
            }
        });
    }

    private void showAvatar(String url) {
        GlideApp.with(mContext)
                .load(url)
                .error(R.drawable.image_photo)
                .placeholder(R.drawable.image_photo)
                .into(photoCiv);
    }

    @OnClick({R.id.photoCiv, R.id.nickNameRl, R.id.nameRl, R.id.phoneRl, R.id.getVerificationCodeBt, R.id.changeMobileBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photoCiv:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_IMAGE);
                break;
            case R.id.nickNameRl:
                // EditTextActivity gets type 0 here and 1 for the name; either way the text comes
                // back as the extra "str".
                startActivityForResult(new Intent(this, EditTextActivity.class).putExtra("type", 0), REQUEST_NICKNAME);
                break;
            case R.id.nameRl:
                startActivityForResult(new Intent(this, EditTextActivity.class).putExtra("type", 1), REQUEST_NAME);
                break;
            case R.id.phoneRl:
                // The phone row only shows or hides the change-number form; the change itself
                // happens in changeMobile.
                changeMobileLl.setVisibility(changeMobileLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.getVerificationCodeBt:
                sendVerificationCode();
                break;
            case R.id.changeMobileBt:
                changeMobile();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or edit comes back without RESULT_OK or data and is ignored; the image
        // case also needs a content Uri.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_NICKNAME) {
            saveUser("nickname", data.getStringExtra("str"));
        } else if (requestCode == REQUEST_NAME) {
            saveUser("chineseName", data.getStringExtra("str"));
        } else if (requestCode == REQUEST_IMAGE && data.getData() != null) {
            uploadAvatar(data.getData());
        }
    }

    /**
     * Saves one field of the user, then shows it and stores what MyFragment reads.
     */
    private void saveUser(String key, String value) {
        // Only the user id and the one changed field are sent, as JSON built by GsonUtil, e.g.
        // {"id":"42","nickname":"new name"} for a nickname edit.
        Map<String, String> map = new HashMap<>();
        map.put("id", UserSp.getUserId(mContext));
        map.put(key, value);
        UserManager.saveUsers(TAG, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("修改成功");
                // The nickname branch returns early, so it stores nothing in UserSp and posts no
                // event.
                if ("nickname".equals(key)) {
                    nickNameTv.setText(value);
                    return;
                }
                if ("chineseName".equals(key)) {
                    nameTv.setText(value);
                    UserSp.saveChineseName(mContext, value);
                } else {
                    showAvatar(value);
                    UserSp.saveImageUrl(mContext, value);
                }
                EventBus.getDefault().post(new IntEvent(1005));
            }
        });
    }

    private void uploadAvatar(Uri uri) {
        byte[] bytes;
        // The whole image is read into memory first; try-with-resources closes the stream, and any
        // read error ends with a toast before the token is requested.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // A null stream skips the loop and yields an empty array, which then goes on to the
            // upload.
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            toastShort("读取图片失败");
            return;
        }
        UserManager.getQiNiuToken(TAG, new MyCallBack<MyResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                // The key is the user id, a dash, the current milliseconds and .jpg, e.g. id 42 at
                // 1000 ms gives "42-1000.jpg", so uploads by one user differ unless made in the
                // same millisecond.
                String key = UserSp.getUserId(mContext) + "-" + System.currentTimeMillis() + ".jpg";
                // The upload goes to Urls.UPLOAD_HOST with the token the server returned; the
                // completion handler's work is moved onto the UI thread because saveUser and
                // toastShort touch views.
                new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{Urls.UPLOAD_HOST})).build()).put(bytes, key, response.body().content, (key1, info, res) -> runOnUiThread(() -> {
                    if (info.isOK() && res != null) {
                        // The saved URL is Urls.FILE_HOST followed by the key found in Qiniu's
                        // JSON reply.
                        saveUser("imageUrl", Urls.FILE_HOST + res.optString("key"));
                    } else {
                        toastShort("上传失败");
                    }
                }), null);
            }
        });
    }

    private void sendVerificationCode() {
        String mobile = mobileEt.getText().toString().trim();
        // Checks run in order, empty first, then the format check in Util.isMobileNO; the first
        // failure shows its toast and nothing is sent.
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "4");
        UserManager.sendVerificationCode(TAG, map, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("发送成功");
                // The countdown on getVerificationCodeBt starts only after the server accepts the
                // request.
                new CountDownTimerUtils(mContext, getVerificationCodeBt, MILLISINFUTURE, COUNTDOWNINTERVAL).start();
            }
        });
    }

    private void changeMobile() {
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        // The code is checked only for being non-empty; whether it matches is left to the server.
        String checkCode = checkCodeEt.getText().toString().trim();
        if (StringUtil.isEmpty(checkCode)) {
            toastShort(R.string.please_enter_the_correct_verification_code);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("checkCode", checkCode);
        UserManager.editePhone(TAG, map, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("修改成功");
                // On success the stored mobile, the JgUtils alias and the shown number all switch
                // to the new one, and the form closes.
                UserSp.saveMobile(mContext, mobile);
                JgUtils.setAlias(mContext, mobile);
                phoneTv.setText(mobile);
                changeMobileLl.setVisibility(View.GONE);
                EventBus.getDefault().post(new IntEvent(1005));
            }
        });
    }
}
