/*
 * Collects a receiver name, mobile number, region and street address, with a default flag, into
 * one MyAddress object that is saved as JSON. The region is picked through up to three chained
 * pickers built from an area tree, which is loaded once and then reused. Each pick writes into the
 * same MyAddress and clears the levels below it. Saving from the top bar checks the fields in
 * order, stops at the first problem with a toast, and only then copies the text fields into the
 * object.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GArea;
import com.selbetor.luckymom.model.MyAddress;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds an address, or edits the MyAddress passed as "data". Saving posts IntEvent(1001), which
 * makes MyAddressListActivity reload.
 */
public class AddAddressActivity extends BaseActivity {

    /**
     * Passed as the tag of both the area and the save requests, and cancelled in onDestroy.
     */
    private static final String TAG = "AddAddressActivity";

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.mobileEt)
    EditText mobileEt;
    @BindView(R.id.areaTv)
    TextView areaTv;
    @BindView(R.id.addressEt)
    EditText addressEt;
    @BindView(R.id.isDefaultCb)
    CheckBox isDefaultCb;

    /**
     * The object edited in place and sent on save. When editing, it keeps every other field of the
     * passed address.
     */
    private MyAddress address;
    /**
     * Null until the area list first loads; later taps reuse it without another request.
     */
    private List<GArea> provinces;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        // A missing extra means a new address is being added.
        address = (MyAddress) getIntent().getSerializableExtra("data");
        initTopBar(address == null ? "新增地址" : "编辑地址", "保存");
        if (address == null) {
            address = new MyAddress();
        } else {
            nameEt.setText(address.name);
            mobileEt.setText(address.mobile);
            showArea();
            addressEt.setText(address.address);
            // isDefault is stored as 1 or 0.
            isDefaultCb.setChecked(address.isDefault == 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with TAG after the base teardown.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void showArea() {
        // Joins the parts without separators, skipping empty ones; for example, province P with no
        // city shows just P.
        areaTv.setText((StringUtil.isEmpty(address.province) ? "" : address.province)
                + (StringUtil.isEmpty(address.city) ? "" : address.city)
                + (StringUtil.isEmpty(address.area) ? "" : address.area));
    }

    @OnClick(R.id.areaTv)
    public void onViewClicked(View view) {
        // Hides the keyboard before any picker opens.
        QMUIKeyboardHelper.hideKeyboard(view);
        if (provinces != null) {
            showProvinces();
            return;
        }
        UserManager.getAreaList(TAG, new MyCallBack<MyResponse<List<GArea>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                // Stored even when null; showPicker then reports no data, and the next tap
                // requests the list again.
                provinces = response.body().content;
                showProvinces();
            }
        });
    }

    /**
     * Province, then city, then district; a level without children ends the choice.
     */
    private void showProvinces() {
        // Each picker has one column, so only its first index is read.
        showPicker(provinces, (o1, o2, o3, v) -> {
            GArea province = provinces.get(o1);
            // Choosing a province clears city and district at once, so an old city is never kept
            // with a new province.
            setArea(province.name, null, null);
            if (province.children == null || province.children.isEmpty()) return;
            showPicker(province.children, (c1, c2, c3, v1) -> {
                GArea city = province.children.get(c1);
                setArea(province.name, city.name, null);
                if (city.children == null || city.children.isEmpty()) return;
                // A district choice sets all three levels.
                showPicker(city.children, (a1, a2, a3, v2) -> setArea(province.name, city.name, city.children.get(a1).name));
            });
        });
    }

    private void setArea(String province, String city, String area) {
        address.province = province;
        address.city = city;
        address.area = area;
        showArea();
    }

    private void showPicker(List<GArea> list, OnOptionsSelectListener listener) {
        // A null or empty level shows a no-data toast and opens nothing, which also ends the chain
        // there.
        if (list == null || list.isEmpty()) {
            toastShort("暂无数据");
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(this, listener).build();
        picker.setPicker(list);
        picker.show();
    }

    /**
     * The top bar's 保存.
     */
    @Override
    protected void toRight() {
        // Fields are trimmed, so spaces alone count as empty.
        String name = nameEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        String detail = addressEt.getText().toString().trim();
        // The checks run in this order and stop at the first failure: name, mobile present, mobile
        // valid, region, street.
        if (StringUtil.isEmpty(name)) {
            toastShort("请输入收货人姓名");
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        // Only the province is required, so a region without a city or district passes.
        if (StringUtil.isEmpty(address.province)) {
            toastShort("请选择所在地区");
            return;
        }
        if (StringUtil.isEmpty(detail)) {
            toastShort("请输入详细地址");
            return;
        }
        // The text fields are copied into address only after every check passes.
        address.name = name;
        address.mobile = mobile;
        address.address = detail;
        address.isDefault = isDefaultCb.isChecked() ? 1 : 0;
        // The whole object is sent as JSON, including the province, city and area set by the
        // pickers.
        UserManager.saveAddress(TAG, GsonUtil.GsonString(address), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("保存成功");
                EventBus.getDefault().post(new IntEvent(1001));
                finish();
            }
        });
    }
}
