/*
 * Shows a home screen with an image banner, five shortcut icons and a summary of the baby's
 * growth: weight, height, week and day count, days until birth, and a daily note. onCreateView
 * binds the views, configures the banner and starts a fetch through UserManager.getByUserId. Its
 * success callback passes the returned Growth to initBabyInfo, which fills the text views with
 * partly coloured spans. An IntEvent of type 1005 posted on EventBus repeats that fetch. Banner
 * autoplay follows onStart and onStop, and onDestroyView releases both the view bindings and the
 * EventBus registration.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideBannerImageLoader;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.FetalInformation;
import com.selbetor.luckymom.model.Growth;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";
    @BindView(R.id.statusbar)
    View statusbar;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.yzqIv)
    ImageView yzqIv;
    @BindView(R.id.xtIv)
    ImageView xtIv;
    @BindView(R.id.ywqIv)
    ImageView ywqIv;
    @BindView(R.id.xyIv)
    ImageView xyIv;
    @BindView(R.id.tdIv)
    ImageView tdIv;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.heightTv)
    TextView heightTv;
    /**
     * Released in onDestroyView. After that the bound view fields are null, which initBabyInfo
     * checks for.
     */
    Unbinder unbinder;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.todayChangeTheBabyTv)
    ExpandableTextView todayChangeTheBabyTv;
    /**
     * Holds the hosting activity weakly, so this fragment does not itself keep the activity
     * reachable. Click handling reads it through get().
     */
    private WeakReference<MainActivity> weak;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first, because setStatusBarHeight, initBanner and the later callbacks
        // all use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        setStatusBarHeight(statusbar);
        weak = new WeakReference<>((MainActivity) getActivity());
        initViews();
        // The request is asynchronous, so its reply may arrive after onDestroyView has unbound the
        // views.
        getDatas();
        // Registered last, and undone in onDestroyView behind an isRegistered check.
        EventBus.getDefault().register(this);
        return view;
    }
    private void getDatas(){
        // TAG is passed along with the request. If the reply carries null content, the screen is
        // left unchanged.
        UserManager.getByUserId(TAG, new MyCallBack<MyResponse<FetalInformation>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<FetalInformation>> response) {
                FetalInformation fetalInformation = response.body().content;
                if(fetalInformation!=null){
                    initBabyInfo(fetalInformation.growth);
                }
            }
        });
    }
    /**
     * Delivered on the main thread, so the reload and later view updates start there. Event types
     * other than 1005 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        if (event.getType() == 1005) {
            getDatas();
        }
    }

    private void initBabyInfo(Growth growth) {
        if(growth == null){
            return;
        }
        // Returns early when the views were unbound before the reply arrived, since unbinding sets
        // them to null.
        if(todayChangeTheBabyTv==null){
            return;
        }
        todayChangeTheBabyTv.setText(growth.notice);
        // weight, weeks, days and height must be non-null, because their lengths fix the span
        // bounds. For weight "350" the text is "350克\n宝宝体重", and characters 0 to 3 (the value
        // only) are coloured.
        SpannableString weightSs = new SpannableString(growth.weight + "克\n宝宝体重");
        weightSs.setSpan(
                new ForegroundColorSpan(getResColor(R.color.red1)),
                0,
                growth.weight.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weightTv.setText(weightSs);

        // A negative difference selects the already-born text; zero or more selects the countdown.
        // For example, beginDay 180 gives ds 100 and "100天后出生".
        int ds = 280 - growth.beginDay;
        String birthText = null;
        if(ds<0){
            birthText = "已经出生了";
        }else {
            birthText = ds + "天后出生";
        }

        // With weeks "12", days "3" and ds 100 the text is "孕12周+3天\n100天后出生". The first span
        // colours indices 1 to 3 ("12"), the second 5 to 6 ("3"), and the third 7 to 11 (the line
        // break plus "100"). The added constants count the fixed characters 孕, 周, + and 天 that
        // come before each number.
        SpannableStringBuilder weekSsb = new SpannableStringBuilder("孕" + growth.weeks + "周+" + growth.days + "天" + "\n" + birthText);
        weekSsb.setSpan(
                new ForegroundColorSpan(getResColor(R.color.red1)),
                1,
                growth.weeks.length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weekSsb.setSpan(
                new ForegroundColorSpan(getResColor(R.color.red1)),
                growth.weeks.length() + 3,
                growth.days.length() + 3 + growth.weeks.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The already-born text has no day count, so the third span is added only when ds is zero
        // or more.
        if(ds>=0){
            weekSsb.setSpan(
                    new ForegroundColorSpan(getResColor(R.color.red1)),
                    growth.days.length() + 4 + growth.weeks.length(),
                    growth.days.length() + 5 + growth.weeks.length() + String.valueOf(ds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        weekTv.setText(weekSsb);

        // Same pattern as the weight: only the leading height value is coloured.
        SpannableString heightSs = new SpannableString(growth.height + "毫米\n宝宝身长 ");
        heightSs.setSpan(
                new ForegroundColorSpan(getResColor(R.color.red1)),
                0,
                growth.height.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        heightTv.setText(heightSs);

    }

    private void initViews() {
        initBanner();
    }

    /**
     * Only configures the banner; no images are set in this method. Autoplay is started separately
     * in onStart.
     */
    private void initBanner() {
        mBanner.setImageLoader(new GlideBannerImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is what the null check in initBabyInfo
        // relies on for late replies.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner stops cycling while the
        // fragment is not started.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @OnClick({R.id.tdIv, R.id.xtIv, R.id.xyIv, R.id.ywqIv, R.id.yzqIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tdIv:
                weak.get().toDetection(6);
                break;
            case R.id.xtIv:
                weak.get().toDetection(3);
                break;
            case R.id.xyIv:
                weak.get().toDetection(4);
                break;
            case R.id.ywqIv:
                weak.get().toDetection(2);
                break;
            case R.id.yzqIv:
                weak.get().toDetection(1);
                break;
        }
    }


}
