/*
 * Builds the home screen from four independent requests that getDatas fires together: the fetal
 * growth record, today's reminder, the banner column and the first news column. Each reply fills
 * its own part of the screen as it arrives, in any order, and three of the handlers first check
 * that their views are still bound, since a reply can land after onDestroyView. Every request
 * carries TAG so onDestroyView can cancel those still pending. The reminder and banner replies are
 * also kept in fields for the click handlers.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.selbetor.luckymom.Glide.GlideBannerImageLoader;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.DetailsOfTheInspectionReminderActivity;
import com.selbetor.luckymom.activity.InspectionScheduleActivity;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.monitor.HealthCareTodayActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.FoundManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.ContentCommonBO;
import com.selbetor.luckymom.model.FetalInformation;
import com.selbetor.luckymom.model.Growth;
import com.selbetor.luckymom.model.TodayRemindVO;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.WebUtils;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.selbetor.luckymom.widget.ObservableScrollView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: the baby's growth for today, today's check-up reminder and monitoring status, shortcuts
 * to the monitors, tools and the record, a banner and a news list. Pulling down reloads; IntEvent
 * 1005 and 1012 reload too.
 */
public class HomeFragmentV2 extends BaseFragment {

    private static final String TAG = "HomeFragmentV2";

    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.heightTv)
    TextView heightTv;
    @BindView(R.id.expandable_text)
    TextView expandableText;
    @BindView(R.id.expand_collapse)
    LinearLayout expandCollapse;
    @BindView(R.id.todayChangeTheBabyTv)
    ExpandableTextView todayChangeTheBabyTv;
    @BindView(R.id.babayLl)
    LinearLayout babayLl;
    @BindView(R.id.yzqIv)
    RelativeLayout yzqIv;
    @BindView(R.id.xtIv)
    RelativeLayout xtIv;
    @BindView(R.id.ywqIv)
    RelativeLayout ywqIv;
    @BindView(R.id.xyIv)
    RelativeLayout xyIv;
    @BindView(R.id.tdIv)
    RelativeLayout tdIv;
    @BindView(R.id.productInspectionReminderTv)
    TextView productInspectionReminderTv;
    @BindView(R.id.reminderStatusTv)
    TextView reminderStatusTv;
    @BindView(R.id.reminderCl)
    ConstraintLayout reminderCl;
    @BindView(R.id.healthMonitoringTv)
    TextView healthMonitoringTv;
    @BindView(R.id.healthCareStatusTv)
    TextView healthCareStatusTv;
    @BindView(R.id.healthCareCl)
    ConstraintLayout healthCareCl;
    @BindView(R.id.jiandanCl)
    ConstraintLayout jiandanCl;
    @BindView(R.id.gaoweiCl)
    ConstraintLayout gaoweiCl;
    @BindView(R.id.chanjianTv)
    TextView chanjianTv;
    @BindView(R.id.daichanbaoTv)
    TextView daichanbaoTv;
    @BindView(R.id.guzhongTv)
    TextView guzhongTv;
    @BindView(R.id.nbnzTv)
    TextView nbnzTv;
    @BindView(R.id.mZixunList)
    ScrollListView mZixunList;
    @BindView(R.id.statusbar)
    View statusbar;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.mScrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.headerLl)
    LinearLayout headerLl;
    @BindView(R.id.imageBackgroundVp)
    ViewPager imageBackgroundVp;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    Unbinder unbinder;

    /**
     * The hosting activity. The cast means this fragment works only inside MainActivity, and the
     * detection, tab and record shortcuts all go through it.
     */
    private MainActivity activity;
    /**
     * Last reply from getTodayRemind, possibly null; the reminder card reads remindResultId from
     * it when tapped.
     */
    private TodayRemindVO todayRemind;
    /**
     * Banner items in the same order as the images handed to the banner, so a banner position
     * indexes this list.
     */
    private List<ContentCommonBO> banners;
    private BaseRecyclerAdapter<ContentCommonBO> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (MainActivity) getActivity();
        setStatusBarHeight(statusbar);
        initViews();
        getDatas();
        // EventBus throws when the same object registers twice, so this depends on onDestroyView
        // unregistering before the view is created again.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initViews() {
        // The title bar fades in over the first 300 px of scrolling.
        header.setAlpha(0f);
        // y is the vertical scroll offset: 150 gives alpha 0.5, and anything from 300 gives 1. The
        // null check covers scroll events after unbind has cleared header.
        mScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            if (header != null) header.setAlpha(Math.min(1f, y / 300f));
        });
        mBodySRL.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resends all four requests and closes the header after 1000 ms, whether or
                // not the replies are back.
                getDatas();
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is no paging; a load-more gesture is closed at once.
                refreshLayout.finishLoadMore(0);
            }
        });
        mBanner.setImageLoader(new GlideBannerImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        // A tap opens the detail page only when the item's param is non-empty and not "0"; any
        // other banner only displays.
        mBanner.setOnBannerListener(position -> {
            if (banners != null && !TextUtils.isEmpty(banners.get(position).param) && !banners.get(position).param.equals("0")) {
                WebUtils.toInformationForDetails(getActivity(), banners.get(position).param);
            }
        });
        mZixunList.setAdapter(mAdapter = new BaseRecyclerAdapter<ContentCommonBO>(R.layout.item_content_vo1) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ContentCommonBO model, int position) {
                GlideUtil.loadImageViewDef(mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.sourceTv, model.source);
                holder.text(R.id.categoryNameTv, model.categoryName);
                holder.text(R.id.clickCountTv, String.valueOf(model.clickCount));
                // The divider is hidden on the last row only.
                holder.setVisible(R.id.lineView, position != mAdapter.getDatas().size() - 1);
            }
        }.setOnItemClickListener((parent, itemView, position, id) -> {
            // The click count is raised locally and the list redrawn before leaving, so the row
            // shows the new count without a reload.
            mAdapter.get(position).clickCount = mAdapter.get(position).clickCount + 1;
            mAdapter.notifyListDataSetChanged();
            WebUtils.toInformationForDetails(getActivity(), mAdapter.get(position).contentId);
        }));
    }

    private void getDatas() {
        UserManager.getByUserId(TAG, new MyCallBack<MyResponse<FetalInformation>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<FetalInformation>> response) {
                // A reply without content, or whose content has no growth, hides the baby block.
                FetalInformation fetalInformation = response.body().content;
                initBabyInfo(fetalInformation == null ? null : fetalInformation.growth);
            }
        });
        UserManager.getTodayRemind(TAG, new MyCallBack<MyResponse<TodayRemindVO>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<TodayRemindVO>> response) {
                // A null content is kept as null; initTodayRemind then shows the plain titles and
                // "--" for both statuses.
                todayRemind = response.body().content;
                initTodayRemind();
            }
        });
        FoundManager.getEffectiveContentByCode(TAG, columnParams("discover_banner"), new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<ContentCommonBO>>> response) {
                // A null content becomes an empty list, so the click handler never indexes null
                // after a reply; an empty list hides the banner.
                banners = response.body().content == null ? new ArrayList<>() : response.body().content;
                if (mBanner == null) return;
                List<Object> images = new ArrayList<>();
                for (ContentCommonBO bo : banners) {
                    images.add(bo.imageUrl);
                }
                mBanner.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
                mBanner.setImages(images);
                mBanner.start();
            }
        });
        FoundManager.getEffectiveContentByCode(TAG, columnParams("discover_column_1"), new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<ContentCommonBO>>> response) {
                // The first news column replaces the list content on each load.
                if (mAdapter != null) mAdapter.refresh(response.body().content);
            }
        });
    }

    /**
     * Same parameters as the discover tab's columns: the code, plus the hospital outside the Wy
     * build.
     */
    private Map<String, String> columnParams(String code) {
        Map<String, String> body = new HashMap<>();
        body.put("code", code);
        if (!Util.isWyAppcationId()) {
            body.put("hospitalId", HospitalSpUtils.getHospitalId() == null ? "" : HospitalSpUtils.getHospitalId());
        }
        return body;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        if (event.getType() == 1005 || event.getType() == 1012) {
            getDatas();
        }
    }

    /**
     * Fills the reminder and monitoring rows from todayRemind, with "--" for a missing status. The
     * monitoring title shows the remaining count only when it is above zero: monitorNumber 2 gives
     * "今日健康监护（剩余2次）", and 0 gives just "今日健康监护".
     */
    private void initTodayRemind() {
        if (reminderStatusTv == null) return;
        productInspectionReminderTv.setText("产检提醒");
        healthMonitoringTv.setText(todayRemind != null && todayRemind.monitorNumber > 0
                ? String.format("今日健康监护（剩余%s次）", todayRemind.monitorNumber) : "今日健康监护");
        reminderStatusTv.setText(todayRemind == null || StringUtil.isEmpty(todayRemind.antenatalExaminationStatus)
                ? "--" : todayRemind.antenatalExaminationStatus);
        healthCareStatusTv.setText(todayRemind == null || StringUtil.isEmpty(todayRemind.monitorStatus)
                ? "--" : todayRemind.monitorStatus);
    }

    /**
     * Same figures as the first home version: weight, week and days left, height and today's note,
     * the numbers in red1. Without an archive there is no growth and the block is hidden.
     */
    private void initBabyInfo(Growth growth) {
        if (babayLl == null) {
            return;
        }
        // The block is hidden before the null return, so a growth record that is gone since the
        // last load also hides it.
        babayLl.setVisibility(growth == null ? View.GONE : View.VISIBLE);
        if (growth == null) {
            return;
        }
        todayChangeTheBabyTv.setText(growth.notice);
        int red = getResColor(R.color.red1);
        // weight, weeks, days and height are read with length(), so they must be non-null strings.
        // Each span covers only the number: weight "150" colours indexes 0 to 3.
        SpannableString weightSs = new SpannableString(growth.weight + "克\n宝宝体重");
        weightSs.setSpan(new ForegroundColorSpan(red), 0, growth.weight.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weightTv.setText(weightSs);

        // ds counts the days left from beginDay to day 280. beginDay 87 gives ds 193 and
        // "193天后出生"; a beginDay above 280 gives a negative ds, "已经出生了" and no countdown span.
        int ds = 280 - growth.beginDay;
        String birthText = ds < 0 ? "已经出生了" : ds + "天后出生";
        // With weeks "12", days "3" and ds 193 the text is "孕12周+3天\n193天后出生". The first span
        // covers indexes 1 to 3 ("12"), and the second covers 5 to 6 ("3").
        SpannableStringBuilder weekSsb = new SpannableStringBuilder("孕" + growth.weeks + "周+" + growth.days + "天" + "\n" + birthText);
        weekSsb.setSpan(new ForegroundColorSpan(red), 1, growth.weeks.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weekSsb.setSpan(new ForegroundColorSpan(red), growth.weeks.length() + 3,
                growth.days.length() + 3 + growth.weeks.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (ds >= 0) {
            // In that example this span runs from index 7, the line break, to 11, covering "193".
            // It is skipped once the baby is born, since there is no number to colour.
            weekSsb.setSpan(new ForegroundColorSpan(red), growth.days.length() + 4 + growth.weeks.length(),
                    growth.days.length() + 5 + growth.weeks.length() + String.valueOf(ds).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        weekTv.setText(weekSsb);

        SpannableString heightSs = new SpannableString(growth.height + "毫米\n宝宝身长");
        heightSs.setSpan(new ForegroundColorSpan(red), 0, growth.height.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        heightTv.setText(heightSs);
    }

    /**
     * Every listed id must exist in the layout or binding throws; jhMoreTv, xuetangCl, xueyaCl and
     * moreTv are bound only for clicks. Several ids share a target: xtIv and xuetangCl both open
     * detection 3, xyIv and xueyaCl detection 4, and healthCareCl and jhMoreTv open
     * HealthCareTodayActivity.
     */
    @OnClick({R.id.yzqIv, R.id.xtIv, R.id.ywqIv, R.id.xyIv, R.id.tdIv, R.id.reminderCl, R.id.healthCareCl, R.id.jiandanCl,
            R.id.gaoweiCl, R.id.chanjianTv, R.id.daichanbaoTv, R.id.guzhongTv, R.id.nbnzTv, R.id.jhMoreTv, R.id.xuetangCl,
            R.id.xueyaCl, R.id.moreTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yzqIv:
                activity.toDetection(1);
                break;
            case R.id.ywqIv:
                activity.toDetection(2);
                break;
            case R.id.xtIv:
            case R.id.xuetangCl:
                activity.toDetection(3);
                break;
            case R.id.xyIv:
            case R.id.xueyaCl:
                activity.toDetection(4);
                break;
            case R.id.tdIv:
                activity.toDetection(6);
                break;
            case R.id.reminderCl:
                // With a remindResultId the card opens that reminder's details; otherwise it opens
                // the check-up schedule, the same screen chanjianTv opens.
                if (todayRemind != null && StringUtil.isNotEmpty(todayRemind.remindResultId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("remindResultId", todayRemind.remindResultId);
                    startActivity(DetailsOfTheInspectionReminderActivity.class, bundle);
                } else {
                    startActivity(InspectionScheduleActivity.class);
                }
                break;
            case R.id.chanjianTv:
                startActivity(InspectionScheduleActivity.class);
                break;
            case R.id.healthCareCl:
            case R.id.jhMoreTv:
                startActivity(HealthCareTodayActivity.class);
                break;
            case R.id.jiandanCl:
                toDocument(1);
                break;
            case R.id.gaoweiCl:
                toDocument(3);
                break;
            case R.id.daichanbaoTv:
                toWeb(WebviewActivity.WebTypeEnum.WEB_BAGS_JUST_YET);
                break;
            case R.id.guzhongTv:
                toWeb(WebviewActivity.WebTypeEnum.WEB_THE_FETUS_FOR_HEAVY);
                break;
            case R.id.nbnzTv:
                toWeb(WebviewActivity.WebTypeEnum.WEB_CAN_YOU_DO);
                break;
            case R.id.moreTv:
                // Switches MainActivity to tab index 3 instead of starting an activity.
                activity.selectTab(3);
                break;
        }
    }

    /**
     * The record opens on the given tab once it is complete; otherwise MainActivity asks to
     * complete it, as the "my" tab does.
     */
    private void toDocument(int pos) {
        if (activity.isTrueGPregnant()) {
            Bundle bundle = new Bundle();
            // The callers pass 1 and 3, which reach SelfHelpDocumentActivity under "pos".
            bundle.putInt("pos", pos);
            startActivity(SelfHelpDocumentActivity.class, bundle);
        } else {
            activity.showGregnantDialog();
        }
    }

    /**
     * Every web shortcut sends the same two extras: its page type under "from", and MainActivity's
     * last menstrual date under "lastMenstrual".
     */
    private void toWeb(WebviewActivity.WebTypeEnum type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", type);
        bundle.putString("lastMenstrual", activity.getLastMenstrual());
        startActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows visibility: it starts in onStart and stops in onStop, so the banner
        // does not turn while the screen is hidden.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stopAutoPlay must run before unbind, which nulls mBanner. After that, pending requests
        // tagged TAG are cancelled so their callbacks do not run, and the EventBus subscription is
        // removed; the isRegistered check keeps unregister from running on an object that is not
        // registered.
        mBanner.stopAutoPlay();
        unbinder.unbind();
        OkGo.getInstance().cancelTag(TAG);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
