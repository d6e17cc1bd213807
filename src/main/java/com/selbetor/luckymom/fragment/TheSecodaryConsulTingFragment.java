/*
 * Shows a paged list of ContentVO items for a parent category, with an optional child category, in
 * a ListView inside a SmartRefreshLayout. initData reads parentId and the CCategoryContent from
 * the arguments, resets pageNum to 1 and requests the first page. Pull-to-refresh resets the page
 * to 1 and load-more advances it; both go through getContentByCategoryId. fillData then uses the
 * refresh layout's state to decide whether the page replaces the list or is appended to it.
 * Tapping an item raises its count in place and opens a detail page by its id, and onDestroyView
 * unbinds the views and cancels requests made under TAG.
 */
package com.selbetor.luckymom.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.FoundManager;
import com.selbetor.luckymom.model.CCategoryContent;
import com.selbetor.luckymom.model.ContentVO;
import com.selbetor.luckymom.utils.WebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TheSecodaryConsulTingFragment extends BaseLazyLoadFragment {
    // One tag per page: the pager destroys a far page's view while the shown page loads, and
    // onDestroyView cancels by this tag.
    private final String TAG = TheSecodaryConsulTingFragment.class.getSimpleName() + hashCode();
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    Unbinder unbinder;
    private BaseRecyclerAdapter<ContentVO> mAdapter;
    /**
     * Page index starting at 1: load-more raises it and refresh sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Sent with each request as the page length.
     */
    private int pageSize = 10;
    /**
     * Read from the arguments and required for every request; if it is empty, no request is sent.
     */
    private String parentId = null;
    private CCategoryContent cCategoryContent = null;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_the_secodary_consuting, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void initData() {
        // With no arguments, parentId stays null and the request below stops at the error toast.
        Bundle args = getArguments();
        if (args != null) {
            parentId = args.getString("parentId");
            cCategoryContent = (CCategoryContent) args.getSerializable("mCategoryContent");
        }
        // Reset so that any call to initData starts again from the first page.
        pageNum = 1;
        getContentByCategoryId();
    }

    private void getContentByCategoryId() {
        if (TextUtils.isEmpty(parentId)) {
            toastShort("数据错误");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("parentCategoryId", parentId);
        // cCategoryContent must be non-null here because its id is read directly. If the id is
        // empty, the request filters by the parent category only.
        if (!TextUtils.isEmpty(cCategoryContent.id)) {
            param.put("categoryId", cCategoryContent.id);
        }
        FoundManager.getContentByCategoryId(TAG, param, new MyCallBack<MyResponse<BasePageModle<ContentVO>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<ContentVO>>> response) {
                // The page model is taken from the content field of the response body.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(BasePageModle<ContentVO> modle) {
        List<ContentVO> result = modle.list;
        // State None covers the first load from initData and Refreshing covers a pull; both
        // replace the list. Any other state is a load-more, which appends the page. When
        // hasNextPage is false, finishLoadMoreWithNoMoreData keeps further load-more from
        // starting.
        if (mBodySRL.getState() == RefreshState.None || mBodySRL.getState() == RefreshState.Refreshing) {
            mAdapter.refresh(result);
            mBodySRL.finishRefresh();
        } else {
            if (!modle.hasNextPage) {
                mAdapter.loadMore(result);
                mBodySRL.finishLoadMoreWithNoMoreData();
            } else {
                mAdapter.loadMore(result);
                mBodySRL.finishLoadMore();
            }

        }
    }

    private void initViews() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<ContentVO>(R.layout.item_content_vo) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ContentVO model, int position) {

                GlideUtil.loadImageViewDef(mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.sourceTv, model.source);
                holder.text(R.id.categoryNameTv, model.categoryName);
                holder.text(R.id.clickCountTv, String.valueOf(model.clickCount));
                // Hides the divider on the last row only; for a 10-item list, positions 0 to 8
                // show it and position 9 does not.
                holder.setVisible(R.id.lineView, position != mAdapter.getDatas().size() - 1);

            }

        }.setOnItemClickListener((parent, view, position, id) -> {
            // The list position goes straight to toDetail, which uses it as the adapter index.
            toDetail(position);
        }));
        mBodySRL.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the reply is fetched for the next
                // page and appended by fillData.
                pageNum += 1;
                getContentByCategoryId();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 lets fillData's Refreshing branch replace the whole list.
                pageNum = 1;
                getContentByCategoryId();
            }
        });
    }

    private void toDetail(int position) {
        // Raises the count held in the adapter and redraws, so the list shows the new count before
        // the detail page opens.
        mAdapter.get(position).clickCount += 1;
        mAdapter.notifyListDataSetChanged();
        WebUtils.toInformationForDetails(getActivity(),mAdapter.get(position).id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops any reply still in flight for this instance, since its fillData would touch the
        // unbound views.
        OkGo.getInstance().cancelTag(TAG);
    }

}
