/*
 * Shows one information category as tabs above a ViewPager, with a page for each child category
 * plus a leading "all" tab. The intent supplies the title and parent id. initView styles the tab
 * bar and links it to the pager, and getDatas then fetches the children of parentId. When they
 * arrive, setTabs makes a fragment for each category and adds tabs in the same order, so tab i and
 * page i show the same category. Pending requests share TAG and are cancelled in onDestroy.
 */
package com.selbetor.luckymom.activity.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.fragment.TheSecodaryConsulTingFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.FoundManager;
import com.selbetor.luckymom.model.CCategoryContent;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯
 */
public class TheSecondaryConsultingActivity extends BaseWhiteActivity {

    private static final String TAG = "TheSecondaryConsultingActivity";
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;

    /**
     * One builder is reused for every tab; setText replaces the text before each build.
     */
    private QMUITabBuilder tabBuilder;
    /**
     * Created lazily in setTabs and read by mPagerAdapter, so the adapter must only be attached
     * after this list exists.
     */
    private List<Fragment> fragments;
    private String title;
    private CCategoryContent cCategoryContent;
    private String parentId;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_secondary_consulting);
        ButterKnife.bind(this);
        getIntentData();
        initTopBar(title);
        initView();
        getDatas();
    }

    /**
     * Holds the children returned by the server; setTabs puts the synthetic "all" category in
     * front.
     */
    private List<CCategoryContent> mCategoryContents;

    private void initView() {
        tabBuilder = mTabSegment.tabBuilder();
        // The same 30dp value is used for the side padding and for the gap between tabs in scroll
        // mode.
        int px = QMUIDisplayHelper.dp2px(mContext, 30);
        mTabSegment.setPadding(px, 0, px, QMUIDisplayHelper.dp2px(mContext, 8));
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLL);
        mTabSegment.setItemSpaceInScrollMode(px);
        mTabSegment.setupWithViewPager(contentViewPager, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getDatas() {
        getCategoryContentlRoot();
    }

    private void getCategoryContentlRoot() {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        FoundManager.getCategoryContentlRoot(TAG, params, new MyCallBack<MyResponse<List<CCategoryContent>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<CCategoryContent>>> response) {
                mCategoryContents = response.body().content;
                setTabs();
            }
        });
    }

    private void setTabs() {
        // The "all" category carries only a name. For example, if the server returns A and B, the
        // screen gets tabs "全部", A and B and three fragments.
        CCategoryContent allCategory = new CCategoryContent();
        allCategory.name = "全部";
        mCategoryContents.add(0, allCategory);
        for (CCategoryContent cCategoryContent : mCategoryContents) {// 遍历类目
            TheSecodaryConsulTingFragment theSecodaryConsulTingFragment = new TheSecodaryConsulTingFragment();//实例化fragment
            Bundle bundle = new Bundle();//实例化bundle
            bundle.putString("parentId",parentId);//将parentId参数传递进去
            bundle.putSerializable("mCategoryContent", cCategoryContent);
            theSecodaryConsulTingFragment.setArguments(bundle);//把bundle设置给fragment
            if (fragments == null) {
                fragments = new ArrayList<Fragment>();
            }
            fragments.add(theSecodaryConsulTingFragment);//把fragment加入到集合中
        }
        // The adapter is attached only once the list is filled, because getCount reads
        // fragments.size().
        contentViewPager.setAdapter(mPagerAdapter);//设置fragment的布局adapter
        for (CCategoryContent cCategoryContent : mCategoryContents) {// 遍历tab
            mTabSegment.addTab(tabBuilder.setText(cCategoryContent.name).build());
        }
        // Redraws the tab bar so the tabs just added appear.
        mTabSegment.notifyDataChanged();
    }

    /**
     * Serves pages from the prebuilt fragments list instead of creating them on demand.
     */
    private PagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };

    private void getIntentData() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("name");
            parentId = getIntent().getStringExtra("parentId");
        } else {
            toastShort("数据错误");
        }
    }
}
