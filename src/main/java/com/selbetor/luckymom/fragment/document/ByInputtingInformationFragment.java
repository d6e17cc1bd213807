/*
 * Edits the pregnancy archive held in gPregnant. getDatas loads it after the dictionaries, and
 * fillData copies it into the form. Each picker writes its choice straight into gPregnant, while
 * the two text fields are read only in save, which checks the required fields and posts the record
 * as JSON. City, hospital, department and doctor form a chain: the hospital list opens only once a
 * city is set, and a new city resets the hospital through setHospital.
 */
package com.selbetor.luckymom.fragment.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.activity.users.HospitalListActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;


/**
 * 建档信息: the pregnancy archive (last period, hospital, department, doctor, emergency contact).
 * Saving it gives the archive its id, which unlocks the husband and risk tabs.
 */
public class ByInputtingInformationFragment extends BaseDocumentFragment {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Milliseconds in a day, 24 * 3600 * 1000 = 86,400,000. The L suffix makes the product a long,
     * which 280 * DAY = 24,192,000,000 needs, since that is beyond the int range.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Request code that onActivityResult matches to take the hospital returned by
     * HospitalListActivity.
     */
    private static final int HOSPITAL_REQUEST = 10001;

    Unbinder unbinder;
    @BindView(R.id.lastMenstrualTv)
    TextView lastMenstrualTv;
    @BindView(R.id.expectedDateTv)
    TextView expectedDateTv;
    @BindView(R.id.cityTv)
    TextView cityTv;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.departmentNameTv)
    TextView departmentNameTv;
    @BindView(R.id.doctorNameTv)
    TextView doctorNameTv;
    @BindView(R.id.relationshipTv)
    TextView relationshipTv;
    @BindView(R.id.emergencyContactEt)
    EditText emergencyContactEt;
    @BindView(R.id.contactMobileEt)
    EditText contactMobileEt;

    /**
     * The record being edited. It stays null until the first load returns, and save and
     * onViewClicked refuse to act until then; the picker callbacks are reached only through
     * onViewClicked.
     */
    private GPregnant gPregnant;

    @Override
    public int initViewId() {
        return R.layout.fragment_by_inputting_information;
    }

    @Override
    protected boolean isSaveShow() {
        return true;
    }

    @Override
    protected void getDatas() {
        UserManager.getGpregnant(this, new MyCallBack<MyResponse<GPregnant>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                // A missing record becomes an empty GPregnant, so the form opens blank and save
                // can still create a new archive.
                gPregnant = response.body().content == null ? new GPregnant() : response.body().content;
                fillData();
            }
        });
    }

    private void fillData() {
        // A reply can arrive after unbind has nulled the bound fields; the fields are bound and
        // cleared together, so checking one stands for all.
        if (lastMenstrualTv == null) {
            return;
        }
        lastMenstrualTv.setText(date(gPregnant.lastMenstrual));
        expectedDateTv.setText(date(gPregnant.childbirthTime));
        cityTv.setText(gPregnant.hospitalAddress);
        hospitalNameTv.setText(gPregnant.hospitalName);
        departmentNameTv.setText(gPregnant.departmentName);
        doctorNameTv.setText(gPregnant.doctorName);
        relationshipTv.setText(getTextFormDictionaryAll(sDictionaryAll.guanxi, gPregnant.relationship));
        emergencyContactEt.setText(gPregnant.emergencyContact);
        contactMobileEt.setText(gPregnant.contactMobile);
    }

    /**
     * The date part of a "yyyy-MM-dd HH:mm:ss" value.
     */
    private static String date(String time) {
        // Keeps the text before the first space. A value with no space comes back whole.
        return StringUtil.isEmpty(time) ? "" : time.split(" ")[0];
    }

    @Override
    public void save() {
        if (gPregnant == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        if (StringUtil.isEmpty(gPregnant.lastMenstrual)) {
            toastShort("请选择末次月经");
            return;
        }
        if (StringUtil.isEmpty(gPregnant.hospitalId)) {
            toastShort("请选择医院");
            return;
        }
        if (StringUtil.isEmpty(gPregnant.doctorId)) {
            toastShort("请选择医生");
            return;
        }
        String mobile = contactMobileEt.getText().toString().trim();
        if (StringUtil.isNotEmpty(mobile) && !Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        // The text fields are copied into the record only after every check passes, so a rejected
        // save leaves gPregnant as it was.
        gPregnant.emergencyContact = emergencyContactEt.getText().toString().trim();
        gPregnant.contactMobile = mobile;
        UserManager.savePregnant(this, GsonUtil.GsonString(gPregnant), new DialogCallback<MyResponse>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("保存成功");
                // Reloads the record here (for its id) and in the host, which then lets the
                // husband and risk tabs open.
                getDatas();
                if (getActivity() instanceof SelfHelpDocumentActivity) {
                    ((SelfHelpDocumentActivity) getActivity()).getDatas();
                }
            }
        });
    }

    @OnClick({R.id.lastMenstrualTv, R.id.expectedDateTv, R.id.cityTv, R.id.hospitalNameTv, R.id.departmentNameTv,
            R.id.doctorNameTv, R.id.relationshipTv})
    public void onViewClicked(View view) {
        QMUIKeyboardHelper.hideKeyboard(view);
        if (gPregnant == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        switch (view.getId()) {
            case R.id.lastMenstrualTv:
                new TimePickerBuilder(mContext, (date, v) -> setLastMenstrual(date.getTime())).build().show();
                break;
            case R.id.expectedDateTv:
                // A picked due date is turned back into a last period 280 days earlier (280 ×
                // 86,400,000 = 24,192,000,000 ms). setLastMenstrual then derives the due date
                // again from that day's start.
                new TimePickerBuilder(mContext, (date, v) -> setLastMenstrual(date.getTime() - 280 * DAY)).build().show();
                break;
            case R.id.cityTv:
                // The province picker is built after the first successful area load and reused on
                // later taps without a new request. An empty or failed load leaves it null, so the
                // next tap loads the areas again.
                if (addressOptions != null) {
                    addressOptions.show();
                } else {
                    initAddressPickerView();
                }
                break;
            case R.id.hospitalNameTv:
                // Hospitals are listed per city, so the stored city goes to HospitalListActivity,
                // and a blank city stops here.
                if (StringUtil.isEmpty(gPregnant.hospitalAddress)) {
                    toastShort("请先选择城市");
                    return;
                }
                Intent intent = new Intent(mContext, HospitalListActivity.class);
                intent.putExtra("hospitalAddress", gPregnant.hospitalAddress);
                startActivityForResult(intent, HOSPITAL_REQUEST);
                break;
            case R.id.departmentNameTv:
                EstablishArchivesActivity.getDepartments(mContext, this, "请先选择医院", gPregnant, departmentNameTv, doctorNameTv);
                break;
            case R.id.doctorNameTv:
                EstablishArchivesActivity.getDoctors(mContext, this, "请先选择医院", gPregnant, doctorNameTv);
                break;
            case R.id.relationshipTv:
                if (sDictionaryAll.guanxi == null || sDictionaryAll.guanxi.isEmpty()) {
                    toastShort("数据错误");
                    return;
                }
                // The shared one-column picker is refilled on every tap, so the option1 that
                // dataSelect receives indexes sDictionaryAll.guanxi.
                dataOptions.setNPicker(sDictionaryAll.guanxi, null, null);
                dataOptions.show();
                break;
        }
    }

    /**
     * Stores the last period (at the start of its day, so weeks count whole days) and the due date
     * 280 days later.
     */
    private void setLastMenstrual(long lastMenstrual) {
        lastMenstrual = TimeUtil.startOfDay(lastMenstrual);
        gPregnant.lastMenstrual = TimeUtil.convertTime(TIME_PATTERN, lastMenstrual);
        gPregnant.childbirthTime = TimeUtil.convertTime(TIME_PATTERN, lastMenstrual + 280 * DAY);
        lastMenstrualTv.setText(date(gPregnant.lastMenstrual));
        expectedDateTv.setText(date(gPregnant.childbirthTime));
    }

    @Override
    protected void dataSelect(int option1, int option2, int option3) {
        // Stores the code, not the name; the label shown is looked up again from the same list.
        gPregnant.relationship = sDictionaryAll.guanxi.get(option1).value;
        relationshipTv.setText(getTextFormDictionaryAll(sDictionaryAll.guanxi, gPregnant.relationship));
    }

    @Override
    protected void addressSelect(String province, String cities) {
        // A province without cities arrives with an empty city name, and the province name then
        // stands in for the city.
        String city = StringUtil.isEmpty(cities) ? province : cities;
        // Picking the same city again keeps the chosen hospital, department and doctor. A
        // different city calls setHospital with a null id and name.
        if (!city.equals(gPregnant.hospitalAddress)) {
            gPregnant.hospitalAddress = city;
            EstablishArchivesActivity.setHospital(gPregnant, null, null, hospitalNameTv, departmentNameTv, doctorNameTv);
        }
        cityTv.setText(city);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hospitalNameTv is checked because the result can arrive while the view is destroyed and
        // its fields are null.
        if (requestCode == HOSPITAL_REQUEST && resultCode == Activity.RESULT_OK && data != null && hospitalNameTv != null) {
            GHospital hospital = (GHospital) data.getSerializableExtra("hospital");
            if (hospital != null) {
                EstablishArchivesActivity.setHospital(gPregnant, hospital.id, hospital.name, hospitalNameTv, departmentNameTv, doctorNameTv);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds only after the base class has inflated the tab layout into its container, so the
        // ids of fragment_by_inputting_information can be found.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
