/*
 * Loads the user profile through UserManager.getUserInfo, shows it, and lets the user edit it and
 * send it back. getDatas stores the profile in info, and fillData copies it into the bound views.
 * Tapping a selectable row opens one of two pickers. A list picker records its dictionary in
 * dataType, and an address picker records its target in addressType. When the base class reports
 * the choice through dataSelect or addressSelect, the value is written into info and the row is
 * redrawn. save copies the two text inputs into info and posts the whole object as JSON.
 */
package com.selbetor.luckymom.fragment.document;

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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.model.SUsersInfo;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;

import java.util.List;

/**
 * 基本信息
 */
public class TheBasicInformationFragment extends BaseDocumentFragment {

    /**
     * Also used as the OkGo request tag for both the load and the save, so onDestroyView can
     * cancel them together.
     */
    private static final String TAG = "TheBasicInformationFragment";
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls every view field, which
     * is why fillData checks idTypeTv before writing.
     */
    Unbinder unbinder;
    @BindView(R.id.idTypeTv)
    TextView idTypeTv;
    @BindView(R.id.idNumberEt)
    EditText idNumberEt;
    @BindView(R.id.nationalityTv)
    TextView nationalityTv;
    @BindView(R.id.ethnicTv)
    TextView ethnicTv;
    @BindView(R.id.educationTv)
    TextView educationTv;
    @BindView(R.id.careerTv)
    TextView careerTv;
    @BindView(R.id.jiguanTv)
    TextView jiguanTv;
    @BindView(R.id.householdRegistrationTypeTv)
    TextView householdRegistrationTypeTv;
    @BindView(R.id.householdaddressTv)
    TextView householdaddressTv;
    @BindView(R.id.addressPTv)
    TextView addressPTv;
    @BindView(R.id.addressEt)
    EditText addressEt;
    /**
     * Profile from the server; null until the first load succeeds, then the single object edited
     * in place by the pickers and sent whole by save.
     */
    private SUsersInfo info;
    /**
     * Which dictionary the list picker shows, 0 to 5 as mapped in onViewClicked; set before the
     * picker opens and read again in dataSelect to know which field the chosen index belongs to.
     */
    private int dataType;
    /**
     * Which province/city pair the address picker fills: 0 native place, 1 household registration
     * place, 2 current address.
     */
    private int addressType;


