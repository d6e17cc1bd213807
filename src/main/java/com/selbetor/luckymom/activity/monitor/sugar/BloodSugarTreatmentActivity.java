/*
 * Lists the day's project records for the monitor type passed as the "id" extra, with one section
 * per project, and lets the user add, edit or delete records. getData fetches the projects with
 * their records, turns each project into a section whose header is the project, and replaces the
 * adapter's whole list. Each successful save, update or delete, and the EventBus types 1006 and
 * 1009, calls getData again, so the list is always rebuilt from the server and never patched
 * locally. The public add, deleteItem and changeValue handlers use the unit string ("company") to
 * choose between another entry screen and the numeric dialog built by editValue. Every request
 * carries TAG, so onDestroy can cancel any that are still running.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.BloodPressureActivity;
import com.selbetor.luckymom.activity.monitor.BloodSugarActivity;
import com.selbetor.luckymom.activity.monitor.MovementListActivity;
import com.selbetor.luckymom.activity.monitor.SymptomsActivity;
import com.selbetor.luckymom.adapter.ListSectionProjectsVoAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.ProjectByUserDayResponse;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;
import com.selbetor.luckymom.widget.CommonDialog;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.section.QMUISection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 控糖记录 of the blood-sugar monitor type ("id"): today's records grouped under their project
 * (血糖, 血压, 运动, 症状, medication …). A header's add button opens the matching entry screen or a
 * value dialog; a record can be deleted by swiping or its value edited.
 */
public class BloodSugarTreatmentActivity extends BaseWhiteActivity {

    /**
     * Tags every request from this screen so onDestroy can cancel them all with one call.
     */
    private static final String TAG = "BloodSugarTreatmentActivity";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Monitor type id from the intent. getData sends it as monitorTypeId.
     */
    private String id;
    private ListSectionProjectsVoAdapter mAdapter;

