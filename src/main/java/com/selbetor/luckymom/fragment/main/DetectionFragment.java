/*
 * Shows monitor types in a horizontal selector linked to a ViewPager, loading the types from
 * MonitorManager when the view is made. When either the selector or the pager changes position, it
 * moves the other, and guards stop one move from echoing back. The host MainActivity's service
 * type picks the starting item, and LoopTransformer scales pages so the centred one is largest.
 * Public methods let callers move the selection, open a monitor screen after an equipment check,
 * or return to MainActivity.
 */
package com.selbetor.luckymom.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.adapter.DetectionChildAdapter;
import com.selbetor.luckymom.adapter.DetectionViewPagerAdapter;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.model.MonitorJudgeVO;
import com.selbetor.luckymom.utils.MonitorUtils;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.qmui.QMUIStatusBarHelper;
import com.selbetor.luckymom.widget.AutoLocateHorizontalView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：检测
 */
public class DetectionFragment extends BaseFragment {
    /**
     * Tags every request so that onDestroyView can cancel them together.
     */
    private static final String TAG = "DetectionFragment";
    @BindView(R.id.ceterList)
    AutoLocateHorizontalView mHorizontalList;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.statusbar)
    View statisbar;
    Unbinder unbinder;

    /**
     * Read for the host's service type, which decides the starting and selected item.
     */
    private WeakReference<MainActivity> weak;
    private DetectionViewPagerAdapter viewPagerAdapter;
    private LoopTransformer loopTransformer;
    /**
     * Kept after loading so that selectItem can look up positions later.
     */
    private List<GMonitorType> gCategories;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detection, container, false);
        unbinder = ButterKnife.bind(this, view);
        setStatusBarHeight1(statisbar);
        weak = new WeakReference<>((MainActivity) getActivity());
        initTopBar(view, "检测");
        initView();
        getDatas();
        return view;
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHorizontalList.setLayoutManager(linearLayoutManager);
        // Moves the pager only when it shows another page; the null check covers a callback that
        // arrives after unbinding.
        mHorizontalList.setOnSelectedPositionChangedListener(position -> {
            if (mViewPager == null || position == mViewPager.getCurrentItem()) {
                return;
            }
            UILog.d("PositionChanged-------------");
            mViewPager.setCurrentItem(position);
        });

        // Keeps three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, loopTransformer = new LoopTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips when the selector is gone, or when this page is already the selector's
                // position and the selector is still moving, so the pager does not restart a move
                // the selector began.
                if (mHorizontalList == null || position == mHorizontalList.getSelectPos() && !mHorizontalList.isMoveFinished()) {
                    return;
                }
                UILog.d("onPageSelected-------------");
                mHorizontalList.moveToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setTopBar(RelativeLayout mFragmentTopbar, ImageView mBtnBack, TextView mTitle) {
        mFragmentTopbar.setBackgroundColor(getResColor(R.color.white1));
        mBtnBack.setVisibility(View.GONE);
        mTitle.setTextColor(getResColor(R.color.black1));
    }

    private void getDatas() {
        MonitorManager.getMonitorList(TAG, new MyCallBack<MyResponse<List<GMonitorType>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorType>>> response) {
                gCategories = response.body().content;
                initViews(gCategories);
            }
        });
    }

    /**
     * With a positive service type, the selector starts at the matching type, or at index 0 if
     * none matches. When the first page is current, the child at index 1 is passed position 1.0,
     * which gives scale 1 − 1 = 0 and so the minimum size of 0.9.
     */
    private void initViews(List<GMonitorType> gCategories) {
        viewPagerAdapter.setDatas(gCategories);
        DetectionChildAdapter detectionChildAdapter = new DetectionChildAdapter(mContext, gCategories, DetectionFragment.this);
        if (weak.get().getServiceType() > 0) {
            int pos = getPos(gCategories);
            mHorizontalList.setInitPos(pos);
            if (pos == 0) {
                loopTransformer.transformPage(mViewPager.getChildAt(1), 1.0f);
            }
        } else {
            loopTransformer.transformPage(mViewPager.getChildAt(1), 1.0f);
        }
        mHorizontalList.setAdapter(detectionChildAdapter);
    }

    /**
     * Moves the pager to the page whose type matches the host's service type, and only when that
     * service type is positive; gCategories must already be loaded.
     */
    public void selectItem() {
        UILog.d("selectItem-------------");
        if (mViewPager != null && weak.get().getServiceType() > 0) {
            mViewPager.setCurrentItem(getPos(gCategories));
        }
    }

    /**
     * Returns the first type whose service type equals the host's, or 0 when none does.
     */
    private int getPos(List<GMonitorType> gCategories) {
        for (int i = 0; i < gCategories.size(); i++) {
            if (gCategories.get(i).getServiceType() == weak.get().getServiceType()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Scales each page by its distance from the centre. The position is clamped to the range −1 to
     * 1, and the size is 0.9 + 0.1 × (1 − |position|). Examples: 0 gives 1.0, 0.5 gives 0.95, and
     * −3 is clamped to −1, giving 0.9. Only the scale changes.
     */
    public class LoopTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9F;

        @Override
        public void transformPage(@NonNull View view, float position) {
            UILog.d("============================");
            if (position < -1f) {
                position = -1f;
            } else if (position > 1f) {
                position = 1f;
            }
            float scale = position < 0 ? position + 1f : 1f - position;
            float slope = 0.1f;
            float scaleValue = MIN_SCALE + scale * slope;
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
        }
    }

    /**
     * Releases the views, sets the status bar to dark mode and cancels pending requests tagged
     * with TAG, so their callbacks do not reach unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Moves the selector, which in turn moves the pager through its listener.
     */
    public void change(int pos){
        mHorizontalList.moveToPosition(pos);
    }

    /**
     * Asks the server for the equipment check for this commodity and monitor type. On success it
     * stores the result on the item and opens the matching monitor screen for the given position.
     */
    public void toMonitorActivity(int position, GMonitorType gCategoryBean, Context mContext) {
        Map<String, String> map = new HashMap<>();
        map.put("commodityId", gCategoryBean.getCommodityId());
        map.put("monitorTypeId", gCategoryBean.getId());
        MonitorManager.inspectEquipment(TAG, map, new DialogCallback<MyResponse<MonitorJudgeVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorJudgeVO>> response) {
                gCategoryBean.setMonitorJudgeVO(response.body().content);
                MonitorUtils.toMonitorActivity(position, gCategoryBean, mContext);
            }
        });
    }

    /**
     * Starts MainActivity with the extra "pos" set to 1.
     */
    public void toRight() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        intent.putExtra("pos", 1);
        getActivity().startActivity(intent);
    }

    /**
     * Reads the selector's position; valid only while the views are bound.
     */
    public int getSelectPos() {
        return mHorizontalList.getSelectPos();
    }
}
