/*
 * Lets the user tick symptoms fetched for one parent project and save them in one request at a
 * chosen time. The list comes from getProjectByparentId and is drawn by the adapter, whose items
 * carry their own isSelected flag that taps toggle. time starts at now and changes only through
 * the picker. complete turns every ticked item into a record map, sends the batch, posts event
 * 1009 and closes the screen; onDestroy cancels any request still pending.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.ProjectByUserDayResponse;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加症状: the symptoms under the "data" project (GProjectsVo: parent id, monitor type, "sp") are
 * ticked and saved as one batch at the chosen time; each record's value is the symptom's name.
 */
public class SymptomsActivity extends BaseWhiteActivity {

    private static final String TAG = "SymptomsActivity";

    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.completeBt)
    Button completeBt;

    private GProjectsVo gProjectsVo;
    /**
     * Record time in ms shared by every symptom in the batch; it is never later than the moment it
     * was picked.
     */
    private long time;
    private TimePickerView timePickerView;
    private BaseRecyclerAdapter<ProjectByUserDayResponse> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptoms);
        ButterKnife.bind(this);
        initTopBar("添加症状");
        // Required extra: its id and monitorTypeId are read by the fetch and by every saved
        // record.
        gProjectsVo = (GProjectsVo) getIntent().getSerializableExtra("data");
        setTime(System.currentTimeMillis());
        initTimePickView();
        initList();
        getProjectByparentId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    private void setTime(long millis) {
        time = millis;
        // Shown to the minute, like the picker, which has no seconds column.
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", new Date(time)));
    }

    private void initTimePickView() {
        // The boolean array shows year, month, day, hour and minute and turns seconds off. A pick
        // later than now is refused with a toast, and the previous time stays.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            setTime(date.getTime());
        }).setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }

    private void initList() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<ProjectByUserDayResponse>(R.layout.item_symptoms) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ProjectByUserDayResponse model, int position) {
                holder.text(R.id.name, model.name)
                        .image(R.id.selectIv, model.isSelected ? R.drawable.button_duoxuan_select : R.drawable.btn_un_select);
            }
        }.setOnItemClickListener((parent, view, position, id) -> {
            // Flips the tapped item's flag in place and redraws, so tapping twice unticks it.
            ProjectByUserDayResponse item = mAdapter.get(position);
            item.isSelected = !item.isSelected;
            mAdapter.notifyListDataSetChanged();
        }));
    }

    private void getProjectByparentId() {
        Map<String, String> params = new HashMap<>();
        // parentId selects the symptoms under this project.
        params.put("parentId", gProjectsVo.id);
        params.put("monitorTypeId", gProjectsVo.monitorTypeId);
        MonitorManager.getProjectByparentId(TAG, params, new MyCallBack<MyResponse<List<ProjectByUserDayResponse>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<ProjectByUserDayResponse>>> response) {
                mAdapter.refresh(response.body().content);
            }
        });
    }

    @OnClick({R.id.timeTv, R.id.completeBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeTv:
                timePickerView.show();
                break;
            case R.id.completeBt:
                complete();
                break;
        }
    }

    private void complete() {
        // One map per ticked item, all sharing time. For example, ticking two symptoms sends a
        // JSON array of two objects with the same addTime, each with its symptom's name as
        // projectsValue.
        List<Object> list = new ArrayList<>();
        for (ProjectByUserDayResponse data : mAdapter.getDatas()) {
            if (data.isSelected) {
                Map<String, Object> params = new HashMap<>();
                params.put("monitorTypeId", gProjectsVo.monitorTypeId);
                params.put("projectsId", data.id);
                params.put("projectsValue", data.name);
                params.put("addTime", time);
                list.add(params);
            }
        }
        // Nothing ticked: nothing is sent and the screen stays open.
        if (list.isEmpty()) {
            toastShort("请选择症状!");
            return;
        }
        // The whole batch goes as one JSON string, so a single request saves every ticked symptom.
        MonitorManager.saveProjectsRecord(TAG, GsonUtil.GsonString(list), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // SymptomHistoryActivity and BloodSugarTreatmentActivity reload on 1009.
                EventBus.getDefault().post(new IntEvent(1009));
                finish();
            }
        });
    }
}
