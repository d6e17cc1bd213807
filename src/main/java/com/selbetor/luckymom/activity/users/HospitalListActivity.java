/*
 * Lets the user pick a hospital in a given city and returns it to the caller. The city comes from
 * the "hospitalAddress" extra and is sent to UserManager.getHospital. The returned list fills a
 * ListView whose adapter shows each hospital's name and address. Tapping a row puts that GHospital
 * under "hospital" on the launching intent and finishes with RESULT_OK.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalListActivity extends BaseActivity {

    @BindView(R.id.mList)
    ListView mList;

    private String city;
    /**
     * Kept as a field so the item click can add the result to the same intent that started the
     * screen, preserving its other extras.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        ButterKnife.bind(this);
        initTopBar("医院选择");
        // Order matters: getHospital reads city, which only getIntentData sets.
        getIntentData();
        getHospital();
    }

    private void getIntentData() {
        intent = getIntent();
        if (intent != null) {
            city = intent.getStringExtra("hospitalAddress");
        }
    }

    private void getHospital() {
        // A missing or empty city only shows a toast; the screen stays open with an empty list.
        if (StringUtil.isEmpty(city)) {
            toastShort("缺少参数city");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        UserManager.getHospital(this, map, new MyCallBack<MyResponse<List<GHospital>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GHospital>>> response) {
                // The content list goes straight to fillData, which builds a fresh adapter each
                // time a response arrives.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(final List<GHospital> datas) {
        // BaseRecyclerAdapter is set directly on a ListView here. Its setOnItemClickListener
        // returns the adapter itself, which allows the chained call.
        mList.setAdapter(new BaseRecyclerAdapter<GHospital>(datas, R.layout.item_hospital) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GHospital model, int position) {
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.addressTv, model.address);
            }
        }.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is looked up in the datas list handed to the adapter, so row order and
                // list order must match.
                GHospital hospital = datas.get(position);
                intent.putExtra("hospital", hospital);
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
    }
}