    /**
     * Receives the entered value of a value dialog.
     */
    private interface ValueListener {
        /**
         * Receives only non-empty, trimmed text, because editValue returns early on blank input.
         */
        void onValue(String value);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_treatment);
        ButterKnife.bind(this);
        initTopBar("控糖记录");
        id = getIntent().getStringExtra("id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new ListSectionProjectsVoAdapter(this));
        getData();
        // Unregistered in onDestroy, so events are received only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 1006: a measurement was saved; 1009: project records were saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Other event types are ignored.
        if (event.getType() == 1006 || event.getType() == 1009) {
            getData();
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getProjectByUserDay(TAG, map, new MyCallBack<MyResponse<List<GProjectsVo>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GProjectsVo>>> response) {
                // A null content gives an empty section list, which clears the adapter.
                List<GProjectsVo> content = response.body().content;
                List<QMUISection<GProjectsVo, ProjectByUserDayResponse>> sections = new ArrayList<>();
                if (content != null) {
                    for (GProjectsVo vo : content) {
                        // A project with null records still gets a section, so its header shows.
                        // The records are copied into an ArrayList so each section holds a mutable
                        // list even when the immutable emptyList was used.
                        List<ProjectByUserDayResponse> records = vo.gprojectsRecords == null
                                ? Collections.<ProjectByUserDayResponse>emptyList() : vo.gprojectsRecords;
                        sections.add(new QMUISection<>(vo, new ArrayList<>(records)));
                    }
                }
                // Replaces all sections at once rather than merging with the old ones.
                mAdapter.setData(sections);
            }
        });
    }

    /**
     * The add button of a project header.
     */
    public void add(int section, GProjectsVo header) {
        Bundle bundle = new Bundle();
        // A switch on a null String throws, so a null unit becomes empty first. An empty or
        // unlisted unit falls through to the value dialog.
        String company = header.company == null ? "" : header.company;
        switch (company) {
            // Sugar and pressure open their entry screens with the project's monitor type.
            // Movement and symptoms receive the whole header as a Serializable extra.
            case "mmol/L":
                bundle.putString("id", header.monitorTypeId);
                startActivity(BloodSugarActivity.class, bundle);
                break;
            case "mmHg":
                bundle.putString("id", header.monitorTypeId);
                startActivity(BloodPressureActivity.class, bundle);
                break;
            case "分钟":
                bundle.putSerializable("data", header);
                startActivity(MovementListActivity.class, bundle);
                break;
            case "sp":
                bundle.putSerializable("data", header);
                startActivity(SymptomsActivity.class, bundle);
                break;
            default:
                // Any other unit is entered as a number. The save sends a one-element JSON array
                // holding the monitor type, the project id, the value and the current epoch
                // milliseconds as addTime.
                editValue(header.name, company, null, value -> {
                    List<Object> list = new ArrayList<>();
                    Map<String, Object> params = new HashMap<>();
                    params.put("monitorTypeId", header.monitorTypeId);
                    params.put("projectsId", header.id);
                    params.put("projectsValue", value);
                    params.put("addTime", System.currentTimeMillis());
                    list.add(params);
                    MonitorManager.saveProjectsRecord(TAG, GsonUtil.GsonString(list), new DialogCallback<MyResponse>(this) {
                        @Override
                        public void onSuccess(Response<MyResponse> response) {
                            // Reloads instead of inserting the new record locally.
                            getData();
                        }
                    });
                });
                break;
        }
    }

    /**
     * Swipe-delete of one record.
     */
    public void deleteItem(int section, int position, ProjectByUserDayResponse bean) {
        // The right button sends only the record id. 取消 sends nothing.
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("温馨提示")
                .setMsg("是否确认删除?")
                .setLeftBt("取消")
                .setRightBt("确认", v -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", bean.id);
                    MonitorManager.deleteProjectsRecord(TAG, map, new DialogCallback<MyResponse>(this) {
                        @Override
                        public void onSuccess(Response<MyResponse> response) {
                            getData();
                        }
                    });
                })
                .create()
                .show();
    }

    /**
     * A tap on a record's value. Measurements and symptoms have no editable value.
     */
    public void changeValue(int section, int position, ProjectByUserDayResponse bean) {
        // Records with no unit return here as well, so only records with a unit other than sp,
        // mmol/L or mmHg open the dialog.
        if (TextUtils.isEmpty(bean.company) || "sp".equals(bean.company)
                || "mmol/L".equals(bean.company) || "mmHg".equals(bean.company)) {
            return;
        }
        // The dialog is prefilled with the current value. The update sends the record id and the
        // new value as a one-element array, without addTime.
        editValue(bean.name, bean.company, bean.projectsValue, value -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> params = new HashMap<>();
            params.put("id", bean.id);
            params.put("projectsValue", value);
            list.add(params);
            MonitorManager.updateProjectsRecord(TAG, GsonUtil.GsonString(list), new DialogCallback<MyResponse>(this) {
                @Override
                public void onSuccess(Response<MyResponse> response) {
                    getData();
                }
            });
        });
    }

    /**
     * Builds the shared numeric dialog with name as its title, label and hint and company as its
     * unit, prefills value, and calls listener with the trimmed text when 保存 is pressed with
     * something typed.
     */
    private void editValue(String name, String company, String value, ValueListener listener) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTilte(name);
        builder.setLayout(R.layout.dialog_movement_edit);
        // A one-element array lets the button lambdas, which need an effectively final variable,
        // reach the EditText, which can only be looked up after builder.create has built the
        // dialog.
        final EditText[] input = new EditText[1];
        builder.setLeftBt("取消", v -> QMUIKeyboardHelper.hideKeyboard(input[0]));
        builder.setRightBt("保存", v -> {
            QMUIKeyboardHelper.hideKeyboard(input[0]);
            String text = input[0].getText().toString().trim();
            // Blank input only shows a toast, and the listener is not called.
            if (TextUtils.isEmpty(text)) {
                toastShort("请输入" + name);
                return;
            }
            listener.onValue(text);
        });
        CommonDialog dialog = builder.create();
        ((TextView) dialog.findViewById(R.id.nameTv)).setText(name);
        dialog.findViewById(R.id.energyTv).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.companyTv)).setText(company);
        input[0] = (EditText) dialog.findViewById(R.id.projectsValue);
        // Numeric keyboard with decimals, so "2.5" can be typed. Without the signed flag, a minus
        // sign cannot be entered.
        input[0].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input[0].setHint(name);
        // A null value leaves the field empty. The selection puts the cursor after any prefilled
        // text.
        input[0].setText(value);
        input[0].setSelection(input[0].getText().length());
        QMUIKeyboardHelper.showKeyboard(input[0], 50);
        dialog.show();
    }
}
