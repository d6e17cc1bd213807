/*
 * Edits the husband's part of a pregnancy archive. getDatas fetches the record by archive id, and
 * fillData copies it into the form. The HusbandVO kept in husband is the state every editor
 * shares: dictionary pickers, the date picker and the address picker write into it as soon as an
 * option is chosen, and save reads the text fields into it, rebuilds the habit JSON and posts the
 * whole object. Until the first response arrives husband is null, and save and every picker row
 * except the habit toggle refuse with a toast.
 */
package com.selbetor.luckymom.fragment.document;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.DisgustingHabit;
import com.selbetor.luckymom.model.DisgustingHabitVo;
import com.selbetor.luckymom.model.HusbandVO;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;
import com.selbetor.luckymom.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 丈夫信息. The archive id comes in the arguments under "id"; the record is loaded when the tab is
 * first shown and saved whole by the save button.
 */
public class HusbandInformationFragment extends BaseDocumentFragment {

    /**
     * Fixed habit names shown in the grid. Selections are stored by name, so on load a stored name
     * must match one of these strings exactly to be selected. Because save rebuilds the list from
     * this array alone, a stored name not found here is dropped on the next save.
     */
    private static final String[] HABITS = {"吸烟", "饮酒", "吸毒", "接触放射线", "接触有毒有害物质"};

    Unbinder unbinder;
    @BindView(R.id.chineseNameEt)
    EditText chineseNameEt;
    @BindView(R.id.mobileEt)
    EditText mobileEt;
    @BindView(R.id.birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.idTypeTv)
    TextView idTypeTv;
    @BindView(R.id.idNumberTv)
    EditText idNumberEt;
    @BindView(R.id.nationalityTv)
    TextView nationalityTv;
    @BindView(R.id.jiguanTv)
    TextView jiguanTv;
    @BindView(R.id.ethnicTv)
    TextView ethnicTv;
    @BindView(R.id.educationTv)
    TextView educationTv;
    @BindView(R.id.householdaddressTv)
    TextView householdaddressTv;
    @BindView(R.id.householdRegistrationTypeTv)
    TextView householdRegistrationTypeTv;
    @BindView(R.id.careerTv)
    TextView careerTv;
    @BindView(R.id.husbandWorkplaceEt)
    EditText husbandWorkplaceEt;
    @BindView(R.id.disgustingHabitIv)
    ImageView disgustingHabitIv;
    @BindView(R.id.disgustingHabitGv)
    ScrollGridView disgustingHabitGv;
    @BindView(R.id.disgustingHabitEt)
    EditText disgustingHabitEt;

    /**
     * Null until getDatas succeeds; all edits go into this one object, which save posts whole.
     */
    private HusbandVO husband;
    /**
     * One DisgustingHabitVo per HABITS entry, in the same order; a grid position indexes this list
     * directly.
     */
    private final List<DisgustingHabitVo> habits = new ArrayList<>();
    private BaseRecyclerAdapter<DisgustingHabitVo> habitAdapter;
    /**
     * Which dictionary picker is open: 0 证件类型, 1 国籍, 2 民族, 3 文化程度, 4 户籍类型, 5 职业.
     */
    private int dataType;
    /**
     * Which row the address picker fills: 0 籍贯, 1 户籍所在地.
     */
    private int addressType;

    @Override
    public int initViewId() {
        return R.layout.fragment_husband_information;
    }

