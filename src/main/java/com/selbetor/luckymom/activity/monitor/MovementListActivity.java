/*
 * Lets the user pick movement items loaded for a parent project, enter minutes for each item
 * through a dialog, choose a time, and save every chosen item in one request. An item counts as
 * selected exactly when its projectsValue is non-empty. The select icon, the dialog and
 * changeCount all read or write that field, and changeCount recomputes the selected count and the
 * summed energy shown in countTv and valueTv. The save button checks the count text and the time.
 * complete then sends a JSON list built from the selected items and, on success, posts IntEvent
 * 1009 and finishes so the history screen reloads.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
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
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;
import com.selbetor.luckymom.widget.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MovementListActivity extends BaseWhiteActivity {

    private static final String TAG = "MovementListActivity";
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.valueTv)
    TextView valueTv;
    @BindView(R.id.completeBt)
    Button completeBt;
    private String value = null;

    /**
     * Holds the EditText of the most recently opened minutes dialog. The dialog's button lambdas
     * read it at click time, after changePos has assigned it.
     */
    private EditText projectsValue;

    private TimePickerView timePickerView;
    /**
     * Epoch milliseconds of the chosen time. It stays 0 until a time is picked, and the save
     * button refuses to proceed while it is 0.
     */
    private long time;
    private String title;
    private BaseRecyclerAdapter<ProjectByUserDayResponse> mAdapter;
    private GProjectsVo gProjectsVo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement_list);
        ButterKnife.bind(this);
        // Must be read before init and the request, because getProjectByparentId takes its id and
        // monitorTypeId from it.
        gProjectsVo = (GProjectsVo) getIntent().getSerializableExtra("data");
        init();
        getProjectByparentId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending project or save request tagged TAG so its callback does not run
        // after the screen is gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getProjectByparentId() {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", gProjectsVo.id);
        params.put("monitorTypeId", gProjectsVo.monitorTypeId);

        MonitorManager.getProjectByparentId(TAG, params, new MyCallBack<MyResponse<List<ProjectByUserDayResponse>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<ProjectByUserDayResponse>>> response) {
                List<ProjectByUserDayResponse> data = response.body().content;
                if (data != null && !TextUtils.isEmpty(value)) {
                    data.get(data.size() - 1).projectsValue = value;
                }
                // The list is replaced first and the totals are recounted afterwards, so countTv
                // and valueTv match any values already present in the new items.
                mAdapter.refresh(data);
                changeCount();
            }
        });

    }

    private void initTimePickView() {
        // A future date is rejected with a toast and leaves both time and timeTv unchanged.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
        }).setDate(TimeUtil.headDate(2))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }

    private void init() {
        title = getString(R.string.movement);
        initTopBar(title);
        initTimePickView();
        initList();
    }

    private void initList() {
        // Rows take their selection state only from projectsValue, so every change to that field
        // must be followed by notifyListDataSetChanged and changeCount to keep the icon and the
        // totals in step.
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<ProjectByUserDayResponse>(R.layout.item_projects_child_context_movement) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final ProjectByUserDayResponse model, int position) {
                GlideUtil.loadImageView(MovementListActivity.this.mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
                holder.text(R.id.name, model.name);
                // The company label only appears once the item has a value.
                holder.visible(R.id.company, !TextUtils.isEmpty(model.projectsValue));
                holder.text(R.id.company,model.company);
                holder.text(R.id.projectsValue,model.projectsValue);
                holder.image(R.id.selectIv, TextUtils.isEmpty(model.projectsValue) ? R.drawable.btn_un_select : R.drawable.button_duoxuan_select);
                holder.getView(R.id.selectIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an unselected item opens the minutes dialog. Tapping a selected
                        // item clears its value, which deselects it.
                        if (TextUtils.isEmpty(model.projectsValue)) {
                            changePos(model);
                        } else {
                            model.projectsValue = null;
                            notifyListDataSetChanged();
                            changeCount();
                        }
                    }
                });
            }
        });
    }


    private void changeCount() {
        int count = 0;
        int value = 0;
        for (ProjectByUserDayResponse data : mAdapter.getDatas()) {
            if (!TextUtils.isEmpty(data.projectsValue)) {
                // Each selected projectsValue must parse as an integer. The arithmetic multiplies
                // before it divides and stays in integers: 45 with energy 200 gives 45*200/30 =
                // 300, while 20 with energy 7 gives 140/30 = 4, with the remainder dropped.
                value =value+ Integer.valueOf(data.projectsValue)*data.energy/30;
                count++;
            }
        }
        countTv.setText(String.valueOf(count));
        valueTv.setText(String.valueOf(value));

    }

    private void changePos(ProjectByUserDayResponse projectsInfo) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTilte("添加运动时间(分钟）");
        builder.setLayout(R.layout.dialog_movement_edit);
        // Cancel only hides the keyboard, leaving the item's value as it was.
        builder.setLeftBt("取消", view -> QMUIKeyboardHelper.hideKeyboard(projectsValue));
        builder.setRightBt("保存", view -> {
            String value = projectsValue.getText().toString();
            // An empty entry is refused with a toast and the item stays as it was. Any non-empty
            // text is stored as entered.
            if (TextUtils.isEmpty(value)) {
                toastShort("请输入运动时间");
                return;
            }
            // Writing the value selects the item, and the list and totals are then refreshed the
            // same way as on deselect.
            projectsInfo.projectsValue = value;
            mAdapter.notifyListDataSetChanged();
            changeCount();
            QMUIKeyboardHelper.hideKeyboard(projectsValue);
        });
        CommonDialog dialog = builder.create();
        ((TextView) dialog.findViewById(R.id.nameTv)).setText(projectsInfo.name);
        ((TextView) dialog.findViewById(R.id.energyTv)).setText(String.format(getString(R.string.format_kilocalories_30_minutes),projectsInfo.energy));
        ((TextView) dialog.findViewById(R.id.companyTv)).setText(projectsInfo.company);
        // Assigned before show, so the button lambdas built above find this dialog's field when
        // they are clicked.
        projectsValue = (EditText) dialog.findViewById(R.id.projectsValue);
        // When re-editing, the field is prefilled with the item's current value, otherwise with
        // the R.string._30 resource. The next line places the cursor after that text.
        projectsValue.setText(TextUtils.isEmpty(projectsInfo.projectsValue) ? getString(R.string._30) : projectsInfo.projectsValue);
        projectsValue.setSelection(projectsValue.getText().toString().length());
        QMUIKeyboardHelper.showKeyboard(projectsValue, 50);
        dialog.show();
        // Hides the keyboard on every dismissal, however the dialog closes.
        dialog.setOnDismissListener(dialogInterface -> QMUIKeyboardHelper.hideKeyboard(projectsValue));
    }


    @OnClick({R.id.timeTv, R.id.completeBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeTv:
                showTimePickView();
                break;
            case R.id.completeBt:
                // Relies on the text changeCount last wrote to countTv, so the check only holds if
                // every selection change called changeCount.
                if (countTv.getText().toString().equals("0") || TextUtils.isEmpty(countTv.getText().toString())) {
                    toastShort("请添加运动!");
                    return;
                } else if (time == 0) {
                    toastShort("请选择时间！");
                    return;
                }
                complete();
                break;
        }
    }

    /**
     * Each selected item becomes one map. Its energy uses the same formula as changeCount, and
     * every map carries the same chosen time.
     */
    private void complete() {
        List<Object> list = new ArrayList<>();
        for (ProjectByUserDayResponse data : mAdapter.getDatas()) {
            if (!TextUtils.isEmpty(data.projectsValue)) {
                Map<String, Object> params = new HashMap<>();
                params.put("monitorTypeId", gProjectsVo.monitorTypeId);
                params.put("projectsId",data.id);
                params.put("projectsValue",data.projectsValue);
                params.put("energy",Integer.valueOf(data.projectsValue)*data.energy/30);
                params.put("addTime", time);
                list.add(params);
            }
        }

        // The whole list is serialized to one JSON string and sent in a single call.
        MonitorManager.saveProjectsRecord(TAG, GsonUtil.GsonString(list), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // MovementHistoryActivity listens for type 1009 to reload its history, and this
                // event is posted before this screen closes.
                EventBus.getDefault().post(new IntEvent(1009));
                finish();
            }
        });
    }

    private void showTimePickView() {
        timePickerView.show();
    }
}
