/*
 * Shows product categories in a left list and the packages of the chosen category in a right list.
 * Categories load from ProductManager when the view is made. Every later choice goes through
 * selectItem, whether it comes from a tap, a sticky IntEvent, or pulling the body past its header
 * or footer. selectItem moves the isSelect flag, updates selectPos and requests that category's
 * packages for the host's hospital id. Package replies are checked against the current selectPos,
 * and the isUp and isDown flags stop one pull from making several moves. An IntEvent that arrives
 * before the categories is held and replayed once they load.
 */
package com.selbetor.luckymom.fragment.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.ClassInfo;
import com.selbetor.luckymom.model.MPackage;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UILog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：分类
 */
public class ClassFragment extends BaseFragment {
    @BindView(R.id.mClassLv)
    ListView mClassLv;
    @BindView(R.id.bodyLv)
    ListView bodyLv;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.statusbar)
    View statusbar;
    /**
     * Released in onDestroyView; the binding throws on a second unbind, so it is unbound only
     * there.
     */
    Unbinder unbinder;

    /**
     * Held weakly so the fragment does not keep the activity reachable; each read casts it to
     * MainActivity.
     */
    private WeakReference<Activity> weak;

    /**
     * Null until the category request succeeds; Event uses that null to decide whether to hold the
     * event for later.
     */
    private List<ClassInfo> classInfos;
    private BaseRecyclerAdapter<ClassInfo> mClassAdapter;
    private BaseRecyclerAdapter<MPackage> mBodyAdapter;
    /**
     * The package list last received; body clicks index into it, because the body adapter is
     * refreshed from this same list.
     */
    private List<MPackage> mPackages;

    /**
     * Index into classInfos of the highlighted category; starts at the first entry.
     */
    private int selectPos = 0;
    /**
     * Cleared when a footer pull starts a move to the next category, and set again when that
     * package request succeeds or fails.
     */
    private boolean isUp = true;
    private boolean isDown = true;
    private String hospitalId;
    /**
     * An IntEvent received before categories loaded; replayed and then cleared in getByParentId.
     */
    private IntEvent intEvent = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        unbinder = ButterKnife.bind(this, view);
        setStatusBarHeight(statusbar);
        weak = new WeakReference<>(getActivity());
        initTopBar(view, getString(R.string.classification));
        // Assumes the host is MainActivity. The hospital id is read here (and again while it is
        // empty) and sent with every package request.
        hospitalId = ((MainActivity) weak.get()).getHospitalId();
        initViews();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Maps each of the five type codes to a category through a name fragment and getPos; any other
     * type changes nothing, and a fragment with no match selects index 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(IntEvent intEvent) {
        // Handled once: a view made again later must not take the old choice back.
        EventBus.getDefault().removeStickyEvent(intEvent);
        if (classInfos == null) {
            this.intEvent = intEvent;
            return;
        }
        switch (intEvent.getType()) {
            case 10010:
                selectItem(getPos("胎心服务"));
                break;
            case 10011:
                selectItem(getPos("报告解读"));
                break;
            case 10012:
                selectItem(getPos("胎监服务"));
                break;
            case 10013:
                selectItem(getPos("血糖服务"));
                break;
            case 10014:
                selectItem(getPos("血压服务"));
                break;
        }
    }

    /**
     * Only hides the back button; the bar and title keep their defaults.
     */
    @Override
    protected void setTopBar(RelativeLayout mFragmentTopbar, ImageView mBtnBack, TextView mTitle) {
        mBtnBack.setVisibility(View.GONE);
    }

    private void initViews() {
        // The hospital name is set only while the fragment is attached to an activity.
        if (getActivity() != null) {
            hospitalNameTv.setText(((MainActivity) weak.get()).getHospitalName());
        }
        // A selected category is drawn in red with its marker shown; the others are drawn in
        // black4 with the marker hidden.
        mClassLv.setAdapter(mClassAdapter = new BaseRecyclerAdapter<ClassInfo>(R.layout.item_class_type) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ClassInfo classInfo, int position) {
                holder.text(R.id.nameTv, classInfo.name);
                holder.textColorId(R.id.nameTv, classInfo.isSelect ? R.color.red1 : R.color.black4);
                holder.setVisible(R.id.selectV, classInfo.isSelect);
            }
        });
        mClassAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the current category does nothing, so no duplicate package request is sent.
            if (position == selectPos) return;
            selectItem(position);
        });

        bodyLv.setAdapter(mBodyAdapter = new BaseRecyclerAdapter<MPackage>(R.layout.item_class_body) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MPackage mPackage, int position) {
                holder.text(R.id.nameTv, mPackage.name);
                ImageView imgIv = (ImageView) holder.getView(R.id.imgIv);
                GlideUtil.loadImageView(ClassFragment.this.getContext(), mPackage.imageUrl, 2, imgIv);
            }
        });
        // Opens the package detail, passing the tapped package and the hospital id used to list
        // it.
        mBodyAdapter.setOnItemClickListener((parent, view, position, id) -> {
            MPackage mp = mPackages.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("package", mp);
            bundle.putString("hospitalId", hospitalId);
            startActivity(PackgeDetailActivity.class, bundle);
        });

        mBodySRL.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Pulling the header past its full height (percent > 1) and letting go moves to
                // the previous category. isDown blocks repeat moves until the package request
                // ends.
                if (percent > 1 && !isDragging && isDown) {
                    if (selectPos > 0) {
                        isDown = false;
                        int pos = selectPos - 1;
                        selectItem(pos);
                    }
                }
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // Mirror of the header case: pulling the footer past its full height and letting
                // go moves to the next category. The null check covers a pull made before
                // categories load. Example: with 5 categories and selectPos 4, no move happens.
                if (percent > 1 && !isDragging && isUp) {
                    if (classInfos != null && selectPos < (classInfos.size() - 1)) {
                        isUp = false;
                        int pos = selectPos + 1;
                        selectItem(pos);
                    }
                }
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
        // Started last, after both adapters exist, because its reply fills mClassAdapter.
        getByParentId();
    }

    /**
     * Clears the old flag before setting the new one, so only one category stays marked, even when
     * pos equals selectPos. Example: selectPos 1 and pos 2 clear item 1, mark item 2, set
     * selectPos to 2 and request packages for item 2's value. classInfos must be loaded and pos
     * must be in range.
     */
    private void selectItem(int pos) {
        classInfos.get(selectPos).isSelect = false;
        classInfos.get(pos).isSelect = true;
        selectPos = pos;
        getPackageByHospitalIdAndType(classInfos.get(pos).value);
        mClassAdapter.notifyListDataSetChanged();
    }

    /**
     * 获取leftList
     */
    private void getByParentId() {
        // Page 1 with a size of 999 brings the whole category list back in one reply; parentId is
        // a fixed constant.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(999));
        map.put("parentId", "269827693909127168");
        ProductManager.getByParentId(this, map, new MyCallBack<MyResponse<BasePageModle<ClassInfo>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<ClassInfo>>> response) {
                // A null or empty list leaves both lists as they were.
                classInfos = response.body().content.list;
                if (classInfos != null && classInfos.size() > 0) {
                    // Sorted by ClassInfo's own ordering before marking, so selectPos refers to
                    // positions in the sorted list.
                    Collections.sort(classInfos);
                    classInfos.get(selectPos).isSelect = true;
                    mClassAdapter.refresh(classInfos);
                    // Replaying the held event can move selectPos, so the request below then uses
                    // the chosen category. When the event selects a category, this sends a second
                    // request for the same type.
                    if (intEvent != null) {
                        Event(intEvent);
                        intEvent = null;
                    }
                    getPackageByHospitalIdAndType(classInfos.get(selectPos).value);
                }
            }
        });
    }

    /**
     * Returns the first category whose name contains the text, or 0 when none does; classInfos
     * must already be loaded.
     */
    private int getPos(String name) {
        UILog.d("getPos" + classInfos.size());
        for (int i = 0; i < classInfos.size(); i++) {
            if (classInfos.get(i).name.contains(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取套餐列表
     */
    private void getPackageByHospitalIdAndType(String type) {
        // Page 1 with a size of 999 returns every package for the type at once.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(999));
        // Read again while the pregnancy record had not loaded yet.
        if (StringUtil.isEmpty(hospitalId) && weak.get() != null) hospitalId = ((MainActivity) weak.get()).getHospitalId();
        // hospitalId can still be empty here if the host has none yet.
        map.put("hospitalId", hospitalId);
        map.put("type", type);
        ProductManager.getPackageByHospitalIdAndType(this, map, new MyCallBack<MyResponse<BasePageModle<MPackage>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<MPackage>>> response) {
                // A reply for a category no longer chosen is dropped. A null list shows an empty
                // body instead of the previous category's packages. Pull navigation is re-enabled
                // once the request ends.
                if (!type.equals(classInfos.get(selectPos).value)) return;
                mPackages = response.body().content.list;
                if (mPackages != null) {
                    mBodyAdapter.refresh(mPackages);
                } else {
                    mBodyAdapter.refresh(new ArrayList<>());
                }
                isDown = true;
                isUp = true;
            }

            // On failure the body keeps whatever packages it showed before.
            @Override
            public void onError(Response<MyResponse<BasePageModle<MPackage>>> response) {
                super.onError(response);
                isDown = true;
                isUp = true;
            }
        });
    }

    /**
     * Unregisters the subscriber registered in onCreateView; the isRegistered check avoids
     * unregistering a subscriber that is not registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Opens the cart screen.
     */
    @OnClick(R.id.toCartIv)
    public void onViewClicked() {
        startActivity(CartActivity.class);
    }
}
