/*
 * Shows the detection screen, where a horizontal snapping list of monitor types sits above a
 * ViewPager with one page per type, and the two stay on the same item. One list, gCategories, is
 * loaded from MonitorManager.getMonitorList and given to both adapters. selectPos records which
 * entry is selected. Snapping the list moves the pager, and selecting a page scrolls the list;
 * both paths end in toSelectPos. On load, and again in selectItem, the screen jumps to the type
 * whose service type matches the one held by MainActivity. Pages call back into toMonitorActivity,
 * which checks the equipment before opening a monitor screen, or into toRight, which relaunches
 * MainActivity with a code.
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

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.adapter.DetectionViewPagerAdapter;
import com.selbetor.luckymom.adapter.SnapListAdapter;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.model.MonitorJudgeVO;
import com.selbetor.luckymom.utils.MonitorUtils;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.gravitysnaphelper.GravitySnapHelper;
import com.selbetor.luckymom.widget.gravitysnaphelper.GravitySnapRecyclerView;
import com.selbetor.luckymom.widget.gravitysnaphelper.LinearEdgeDecoration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测界面
 */
public class DetectionFragmentV2 extends BaseFragment {

    private static final String TAG = "DetectionFragment";

    Unbinder unbinder;
    @BindView(R.id.statusbar)
    View statisbar;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mRecyclerView)
    GravitySnapRecyclerView mRecyclerView;
    private SnapListAdapter mAdapter;
    private DetectionViewPagerAdapter viewPagerAdapter;

    /**
     * Held weakly. It is read only for getServiceType, which picks the type to jump to.
     */
    private WeakReference<MainActivity> weak;
    /**
     * The same list instance feeds the snap list adapter, the pager adapter and toSelectPos. It
     * stays null until the list request succeeds.
     */
    private List<GMonitorType> gCategories;
    /**
     * Index of the selected entry in gCategories. It starts at 0, so the first type is selected
     * unless a service type says otherwise.
     */
    private int selectPos = 0;
    /**
     * Kept in a field so initViews can call transformPage on a page directly, not only through the
     * pager.
     */
    private LoopTransformer loopTransformer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detection_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        setStatusBarHeight1(statisbar);
        // Must be set before init, because the list callback reaches initViews, which reads it.
        weak = new WeakReference<>((MainActivity) getActivity());
        initTopBar(view, "检测");
        // Runs after binding, because initView uses the bound list and pager.
        init();
        return view;
    }

    @Override
    protected void setTopBar(RelativeLayout mTopBar, ImageView backIv, TextView titleTv) {
        mTopBar.setBackgroundColor(getResColor(R.color.white1));
        backIv.setVisibility(View.GONE);
        titleTv.setTextColor(getResColor(R.color.black1));
    }

    private void init() {
        initView();
        getDatas();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SnapListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setClipChildren(false);
        // edge padding so the first and last items can be centered
        final int offset = (QMUIDisplayHelper.getScreenWidth(mContext) - QMUIDisplayHelper.dp2px(mContext, 17 * 3 + 32)) / 2;
        mRecyclerView.addItemDecoration(new LinearEdgeDecoration(offset, 0, 0));
        mRecyclerView.addItemDecoration(new LinearEdgeDecoration(0, offset, 0));


        mRecyclerView.setSnapListener(new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // A snap that lands on the entry already selected does nothing. Otherwise the
                // pager is moved first, and the selection is then updated.
                if (position == selectPos) return;
                mViewPager.setCurrentItem(position);
                toSelectPos(position);
            }
        });

        mViewPager.setAdapter(viewPagerAdapter = new DetectionViewPagerAdapter(getActivity(), new WeakReference<>(this)));
        // Keeps up to three pages on each side of the current one attached. Those retained pages
        // are what getChildAt in initViews can find.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, loopTransformer = new LoopTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                UILog.d("onPageSelected-------------");
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clears the old entry and marks the new one in the model, the list and the pager. selectPos
     * is overwritten last, because the old index is still needed to redraw the old entry. Both
     * indexes must be valid in gCategories; if the list is null or too short, this throws.
     */
    private void toSelectPos(int position) {
        gCategories.get(selectPos).setSelect(false);
        gCategories.get(position).setSelect(true);

        mAdapter.notifyItemChanged(selectPos);
        viewPagerAdapter.selectUi(selectPos, false);

        mAdapter.notifyItemChanged(position);
        viewPagerAdapter.selectUi(position, true);

        selectPos = position;
    }

    private void getDatas() {
        MonitorManager.getMonitorList(TAG, new MyCallBack<MyResponse<List<GMonitorType>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorType>>> response) {
                // Replaces the list wholesale. initViews then rebuilds both adapters from it.
                gCategories = response.body().content;
                initViews();
            }
        });
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Marks the entry at selectPos selected before the adapters bind, but only when the list
        // exists and is long enough.
        if (gCategories != null && gCategories.size() > selectPos)
            gCategories.get(selectPos).setSelect(true);
        mAdapter.setDatas(gCategories);
        viewPagerAdapter.setDatas(gCategories);
        // A service type of 0 or less means no type to jump to, so the pager stays on page 0.
        // Position 1f gives scale 0.9, the size of a side page, applied by hand to the second
        // child. A pager not laid out yet, or with one page, has no second child; its first
        // layout scales the pages itself.
        if (weak.get().getServiceType() <= 0) {
            if (mViewPager.getChildAt(1) != null) loopTransformer.transformPage(mViewPager.getChildAt(1), 1f);
        } else {
            // getPos returns 0 when no type matches. In that case this call stays on the first
            // page.
            int pos = getPos(gCategories);
            mViewPager.setCurrentItem(pos);
            // setCurrentItem(0) on a pager already at page 0 changes nothing. So the side page is
            // scaled by hand, as in the branch above.
            if (pos == 0 && mViewPager.getChildAt(1) != null)
                loopTransformer.transformPage(mViewPager.getChildAt(1), 1f);
        }
    }


    /**
     * 点击检测
     *
     * @param pos
     * @param mContext
     */
    public void toMonitorActivity(int pos, GMonitorType category, Context mContext) {
        // Sends the type's commodity id and id to inspectEquipment. Only onSuccess is overridden
        // here: it stores the returned judge on the category before MonitorUtils opens the screen,
        // so the opened screen sees it.
        Map<String, String> param = new HashMap<>();
        param.put("commodityId", category.getCommodityId());
        param.put("monitorTypeId", category.getId());
        MonitorManager.inspectEquipment(TAG, param, new DialogCallback<MyResponse<MonitorJudgeVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorJudgeVO>> response) {
                category.setMonitorJudgeVO(response.body().content);
                MonitorUtils.toMonitorActivity(pos, category, mContext);
            }
        });
    }


    /**
     * Maps service types 1 to 4 to the codes 10010, 10012, 10013 and 10014, and any other value to
     * 1. For example, a type of 3 gives 10013. The code is posted as a sticky IntEvent and also
     * passed as the "pos" extra when MainActivity is started.
     */
    public void toRight(GMonitorType data) {
        int code;
        switch (data.getServiceType()) {
            case 1:
                code = 10010;
                break;
            case 2:
                code = 10012;
                break;
            case 3:
                code = 10013;
                break;
            case 4:
                code = 10014;
                break;
            default:
                code = 1;
                break;
        }
        // Sticky, so a subscriber that registers after this post still receives the code.
        EventBus.getDefault().postSticky(new IntEvent(code));
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        intent.putExtra("pos", code);
        getActivity().startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. From then on mViewPager is null, which is what selectItem
        // checks.
        unbinder.unbind();
    }


    private static final float MIN_SCALE = 0.9f;

    /**
     * Scales each page between 0.9 and 1.0 by its distance from the centre. Example: position -0.5
     * gives a factor of 0.5 and a scale of 0.95; position 0 gives 1.0. Any page at or beyond ±1 is
     * clamped to 0.9.
     */
    public class LoopTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1)
                position = -1;
            else if (position > 1)
                position = 1;
            float scaleFactor = position < 0 ? (1 + position) : (1 - position);
            float scale = 0.1f * scaleFactor + MIN_SCALE;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }


    /**
     * Called from onPageSelected. It scrolls the list to the page and updates the selection. The
     * list's snap callback then sees that the position is already selected and returns.
     */
    public void change(int position) {
        mRecyclerView.smoothScrollToPosition(position);
        mViewPager.setCurrentItem(position);
        toSelectPos(position);
    }


    /**
     * Re-applies the activity's service type once the screen already has its list. It returns
     * early if the view has been destroyed.
     */
    public void selectItem() {
        if (mViewPager == null) {
            return;
        }
        // Before the list arrives initViews moves to the type itself; an empty list has nothing
        // to select.
        if (weak.get().getServiceType() <= 0 || gCategories == null || gCategories.isEmpty()) {
            return;
        }
        change(getPos(gCategories));
    }

    /**
     * Returns the index of the first type whose service type equals the activity's. It returns 0
     * when there is no match or the list is empty.
     */
    private int getPos(List<GMonitorType> mTypes) {
        for (int i = 0; i < mTypes.size(); i++) {
            if (mTypes.get(i).getServiceType() == weak.get().getServiceType()) {
                return i;
            }
        }
        return 0;
    }


}
