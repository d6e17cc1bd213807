/*
 * Hosts a four-page record form in a tab strip over a pager, and fetches the user's GPregnant
 * record as soon as it is created. initTab builds the fragment list that the pager adapter reads,
 * and adds four tabs in the same order, so a tab index is also a page index. When the record
 * arrives, fillData posts a sticky MessageEvent with the pregnancy week and due date, then opens
 * the page named by the intent's "pos" extra. Tab clicks and that first opening both go through
 * selectIndex, which lets pages 2 and 3 open only once the record has an id.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.MessageEvent;
import com.selbetor.luckymom.fragment.document.ByInputtingInformationFragment;
import com.selbetor.luckymom.fragment.document.HusbandInformationFragment;
import com.selbetor.luckymom.fragment.document.RiskPregnantFragment;
import com.selbetor.luckymom.fragment.document.TheBasicInformationFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.NoScrollViewPager;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelfHelpDocumentActivity extends BaseActivity {


    /**
     * Serves two purposes: it tags the GPregnant request, and onDestroy cancels requests by it.
     */
    private static final String TAG = "SelfHelpDocumentActivity";
    @BindView(R.id.mTab)
    QMUITabSegment mTab;
    @BindView(R.id.contentViewPager)
    NoScrollViewPager contentViewPager;
    /**
     * The order of this list is the page order, and it must match the order in which tabs are
     * added in initTab. The adapter reads it, so it has to be filled before the adapter is
     * attached.
     */
    private List<Fragment> fragments;
    /**
     * Stays null until the fetch returns, and is an empty GPregnant after a failed fetch. Whether
     * it has an id decides if pages 2 and 3 may open.
     */
    private GPregnant gProperty;
    private HusbandInformationFragment husbandInformationFragment;

    private RiskPregnantFragment riskPregnantFragment;

    /**
     * getItem and getCount both read fragments directly, so they only work once initTab has filled
     * the list.
     */
    private PagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };

    /**
     * Starts as the page requested by the intent. selectIndex then overwrites it with the page
     * actually shown, which is 1 when a gated page is refused.
     */
    private int pos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help_document);
        ButterKnife.bind(this);
        initTopBar("建档建册");
        pos = getIntent().getIntExtra("pos", 0);
        // initView has to run before getDatas, because the callback reaches the tab strip and
        // pager through fillData and selectPos.
        initView();
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with TAG, the tag that getDatas passes to
        // UserManager.getGpregnant.
        OkGo.getInstance().cancelTag(TAG);
    }

    public void getDatas() {
        UserManager.getGpregnant(TAG, new MyCallBack<MyResponse<GPregnant>>(mContext) {
            @Override
            public void onSuccess(final Response<MyResponse<GPregnant>> response) {
                // The content may be null. fillData's null check covers that, and in that case it
                // still selects the page.
                gProperty = response.body().content;
                fillData();

            }

            @Override
            public void onError(Response<MyResponse<GPregnant>> response) {
                super.onError(response);
                // This path never calls fillData, so the requested page is not applied and the
                // pager stays on page 0.
                gProperty = new GPregnant();
            }
        });
    }

    private void fillData() {
        if (null != gProperty && StringUtil.isNotEmpty(gProperty.lastMenstrual)) {
            long lastMenstruatLong = TimeUtil.covertToLong("yyyy-MM-dd HH:mm:ss", gProperty.lastMenstrual);
            long pregnancyDays = System.currentTimeMillis() - lastMenstruatLong;
            // Whole days since the last period, truncated. For example, 100 days and 5 hours gives
            // 100, which is 14 weeks (100 / 7) and 2 days (100 % 7). A future date gives negative
            // values, because Java division truncates toward zero.
            int dayAll = (int) (pregnancyDays / 1000 / (60 * 60 * 24));
            int weekOfPregnancy = dayAll / 7;
            int day = dayAll % 7;
            // The due date is the last period plus 280 days. The trailing L makes the final
            // multiplication long: 24,192,000 × 1000 = 24,192,000,000, which would overflow an
            // int.
            String msg = "温馨提示：该数据将用于产检建册，严格保密。 \n美丽孕妈：" + UserSp.getChineseName(mContext) + "  孕周" + weekOfPregnancy + "周" + "+" + day + "天 \n末次月经："
                    + TimeUtil.convertToTime("yyyy-MM-dd", lastMenstruatLong) + "   预产期：" + TimeUtil.convertToTime("yyyy-MM-dd", lastMenstruatLong + (280 * 24 * 3600 * 1000L)) + " ";
            // Posted sticky so that a subscriber registering later still receives the latest
            // message.
            EventBus.getDefault().postSticky(new MessageEvent(msg));
        }
        // Runs even when there is no date, so the intent's page is always applied after a
        // successful fetch.
        selectPos(pos);
    }

    private void initView() {
        initTab();
    }

    private void initTab() {
        fragments = new ArrayList<>();
        fragments.add(new TheBasicInformationFragment());
        fragments.add(new ByInputtingInformationFragment());
        husbandInformationFragment = new HusbandInformationFragment();
        fragments.add(husbandInformationFragment);
        riskPregnantFragment = new RiskPregnantFragment();
        fragments.add(riskPregnantFragment);
        contentViewPager.setNoScroll(true);
        contentViewPager.setAdapter(mPagerAdapter);
        // With four pages, a limit of 3 keeps every page within reach of the current one, so all
        // four fragments stay alive.
        contentViewPager.setOffscreenPageLimit(3);
        QMUITabBuilder builder = mTab.tabBuilder();
        mTab.addTab(builder.setText("基本信息").build());
        mTab.addTab(builder.setText("建档信息").build());
        mTab.addTab(builder.setText("丈夫信息").build());
        mTab.addTab(builder.setText("风险评估").build());
        int padding = QMUIDisplayHelper.dp2px(mContext, 30);
        mTab.setPadding(padding, 0, padding, QMUIDisplayHelper.dp2px(mContext, 8));
        QMUITabIndicator indicator = new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true);
        mTab.setIndicator(indicator);
        mTab.setMode(QMUITabSegment.MODE_FIXED);
        mTab.notifyDataChanged();
        // The tab click index goes straight to selectIndex, and that works only because tab order
        // equals fragment order.
        mTab.setOnTabClickListener(this::selectIndex);

    }

    /**
     * Pages 0 and 1 always open. Pages 2 and 3 first receive their arguments, and are refused
     * without a record id.
     */
    private void selectIndex(int pos) {
        if (pos == 2) {
            // Without a saved archive record, this jumps to the archive-info tab (strip and page)
            // and explains why.
            if (null == gProperty || StringUtil.isEmpty(gProperty.id)) {
                // The recursive call moves the pager to page 1 and sets this.pos to 1. It does not
                // touch the strip, so the next line moves the strip.
                selectIndex(1);
                mTab.selectTab(1, true, false);
                new ShowMissageDialog.ShowMissageBuilder(this)
                        .setTilte("温馨提示").setMsg("请先填写保存建档信息,才能建立丈夫档案信息哦").setOne("知道了").create().show();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", gProperty.id);
            // The arguments are set again each time this page is chosen, so the fragment gets the
            // current record id.
            husbandInformationFragment.setArguments(bundle);

        }

        if (pos == 3) {
            // Same gate as page 2, with its own dialog text.
            if (null == gProperty || StringUtil.isEmpty(gProperty.id)) {
                selectIndex(1);
                mTab.selectTab(1, true, false);
                new ShowMissageDialog.ShowMissageBuilder(this)
                        .setTilte("温馨提示").setMsg("请先填写保存建档信息,才能建立高危因素信息哦").setOne("知道了").create().show();
                return;
            }
            Bundle bundle = new Bundle();
            // This page receives the whole record rather than only the id, which requires
            // GPregnant to be Serializable.
            bundle.putSerializable("gProperty", gProperty);
            riskPregnantFragment.setArguments(bundle);
        }
        contentViewPager.setCurrentItem(pos);
        // Recorded only after a page is actually shown; selectPos then reads it.
        this.pos = pos;
    }

    /**
     * Applies the selection logic, then moves the tab strip to the page it settled on.
     */
    public void selectPos(int pos) {
        selectIndex(pos);
        mTab.selectTab(this.pos);
    }
}
