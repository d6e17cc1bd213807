/*
 * Lets the user walk a two-level area list and then pick a hospital in another screen. onCreate
 * installs one adapter and requests the areas; every later level change just refreshes that
 * adapter with a different list. The province field is the only navigation state: choose sets it
 * when descending, and toLeft clears it or finishes. The chosen hospital arrives through
 * onActivityResult, is stored, and is broadcast before the screen closes. Requests carry TAG so
 * onDestroy can cancel any still pending.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GArea;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.utils.HospitalSpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hospital choice before login: a province, then one of its cities, then a hospital of that city
 * from HospitalListActivity. The hospital is stored in HospitalSpUtils and IntEvent(1004) tells the
 * login screen to show it.
 */
public class ChooseAHospitalActivity extends BaseActivity {

    /**
     * Tags every request so onDestroy can cancel them in one call.
     */
    private static final String TAG = "ChooseAHospitalActivity";
    /**
     * Matches the hospital list's reply in onActivityResult.
     */
    private static final int HOSPITAL_REQUEST = 10001;

    @BindView(R.id.mList)
    ListView mList;

    /**
     * The top level as loaded, kept so Back from the cities can show it again without a new
     * request.
     */
    private List<GArea> provinces;
    /**
     * The province whose cities are listed, or null while the provinces are listed.
     */
    private GArea province;
    private BaseRecyclerAdapter<GArea> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_a_hospital);
        ButterKnife.bind(this);
        initTopBar("选择城市");
        // The click lambda reads mAdapter when a row is tapped; by then it holds this adapter,
        // because setOnItemClickListener returns it and that result is what gets assigned.
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<GArea>(R.layout.item_choose_area) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GArea model, int position) {
                holder.text(R.id.nameTv, model.name);
            }
        }.setOnItemClickListener((parent, view, position, id) -> choose(mAdapter.get(position))));
        // Until the reply arrives the list is empty.
        getAreaList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending area requests are cancelled so their callbacks do not refresh a destroyed list.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getAreaList() {
        UserManager.getAreaList(TAG, new MyCallBack<MyResponse<List<GArea>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                provinces = response.body().content;
                mAdapter.refresh(provinces);
            }
        });
    }

    private void choose(GArea area) {
        // Only a top-level entry with cities descends. A city, or a province with no cities, goes
        // straight to the hospital list. For example, a province with three cities shows those
        // three, and tapping one of them opens HospitalListActivity with that city's name.
        if (province == null && area.children != null && !area.children.isEmpty()) {
            province = area;
            mAdapter.refresh(area.children);
            return;
        }
        Intent intent = new Intent(this, HospitalListActivity.class);
        intent.putExtra("hospitalAddress", area.name);
        startActivityForResult(intent, HOSPITAL_REQUEST);
    }

    /**
     * From the cities, Back goes to the provinces.
     */
    @Override
    protected void toLeft() {
        if (province != null) {
            province = null;
            // Restores the cached provinces instead of asking the server again.
            mAdapter.refresh(provinces);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware Back follows the same two-level rule as the top bar's back button.
        toLeft();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply leaves this screen open on the current level.
        if (requestCode == HOSPITAL_REQUEST && resultCode == RESULT_OK && data != null) {
            GHospital hospital = (GHospital) data.getSerializableExtra("hospital");
            if (hospital != null) {
                // Stored before the event is posted, so a subscriber that reads HospitalSpUtils
                // sees the new hospital.
                HospitalSpUtils.put(mContext, hospital);
                EventBus.getDefault().post(new IntEvent(1004));
                finish();
            }
        }
    }
}
