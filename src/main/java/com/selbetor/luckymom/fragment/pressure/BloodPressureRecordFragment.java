/*
 * Shows a paged list of blood pressure records for the monitor type id held by the host
 * BloodPressureHistoryV1Activity, fetched through MonitorManager.getSugarAndPressure. initView
 * binds the views first. initData then builds the adapter and refresh listeners before it sends
 * the first request, so mAdapter exists when fillData runs. pageNum is the shared paging state: a
 * pull-to-refresh resets it to 1 and a load-more increments it. fillData reads the refresh
 * layout's state to decide whether a page replaces the list or extends it, and each row holds a
 * nested, non-interactive grid of per-item project values.
 */
package com.selbetor.luckymom.fragment.pressure;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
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

/**
 * 血压记录列表的Fragment
 * <p>
 */
public class BloodPressureRecordFragment extends BaseLazyLoadFragment {
    private static final String TAG = "BloodPressureRecordFragment";
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    Unbinder unbinder;
    /**
     * pageNum is 1-based and is sent with pageSize on every request. The first load and each
     * refresh ask for page 1, and each load-more asks for the next page.
     */
    private int pageNum = 1, pageSize = 6;
    private BaseRecyclerAdapter<SugarAndPressure> mAdapter;
    /**
     * The host activity is held through a weak reference and supplies monitorTypeId for every
     * request built in getData.
     */
    private WeakReference<BloodPressureHistoryV1Activity> weak;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The empty view is shown from the start and stays up until fillData hides it on the first
        // response.
        mEmptyView.show(true);
        return view;
    }

    @Override
    protected void initData() {
        initViews();
        // The cast requires the host to be a BloodPressureHistoryV1Activity, and weak must be set
        // before getData reads it.
        weak = new WeakReference<>((BloodPressureHistoryV1Activity) getActivity());
        getData();
    }

    private void initViews() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<SugarAndPressure>(R.layout.item_blood_pressure_record) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SugarAndPressure model, int position) {
                holder.text(R.id.weekAndDayTv, "孕" + model.week + "周+" + model.day + "天");
                // The label is the blood result text, followed by "/" and the pulse result text
                // unless pulseResult is 3. For example, with two-character texts on both sides,
                // the label is 5 characters long: the blood span covers 0 to 3, including the
                // slash, and the pulse span covers 3 to 5.
                SpannableString spannableString = new SpannableString(model.getBloodResultStr() + (model.pulseResult == 3 ? "" : ("/" + model.getPulseResultStr())));
                // The blood part is coloured red unless bloodResult is 2, and the slash is
                // included only when a pulse part follows it.
                if (model.bloodResult != 2) {
                    spannableString.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), 0, model.pulseResult == 3 ? model.getBloodResultStr().length() : model.getBloodResultStr().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (model.pulseResult != 3) {
                    spannableString.setSpan(new ForegroundColorSpan(getResColor(R.color.red1)), model.getBloodResultStr().length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.text(R.id.bloodResultTv, spannableString);
                holder.text(R.id.systolicPressureTv, model.systolicPressure)
                        .text(R.id.diastolicPressureTv, model.diastolicPressure)
                        .text(R.id.pulsePateTv, model.pulsePate);
                // Each value is black or red by its own flag: systolic by isHighPressure,
                // diastolic by bloodResult being 2, and pulse by pulsePateResult.
                holder.textColorId(R.id.systolicPressureTv, model.isHighPressure ? R.color.black1 : R.color.red1)
                        .textColorId(R.id.diastolicPressureTv, model.bloodResult == 2 ? R.color.black1 : R.color.red1)
                        .textColorId(R.id.pulsePateTv, model.pulsePateResult ? R.color.black1 : R.color.red1);
                holder.text(R.id.beginTimeTv, TimeUtil.conversionTimeFormat(model.beginTime));
                // collectionType 1 is labelled as manual entry, and any other value as a device
                // measurement.
                holder.text(R.id.collectionTypeTv, model.collectionType == 1 ? "手动录入" : "设备测量");
                holder.getView(R.id.toastTv).setOnClickListener(v -> showToast());
                // The nested grid is made non-clickable and disabled so it does not react to
                // touches inside the row. A new adapter over this record's gprojectsHistoryVOList
                // is set on every bind.
                ScrollGridView view = (ScrollGridView) holder.getView(R.id.mGridView);
                view.setClickable(false);
                view.setPressed(false);
                view.setEnabled(false);
                view.setAdapter(new BaseRecyclerAdapter<GProjectsHistoryVO>(model.gprojectsHistoryVOList, R.layout.item_blood_sugar_child) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, GProjectsHistoryVO model, int position) {
                        holder.itemView.setClickable(false);
                        holder.text(R.id.name, model.name);
                        GlideUtil.loadImageView(mContext, model.imageUrlBlack, (ImageView) holder.getView(R.id.imageUrlBlack));
                        // A missing value shows "--", dims the icon to 0.4 alpha and greys both
                        // texts. A present value restores full opacity.
                        if (TextUtils.isEmpty(model.projectsValue)) {
                            holder.text(R.id.projectsValue, "--");
                            holder.getView(R.id.imageUrlBlack).setAlpha(0.4f);
                            holder.textColorId(R.id.projectsValue, R.color.black2);
                            holder.textColorId(R.id.name, R.color.black2);
                        } else {
                            holder.getView(R.id.imageUrlBlack).setAlpha(1f);
                            // The units sp, mmol/L and mmHg are not appended, and any other unit
                            // is. For example, value "120" with unit "bpm" shows "120bpm", while
                            // with "mmHg" it shows "120".
                            holder.text(R.id.projectsValue, model.projectsValue + ((model.company.equals("sp") || model.company.equals("mmol/L") || model.company.equals("mmHg")) ? "" : model.company));
                            holder.textColorId(R.id.projectsValue, R.color.black3);
                            holder.textColorId(R.id.name, R.color.black3);
                        }
                    }
                });
            }
        });
        mBodySRL.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested, and fillData appends it because the layout is then
                // in its loading state rather than None or Refreshing.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes fillData replace the list, since the layout is in the
                // Refreshing state.
                pageNum = 1;
                getData();
            }
        });
    }

    private void showToast() {
        new ShowMissageDialog.ShowMissageBuilder(getActivity())
                .setTilte("温馨提示")
                .setMsg("    血压异常时，请关注测量前3小时的用药及生活方式记录，找到原因，以后注意。")
                .setOne("我知道了")
                .create().show();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", weak.get().id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        MonitorManager.getSugarAndPressure(TAG, map, new MyCallBack<MyResponse<BasePageModle<SugarAndPressure>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<SugarAndPressure>>> response) {
                fillData(response.body().content);
            }
        });
    }

    /**
     * 填充数据
     */
    private void fillData(BasePageModle<SugarAndPressure> model) {
        // mEmptyView is null after onDestroyView unbinds, so a response that arrives once the view
        // is gone is ignored.
        if (mEmptyView == null) return;
        mEmptyView.hide();
        final List<SugarAndPressure> list = model.list;
        // None covers the first load from initData and Refreshing covers a pull-to-refresh, and
        // both replace the adapter contents. Any other state is treated as a load-more and
        // appends.
        if (mBodySRL.getState() == RefreshState.None || mBodySRL.getState() == RefreshState.Refreshing) {
            mAdapter.refresh(list);
            mBodySRL.finishRefresh();
            // When the first page is empty, a placeholder image and a no-history message are shown
            // instead of the list.
            if (list == null || list.size() == 0) {
                mEmptyView.show(R.drawable.image_dingdan_queshengye);
                mEmptyView.setDetailText("你还没有历史记录");
                return;
            }
        } else {
            // When hasNextPage is false, the layout is marked as having no more data, which ends
            // further load-more requests.
            if (model.hasNextPage) {
                mAdapter.loadMore(list);
                mBodySRL.finishLoadMore();
            } else {
                mAdapter.loadMore(list);
                mBodySRL.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields, which is the null state fillData checks for.
        unbinder.unbind();
    }

}