    @Override
    protected void getDatas() {
        UserManager.getUserInfo(TAG, new MyCallBack<MyResponse<SUsersInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SUsersInfo>> response) {
               // The response content replaces info wholesale rather than being merged into it.
               info =response.body().content;
                fillData();
            }
        });
    }

    private void fillData() {
        // The load can finish after onDestroyView has unbound the views; all fields are cleared
        // together, so a null idTypeTv means there is nothing to write into.
        if (idTypeTv ==null){
            return;
        }
        //证件类型
        idTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhengjianleixing,info.idType));
        //证件号码
        idNumberEt.setText(info.idNumber);
        //国家
        nationalityTv.setText(getTextFormDictionaryAll(sDictionaryAll.guoji,info.nationality));
        //民族
        ethnicTv.setText(getTextFormDictionaryAll(sDictionaryAll.minzu,info.ethnic));
        //文化程度
        educationTv.setText(getTextFormDictionaryAll(sDictionaryAll.wenhuachengdu,info.education));
        //职业
        careerTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhiye,info.career));
        //现住址省市
        addressPTv.setText(String.format("%s%s", StringUtil.isEmpty(info.addressProvince)?"":info.addressProvince,
                StringUtil.isEmpty(info.addressCity)?"":info.addressCity));
        //籍贯
        jiguanTv.setText(String.format("%s%s", StringUtil.isEmpty(info.province)?"":info.province,
                StringUtil.isEmpty(info.cities)?"":info.cities));
        //户籍类型
        householdRegistrationTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.hujileixing,info.householdRegistrationType));
        //户籍所在地
        householdaddressTv.setText(String.format("%s%s",StringUtil.isEmpty(info.householdProvince)?"":info.householdProvince,
                StringUtil.isEmpty(info.householdCity)?"":info.householdCity));
        //现住址
        addressEt.setText(info.address);
    }


    @Override
    public void save() {
        // With no profile loaded there is nothing to send, so a loading toast is shown instead.
        if (info == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
//        证件号码
        if (!idNumberEt.getText().toString().equals(info.idNumber)){
            info.idNumber=idNumberEt.getText().toString();
        }
//        现住址
        if (!addressEt.getText().toString().equals(info.address)){
            info.address=addressEt.getText().toString();
        }
        // The entire info object is serialised with GsonUtil and sent, not only the changed
        // fields; the request carries TAG like the load.
        UserManager.savingBaseInfo(TAG, GsonUtil.GsonString(info), new DialogCallback<MyResponse>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("保存成功");
            }
        });
    }


    @OnClick({R.id.jiguanTv, R.id.householdRegistrationTypeTv, R.id.householdaddressTv, R.id.addressPTv, R.id.idTypeTv,
            R.id.nationalityTv, R.id.ethnicTv, R.id.educationTv, R.id.careerTv})
    public void onViewClicked(View view) {
        // The keyboard from idNumberEt or addressEt is hidden before any picker opens.
        QMUIKeyboardHelper.hideKeyboard(view);
        // The pickers write into info, so none opens before the profile has loaded.
        if (info == null) {
            toastShort("数据加载中，请稍后");
            return;
        }
        // The numbers passed here must match the cases in getSDictionaryDatas, dataSelect and
        // addressSelect, since those switches decode the same values.
        switch (view.getId()) {
            case R.id.jiguanTv: //籍贯
                showAddressOptions(0);
                break;
            case R.id.householdRegistrationTypeTv://户籍类型
                showDataOptions(5);
                break;
            case R.id.householdaddressTv://户籍所在地
                showAddressOptions(1);
                break;
            case R.id.addressPTv://现住址
                showAddressOptions(2);
                break;
            case R.id.idTypeTv://证件类型
                showDataOptions(0);
                break;
            case R.id.nationalityTv://国家
                showDataOptions(1);
                break;
            case R.id.ethnicTv: //民族
                showDataOptions(2);
                break;
            case R.id.educationTv: //文化程度
                showDataOptions(3);
                break;
            case R.id.careerTv: //职业
                showDataOptions(4);
                break;

        }
    }

    //    数据选项
    private void showDataOptions(int dataType) {
        // Kept in a field because the selection comes back later through dataSelect, which has no
        // other way to know the list.
        this.dataType = dataType;
        List<SDictionary> list = getSDictionaryDatas();
        // A null list, from dictionaries not yet loaded or an unknown dataType, shows an error
        // toast instead of an empty picker.
        if (list !=null) {
            // Only the first column is filled, so dataSelect reads option1 alone.
            dataOptions.setNPicker(list, null, null);
            dataOptions.show();
        }else {
            toastShort("数据错误");
        }
    }

    //获取父类展示的数据
    private List<SDictionary> getSDictionaryDatas() {
        List<SDictionary> list = null;
        // Maps dataType to its sDictionaryAll list; any other value falls to the default and
        // leaves null.
        switch (dataType) {
            case 0://证件类型
                list = sDictionaryAll.zhengjianleixing;
                break;
            case 1://国家
                list = sDictionaryAll.guoji;
                break;
            case 2://民族
                list = sDictionaryAll.minzu;
                break;
            case 3://文化程度
                list = sDictionaryAll.wenhuachengdu;
                break;
            case 4://职业
                list = sDictionaryAll.zhiye;
                break;
            case 5://户籍类型
                list = sDictionaryAll.hujileixing;
                break;
            default:
                break;
        }
        return list;
    }

    @Override
    protected void dataSelect(int option1, int option2, int option3) {
        // option1 is a position in the same list showDataOptions gave the picker, e.g. choosing
        // the third entry stores get(2).value, then the row is redrawn through the dictionary
        // lookup.
        switch (dataType) {
            case 0://证件类型
                info.idType=sDictionaryAll.zhengjianleixing.get(option1).value;
                idTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhengjianleixing,info.idType));
                break;
            case 1://国家
                info.nationality=sDictionaryAll.guoji.get(option1).value;
                nationalityTv.setText(getTextFormDictionaryAll(sDictionaryAll.guoji,info.nationality));
                break;
            case 2://民族
                info.ethnic=sDictionaryAll.minzu.get(option1).value;
                ethnicTv.setText(getTextFormDictionaryAll(sDictionaryAll.minzu,info.ethnic));
                break;
            case 3://文化程度
                info.education=sDictionaryAll.wenhuachengdu.get(option1).value;
                educationTv.setText(getTextFormDictionaryAll(sDictionaryAll.wenhuachengdu,info.education));
                break;
            case 4://职业
                info.career=sDictionaryAll.zhiye.get(option1).value;
                careerTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhiye,info.career));
                break;
            case 5://户籍类型
                info.householdRegistrationType=sDictionaryAll.hujileixing.get(option1).value;
                householdRegistrationTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.hujileixing,info.householdRegistrationType));
                break;
            default:
                break;
        }
    }

    //   地址选项
    private void showAddressOptions(int addressType) {
        this.addressType = addressType;
        // On the first request the picker does not exist yet, so initAddressPickerView runs
        // instead of show(); addressType is already stored for the selection that follows.
        if (addressOptions != null) {
            addressOptions.show();
        } else {
            initAddressPickerView();
        }
    }


    //    地址选择
    @Override
    protected void addressSelect(String province, String cities) {
        // addressType from onViewClicked decides which pair is overwritten; any other value
        // changes nothing.
        if (addressType == 0) {
            info.province = province;
            info.cities = cities;
            // Unlike fillData, the parts are formatted without the empty check.
            jiguanTv.setText(String.format("%s%s", info.province, info.cities));
        } else if (addressType == 1) {
            info.householdProvince = province;
            info.householdCity = cities;
            householdaddressTv.setText(String.format("%s%s", info.householdProvince,info.householdCity));
        } else if (addressType == 2) {
            info.addressProvince = province;
            info.addressCity = cities;
            addressPTv.setText(String.format("%s%s", info.addressProvince, info.addressCity));
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by super.onCreateView, because the bound views are
        // looked up inside it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and click listeners, then pending requests tagged TAG
        // are cancelled.
        unbinder.unbind();
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public int initViewId() {
        // Layout that must contain every view bound in this fragment.
        return R.layout.fragment_the_basic_information;
    }

    @Override
    protected boolean isSaveShow() {
        return true;
    }
}
