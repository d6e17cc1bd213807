/*
 * Shows the host's blood pressure readings as a paged list of 20 rows per page. initData sets up
 * the adapter and pull listeners, keeps the host activity weakly, then loads page 1; refresh
 * resets pageNum to 1 and load-more advances it before each request. Replies go to fillData, which
 * replaces rows on a first load or refresh and appends them on load-more, using the refresh
 * layout's state to tell which. Each value cell is black when its flag marks it normal and red
 * otherwise.
 */
package com.selbetor.luckymom.fragment.pressure;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.ChartFormVO;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressureFormFragment extends BaseLazyLoadFragment {

    private static final String TAG = "BloodPressureFormFragment";
    Unbinder unbinder;
    private BaseRecyclerAdapter<ChartFormVO> mAdapter;
    /**
     * Page to request next, starting at 1; onLoadMore raises it before fetching and onError lowers
     * it again if that load fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    private WeakReference<BloodPressureHistoryV1Activity> weak;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_pressure_form, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initViews();
        // weak must be set before getData, which reads the host's id from it.
        weak = new WeakReference<>((BloodPressureHistoryV1Activity) getActivity());
        getData();
    }

    private void initViews() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<ChartFormVO>(R.layout.item_blood_pressure_form) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ChartFormVO model, int position) {

                // The space in monitorTime becomes a line break, so its two parts sit on two
                // lines; highValuesTv is black when isHighPressure is true, and lowValuesTv only
                // when bloodResult equals 2.
                holder.text(R.id.monitorTimeTv, model.monitorTime.replace(" ", "\n"))
                        .text(R.id.highValuesTv, model.highValues)
                        .text(R.id.lowValuesTv, model.lowValues)
                        .text(R.id.pulseRateTv, model.pulseRate)
                        .text(R.id.arteryAvgTv, model.arteryAvg)
                        .text(R.id.pulsePressureTv, model.pulsePressure)
                        .textColorId(R.id.pulsePressureTv, model.pulsePressureIsNormal ? R.color.black1 : R.color.red1)
                        .textColorId(R.id.arteryAvgTv, model.arteryAvgIsNormal ? R.color.black1 : R.color.red1)
                        .textColorId(R.id.pulseRateTv, model.pulseRateIsNormal ? R.color.black1 : R.color.red1)
                        .textColorId(R.id.lowValuesTv, (model.bloodResult == 2) ? R.color.black1 : R.color.red1)
                        .textColorId(R.id.highValuesTv, model.isHighPressure ? R.color.black1 : R.color.red1);
            }
        });
        mBodySRL.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNum is advanced before the request so getData asks for the next page.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh starts again from page 1, and fillData replaces the rows because the
                // state is Refreshing.
                pageNum = 1;
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("monitorTypeId", weak.get().id);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        // The request is tagged with TAG so onDestroyView can cancel it.
        MonitorManager.getChartForm(TAG, params, new MyCallBack<MyResponse<List<ChartFormVO>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<ChartFormVO>>> response) {
                fillData(response.body().content);
            }

            @Override
            public void onError(Response<MyResponse<List<ChartFormVO>>> response) {
                super.onError(response);
                // A failed load-more takes its page back, so the next pull asks for it again.
                if (mBodySRL.getState() == RefreshState.Loading) {
                    pageNum--;
                }
                // Both finish calls run whichever action was pending, so the indicator stops on
                // either kind of failure.
                mBodySRL.finishRefresh();
                mBodySRL.finishLoadMore();
            }
        });
    }

    private void fillData(List<ChartFormVO> content) {
        // An empty next page after rows already exist ends paging. An empty first load or refresh
        // falls through and refreshes to an empty list.
        if ((content == null || content.size() == 0) && mAdapter.getDatas().size() != 0
                && mBodySRL.getState() != RefreshState.Refreshing) {
            mBodySRL.finishLoadMoreWithNoMoreData();
        } else {
            // State None is the first load, run from initData without a pull, so it replaces rows
            // like a refresh; any other state is a load-more and appends, so a second page of 20
            // after page 1 gives 40 rows.
            if (mBodySRL.getState() == RefreshState.None || mBodySRL.getState() == RefreshState.Refreshing) {
                mAdapter.refresh(content);
                mBodySRL.finishRefresh();
            } else {
                mAdapter.loadMore(content);
                mBodySRL.finishLoadMore();
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A reply still on its way would reach the cleared fields; the page loads again with a new view.
        OkGo.getInstance().cancelTag(TAG);
    }
}
