/*
 * Shows the blood sugar record history for the hosting activity's monitor type, six records per
 * page. Each row shows the pregnancy week and day, result, value coloured by bloodResult, period,
 * time and entry source, plus a non-interactive grid of related project values. The empty view is
 * up from inflation until the first reply; fillData hides it, then appends or replaces rows based
 * on the refresh layout state. fillData uses the server's hasNextPage to stop further loading, and
 * an empty first page or refresh shows a placeholder. pageNum is shared between the pull listeners
 * and getData.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsHistoryVO;
import com.selbetor.luckymom.model.SugarAndPressure;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.ScrollGridView;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodSugarRecordFragment extends BaseLazyLoadFragment {
    private static final String TAG = "BloodSugarRecordFragment";

    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;

    private BaseRecyclerAdapter<SugarAndPressure> mAdapter;

    private int pageNum = 1;
    /**
     * Six records per request.
     */
    private int pageSize = 6;

    Unbinder unbinder;
    private WeakReference<BloodSugarHistoryActivity> weak;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Covers the list from inflation until fillData hides it.
        mEmptyView.show(true);
        return view;
    }

    @Override
    protected void initData() {
        initViews();
        weak = new WeakReference<>((BloodSugarHistoryActivity) getActivity());
        getData();
    }

    private void initViews() {
        //适配器
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<SugarAndPressure>(R.layout.item_blood_sugar_record) {
            @Override
            protected void onBindViewHolder(SmartViewHolder helper, SugarAndPressure model, int position) {

                // Example: week 12, day 3 gives "孕12周+3天".
                helper.text(R.id.weekAndDayTv, "孕" + model.week + "周+" + model.day + "天");
                helper.text(R.id.bloodResultTv, model.getBloodResultStr());
                helper.text(R.id.sugarTv, model.sugar);
                // A bloodResult of 2 is black and any other value red; the same rule colours the
                // value and the result text.
                helper.textColorId(R.id.sugarTv, model.bloodResult == 2 ? R.color.black1 : R.color.red1);
                helper.textColorId(R.id.bloodResultTv, model.bloodResult == 2 ? R.color.black1 : R.color.red1);
                helper.text(R.id.periodTv, model.getPeriodStr());
                helper.text(R.id.beginTimeTv, TimeUtil.conversionTimeFormat(model.beginTime));
                // A collectionType of 1 is labelled manual entry; any other value is labelled
                // device measurement.
                helper.text(R.id.collectionTypeTv, model.collectionType == 1 ? "手动录入" : "设备测量");

                // A new listener is set on each bind; a tap opens the blood sugar tip dialog.
                helper.getView(R.id.toastTv).setOnClickListener(v -> {
                    showToast();
                });
                ScrollGridView mGridView = (ScrollGridView) helper.getView(R.id.mGridView);
                // The inner grid is disabled so it takes no clicks or pressed state of its own.
                mGridView.setClickable(false);
                mGridView.setPressed(false);
                mGridView.setEnabled(false);
                // A fresh child adapter is built on each bind from this record's project list.
                BaseRecyclerAdapter<GProjectsHistoryVO> mAdapter = new BaseRecyclerAdapter<GProjectsHistoryVO>(model.gprojectsHistoryVOList, R.layout.item_blood_sugar_child) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder helper, GProjectsHistoryVO model, int position) {
                        helper.itemView.setClickable(false);
                        helper.text(R.id.name, model.name);

                        GlideUtil.loadImageView(BloodSugarRecordFragment.this.mContext, model.imageUrlBlack, (ImageView) helper.getView(R.id.imageUrlBlack));
                        // A missing value shows "--" with the icon dimmed to 0.4 and grey text.
                        if ( TextUtils.isEmpty(model.projectsValue)){
                            helper.text(R.id.projectsValue, "--");
                            helper.getView(R.id.imageUrlBlack).setAlpha(0.4f);
                            helper.textColorId(R.id.projectsValue,R.color.black2);
                            helper.textColorId(R.id.name, R.color.black2);
                        }else {
                            helper.getView(R.id.imageUrlBlack).setAlpha(1.0f);
                            // The unit is appended except for "sp", "mmol/L" and "mmHg". Example:
                            // "5.6" with "mmol/L" shows "5.6", and with "kg" shows "5.6kg".
                            helper.text(R.id.projectsValue, model.projectsValue + (model.company.equals("sp")||model.company.equals("mmol/L")||model.company.equals("mmHg")?"":model.company));
                            helper.textColorId(R.id.projectsValue,R.color.black3);
                            helper.textColorId(R.id.name, R.color.black3);


                        }
                    }
                };
                mGridView.setAdapter(mAdapter);
            }
        });
        //上拉 下拉  加载更多的  修饰   【第三方框架】
        mBodySRL.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });
    }


    private void showToast() {
        // Single-button tip dialog explaining what to check when blood sugar is abnormal.
        new ShowMissageDialog.ShowMissageBuilder(getActivity())
                .setTilte("温馨提示")
                .setMsg("      血糖异常时，请关注测量前3小时的用药及生活方式记录，找到原因，以后注意。")
                .setOne("我知道了").create().show();
    }

    /**
     * 获取数据分页
     */
    private void getData() {
        Map map = new HashMap<>();
        map.put("monitorTypeId", weak.get().id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // Tagged with TAG; the page object in the reply goes straight to fillData.
        MonitorManager.getSugarAndPressure(TAG, map, new MyCallBack<MyResponse<BasePageModle<SugarAndPressure>>>(mContext) {

            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<SugarAndPressure>>> response) {
                fillData(response.body().content);
            }
        });
    }

    /**
     * 数据的填充
     */
    private void fillData(BasePageModle<SugarAndPressure> basePageModle) {
        // The bound fields are null after unbind, so a reply that arrives once the view is gone is
        // dropped here.
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.hide();
        List<SugarAndPressure> formVOS = basePageModle.list;
        // A load-more state appends the page either way. A false hasNextPage switches the footer
        // to no more data, and a true one just ends loading.
        if (mBodySRL.getState() != RefreshState.None && mBodySRL.getState() != RefreshState.Refreshing) {
            if (!basePageModle.hasNextPage) {
                mAdapter.loadMore(formVOS);
                mBodySRL.finishLoadMoreWithNoMoreData();
            } else {
                mAdapter.loadMore(formVOS);
                mBodySRL.finishLoadMore();
            }
        } else {
            // The first load and pull-down replace the list. An empty result then shows the
            // placeholder image with "you have no history records yet".
            mAdapter.refresh(formVOS);
            mBodySRL.finishRefresh();
            if (formVOS == null || formVOS.size() == 0) {
                mEmptyView.show(R.drawable.image_dingdan_queshengye);
                mEmptyView.setDetailText("你还没有历史记录");
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