    @Override
    protected boolean isSaveShow() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first keeps the list at exactly five entries if initData runs again.
        habits.clear();
        for (String name : HABITS) {
            habits.add(new DisgustingHabitVo(false, name));
        }
        disgustingHabitGv.setAdapter(habitAdapter = new BaseRecyclerAdapter<DisgustingHabitVo>(habits, R.layout.item_disgusting_habit) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, DisgustingHabitVo model, int position) {
                holder.textColorId(R.id.nameTv, model.select ? R.color.red1 : R.color.black2);
                holder.backgroundResource(R.id.nameTv, model.select ? R.drawable.btn_gaowei_selected : R.drawable.btn_gaowei_normal);
                holder.text(R.id.nameTv, model.name);
            }
        }.setOnItemClickListener((parent, view, position, id) -> {
            // A tap flips the tapped habit and redraws the grid; nothing is sent until save.
            habits.get(position).select = !habits.get(position).select;
            habitAdapter.notifyListDataSetChanged();
        }));
    }

    @Override
    protected void getDatas() {
        // Without arguments or an "id" value the request is never sent, so husband stays null and
        // the form stays locked behind the "still loading" toast.
        String pregnantId = getArguments() == null ? null : getArguments().getString("id");
        if (StringUtil.isEmpty(pregnantId)) {
            toastShort("获取不到档案ID");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pregnantId", pregnantId);
        UserManager.getHusbandInfoByPregnantId(this, map, new MyCallBack<MyResponse<HusbandVO>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<HusbandVO>> response) {
                // A null content means no husband record exists yet; an empty HusbandVO is used
                // instead so the form can still be filled and saved. pregnantId is set in both
                // cases so the saved object is tied to this archive.
                husband = response.body().content == null ? new HusbandVO() : response.body().content;
                husband.pregnantId = pregnantId;
                fillData();
            }
        });
    }

    private void fillData() {
        // The response can arrive after onDestroyView, when unbind has nulled the views; this
        // check stops the fill then. Coded fields are shown through label, so a null code shows an
        // empty row.
        if (chineseNameEt == null) {
            return;
        }
        chineseNameEt.setText(husband.chineseName);
        mobileEt.setText(husband.mobile);
        birthdayTv.setText(husband.birthday);
        idTypeTv.setText(label(sDictionaryAll.zhengjianleixing, husband.idType));
        idNumberEt.setText(husband.idNumber);
        nationalityTv.setText(label(sDictionaryAll.guoji, husband.nationality));
        jiguanTv.setText(join(husband.province, husband.cities));
        ethnicTv.setText(label(sDictionaryAll.minzu, husband.ethnic));
        educationTv.setText(label(sDictionaryAll.wenhuachengdu, husband.education));
        householdaddressTv.setText(join(husband.householdProvince, husband.householdCity));
        householdRegistrationTypeTv.setText(label(sDictionaryAll.hujileixing, husband.householdRegistrationType));
        careerTv.setText(label(sDictionaryAll.zhiye, husband.career));
        husbandWorkplaceEt.setText(husband.husbandWorkplace);
        // The habit field holds a JSON string. An empty or unparsable one leaves habit null, which
        // clears every selection and the free-text box.
        DisgustingHabit habit = null;
        if (StringUtil.isNotEmpty(husband.disgustingHabit)) {
            try {
                habit = GsonUtil.GsonToBean(husband.disgustingHabit, DisgustingHabit.class);
            } catch (RuntimeException e) {
                habit = null;
            }
        }
        // Every entry is reset, not only the matched ones, so selections left from an earlier load
        // do not survive a reload.
        for (DisgustingHabitVo vo : habits) {
            vo.select = habit != null && habit.qian != null && habit.qian.contains(vo.name);
        }
        habitAdapter.notifyListDataSetChanged();
        disgustingHabitEt.setText(habit == null ? "" : habit.hou);
    }

    /**
     * Turns a stored dictionary code into its display text through getTextFormDictionaryAll; a
     * null code gives "" without a lookup.
     */
    private String label(List<SDictionary> list, Integer code) {
        return code == null ? "" : getTextFormDictionaryAll(list, code);
    }

    /**
     * Concatenates with no separator, skipping null or empty parts: province "A" and city "B" give
     * "AB", and province "A" alone gives "A".
     */
    private String join(String province, String city) {
        return (StringUtil.isEmpty(province) ? "" : province) + (StringUtil.isEmpty(city) ? "" : city);
    }

    /**
     * Picker fields are already in husband from the moment they were chosen, so only the four text
     * fields and the habits are read here before the whole object is posted.
     */
    @Override
    public void save() {
        if (husband == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        // An empty mobile is accepted. A non-empty one that fails Util.isMobileNO stops the save
        // before any field of husband is changed.
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isNotEmpty(mobile) && !Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        husband.chineseName = chineseNameEt.getText().toString().trim();
        husband.mobile = mobile;
        husband.idNumber = idNumberEt.getText().toString().trim();
        husband.husbandWorkplace = husbandWorkplaceEt.getText().toString().trim();
        // The habits are rebuilt as a DisgustingHabit, with qian holding the selected names in
        // HABITS order and hou the free text. For example, selecting the first and third grid
        // items gives qian ["吸烟", "吸毒"].
        DisgustingHabit habit = new DisgustingHabit();
        habit.qian = new ArrayList<>();
        for (DisgustingHabitVo vo : habits) {
            if (vo.select) habit.qian.add(vo.name);
        }
        habit.hou = disgustingHabitEt.getText().toString().trim();
        husband.disgustingHabit = GsonUtil.GsonString(habit);
        // The husband JSON therefore carries the habit JSON as a nested string value. On success
        // only a toast is shown, and husband is kept as edited.
        UserManager.saveHusbandInfo(this, GsonUtil.GsonString(husband), new DialogCallback<MyResponse>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("保存成功");
            }
        });
    }

    /**
     * Each listed id must exist in the layout, since the binding requires it. The keyboard is
     * hidden first so it does not cover a picker. The habit row only toggles the grid and its
     * arrow icon, and works even before loading; every other row needs husband.
     */
    @OnClick({R.id.birthdayTv, R.id.idTypeTv, R.id.nationalityTv, R.id.jiguanTv, R.id.ethnicTv, R.id.educationTv,
            R.id.householdaddressTv, R.id.householdRegistrationTypeTv, R.id.careerTv, R.id.disgustingHabitLl})
    public void onViewClicked(View view) {
        QMUIKeyboardHelper.hideKeyboard(view);
        if (view.getId() == R.id.disgustingHabitLl) {
            boolean show = disgustingHabitGv.getVisibility() != View.VISIBLE;
            disgustingHabitGv.setVisibility(show ? View.VISIBLE : View.GONE);
            disgustingHabitIv.setImageResource(show ? R.drawable.dingdanxiangq_button_shouqi : R.drawable.dingdanxiangq_button_zhankai);
            return;
        }
        if (husband == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        switch (view.getId()) {
            case R.id.birthdayTv:
                // The chosen date is formatted as yyyy-MM-dd and written straight into husband and
                // the row.
                new TimePickerBuilder(mContext, (date, v) -> {
                    husband.birthday = TimeUtil.convertTime("yyyy-MM-dd", date);
                    birthdayTv.setText(husband.birthday);
                }).build().show();
                break;
            case R.id.idTypeTv:
                showDataOptions(0, sDictionaryAll.zhengjianleixing);
                break;
            case R.id.nationalityTv:
                showDataOptions(1, sDictionaryAll.guoji);
                break;
            case R.id.ethnicTv:
                showDataOptions(2, sDictionaryAll.minzu);
                break;
            case R.id.educationTv:
                showDataOptions(3, sDictionaryAll.wenhuachengdu);
                break;
            case R.id.householdRegistrationTypeTv:
                showDataOptions(4, sDictionaryAll.hujileixing);
                break;
            case R.id.careerTv:
                showDataOptions(5, sDictionaryAll.zhiye);
                break;
            case R.id.jiguanTv:
                showAddressOptions(0);
                break;
            case R.id.householdaddressTv:
                showAddressOptions(1);
                break;
        }
    }

    /**
     * dataType is set before the empty check so dataSelect knows which field and list the chosen
     * index refers to. A null or empty dictionary shows "数据错误" and opens no picker. Only the first
     * picker column is filled.
     */
    private void showDataOptions(int dataType, List<SDictionary> list) {
        this.dataType = dataType;
        if (list == null || list.isEmpty()) {
            toastShort("数据错误");
            return;
        }
        dataOptions.setNPicker(list, null, null);
        dataOptions.show();
    }

    /**
     * option1 indexes the same dictionary list that showDataOptions gave the picker for this
     * dataType. The value at that index is stored, and the row text is looked up again from it so
     * it matches what fillData shows. A dataType outside 0 to 5 changes nothing.
     */
    @Override
    protected void dataSelect(int option1, int option2, int option3) {
        switch (dataType) {
            case 0:
                husband.idType = sDictionaryAll.zhengjianleixing.get(option1).value;
                idTypeTv.setText(label(sDictionaryAll.zhengjianleixing, husband.idType));
                break;
            case 1:
                husband.nationality = sDictionaryAll.guoji.get(option1).value;
                nationalityTv.setText(label(sDictionaryAll.guoji, husband.nationality));
                break;
            case 2:
                husband.ethnic = sDictionaryAll.minzu.get(option1).value;
                ethnicTv.setText(label(sDictionaryAll.minzu, husband.ethnic));
                break;
            case 3:
                husband.education = sDictionaryAll.wenhuachengdu.get(option1).value;
                educationTv.setText(label(sDictionaryAll.wenhuachengdu, husband.education));
                break;
            case 4:
                husband.householdRegistrationType = sDictionaryAll.hujileixing.get(option1).value;
                householdRegistrationTypeTv.setText(label(sDictionaryAll.hujileixing, husband.householdRegistrationType));
                break;
            case 5:
                husband.career = sDictionaryAll.zhiye.get(option1).value;
                careerTv.setText(label(sDictionaryAll.zhiye, husband.career));
                break;
        }
    }

    /**
     * The first call goes to initAddressPickerView; later calls only show the existing picker.
     * addressType is set first so addressSelect writes the right pair of fields.
     */
    private void showAddressOptions(int addressType) {
        this.addressType = addressType;
        if (addressOptions != null) {
            addressOptions.show();
        } else {
            initAddressPickerView();
        }
    }

    @Override
    protected void addressSelect(String province, String cities) {
        // 0 fills the native-place pair, province and cities; any other value fills the household
        // pair.
        if (addressType == 0) {
            husband.province = province;
            husband.cities = cities;
            jiguanTv.setText(join(province, cities));
        } else {
            husband.householdProvince = province;
            husband.householdCity = cities;
            householdaddressTv.setText(join(province, cities));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass supplies the view; binding it here fills the @BindView fields and
        // attaches the @OnClick handler.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which is why fillData checks for a null view.
        unbinder.unbind();
    }
}
