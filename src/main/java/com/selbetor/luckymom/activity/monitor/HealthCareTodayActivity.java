/*
 * Lists today's monitoring items. onCreate binds the views, initView attaches an adapter to the
 * ListView, and getDatas fetches the list under TAG and refreshes the adapter with the response
 * content. Each row shows an image, a type name, a status, a time and a description. Its labels
 * come from one of two wording sets, chosen by the type name. Tapping a row reopens MainActivity
 * through startActivityClean with pos 2 and that item's serviceType. onDestroy cancels pending
 * requests tagged TAG.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.TodayMonitorBO;

import java.util.List;

public class HealthCareTodayActivity extends BaseWhiteActivity {

    private static final String TAG = "HealthCareTodayActivity";

    @BindView(R.id.mList)
    ListView mList;

    private BaseRecyclerAdapter<TodayMonitorBO> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_care_today);
        ButterKnife.bind(this);
        initTopBar("今日健康监护");
        // initView must run before getDatas, because the response callback calls mAdapter.refresh.
        initView();
        getDatas();
    }

    private void initView() {
        // The assignment inside the call keeps the adapter in mAdapter, which both the click
        // listener and getDatas rely on.
        mList.setAdapter(
                (mAdapter = new BaseRecyclerAdapter<TodayMonitorBO>(R.layout.item_healthcare_today) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, TodayMonitorBO m, int position) {
                        GlideUtil.loadImageView(HealthCareTodayActivity.this.mContext, m.imgUrl, (ImageView) holder.getView(R.id.imgUrlIv));
                        holder.text(R.id.monitorTypeNameTv, m.monitorTypeName + "：");
                        // An empty beginTimes shows "--". Otherwise a type name containing 监护 or
                        // 数胎动 gets the first label and any other name gets the second. The same
                        // test picks the wording on tv1 and b1 below.
                        holder.text(R.id.statusTv, TextUtils.isEmpty(m.beginTimes) ? "--" : (m.monitorTypeName.contains("监护") || m.monitorTypeName.contains("数胎动") ? "已监测" : "已检测"));
                        // Falls back to the same "--" placeholder when no time is recorded.
                        holder.text(R.id.beginTimesTv, TextUtils.isEmpty(m.beginTimes) ? "--" : m.beginTimes);
                        holder.text(R.id.monitorTypeDescriptionTv, m.monitorTypeDescription);
                        holder.text(R.id.tv1, m.monitorTypeName.contains("监护") || m.monitorTypeName.contains("数胎动") ? "监测时间：" : "检测时间：");
                        holder.text(R.id.b1, (m.monitorTypeName.contains("监护") || m.monitorTypeName.contains("数胎动")) ? "去监测" : "去检测");
                    }
                }.setOnItemClickListener((parent, view, position, id) -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", 2);
                    // The item is read back from the adapter by its row position, so it matches
                    // what the row showed.
                    bundle.putInt("serviceType", mAdapter.get(position).serviceType);
                    startActivityClean(MainActivity.class, bundle);
                }))
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getDatas() {
        MonitorManager.getTodayMonitorList(TAG, new MyCallBack<MyResponse<List<TodayMonitorBO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<TodayMonitorBO>>> response) {
                // The content list replaces the adapter's rows in one step.
                mAdapter.refresh(response.body().content);
            }
        });
    }
}
