/*
 * Drives a three-page form over two server objects: the user's profile (info) and the pregnancy
 * archive (gPregnant). onCreate fires three independent requests, and each reply fills only the
 * views it can. Pickers then edit those objects in place, and the Next button sends the current
 * object whole as JSON. A page advances only from a successful save's callback. Step 3 needs the
 * archive's server id, so the step-2 save reloads the archive before it is shown. The static
 * hospital, department and doctor helpers take the archive and views as arguments, so they keep no
 * state here.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideApp;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.fragment.document.RiskPregnantFragment;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GArea;
import com.selbetor.luckymom.model.GDepartment;
import com.selbetor.luckymom.model.GDoctor;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.model.GRiskPregnant;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.model.SDictionaryAll;
import com.selbetor.luckymom.model.SUsersInfo;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Completes the pregnancy record in three steps: 1 personal info (name, sex, birthday), 2 due
 * date, hospital, department, doctor and emergency contact, 3 risk factors. Step 2 saves the
 * archive with the hospital and doctor that MainActivity checks; finishing returns to
 * MainActivity, which fetches the record again.
 */
public class EstablishArchivesActivity extends BaseActivity {

    /**
     * Every request is tagged with this so onDestroy cancels those still pending.
     */
    private static final String TAG = "EstablishArchivesActivity";
    /**
     * The format used both to write and to parse lastMenstrual and childbirthTime.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * One day is 86,400,000 ms. The long literal matters further on: 280 * DAY is 24,192,000,000,
     * which would overflow an int.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static final int HOSPITAL_REQUEST = 10001;
    /**
     * SUsersInfo.sex values.
     */
    private static final int MAN = 1;
    /**
     * fillUserInfo treats any sex other than MAN, including an unset 0, as WOMAN.
     */
    private static final int WOMAN = 2;

