/*
 * Shows the profile passed in the intent and a list of fetched blood sugar control targets, and
 * lets each row's minimum or maximum be changed with a two-wheel picker of whole units and tenths.
 * Tapping a min or max cell stores the row in pos and the bound in isMin, saves the current value
 * in oldValue and opens the picker. The picker callback checks the range by hospitalSettingCode,
 * writes the model and uploads just that bound. The upload callbacks use the same three fields to
 * redraw or roll back, and a success sets isChange so finish posts IntEvent(1010).
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.model.GPregnantVO;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.SugarControlTipsDialog;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BloodSugarControlTargetActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodSugarControlTargetActivity";

    @BindView(R.id.chineseNameTv)
    TextView chineseNameTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.childbirthTimeTv)
    TextView childbirthTimeTv;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.startBt)
    Button startBt;
    @BindView(R.id.tieshiTv)
    QMUISpanTouchFixTextView tieshiTv;

    /**
     * Rows from the server with one local 糖化 row appended; it stays null until a load returns
     * non-null content, and pos indexes into it.
     */
    private List<GMonitorTarget> mDatas;
    private String id;
    private String code;
    private BaseRecyclerAdapter<GMonitorTarget> mAdapter;
    private GPregnantVO gPregnantVO;
    private OptionsPickerView dataOptions;
    /**
     * Picker wheel labels: integers holds 0 to 11 and decimals holds 0 to 9, so the picker can
     * produce 0.0 up to 11.9 in steps of 0.1.
     */
    private ArrayList<String> integers = new ArrayList<>();
    private ArrayList<String> decimals = new ArrayList<>();

    /**
     * Index in mDatas of the row being edited; it is -1 until the first tap and then kept after
     * the pick, so the upload callbacks can find the row.
     */
    private int pos = -1;
    /**
     * True when the min cell was tapped. The click listener sets it before the picker opens, and
     * the picker and upload code read it to choose minValue or maxValue.
     */
    private boolean isMin = false;
    /**
     * Set after any successful upload and never cleared; finish reads it.
     */
    private boolean isChange = false;
    /**
     * The edited bound's value before the pick, put back when the upload fails.
     */
    private float oldValue;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar_control_target);
        ButterKnife.bind(this);

        initTopBar("控糖目标", "历史记录");

        // The monitor type id goes to the target query, the history screen and the Bluetooth
        // screen; code is fixed to blood_sugar for the query.
        id = getIntent().getStringExtra("id");
        code = "blood_sugar";
        gPregnantVO = (GPregnantVO) getIntent().getSerializableExtra("pregnantVO");

        // Order matters: gPregnantVO must be read before initView fills the header from it, and
        // initView must create mAdapter before getUserTarget, whose success callback refreshes
        // that adapter.
        initNoLinkPickView();
        initView();
        getUserTarget();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the base finish and posts only if a target was saved. toRight and the start
        // button both close the screen through here, so after a save they post it too.
        if (isChange) {
            EventBus.getDefault().post(new IntEvent(1010));
        }
    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarHistoryActivity.class, bundle);

        // Posted before finish, so after a saved edit the hand-off to history sends IntEvent(1007)
        // and then IntEvent(1010).
        EventBus.getDefault().post(new IntEvent(1007));
        finish();
    }

    private void initNoLinkPickView() {
        for (int i = 0; i < 12; i++) {
            integers.add(i + "");
        }

        for (int i = 0; i < 10; i++) {
            decimals.add(i + "");
        }

        dataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 and option2 are wheel positions, and they equal the digits because the
                // label lists are filled in order. For example, wheels at 6 and 7 give 6 + 7/10f =
                // 6.7, the lowest max accepted for AfterDinner or EarlyMorning.
                float value = options1 + option2 / 10f;
                // Accepted ranges per code: Anteprandial min 2.9–3.3, max 5.3–11.0; AfterDinner
                // min 2.9–4.4, max 6.7–11.0; EarlyMorning min 2.9–3.3, max 6.7–11.0. An
                // out-of-range pick shows a toast and returns without touching the row or
                // uploading. Any other code, or none (the local 糖化 row), skips the checks and the
                // picked value is stored and uploaded.
                if ("Anteprandial".equals(mDatas.get(pos).hospitalSettingCode)) {
                    if (isMin) {
                        if (value < 2.9f || value > 3.3f) {
                            toastShort("只能选择2.9到3.3之间的值");
                            return;
                        }
                        mDatas.get(pos).minValue = value;
                    } else {
                        if (value < 5.3f || value > 11.0f) {
                            toastShort("只能选择5.3到11.0之间的值");
                            return;
                        }
                        mDatas.get(pos).maxValue = value;
                    }
                } else if ("AfterDinner".equals(mDatas.get(pos).hospitalSettingCode)) {
                    if (isMin) {
                        if (value < 2.9f || value > 4.4f) {
                            toastShort("只能选择2.9到4.4之间的值");
                            return;
                        }
                        mDatas.get(pos).minValue = value;
                    } else {
                        if (value < 6.7f || value > 11.0f) {
                            toastShort("只能选择6.7到11.0之间的值");
                            return;
                        }
                        mDatas.get(pos).maxValue = value;
                    }
                } else if ("EarlyMorning".equals(mDatas.get(pos).hospitalSettingCode)) {
                    if (isMin) {
                        if (value < 2.9f || value > 3.3f) {
                            toastShort("只能选择2.9到3.3之间的值");
                            return;
                        }
                        mDatas.get(pos).minValue = value;
                    } else {
                        if (value < 6.7f || value > 11.0f) {
                            toastShort("只能选择6.7到11.0之间的值");
                            return;
                        }
                        mDatas.get(pos).maxValue = value;
                    }
                } else if (isMin) {
                    mDatas.get(pos).minValue = value;
                } else {
                    mDatas.get(pos).maxValue = value;
                }

                // The model already holds the new value here; the list is redrawn only when the
                // upload succeeds, and a failed upload puts the old value back.
                updataNetTaget();
            }
        })
                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))//取消按钮文字颜色
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))//设置滚轮文字颜色
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))//设置滚轮文字颜色
                .setContentTextSize(20).setSubCalSize(14).setContentTextSize(20)
                .build();

        // Two independent wheels, the integer part and then the tenths; the null third list leaves
        // no third wheel.
        dataOptions.setNPicker(integers, decimals, null);
    }

    /**
     * Queries the targets for this monitor type and code through MonitorManager, with TAG as the
     * request tag.
     */
    private void getUserTarget() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        map.put("code", code);
        MonitorManager.getUserTarget(TAG, map, new MyCallBack<MyResponse<List<GMonitorTarget>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorTarget>>> response) {
                mDatas = response.body().content;
                // With null content, mDatas is left null and the list is not refreshed, so no cell
                // exists to open the picker.
                if (mDatas != null) {
                    // The appended row has only a configName; onBindViewHolder matches on that
                    // name to lay it out differently from the server rows.
                    GMonitorTarget target = new GMonitorTarget();
                    target.configName = "糖化";
                    mDatas.add(target);
                    mAdapter.refresh(mDatas);
                }
            }
        });
    }

    private void initView() {
        //tieshi
        tieshiTv.setMovementMethodDefault();
        // generateSp makes the trailing link text tappable, and tapping it opens
        // SugarControlTipsDialog.
        tieshiTv.setText(generateSp("改变食物的种类、进食时间和摄入量可有助于保持血糖水平在目标范围内。在诊断为妊娠糖尿病后，需制订健康饮食计划……查看完整小贴士>>",
                "查看完整小贴士>>"));

        chineseNameTv.setText(gPregnantVO.chineseName);
        ageTv.setText(gPregnantVO.age);
        weekTv.setText(String.format(getString(R.string.format_week_day), gPregnantVO.week, gPregnantVO.day));
        // Null or empty shows --; otherwise only the text before the first space is kept.
        childbirthTimeTv.setText(TextUtils.isEmpty(gPregnantVO.childbirthTime) ? "--" : gPregnantVO.childbirthTime.split(" ")[0]);

        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<GMonitorTarget>(R.layout.item_monitor_target) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GMonitorTarget model, int position) {
                holder.text(R.id.configName, model.configName)
                        .text(R.id.minValue, model.minValue + "")
                        .text(R.id.maxValue, model.maxValue + "");
                // The configName of every row is compared, so the two views below are toggled in
                // opposite directions for the 糖化 row and for server rows.
                boolean isSugar = model.configName.equals("糖化");
                holder.setGone(R.id.group, !isSugar);
                holder.setGone(R.id.tv2, isSugar);

                // Each listener keeps the position from its own bind. isMin is set first because
                // updataUserTaget reads it to choose which old value to save.
                holder.getView(R.id.minValue).setOnClickListener(v -> {
                    isMin = true;
                    updataUserTaget(position);
                });
                holder.getView(R.id.maxValue).setOnClickListener(v -> {
                    isMin = false;
                    updataUserTaget(position);
                });
            }
        });
    }

    /**
     * Attaches a clickable span to each non-overlapping match of key in string, covering index to
     * index + key.length(). In the tips text the key occurs once at the end, so one span covers
     * the last 9 characters. key must be non-empty: an empty key matches at searchIndex each time
     * without moving it, and the loop would not end.
     */
    private SpannableString generateSp(String string, String key) {
        SpannableString spannableString = new SpannableString(string);
        int urlLength = key.length();
        QMUITouchableSpan span;

        int searchIndex = 0;
        do {
            final int index = string.indexOf(key, searchIndex);
            if (index > -1) {
                // Moving past the match makes the next indexOf look only after it, so matches
                // never overlap and the loop stops after the last one.
                searchIndex = index + urlLength;
            } else {
                break;
            }

            span = new QMUITouchableSpan(getResColor(R.color.red1), getResColor(R.color.red1_80),
                    getResColor(R.color.transparent), getResColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    showTieshi();
                }
            };
            // searchIndex now equals index + urlLength, the exclusive end of this match.
            spannableString.setSpan(span, index, searchIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } while (true);
        return spannableString;
    }

    private void showTieshi() {
        SugarControlTipsDialog dialog = new SugarControlTipsDialog(this);
        dialog.show();
    }

    private void updataUserTaget(int position) {
        // While the picker is open, further taps are ignored, so pos and oldValue stay those of
        // the pick in progress.
        if (dataOptions.isShowing()) {
            return;
        }
        pos = position;
        // Captured before the picker callback overwrites the model, so onError can put it back.
        oldValue = isMin ? mDatas.get(pos).minValue : mDatas.get(pos).maxValue;

        dataOptions.show();
    }

    private void updataNetTaget() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // Sends a one-element list with the row's id and only the edited bound. For example, a min
        // pick of 3.1 becomes a list holding one map of id and minValue 3.1, passed through
        // GsonUtil.GsonString.
        map.put("id", mDatas.get(pos).id);
        if (isMin) {
            map.put("minValue", mDatas.get(pos).minValue);
        } else {
            map.put("maxValue", mDatas.get(pos).maxValue);
        }
        list.add(map);

        MonitorManager.updateUserTarget(TAG, GsonUtil.GsonString(list),
                new DialogCallback<MyResponse>(this) {
                    @Override
                    public void onSuccess(Response<MyResponse> response) {
                        // The model already holds the new value, so redrawing shows it; isChange
                        // makes finish announce the save.
                        mAdapter.notifyListDataSetChanged();
                        isChange = true;
                    }

                    @Override
                    public void onError(Response<MyResponse> response) {
                        super.onError(response);
                        // Restores the bound picked by the same isMin and pos that the pick used.
                        // The list was never redrawn with the rejected value, so it already shows
                        // the old one.
                        if (isMin) {
                            mDatas.get(pos).minValue = oldValue;
                        } else {
                            mDatas.get(pos).maxValue = oldValue;
                        }
                        toastShort("修改失败");
                    }
                });
    }

    @OnClick(R.id.startBt)
    public void onViewClicked() {
        // Posts IntEvent(1007) and opens the Bluetooth screen with the same id. It then closes
        // BloodsugarManagerActivity through AppManager and closes this screen, which may also post
        // IntEvent(1010).
        EventBus.getDefault().post(new IntEvent(1007));

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarBluetoothActivity.class, bundle);

        AppManager.getAppManager().finishActivity(BloodsugarManagerActivity.class);
        finish();
    }
}
