/*
 * Shows a package passed in the "package" extra with a hospitalId, loads its contents for that
 * hospital and groups them into rows the user picks from, keeping the total current. onCreate
 * fills the header from the intent, shows a zero total and requests the details, and the success
 * path runs fillData, which swaps in a carousel picture, builds groups and gives them to
 * GroupParentAdapter along with this activity. The groups list is the shared state: the adapter
 * gets those same lists, the children call setTotalPrice back, and the static helpers read it to
 * total, validate and collect ids before the cart request.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.adapter.GroupParentAdapter;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.MPackage;
import com.selbetor.luckymom.model.MPackageDetailsAndPictureJson;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.model.ProductCarousels;
import com.selbetor.luckymom.utils.BigDecimalUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐详情（传入 package 和 hospitalId）：选择套餐内容，加入购物车
 */
public class PackgeDetailActivity extends BaseActivity {

    @BindView(R.id.imageIv)
    ImageView imageIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.packageTypeTv)
    TextView packageTypeTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.addCartBt)
    Button addCartBt;

    private MPackage mPackage;
    private String hospitalId;
    /**
     * Starts empty so the total shown in onCreate and a tap on add-to-cart before loading both
     * work; fillData replaces the list rather than filling it.
     */
    private List<List<MpackageDetailJsons>> groups = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packge_detail);
        ButterKnife.bind(this);
        // The caller must supply an MPackage under "package"; every later step, starting with the
        // title, dereferences it.
        mPackage = (MPackage) getIntent().getSerializableExtra("package");
        hospitalId = getIntent().getStringExtra("hospitalId");
        // The right title button is labelled cart, and toRight opens CartActivity.
        initTopBar(mPackage.name, "购物车");
        nameTv.setText(mPackage.name);
        packageTypeTv.setText(mPackage.getPackageType());
        descriptionTv.setText(mPackage.description);
        GlideUtil.loadImageViewLoding(mContext, mPackage.imageUrl, imageIv);
        // groups is still empty here, so the total reads ￥0.00 until the details arrive.
        setTotalPrice();
        getPackageDetail();
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void toRight() {
        startActivity(CartActivity.class);
    }

    /**
     * 套餐内容及轮播图
     */
    private void getPackageDetail() {
        Map<String, String> map = new HashMap<>();
        // A missing hospitalId is sent as "" in both requests.
        map.put("hospitalId", hospitalId == null ? "" : hospitalId);
        map.put("packageId", mPackage.id);
        ProductManager.getPackageByHospitalIdAndInfo(this, map, new MyCallBack<MyResponse<MPackageDetailsAndPictureJson>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MPackageDetailsAndPictureJson>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(MPackageDetailsAndPictureJson content) {
        if (content == null) return;
        // The first carousel picture replaces the list picture.
        if (content.productCarousels != null) {
            // The first carousel list whose first picture has a URL wins, and break stops there;
            // otherwise the package's own image from onCreate stays.
            for (List<ProductCarousels> pictures : content.productCarousels) {
                if (pictures != null && pictures.size() > 0 && StringUtil.isNotEmpty(pictures.get(0).imgUrl)) {
                    GlideUtil.loadImageViewLoding(mContext, pictures.get(0).imgUrl, imageIv);
                    break;
                }
            }
        }
        groups = groupDetails(content.mpackageDetailJsons);
        // The adapter gets this activity so selection changes in child rows can call
        // setTotalPrice.
        mList.setAdapter(new GroupParentAdapter(groups, R.layout.item_packge_group, this));
        // Recomputed right away because groupDetails has already preselected the fixed items.
        setTotalPrice();
    }

    /**
     * Called by GroupChildAdapter after every selection change.
     */
    public void setTotalPrice() {
        totalPriceTv.setText(String.format("￥%s", totalPrice(groups, false)));
    }

    @OnClick(R.id.addCartBt)
    public void onViewClicked() {
        // Validation runs before any request, so an incomplete choice only shows a toast.
        if (!checkSelected(groups)) {
            toastShort("请选择套餐内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("hospitalId", hospitalId == null ? "" : hospitalId);
        map.put("packageId", mPackage.id);
        map.put("detailIds", selectedIds(groups));
        // Success only shows a toast; the selections and total stay as they are.
        ProductManager.saveMobileCart(this, map, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("已加入购物车");
            }
        });
    }

    /**
     * Details with the same sortId form one group (one parent row), in the order they come.
     * Fixed items (checkType 0) start selected; items outside their service time can't be.
     */
    static List<List<MpackageDetailJsons>> groupDetails(List<MpackageDetailJsons> details) {
        // LinkedHashMap keeps groups in first-seen order of sortId: sortIds 2, 1, 2 for items a,
        // b, c give [a, c] then [b].
        Map<String, List<MpackageDetailJsons>> map = new LinkedHashMap<>();
        if (details != null) {
            for (MpackageDetailJsons d : details) {
                if (d.checkType == 0) d.isSelect = true;
                // This runs after the fixed-item rule, so a fixed item outside its service time
                // ends unselected; items with no serviceTime are not checked.
                if (d.serviceTime != null && !d.isCanSelect()) d.isSelect = false;
                String key = String.valueOf(d.sortId);
                if (!map.containsKey(key)) map.put(key, new ArrayList<MpackageDetailJsons>());
                map.get(key).add(d);
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Sum of the selected items: reprice for a renewal, price otherwise.
     */
    static String totalPrice(List<List<MpackageDetailJsons>> groups, boolean reprice) {
        // With nothing selected the starting string "0.00" is returned as is.
        String total = "0.00";
        for (List<MpackageDetailJsons> group : groups) {
            for (MpackageDetailJsons d : group) {
                // Sums the price strings with BigDecimalUtils, taking reprice or price by the
                // flag; this screen always passes false.
                if (d.isSelect) total = BigDecimalUtils.add(total, reprice ? d.reprice : d.price);
            }
        }
        return total;
    }

    /**
     * Something is selected, and every single-choice group has its choice.
     */
    static boolean checkSelected(List<List<MpackageDetailJsons>> groups) {
        boolean any = false;
        for (List<MpackageDetailJsons> group : groups) {
            // A group is single-choice if any of its items has checkType 1.
            boolean single = false, chosen = false;
            for (MpackageDetailJsons d : group) {
                if (d.checkType == 1) single = true;
                if (d.isSelect) chosen = true;
            }
            // One single-choice group with nothing picked fails at once, even if others are
            // chosen; with no groups, or nothing chosen anywhere, any stays false.
            if (single && !chosen) return false;
            any |= chosen;
        }
        return any;
    }

    /**
     * Ids of the selected items, comma separated.
     */
    static String selectedIds(List<List<MpackageDetailJsons>> groups) {
        StringBuilder ids = new StringBuilder();
        for (List<MpackageDetailJsons> group : groups) {
            for (MpackageDetailJsons d : group) {
                if (!d.isSelect) continue;
                // Selected ids 5 and 9 give "5,9"; with nothing selected the result is "".
                if (ids.length() > 0) ids.append(",");
                ids.append(d.id);
            }
        }
        return ids.toString();
    }
}