    @BindView(R.id.imageUrlCiv)
    QMUIRadiusImageView imageUrlCiv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.chineseNameEt)
    EditText chineseNameEt;
    @BindView(R.id.womanIv)
    ImageView womanIv;
    @BindView(R.id.womanTv)
    TextView womanTv;
    @BindView(R.id.womanlL)
    LinearLayout womanlL;
    @BindView(R.id.manIv)
    ImageView manIv;
    @BindView(R.id.manTv)
    TextView manTv;
    @BindView(R.id.manLl)
    LinearLayout manLl;
    @BindView(R.id.birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.tab1Ll)
    ScrollView tab1Ll;
    @BindView(R.id.expectedDateTv)
    TextView expectedDateTv;
    @BindView(R.id.cityTv)
    TextView cityTv;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.tab2Ll)
    ScrollView tab2Ll;
    @BindView(R.id.bodyLl)
    RelativeLayout bodyLl;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.rightBt)
    Button rightBt;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;
    @BindView(R.id.departmentNameTv)
    TextView departmentNameTv;
    @BindView(R.id.doctorNameTv)
    TextView doctorNameTv;
    @BindView(R.id.relationshipTv)
    TextView relationshipTv;
    @BindView(R.id.yzTv)
    TextView yzTv;
    @BindView(R.id.emergencyContactEt)
    EditText emergencyContactEt;
    @BindView(R.id.contactMobileEt)
    EditText contactMobileEt;
    @BindView(R.id.riskLevelIv)
    QMUIRadiusImageView riskLevelIv;
    @BindView(R.id.riskLevelTv)
    TextView riskLevelTv;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.tab3Ll)
    LinearLayout tab3Ll;
    @BindView(R.id.toastTv)
    TextView toastTv;

    /**
     * Current step, 0 to 2.
     */
    private int step;
    /**
     * Null until the profile loads; the birthday picker and setSex edit it directly, and
     * saveUserInfo sends it as is.
     */
    private SUsersInfo info;
    /**
     * Once loaded it is never null, because an empty reply becomes a new GPregnant.
     */
    private GPregnant gPregnant;
    /**
     * Only its guanxi list is used, for the relationship names.
     */
    private SDictionaryAll sDictionaryAll;
    /**
     * Cached on the first city picker so later pickers open without a request.
     */
    private List<GArea> provinces;
    private List<GRiskPregnant> gRiskPregnants;
    private BaseRecyclerAdapter<GRiskPregnant> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_establish_archives);
        ButterKnife.bind(this);
        initTopBar("完善个人信息");
        // Registered before any request so that an avatar or name change is not missed.
        EventBus.getDefault().register(this);
        // The grid adapter must exist before getRiskPregnantList refreshes it.
        initGridView();
        setUserHeader();
        // Page 1 shows at once; its fields fill in when the replies arrive.
        showStep(0);
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        // The guard keeps unregister from failing if registration did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 1005: the avatar or name was changed in PersonalInformationActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        if (event.getType() == 1005) {
            setUserHeader();
        }
    }

    private void setUserHeader() {
        // The same image serves as placeholder and error, so a missing URL still shows the default
        // picture.
        GlideApp.with(mContext)
                .load(SPUtils.get(mContext, "imageUrl"))
                .error(R.drawable.image_photo)
                .placeholder(R.drawable.image_photo)
                .into(imageUrlCiv);
        String name = UserSp.getChineseName(mContext);
        // Falls back to the mobile number when no name is stored.
        nameTv.setText(StringUtil.isEmpty(name) ? UserSp.getMobile(mContext) : name);
    }

    private void getDatas() {
        UserManager.getUserInfo(TAG, new MyCallBack<MyResponse<SUsersInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SUsersInfo>> response) {
                info = response.body().content;
                fillUserInfo();
            }
        });
        UserManager.getDictionaryAll(TAG, new MyCallBack<MyResponse<SDictionaryAll>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SDictionaryAll>> response) {
                sDictionaryAll = response.body().content;
                // fillPregnant runs from both this reply and the archive reply, because the
                // relationship name needs both. If the dictionary arrives first, the null check
                // there skips it. Whichever arrives second fills the relationship.
                fillPregnant();
            }
        });
        getGpregnant(false);
    }

    /**
     * Loads the archive. With toRisk true (after step 2 was saved) it then opens step 3.
     */
    private void getGpregnant(boolean toRisk) {
        UserManager.getGpregnant(TAG, new MyCallBack<MyResponse<GPregnant>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                // A missing archive becomes a blank one, so the form can still be filled in and
                // saved as new.
                gPregnant = response.body().content == null ? new GPregnant() : response.body().content;
                fillPregnant();
                // Without an id the risk list cannot be queried, so the page stays on step 2.
                if (toRisk && StringUtil.isEmpty(gPregnant.id)) {
                    toastShort("获取不到档案ID");
                } else if (toRisk) {
                    showStep(2);
                    getRiskPregnantList();
                }
            }
        });
    }

    private void fillUserInfo() {
        if (info == null) return;
        chineseNameEt.setText(info.chineseName);
        birthdayTv.setText(date(info.birthday));
        // Writes the sex back through setSex, so an unset 0 becomes WOMAN (2) in info and is saved
        // that way.
        setSex(info.sex == MAN ? MAN : WOMAN);
    }

    private void fillPregnant() {
        if (gPregnant == null) return;
        showDueDate();
        cityTv.setText(gPregnant.hospitalAddress);
        hospitalNameTv.setText(gPregnant.hospitalName);
        departmentNameTv.setText(gPregnant.departmentName);
        doctorNameTv.setText(gPregnant.doctorName);
        relationshipTv.setText(dictionaryName(gPregnant.relationship));
        emergencyContactEt.setText(gPregnant.emergencyContact);
        contactMobileEt.setText(gPregnant.contactMobile);
        setRiskLevel();
    }

    /**
     * Returns "" when the dictionary has not loaded or has no entry for the value. The
     * relationship field then shows blank instead of a raw number.
     */
    private String dictionaryName(int value) {
        if (sDictionaryAll != null && sDictionaryAll.guanxi != null) {
            for (SDictionary dictionary : sDictionaryAll.guanxi) {
                if (dictionary.value == value) return dictionary.name;
            }
        }
        return "";
    }

    /**
     * The date part of a "yyyy-MM-dd HH:mm:ss" value.
     */
    private static String date(String time) {
        // Returns the text before the first space; a value without a space comes back whole.
        return StringUtil.isEmpty(time) ? "" : time.split(" ")[0];
    }

    private void showStep(int step) {
        this.step = step;
        tab1Ll.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        tab2Ll.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        tab3Ll.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        // Back is hidden on page 1, and leftBt only goes down from step 1 or 2.
        leftBt.setVisibility(step > 0 ? View.VISIBLE : View.GONE);
        rightBt.setText(step < 2 ? "下一步" : "完成");
        if (step == 0) {
            toastTv.setText("第1步：请填写您的个人信息");
        } else if (step == 1) {
            toastTv.setText("第2步：请填写您的预产期和产检医院");
        } else {
            toastTv.setText("第3步：请选择您存在的高危因素，没有可直接完成");
        }
    }

    private void setSex(int sex) {
        if (info != null) info.sex = sex;
        womanIv.setImageResource(sex == WOMAN ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
        manIv.setImageResource(sex == MAN ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
        womanTv.setTextColor(getResColor(sex == WOMAN ? R.color.red1 : R.color.black2));
        manTv.setTextColor(getResColor(sex == MAN ? R.color.red1 : R.color.black2));
    }

    @OnClick({R.id.imageUrlCiv, R.id.womanlL, R.id.manLl, R.id.birthdayTv, R.id.expectedDateTv, R.id.cityTv,
            R.id.hospitalNameTv, R.id.leftBt, R.id.rightBt, R.id.departmentNameTv, R.id.doctorNameTv,
            R.id.relationshipTv, R.id.yzTv})
    public void onViewClicked(View view) {
        // The keyboard is closed first so that it does not cover the pickers.
        QMUIKeyboardHelper.hideKeyboard(view);
        // These three ids work before the data has loaded; next() does its own loaded check.
        switch (view.getId()) {
            case R.id.imageUrlCiv:
                startActivity(PersonalInformationActivity.class);
                return;
            case R.id.leftBt:
                if (step > 0) showStep(step - 1);
                return;
            case R.id.rightBt:
                next();
                return;
        }
        // Every remaining case writes into info or gPregnant, so both must have arrived.
        if (info == null || gPregnant == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        switch (view.getId()) {
            case R.id.womanlL:
                setSex(WOMAN);
                break;
            case R.id.manLl:
                setSex(MAN);
                break;
            case R.id.birthdayTv:
                new TimePickerBuilder(this, (date, v) -> {
                    // The birthday is stored date-only, unlike the archive's times in
                    // TIME_PATTERN.
                    info.birthday = TimeUtil.convertTime("yyyy-MM-dd", date);
                    birthdayTv.setText(info.birthday);
                }).build().show();
                break;
            case R.id.expectedDateTv:
                // The picked day is the due date, and the last period is set 280 days before it.
                // setLastMenstrual then rounds that to the start of its day and adds 280 days
                // back, so the stored due date is the picked day at its start.
                new TimePickerBuilder(this, (date, v) -> setLastMenstrual(date.getTime() - 280 * DAY)).build().show();
                break;
            case R.id.yzTv:
                // A second way to set the same last-period value, from the current week of
                // pregnancy.
                showWeekPicker();
                break;
            case R.id.cityTv:
                showCityPicker();
                break;
            case R.id.hospitalNameTv:
                // The hospital list is searched by city, so a city is needed first.
                if (StringUtil.isEmpty(gPregnant.hospitalAddress)) {
                    toastShort("请先选择城市");
                    return;
                }
                Intent intent = new Intent(this, HospitalListActivity.class);
                intent.putExtra("hospitalAddress", gPregnant.hospitalAddress);
                startActivityForResult(intent, HOSPITAL_REQUEST);
                break;
            case R.id.departmentNameTv:
                getDepartments(this, TAG, "请先选择产检医院", gPregnant, departmentNameTv, doctorNameTv);
                break;
            case R.id.doctorNameTv:
                getDoctors(this, TAG, "请先选择产检医院", gPregnant, doctorNameTv);
                break;
            case R.id.relationshipTv:
                // list is captured by the lambda. showPicker only opens with a non-empty list, so
                // list.get inside never runs on null.
                List<SDictionary> list = sDictionaryAll == null ? null : sDictionaryAll.guanxi;
                showPicker(this, list, (options1, options2, options3, v) -> {
                    gPregnant.relationship = list.get(options1).value;
                    relationshipTv.setText(list.get(options1).name);
                });
                break;
        }
    }

    private void next() {
        // Each save calls showStep itself on success; a failed save stays on the same page.
        if (step == 0) {
            saveUserInfo();
        } else if (step == 1) {
            savePregnant();
        } else {
            // MainActivity fetches the record again for "pos" 1: the shop tab opens once it is
            // complete, the prompt shows if it is still incomplete.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pos", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void saveUserInfo() {
        if (info == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        String chineseName = chineseNameEt.getText().toString().trim();
        if (StringUtil.isEmpty(chineseName)) {
            toastShort("请输入您的姓名");
            return;
        }
        // The birthday can only come from the server or the picker, so there is no text to read
        // here.
        if (StringUtil.isEmpty(info.birthday)) {
            toastShort("请选择出生日期");
            return;
        }
        // The name is copied into info only after both checks pass, so a rejected attempt leaves
        // info unchanged.
        info.chineseName = chineseName;
        UserManager.savingBaseInfo(TAG, GsonUtil.GsonString(info), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // The local name cache is updated first, then the 1005 event refreshes every
                // header, this screen's included.
                UserSp.saveChineseName(mContext, chineseName);
                EventBus.getDefault().post(new IntEvent(1005));
                showStep(1);
            }
        });
    }

    private void savePregnant() {
        if (gPregnant == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        // Either the due-date picker or the week picker sets this.
        if (StringUtil.isEmpty(gPregnant.lastMenstrual)) {
            toastShort("请选择预产期");
            return;
        }
        // A department is optional, but the hospital and the doctor are required.
        if (StringUtil.isEmpty(gPregnant.hospitalId)) {
            toastShort("请选择产检医院");
            return;
        }
        if (StringUtil.isEmpty(gPregnant.doctorId)) {
            toastShort("请选择医生");
            return;
        }
        String mobile = contactMobileEt.getText().toString().trim();
        // The contact number may be left empty; a non-empty one must pass Util.isMobileNO.
        if (StringUtil.isNotEmpty(mobile) && !Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        gPregnant.emergencyContact = emergencyContactEt.getText().toString().trim();
        gPregnant.contactMobile = mobile;
        UserManager.savePregnant(TAG, GsonUtil.GsonString(gPregnant), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // Fetched again for the id the risk factors are linked to.
                getGpregnant(true);
            }
        });
    }

    /**
     * Stores the last period (at the start of its day, so weeks count whole days) and the due date
     * 280 days later, and shows the due date and the week of pregnancy.
     */
    private void setLastMenstrual(long lastMenstrual) {
        lastMenstrual = TimeUtil.startOfDay(lastMenstrual);
        gPregnant.lastMenstrual = TimeUtil.convertTime(TIME_PATTERN, lastMenstrual);
        // For example, a last period starting on day D gives a due date at the start of day D +
        // 280.
        gPregnant.childbirthTime = TimeUtil.convertTime(TIME_PATTERN, lastMenstrual + 280 * DAY);
        showDueDate();
    }

    private void showDueDate() {
        expectedDateTv.setText(date(gPregnant.childbirthTime));
        if (StringUtil.isEmpty(gPregnant.lastMenstrual)) {
            yzTv.setText("");
            return;
        }
        // Both ends are at the start of a day, so the division counts whole days. For example, 45
        // days shows as 孕6周+3天 (45 / 7 = 6, 45 % 7 = 3).
        long days = (today() - TimeUtil.covertToLong(TIME_PATTERN, gPregnant.lastMenstrual)) / DAY;
        // A last period later than today gives negative days and a blank field.
        yzTv.setText(days < 0 ? "" : String.format("孕%s周+%s天", days / 7, days % 7));
    }

    private static long today() {
        return TimeUtil.startOfDay(System.currentTimeMillis());
    }

    /**
     * Week and day of pregnancy today; the last period is counted back from them.
     */
    private void showWeekPicker() {
        List<String> weeks = new ArrayList<>();
        // Offers 0 to 42 weeks (43 entries) and 0 to 6 days.
        for (int i = 0; i <= 42; i++) weeks.add(i + "周");
        List<String> days = new ArrayList<>();
        for (int i = 0; i <= 6; i++) days.add(i + "天");
        OptionsPickerView picker = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
                setLastMenstrual(today() - (options1 * 7L + options2) * DAY)).build();
        picker.setNPicker(weeks, days, null);
        picker.show();
    }

    private void showCityPicker() {
        if (provinces != null) {
            showProvinces();
            return;
        }
        // No picker shows until the area list arrives.
        UserManager.getAreaList(TAG, new MyCallBack<MyResponse<List<GArea>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                provinces = response.body().content;
                showProvinces();
            }
        });
    }

    private void showProvinces() {
        showPicker(this, provinces, (options1, options2, options3, v) -> {
            GArea province = provinces.get(options1);
            // A province with no cities is itself taken as the city.
            if (province.children == null || province.children.isEmpty()) {
                setCity(province.name);
                return;
            }
            // The nested picker reads the province captured by the outer lambda, so its index o1
            // refers to that province's cities.
            showPicker(this, province.children, (o1, o2, o3, v1) -> setCity(province.children.get(o1).name));
        });
    }

    private void setCity(String city) {
        // Choosing the same city keeps the hospital. A different city clears the hospital,
        // department and doctor, since they belonged to the old city.
        if (!city.equals(gPregnant.hospitalAddress)) {
            gPregnant.hospitalAddress = city;
            setHospital(gPregnant, null, null, hospitalNameTv, departmentNameTv, doctorNameTv);
        }
        cityTv.setText(city);
    }

    /**
     * A new hospital clears the department and doctor chosen for the old one. Shared with
     * ByInputtingInformationFragment, as are the department and doctor pickers below.
     */
    public static void setHospital(GPregnant gPregnant, String id, String name, TextView hospitalNameTv,
                                   TextView departmentNameTv, TextView doctorNameTv) {
        // Passing null for id and name clears the hospital as well.
        gPregnant.hospitalId = id;
        gPregnant.hospitalName = name;
        gPregnant.departmentId = null;
        gPregnant.departmentName = null;
        gPregnant.doctorId = null;
        gPregnant.doctorName = null;
        hospitalNameTv.setText(name);
        departmentNameTv.setText("");
        doctorNameTv.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HOSPITAL_REQUEST && resultCode == RESULT_OK && data != null) {
            GHospital hospital = (GHospital) data.getSerializableExtra("hospital");
            if (hospital != null) {
                // Picking again clears the department and doctor, even when the same hospital is
                // chosen.
                setHospital(gPregnant, hospital.id, hospital.name, hospitalNameTv, departmentNameTv, doctorNameTv);
            }
        }
    }

    /**
     * The department picker of the chosen hospital; a new department clears the doctor.
     */
    public static void getDepartments(Context context, Object tag, String noHospital, GPregnant gPregnant,
                                      TextView departmentNameTv, TextView doctorNameTv) {
        // Both helpers need a hospital, and the caller supplies the message shown when none is
        // set.
        if (StringUtil.isEmpty(gPregnant.hospitalId)) {
            Toast.makeText(context, noHospital, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("hospitalId", gPregnant.hospitalId);
        UserManager.getDepartments(tag, map, new MyCallBack<MyResponse<List<GDepartment>>>(context) {
            @Override
            public void onSuccess(Response<MyResponse<List<GDepartment>>> response) {
                List<GDepartment> list = response.body().content;
                showPicker(context, list, (options1, options2, options3, v) -> {
                    gPregnant.departmentId = list.get(options1).id;
                    gPregnant.departmentName = list.get(options1).name;
                    // The doctor list depends on the department, so a new department clears the
                    // doctor.
                    gPregnant.doctorId = null;
                    gPregnant.doctorName = null;
                    departmentNameTv.setText(gPregnant.departmentName);
                    doctorNameTv.setText("");
                });
            }
        });
    }

    /**
     * The doctor picker of the chosen hospital, and of the department if one is chosen.
     */
    public static void getDoctors(Context context, Object tag, String noHospital, GPregnant gPregnant,
                                  TextView doctorNameTv) {
        if (StringUtil.isEmpty(gPregnant.hospitalId)) {
            Toast.makeText(context, noHospital, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("hospitalId", gPregnant.hospitalId);
        // Without a department, all of the hospital's doctors are listed.
        if (StringUtil.isNotEmpty(gPregnant.departmentId)) {
            map.put("departmentId", gPregnant.departmentId);
        }
        UserManager.getDoctors(tag, map, new MyCallBack<MyResponse<List<GDoctor>>>(context) {
            @Override
            public void onSuccess(Response<MyResponse<List<GDoctor>>> response) {
                List<GDoctor> list = response.body().content;
                showPicker(context, list, (options1, options2, options3, v) -> {
                    gPregnant.doctorId = list.get(options1).id;
                    // A doctor's display name comes from chineseName, not from a name field.
                    gPregnant.doctorName = list.get(options1).chineseName;
                    doctorNameTv.setText(gPregnant.doctorName);
                });
            }
        });
    }

    private static void showPicker(Context context, List<?> list, OnOptionsSelectListener listener) {
        // A null or empty list shows a toast and no picker, so the selection listeners can index
        // the list safely.
        if (list == null || list.isEmpty()) {
            Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(context, listener).build();
        picker.setPicker(list);
        picker.show();
    }

    // ---------------------------------------------------------------- step 3: risk factors

    private void initGridView() {
        mGridView.setAdapter(mAdapter = new BaseRecyclerAdapter<GRiskPregnant>(R.layout.item_risk_pregnant) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GRiskPregnant model, int position) {
                holder.textColorId(R.id.nameTv, model.existRisk ? R.color.red1 : R.color.black2);
                holder.backgroundResource(R.id.nameTv, model.existRisk ? R.drawable.btn_gaowei_selected : R.drawable.btn_gaowei_normal);
                holder.text(R.id.nameTv, model.description);
            }
        }.setOnItemClickListener((parent, itemView, position, id) -> toggleRisk(mAdapter.get(position))));
    }

    private void getRiskPregnantList() {
        Map<String, String> map = new HashMap<>();
        // Only reached after getGpregnant(true) has confirmed the archive id.
        map.put("pregnantId", gPregnant.id);
        map.put("fillType", "1");
        UserManager.getRiskPregnantList(TAG, map, new MyCallBack<MyResponse<List<GRiskPregnant>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GRiskPregnant>>> response) {
                gRiskPregnants = response.body().content;
                // Each reload replaces the whole list, so the grid re-colours every factor from
                // the server's existRisk.
                mAdapter.refresh(gRiskPregnants);
            }
        });
    }

    /**
     * Links or unlinks the factor, then reloads the list and the record for the new risk level.
     */
    private void toggleRisk(GRiskPregnant riskPregnant) {
        MyCallBack<MyResponse> callBack = new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                getRiskPregnantList();
                getGpregnant(false);
            }
        };
        // A linked factor is removed by its link id (configId). An unlinked one is added by
        // linking its id to the archive id.
        if (riskPregnant.existRisk) {
            UserManager.deleteRiskPregnant(TAG, riskPregnant.configId, callBack);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("riskId", riskPregnant.id);
            map.put("pregnantId", gPregnant.id);
            UserManager.saveRiskPregnant(TAG, GsonUtil.GsonString(map), callBack);
        }
    }

    private void setRiskLevel() {
        // The level comes from the archive, so it updates only when the archive is reloaded.
        RiskPregnantFragment.showRiskLevel(gPregnant.riskLevel, riskLevelIv, riskLevelTv);
    }
}
