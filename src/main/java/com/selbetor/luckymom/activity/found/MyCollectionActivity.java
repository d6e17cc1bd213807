/*
 * Lists the content items the current user has saved. onCreate binds the views, sets the title,
 * attaches the list adapter and shows the empty view before requesting the collection. The
 * response either fills the adapter or turns the empty view into a "nothing saved yet" message.
 * Tapping a row raises that item's click count locally, redraws the list and opens the item's
 * detail page through WebUtils. Requests carry TAG so onDestroy can cancel any that are still
 * pending.
 */
package com.selbetor.luckymom.activity.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.FoundManager;
import com.selbetor.luckymom.model.ContentVO;
import com.selbetor.luckymom.utils.WebUtils;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseWhiteActivity {

    /**
     * Labels this screen's network requests so they can be cancelled together in onDestroy.
     */
    private static final String TAG = "MyCollectionActivity";
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;

    private BaseRecyclerAdapter<ContentVO> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initTopBar("我的收藏");
        initView();
        // Shown before the request so the list area is covered until a response arrives.
        mEmptyView.show(true);
        getCollectionByUerId();
    }

    private void initView() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<ContentVO>(R.layout.item_content_vo) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ContentVO model, int position) {
                GlideUtil.loadImageViewDef(MyCollectionActivity.this.mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.sourceTv, model.source);
                holder.text(R.id.categoryNameTv, model.categoryName);
                holder.text(R.id.clickCountTv, String.valueOf(model.clickCount));
                // Hides the divider only on the last row, e.g. with 3 items rows 0 and 1 show it
                // and row 2 does not.
                holder.setVisible(R.id.lineView, position != mAdapter.getDatas().size() - 1);
            }
        }.setOnItemClickListener((parent, view, position, id) -> {
            toDetail(position);
        }));
    }

    private void toDetail(int position) {
        // Only the in-memory item changes, so the list shows the higher count at once.
        mAdapter.get(position).clickCount++;
        mAdapter.notifyListDataSetChanged();
        WebUtils.toInformationForDetails(this, mAdapter.get(position).id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged TAG so their callbacks do not reach this finished
        // activity.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getCollectionByUerId() {
        FoundManager.getCollectionByUerId(TAG, new MyCallBack<MyResponse<List<ContentVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<ContentVO>>> response) {
                List<ContentVO> datas = response.body().content;
                // A null list and an empty list are both treated as having nothing saved.
                if (datas == null || datas.size() == 0) {
                    mEmptyView.show(false);
                    mEmptyView.setImageview(R.drawable.queshengye);
                    mEmptyView.setDetailText("您还没有收藏");
                } else {
                    // The empty view is hidden only if it is showing, and the adapter is then
                    // filled with the new items.
                    if (mEmptyView.isShowing()) mEmptyView.hide();
                    mAdapter.refresh(datas);
                }
            }
        });
    }
}
