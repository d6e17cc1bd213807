/*
 * Shows the risk factors of one pregnancy record as a grid of toggle cells, along with a colored
 * risk level, and lets a tap add or remove a factor on the server. getDatas takes the record from
 * the arguments and requests the factor list, and the reply fills the grid and the level once
 * initData has installed the adapter. A tap saves or deletes that factor depending on its current
 * flag. Each success reloads the record through getGpregnant, which then either reloads the whole
 * list or only redraws the level. gPregnant and gRiskPregnants are shared by all these callbacks
 * and are replaced as replies arrive.
 */
package com.selbetor.luckymom.fragment.document;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.model.GRiskPregnant;
import com.selbetor.luckymom.model.RiskPregnantParent;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskPregnantFragment extends BaseDocumentFragment {

    @BindView(R.id.riskLevelIv)
    QMUIRadiusImageView riskLevelIv;
    @BindView(R.id.riskLevelTv)
    TextView riskLevelTv;
    @BindView(R.id.mGridView)
    GridView mGridView;
    /**
     * Comes from the arguments under key "gProperty" and is replaced whenever a refetch returns
     * the record. Its id is needed for every request.
     */
    private GPregnant gPregnant;
    /**
     * 危险因素
     */
    private List<GRiskPregnant> gRiskPregnants;
    /**
     * Created in setGridView; until then fillRiskData skips refreshing. Grid positions match
     * indexes in gRiskPregnants, and saveRiskPregnant relies on that.
     */
    private BaseRecyclerAdapter<GRiskPregnant> mAdapter;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @Override
    public int initViewId() {
        return R.layout.fragment_risk_pregnant;
    }

    @Override
    protected boolean isSaveShow() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // setGridView uses mGridView, so it needs the bindings made in onCreateView.
        setGridView();
    }

    private void setGridView() {
        mGridView.setAdapter(mAdapter = new BaseRecyclerAdapter<GRiskPregnant>(R.layout.item_risk_pregnant) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GRiskPregnant model, int position) {
                // A factor with existRisk set shows red text on the selected background; any other
                // gets dark text on the normal background.
                holder.textColorId(R.id.nameTv, model.existRisk ? R.color.red1 : R.color.black2);
                holder.backgroundResource(R.id.nameTv, model.existRisk ? R.drawable.btn_gaowei_selected : R.drawable.btn_gaowei_normal);

                holder.text(R.id.nameTv, model.description);
            }
        }.setOnItemClickListener((parent, itemView, position, id) -> {
            // The tap position is used directly as the index into gRiskPregnants.
            saveRiskPregnant(position);
        }));
    }

    /**
     * A set flag means delete by configId; an unset flag means save, sending the factor id and the
     * record id as a JSON object. The reply's riskPregnant decides the follow-up: with it, the
     * cell is patched in place and only the level is refetched; without it, the record and the
     * whole list are reloaded.
     */
    private void saveRiskPregnant(int pos) {
        GRiskPregnant gRiskPregnant = gRiskPregnants.get(pos);
        if (gRiskPregnant.existRisk) {
            UserManager.deleteRiskPregnant(this, gRiskPregnant.configId, new MyCallBack<MyResponse<RiskPregnantParent>>(getContext()) {
                @Override
                public void onSuccess(Response<MyResponse<RiskPregnantParent>> response) {
                    RiskPregnantParent riskPregnantParent = response.body().content;
                    // A reply without riskPregnant gives no id to store, so the list is reloaded
                    // from the server rather than patched.
                    if (riskPregnantParent == null || riskPregnantParent.riskPregnant == null) {
                        getGpregnant(true);
                    } else {
                        getGpregnant(false);
                        // Patches the cell locally: the flag flips to false and configId takes the
                        // id the server returned, then the grid redraws.
                        gRiskPregnants.get(pos).existRisk = false;
                        gRiskPregnants.get(pos).configId = riskPregnantParent.riskPregnant.id;
                        mAdapter.notifyListDataSetChanged();
                    }
                }
            });
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("riskId", gRiskPregnant.id);
            // Reads gPregnant.id, so a record must already be held when a cell is tapped.
            map.put("pregnantId", gPregnant.id);
            UserManager.saveRiskPregnant(this, GsonUtil.GsonString(map), new MyCallBack<MyResponse<RiskPregnantParent>>(getContext()) {
                @Override
                public void onSuccess(Response<MyResponse<RiskPregnantParent>> response) {
                    RiskPregnantParent riskPregnantParent = response.body().content;
                    if (riskPregnantParent == null || riskPregnantParent.riskPregnant == null) {
                        getGpregnant(true);
                    } else {
                        getGpregnant(false);
                        // Same local patch as the delete branch, with the flag now set to true.
                        gRiskPregnants.get(pos).existRisk = true;
                        gRiskPregnants.get(pos).configId = riskPregnantParent.riskPregnant.id;
                        mAdapter.notifyListDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Refetches the record so its riskLevel is current. With isGetRisk true it also reloads the
     * factor list, which redraws the level through fillRiskData; with false it only redraws the
     * level.
     */
    private void getGpregnant(boolean isGetRisk) {
        UserManager.getGpregnant(this, new MyCallBack<MyResponse<GPregnant>>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                MyResponse<GPregnant> myResponse = response.body();
                // Without a record in the reply, the one held keeps its id for later requests;
                // stop after the toast.
                if (myResponse.content == null) {
                    toastShort("获取不到档案ID");
                    return;
                }
                gPregnant = myResponse.content;
                if (isGetRisk) {
                    getRiskPregnantList();
                } else {
                    setRiskLevel();
                }
            }
        });
    }

    private void setRiskLevel() {
        // Uses the level of whatever record gPregnant holds at this moment.
        showRiskLevel(gPregnant.riskLevel, riskLevelIv, riskLevelTv);
    }

    /** Also shown by the record's confirmation page (EstablishArchivesActivity). */
    public static void showRiskLevel(int riskLevel, ImageView riskLevelIv, TextView riskLevelTv) {
        // Levels 2 to 5 each get their own color and label; 1 and any other value, such as 0 or 7,
        // fall through to the green label.
        switch (riskLevel) {
            case 2:
                riskLevelIv.setImageResource(R.color.gw_yellow);
                riskLevelTv.setText("一般风险");
                break;
            case 3:
                riskLevelIv.setImageResource(R.color.gw_orange);
                riskLevelTv.setText("较高风险");
                break;
            case 4:
                riskLevelIv.setImageResource(R.color.gw_red);
                riskLevelTv.setText("高风险");
                break;
            case 5:
                riskLevelIv.setImageResource(R.color.gw_purple);
                riskLevelTv.setText("传染疾病");
                break;
            case 1:
            default:
                riskLevelIv.setImageResource(R.color.gw_green);
                riskLevelTv.setText("低风险");
                break;
        }
    }

    @Override
    public void save() {

    }

    @Override
    protected void getDatas() {
        Bundle bundle = getArguments();
        // Clearing first means a reload without arguments cannot keep an earlier record.
        gPregnant = null;
        if (bundle != null) {
            gPregnant = (GPregnant) bundle.getSerializable("gProperty");
        }
        // getRiskPregnantList reads gPregnant.id without a check, so the arguments must carry a
        // GPregnant under gProperty.
        getRiskPregnantList();
    }

    /**
     * 获取危险因素列表
     */
    private void getRiskPregnantList() {
        Map<String, String> map = new HashMap<>();
        map.put("pregnantId", gPregnant.id);
        // fillType is sent as the fixed string 1 on every list request from this screen.
        map.put("fillType", "1");
        UserManager.getRiskPregnantList(this, map, new MyCallBack<MyResponse<List<GRiskPregnant>>>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse<List<GRiskPregnant>>> response) {
                // Replaces the whole list; a null content leaves the grid as it was, because
                // fillRiskData then returns early.
                gRiskPregnants = response.body().content;
                fillRiskData();
            }
        });
    }

    private void fillRiskData() {
        // Either guard stops without a message: a missing list or an adapter not yet created
        // leaves the grid unchanged, and the level is not redrawn either.
        if (gRiskPregnants == null) {
            return;
        }
        if (null == mAdapter) {
            return;
        }
        mAdapter.refresh(gRiskPregnants);
        setRiskLevel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view comes from the base class; binding it fills the @BindView fields that initData
        // and the reply callbacks use.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls riskLevelIv, riskLevelTv and mGridView, and throws if it runs a second
        // time.
        unbinder.unbind();
    }
}
