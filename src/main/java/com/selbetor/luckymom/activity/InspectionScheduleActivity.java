/*
 * Lists all reminders for the current user and opens the detail screen for the one tapped.
 * getDatas fetches the list at start and again whenever an IntEvent of type 1006 arrives. The
 * detail screen posts that event after each successful edit. Expired rows are drawn in black2
 * throughout; otherwise the number and an unfinished status are red.
 */
package com.selbetor.luckymom.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GRemindResultBO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectionScheduleActivity extends BaseWhiteActivity {

    private static final String TAG = InspectionScheduleActivity.class.getSimpleName();
    @BindView(R.id.mList)
    ListView mList;

    /**
     * Assigned inside the setAdapter argument, so the click lambda can look up a row's model by
     * position.
     */
    private BaseRecyclerAdapter<GRemindResultBO> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_schedule);
        ButterKnife.bind(this);
        initTopBar("全部产检");
        initView();
        getDatas();
        // Registered after the first fetch starts; onDestroy unregisters it only when it is still
        // registered.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode runs the reload, and the adapter update it leads to, on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        if (event.getType() == 1006) {
            getDatas();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<GRemindResultBO>(R.layout.item_inspection_schedule) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GRemindResultBO model, int position) {

                // For example, an expired row's number is black2 and a current row's number is
                // red1.
                holder.textColorId(R.id.numberTv, model.expired ? R.color.black2 : R.color.red1);
                holder.text(R.id.numberTv, String.format("第%s次产检", model.number));

                holder.textColorId(R.id.weeksTv, model.expired ? R.color.black2 : R.color.black1);
                holder.text(R.id.weeksTv, String.format("孕%s周", model.weeks));

                holder.textColorId(R.id.remindTimeTv, model.expired ? R.color.black2 : R.color.black1);
                // Shows only the text before the first space, the same rule as the detail screen.
                holder.text(R.id.remindTimeTv, model.remindTime.split(" ")[0]);

                holder.textColorId(R.id.contentTv, model.expired ? R.color.black2 : R.color.black1);
                holder.text(R.id.contentTv, "【产检项目】" + model.content);

                // Expiry takes priority over status: expired rows are black2 whatever their
                // status. Otherwise a done row is black1 and an unfinished one red1.
                int checkStatusColorId = model.expired ? R.color.black2 : (model.checkStatus == 1 ? R.color.black1 : R.color.red1);
                holder.textColorId(R.id.checkStatusTv, checkStatusColorId);
                holder.text(R.id.checkStatusTv, model.checkStatus == 1 ? "已完成" : "未完成");

            }
        }.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The id is passed under the extra name the detail screen reads.
            bundle.putString("remindResultId", mAdapter.get(position).remindResultId);
            startActivity(DetailsOfTheInspectionReminderActivity.class, bundle);
        }));

    }

    private void getDatas() {
        UserManager.getListByUserId(TAG, new MyCallBack<MyResponse<List<GRemindResultBO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GRemindResultBO>>> response) {
                // content is the whole reminder list, handed to the adapter in one call.
                mAdapter.refresh(response.body().content);
            }
        });
    }


}
