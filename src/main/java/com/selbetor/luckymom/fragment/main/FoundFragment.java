/*
 * Shows the discovery screen: a banner, a grid of top-level content categories and two content
 * lists. On creation it reads the stored hospital id, builds every adapter, then requests the
 * user's record and the category list independently. Only when the record request succeeds does it
 * load the banner and both lists, which lets a hospital id in that reply take effect first. Grid
 * taps open a secondary category screen or show a toast. List and banner taps open a detail page
 * through WebUtils. On destroy it stops the banner and cancels the requests tagged TAG.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideBannerImageLoader;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.found.TheSecondaryConsultingActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.FoundManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.CCategoryContent;
import com.selbetor.luckymom.model.ContentCommonBO;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.WebUtils;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.ScrollGridView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现界面
 */
public class FoundFragment extends BaseFragment {

    /**
     * Every request here is sent with this tag, so onDestroyView can cancel them all at once.
     */
    private static final String TAG = "FoundFragment";
    @BindView(R.id.statusbar)
    View statusbar;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.mGridView)
    ScrollGridView mGridView;

    @BindView(R.id.mList1)
    ScrollListView mList1;
    @BindView(R.id.mList2)
    ScrollListView mList2;

    @BindView(R.id.mBanner)
    Banner mBanner;
    Unbinder unbinder;
    /**
     * The grid's click handler indexes this list. It is the same list given to the grid adapter,
     * so the positions line up.
     */
    private List<CCategoryContent> mCategoryContents;
    private BaseRecyclerAdapter<CCategoryContent> mAdapter;
    private BaseRecyclerAdapter<ContentCommonBO> mAdapter1;
    private BaseRecyclerAdapter<ContentCommonBO> mAdapter2;
    /**
     * Never null after onCreateView: a missing stored id becomes "", and the record only replaces
     * it with a non-empty value.
     */
    private String hospitalId = "";
    /**
     * Kept so the banner click listener can map a slide position back to its item.
     */
    private List<ContentCommonBO> banners;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        unbinder = ButterKnife.bind(this, view);
        initTopBar(view, "发现");
        // Falls back to "" so the later equals check and the request body never see null.
        hospitalId = HospitalSpUtils.getHospitalId() == null ? "" : HospitalSpUtils
            .getHospitalId();
        // Adapters and the banner are set up before any request starts, because every success
        // callback writes into them.
        initView();
        getDatas();
        return view;
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        // The two requests do not depend on each other.
        getGpregnant();
        getCategoryContentlRoot();
    }

    /**
     * 获取默认医院
     */
    private void getGpregnant() {
        UserManager.getGpregnant(TAG, new MyCallBack<MyResponse<GPregnant>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                MyResponse<GPregnant> myResponse = response.body();
                // Only a status of 200 with a non-empty hospitalId replaces the stored id.
                // Otherwise the loads below still run, using the stored id or "".
                if (myResponse.status == 200) {
                    GPregnant content = myResponse.content;
                    if (content != null && content.hospitalId != null && !content.hospitalId
                        .equals("")) {
                        if (!hospitalId.equals(content.hospitalId)) {
                            hospitalId = content.hospitalId;
                        }
                    }
                }
                // The banner and both columns are requested only from this success handler, so
                // they always carry the hospital id settled above.
                getBanner();
                getDatas1();
                getDatas2();

            }
        });
    }

    /**
     * 轮播图
     */

    private void getBanner() {
        Map<String, String> body = new HashMap<>();
        // The code selects which content slot the server returns. The two columns use
        // discover_column_1 and discover_column_2.
        body.put("code", "discover_banner");
        // The hospitalId parameter is left out when Util.isWyAppcationId returns true.
        if (!Util.isWyAppcationId()) {
            body.put("hospitalId", hospitalId);
        }
        FoundManager
            .getEffectiveContentByCode(TAG, body,
                new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
                    @Override
                    public void onSuccess(
                        Response<MyResponse<List<ContentCommonBO>>> response) {
                        // images is built in the same order as banners, so a slide position in the
                        // click listener indexes the matching banner.
                        banners = response.body().content;
                        List<Object> images = new ArrayList<>();
                        for (ContentCommonBO bo : banners) {
                            images.add(bo.imageUrl);
                        }
                        mBanner.setImages(images);
                        // Starts playback with the new images; autoplay is stopped in
                        // onDestroyView.
                        mBanner.start();
                    }
                });
    }

    /**
     * 第二栏
     */
    private void getDatas1() {
        Map<String, String> body = new HashMap<>();
        body.put("code", "discover_column_1");
        if (!Util.isWyAppcationId()) {
            body.put("hospitalId", hospitalId);
        }
        FoundManager
            .getEffectiveContentByCode(TAG, body,
                new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
                    @Override
                    public void onSuccess(
                        Response<MyResponse<List<ContentCommonBO>>> response) {
                        // Replaces the second column's rows with the reply.
                        mAdapter1.refresh(response.body().content);
                    }
                });
    }

    /**
     * 第三栏
     */
    private void getDatas2() {
        Map<String, String> body = new HashMap<>();
        body.put("code", "discover_column_2");
        if (!Util.isWyAppcationId()) {
            body.put("hospitalId", hospitalId);
        }
        FoundManager
            .getEffectiveContentByCode(TAG, body,
                new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
                    @Override
                    public void onSuccess(
                        Response<MyResponse<List<ContentCommonBO>>> response) {
                        mAdapter2.refresh(response.body().content);
                    }
                });
    }

    /**
     * 内容管理一级分类列表
     */
    private void getCategoryContentlRoot() {
        FoundManager
            .getCategoryContentlRoot(TAG, null,
                new MyCallBack<MyResponse<List<CCategoryContent>>>(mContext) {
                    @Override
                    public void onSuccess(
                        Response<MyResponse<List<CCategoryContent>>> response) {
                        // Stored before refresh so clicks index the same list the grid shows.
                        mCategoryContents = (response.body().content);
                        mAdapter.refresh(mCategoryContents);
                    }
                });
    }

    @Override
    protected void setTopBar(RelativeLayout mTopBar, ImageView backIv, TextView titleTv) {
        mTopBar.setBackgroundColor(getResColor(R.color.white1));
        backIv.setVisibility(View.GONE);
        titleTv.setTextColor(getResColor(R.color.black1));
    }

    private void initView() {
        setStatusBarHeight(statusbar);
        initBanner();
        mGridView.setAdapter(
            mAdapter = new BaseRecyclerAdapter<CCategoryContent>(R.layout.item_category_content) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, CCategoryContent model,
                    int position) {
                    GlideUtil.loadImageView(mContext, model.imageUrl,
                        (ImageView) holder.getView(R.id.imageUrlIv));
                    holder.text(R.id.nameTv, model.name);
                }
            }
                .setOnItemClickListener((parent, itemView, position, id) -> {
                    // Only a category with status 1 opens its secondary screen; any other status
                    // shows a toast.
                    if (mCategoryContents.get(position).status == 1) {
                        jumpToTheSecondaryActivity(mCategoryContents.get(position).id,
                            mCategoryContents.get(position).name);
                    } else {
                        toastShort("内容整理中，敬请期待");
                    }

                })
        );
        mList1.setAdapter(
            mAdapter1 =
                new BaseRecyclerAdapter<ContentCommonBO>(R.layout.item_content_vo1) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder,
                        final ContentCommonBO model,
                        int position) {
                        GlideUtil
                            .loadImageViewDef(mContext, model.imageUrl,
                                (ImageView) holder.getView(R.id.imageUrlIv));
                        holder.text(R.id.nameTv, model.name);
                        holder.text(R.id.sourceTv, model.source);
                        holder.text(R.id.categoryNameTv, model.categoryName);
                        holder.text(R.id.clickCountTv,
                            String.valueOf(model.clickCount));
                        // Hides the divider on the last row. With 5 rows, positions 0 to 3 show it
                        // and position 4 does not.
                        holder.setVisible(R.id.lineView,
                            position != mAdapter1.getDatas().size() - 1 ? true : false);
                    }
                }.setOnItemClickListener((parent, itemView, position, id) -> {
                    // The click count goes up by one locally and the list is redrawn before the
                    // detail page opens. From here the count is not sent anywhere.
                    mAdapter1.get(position).clickCount = mAdapter1.get(position).clickCount + 1;
                    mAdapter1.notifyListDataSetChanged();
                    WebUtils.toInformationForDetails(getActivity(), mAdapter1.get(position).contentId);
                })
        );
        mList2.setAdapter(
            mAdapter2 =
                new BaseRecyclerAdapter<ContentCommonBO>(R.layout.item_content_vo1) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, ContentCommonBO model,
                        int position) {
                        GlideUtil
                            .loadImageViewDef(mContext, model.imageUrl,
                                (ImageView) holder.getView(R.id.imageUrlIv));
                        holder.text(R.id.nameTv, model.name);
                        holder.text(R.id.sourceTv, model.source);
                        holder.text(R.id.categoryNameTv, model.categoryName);
                        holder.text(R.id.clickCountTv,
                            String.valueOf(model.clickCount));
                        holder.setVisible(R.id.lineView,
                            position != mAdapter2.getDatas().size() - 1 ? true : false);
                    }
                }.setOnItemClickListener((parent, itemView, position, id) -> {
                    // Same click handling as the first column, applied to the second.
                    mAdapter2.get(position).clickCount = mAdapter2.get(position).clickCount + 1;
                    mAdapter2.notifyListDataSetChanged();
                    WebUtils.toInformationForDetails(getActivity(), mAdapter2.get(position).contentId);
                })
        );
    }

    /**
     * 轮播图
     */
    private void initBanner() {
        // The cast requires the banner's parent to be a LinearLayout. The height is 40% of the
        // screen width; for example, 1080 px gives 432 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner
            .getLayoutParams();
        layoutParams.height = (int) (QMUIDisplayHelper.getScreenWidth(mContext) * 0.4);
        mBanner.setLayoutParams(layoutParams);
        mBanner.setImageLoader(new GlideBannerImageLoader());//设置图片加载器
        // Slides change every 5000 ms.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener((position) -> {
            // A banner opens a detail page only when its param is non-empty and not "0". The param
            // is passed on as the content id.
            if (!TextUtils.isEmpty(banners.get(position).param) && !banners.get(position).param
                .equals("0")) {
                WebUtils.toInformationForDetails(getActivity(), banners.get(position).param);
            }
        });
    }


    /**
     * 跳次级页面
     *
     * @param id 分类id
     */
    private void jumpToTheSecondaryActivity(String id, String name) {
        // The secondary screen receives the category id under "parentId" and its name under
        // "name".
        Bundle b = new Bundle();
        b.putString("parentId", id);
        b.putString("name", name);
        startActivity(TheSecondaryConsultingActivity.class, b);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Autoplay is stopped before the bindings are cleared, while mBanner still refers to the
        // view.
        if (mBanner != null) {
            //结束轮播
            mBanner.stopAutoPlay();
        }
        unbinder.unbind();
        // Cancels any request still pending under TAG, so its success handler does not run after
        // the views are unbound.
        OkGo.getInstance().cancelTag(TAG);
    }
}
