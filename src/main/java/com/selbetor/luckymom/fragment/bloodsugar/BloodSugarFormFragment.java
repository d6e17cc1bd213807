/*
 * Shows a paged table of blood sugar readings, one row per monitorTime with eight period cells,
 * for the monitor type id of the hosting BloodSugarHistoryActivity. initData wires the list
 * adapter and the pull listener, keeps the activity through a weak reference and asks for page 1.
 * Pull-down resets pageNum to 1 and pull-up raises it; both go through getData, whose success
 * callback hands the page to fillData. fillData appends or replaces rows based on the
 * SmartRefreshLayout state. pageNum is shared by the two listeners, getData and the error
 * callback, and initViews must run before the first reply reaches fillData, since fillData uses
 * mAdapter and mBodySRL.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.ChartFormRespones;
import com.selbetor.luckymom.model.ChartFormVO;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodSugarFormFragment extends BaseLazyLoadFragment {

    /**
     * Also the request tag, so onDestroyView can cancel this fragment's pending calls by it.
     */
    private static final String TAG = "BloodSugarFormFragment";

    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;

    private BaseRecyclerAdapter<ChartFormVO> mAdapter;

    /**
     * 1-based page index sent with every request. It is changed before a request is sent, not
     * after the reply.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    Unbinder unbinder;
    /**
     * Read in getData for the activity's id.
     */
    private WeakReference<BloodSugarHistoryActivity> weak;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_form, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Adapter and listener go first so that the reply to the request made next has somewhere
        // to land.
        initViews();
        weak = new WeakReference<>((BloodSugarHistoryActivity) getActivity());
        getData();
    }

    private void initViews() {
        //适配器
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<ChartFormVO>(R.layout.item_blood_sugar_form) {
            @Override
            protected void onBindViewHolder(SmartViewHolder helper, ChartFormVO model, int position) {

                helper.text(R.id.monitorTimeTv, model.monitorTime);
                // Every cell is reset to blank white before readings are applied, so a period with
                // no reading in this row shows empty rather than whatever that view held before.
                setDefault(helper, R.id.period0, null);
                setDefault(helper, R.id.period1, null);
                setDefault(helper, R.id.period2, null);
                setDefault(helper, R.id.period3, null);
                setDefault(helper, R.id.period4, null);
                setDefault(helper, R.id.period5, null);
                setDefault(helper, R.id.period6, null);
                setDefault(helper, R.id.period7, null);
                // A null reading list leaves all eight cells blank.
                if (model.chartFormRespones != null) {
                    for (ChartFormRespones respones : model.chartFormRespones) {
                        // Period 0 to 7 picks the cell, and any other period is skipped. A
                        // bloodResult of 2 is drawn plain, any other value red. For example,
                        // period 3 with bloodResult 1 and values "7.8" gives a red period3 cell
                        // with white "7.8". If two readings share a period, the later one wins.
                        switch (respones.period) {
                            case 0:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period0, respones.values);
                                } else {
                                    setRed(helper, R.id.period0, respones.values);
                                }
                                break;
                            case 1:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period1, respones.values);
                                } else {
                                    setRed(helper, R.id.period1, respones.values);
                                }
                                break;
                            case 2:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period2, respones.values);
                                } else {
                                    setRed(helper, R.id.period2, respones.values);
                                }
                                break;
                            case 3:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period3, respones.values);
                                } else {
                                    setRed(helper, R.id.period3, respones.values);
                                }
                                break;
                            case 4:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period4, respones.values);
                                } else {
                                    setRed(helper, R.id.period4, respones.values);
                                }
                                break;
                            case 5:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period5, respones.values);
                                } else {
                                    setRed(helper, R.id.period5, respones.values);
                                }
                                break;
                            case 6:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period6, respones.values);
                                } else {
                                    setRed(helper, R.id.period6, respones.values);
                                }
                                break;
                            case 7:
                                if (respones.bloodResult == 2) {
                                    setDefault(helper, R.id.period7, respones.values);
                                } else {
                                    setRed(helper, R.id.period7, respones.values);
                                }
                                break;
                        }
                    }
                }
            }

            // White background and black text; null or empty values show an empty string.
            private void setDefault(SmartViewHolder helper, int id, String values) {
                helper.backgroundColor(id, R.color.white).textColorId(id, R.color.black1);
                if (!TextUtils.isEmpty(values)) {
                    helper.text(id, values);
                } else {
                    helper.text(id, "");
                }
            }

            // Same as setDefault but red background with white text, marking a result other than
            // 2.
            private void setRed(SmartViewHolder helper, int id, String values) {
                helper.backgroundColor(id, R.color.red1).textColorId(id, R.color.white);
                if (!TextUtils.isEmpty(values)) {
                    helper.text(id, values);
                } else {
                    helper.text(id, "");
                }
            }
        });
        //上拉 下拉  加载更多的  修饰   【第三方框架】
        mBodySRL.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onError takes it back if the load fails.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page; fillData then replaces the rows.
                pageNum = 1;
                getData();
            }
        });
    }

    /**
     * 获取数据分页
     */
    private void getData() {
        // All values go as strings, including the page numbers.
        Map map = new HashMap<>();
        map.put("monitorTypeId", weak.get().id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // Tagged with TAG so the call can be cancelled when the view goes away.
        MonitorManager.getChartForm(TAG, map, new MyCallBack<MyResponse<List<ChartFormVO>>>(mContext) {

            @Override
            public void onSuccess(Response<MyResponse<List<ChartFormVO>>> response) {
                // The content list is passed as is; fillData copes with null or empty lists.
                fillData(response.body().content);

            }

            @Override
            public void onError(Response<MyResponse<List<ChartFormVO>>> response) {
                super.onError(response);
                // A failed load-more takes its page back, so the next pull asks for it again.
                if (mBodySRL.getState() == RefreshState.Loading) {
                    pageNum--;
                }
                // Both finish calls are made because only one of refresh or load-more is active,
                // and the other call has nothing to end.
                mBodySRL.finishRefresh();
                mBodySRL.finishLoadMore();
            }
        });
    }

    /**
     * 数据的填充
     */
    private void fillData(List<ChartFormVO> formVOS) {

        // Rows are applied when the page has data, when the adapter is still empty, or on a
        // pull-to-refresh. This way an empty first load or refresh still takes the refresh path
        // and ends the refresh. An empty next page after existing rows ends loading with no more
        // data.
        if ((formVOS != null && formVOS.size() != 0) || mAdapter.getDatas().size() == 0
                || mBodySRL.getState() == RefreshState.Refreshing) {
            // Any state other than None or Refreshing is treated as load-more, so rows are
            // appended. The first load (state None) and pull-down replace the list. Example: state
            // Loading with 20 rows appends them after the rows already shown.
            if (mBodySRL.getState() != RefreshState.None && mBodySRL.getState() != RefreshState.Refreshing) {
                mAdapter.loadMore(formVOS);
                mBodySRL.finishLoadMore();
            } else {
                mAdapter.refresh(formVOS);
                mBodySRL.finishRefresh();
            }
        } else {
            // Reached only when the page is null or empty, rows are already shown and no refresh
            // is running. Example: 40 rows shown and page 3 comes back empty, so the footer
            // switches to no more data.
            mBodySRL.finishLoadMoreWithNoMoreData();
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
