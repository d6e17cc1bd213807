/*
 * Shows one reminder, fetched by the id passed in the intent, and lets the user toggle its done
 * status or pick a new reminder date. onCreate reads the id, builds the date picker, then requests
 * the reminder, and fillData fills the views and sets the picker to the reminder date. Each edit
 * sends a JSON map with the id to the server. On success it updates the shown text and posts
 * IntEvent 1006, so InspectionScheduleActivity reloads its list. Every request is tagged with TAG
 * and cancelled together in onDestroy.
 */
package com.selbetor.luckymom.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GRemindResultBO;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DetailsOfTheInspectionReminderActivity extends BaseWhiteActivity {

    /**
     * Used as the OkGo request tag, so onDestroy can cancel every request this screen started.
     */
    private static final String TAG = DetailsOfTheInspectionReminderActivity.class.getSimpleName();
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.remindTimeTv)
    TextView remindTimeTv;
    @BindView(R.id.weeksTv)
    TextView weeksTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.checkStatusBt)
    Button checkStatusBt;

    /**
     * Read from the intent extra remindResultId and sent with every request.
     */
    private String remindResultId;
    /**
     * Stays null until getRemindResult succeeds; setCheckStatus checks it and fillData reads it.
     */
    private GRemindResultBO gRemindResultBO;
    private TimePickerView timePickerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_of_the_inspection_reminde);
        ButterKnife.bind(this);
        initTopBar("产检提醒", "全部产检");
        // The id must be read before getDatas sends it. initTimePicker must run first too, since
        // fillData calls timePickerView.setDate.
        getIntentData();
        initTimePicker();
        getDatas();
    }

    private void initTimePicker() {
        // Runs when the user confirms a date in the picker; changeDate sends it to the server.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            changeDate(date);
        }).build();

    }

    @Override
    protected void toRight() {
        // The top bar's right button opens the full schedule list.
        startActivityClean(InspectionScheduleActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged with TAG that is still pending when the screen closes.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getDatas() {
        // A missing or empty id stops the load. The views stay empty and gRemindResultBO stays
        // null, so the status button does nothing.
        if (TextUtils.isEmpty(remindResultId)) {
            toastShort("数据错误");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("remindResultId", remindResultId);
        UserManager.getRemindResult(TAG, map, new MyCallBack<MyResponse<GRemindResultBO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GRemindResultBO>> response) {
                // Stores the body's content, which fillData reads right away.
                gRemindResultBO = response.body().content;
                fillData();
            }
        });

    }

    private void fillData() {
        numberTv.setText(String.format("第%s次产检", gRemindResultBO.number));
        weeksTv.setText(String.format("孕%s周", gRemindResultBO.weeks));

        // Keeps the text before the first space, so a time part is dropped and the date fits the
        // yyyy-MM-dd pattern below. A value with no space is kept whole.
        String remindDate = gRemindResultBO.remindTime.split(" ")[0];
        remindTimeTv.setText(remindDate);
        Calendar calendar = TimeUtil.stringToCalendar("yyyy-MM-dd", remindDate);
        // Opens the picker on the current reminder date instead of today.
        timePickerView.setDate(calendar);
        contentTv.setText(gRemindResultBO.content);
        noticeTv.setText(gRemindResultBO.notice);
        // checkStatus 1 shows as done, and any other value as not done; setCheckStatus uses the
        // same rule.
        checkStatusBt.setText(gRemindResultBO.checkStatus == 1 ? "已完成" : "未完成");
    }

    private void getIntentData() {
        if (getIntent() != null) {
            remindResultId = getIntent().getStringExtra("remindResultId");
        }
    }

    @OnClick({R.id.checkStatusBt, R.id.remindTimeTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkStatusBt:
                setCheckStatus();
                break;
            case R.id.remindTimeTv:
                setReminderDate();
                break;
        }
    }

    private void setCheckStatus() {
        // Before the reminder has loaded (or when it could not load) there is no status to toggle.
        if (gRemindResultBO == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("remindResultId", remindResultId);
        // Flips the status: 1 becomes 0 and any other value becomes 1. The field changes only
        // after the server accepts it.
        int checkStatus = gRemindResultBO.checkStatus == 1 ? 0 : 1;
        map.put("checkStatus", checkStatus + "");
        // The map is sent as a JSON string in which both values, the id and the new status, are
        // strings.
        UserManager.updateStatus(TAG, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("修改成功");
                gRemindResultBO.checkStatus = checkStatus;
                checkStatusBt.setText(gRemindResultBO.checkStatus == 1 ? "已完成" : "未完成");
                // Type 1006 is the event InspectionScheduleActivity listens for to reload its
                // list.
                EventBus.getDefault().post(new IntEvent(1006));
            }

            @Override
            public void onError(Response<MyResponse> response) {
                // The callback's own error handling runs first, then the failure toast.
                super.onError(response);
                toastShort("修改失败");
            }
        });
    }

    private void setReminderDate() {
        timePickerView.show();
    }

    private void changeDate(Date date) {
        Map<String, String> map = new HashMap<>();
        map.put("remindResultId", remindResultId);
        // The picked Date is formatted as yyyy-MM-dd, the same form fillData shows.
        String dateStr = TimeUtil.convertTime("yyyy-MM-dd", date);
        map.put("remindTime", dateStr);
        UserManager.updateRemindTime(TAG, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("修改成功");
                // Only the text view is updated; gRemindResultBO.remindTime keeps its old value.
                remindTimeTv.setText(dateStr);
                EventBus.getDefault().post(new IntEvent(1006));
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                toastShort("修改失败");
            }
        });
    }
}
