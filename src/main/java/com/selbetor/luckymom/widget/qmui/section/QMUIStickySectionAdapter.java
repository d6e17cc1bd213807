package com.selbetor.luckymom.widget.qmui.section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a list of foldable sections (a header row, then the item rows unless
 * the section is folded), plus custom rows added by the diff callback. setData and toggleFold
 * update the rows through DiffUtil. The position passed to the bind methods is the adapter
 * position.
 */
public abstract class QMUIStickySectionAdapter<H extends QMUISection.Model<H>, T extends QMUISection.Model<T>,
        VH extends QMUIStickySectionAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int ITEM_TYPE_SECTION_HEADER = 0;
    public static final int ITEM_TYPE_SECTION_ITEM = 1;
    public static final int ITEM_TYPE_CUSTOM_OFFSET = 1000;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * True for a copy of a header drawn as the sticky header; its adapter position is not its
         * section's position.
         */
        public boolean isForStickyHeader = false;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private List<QMUISection<H, T>> mCurrentData = new ArrayList<>();
    /**
     * Diff copies of the data as shown, the old side of the next diff.
     */
    private List<QMUISection<H, T>> mBackupData = new ArrayList<>();
    private List<Integer> mSectionIndex = new ArrayList<>();
    private List<Integer> mItemIndex = new ArrayList<>();

    public void setData(@Nullable List<QMUISection<H, T>> data) {
        mCurrentData = data == null ? new ArrayList<QMUISection<H, T>>() : new ArrayList<>(data);
        diff();
    }

    /**
     * Folds or unfolds the section of the row at this adapter position.
     */
    public void toggleFold(int position, boolean checkSticky) {
        QMUISection<H, T> section = getSection(position);
        if (section == null) return;
        section.setFold(!section.isFold());
        diff();
    }

    private void diff() {
        QMUISectionDiffCallback<H, T> callback = createDiffCallback(mBackupData, mCurrentData);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, false);
        QMUISectionDiffCallback.IndexGenerationInfo info = callback.newInfo();
        mSectionIndex = new ArrayList<>(info.sectionIndex);
        mItemIndex = new ArrayList<>(info.itemIndex);
        List<QMUISection<H, T>> backup = new ArrayList<>(mCurrentData.size());
        for (QMUISection<H, T> section : mCurrentData) {
            backup.add(section.cloneForDiff());
        }
        mBackupData = backup;
        result.dispatchUpdatesTo(this);
    }

    protected QMUISectionDiffCallback<H, T> createDiffCallback(List<QMUISection<H, T>> oldSectionList,
                                                               List<QMUISection<H, T>> newSectionList) {
        return new QMUISectionDiffCallback<>(oldSectionList, newSectionList);
    }

    @Nullable
    public QMUISection<H, T> getSection(int position) {
        if (position < 0 || position >= mSectionIndex.size()) return null;
        int sectionIndex = mSectionIndex.get(position);
        return sectionIndex >= 0 && sectionIndex < mCurrentData.size() ? mCurrentData.get(sectionIndex) : null;
    }

    public int getSectionIndex(int position) {
        return position < 0 || position >= mSectionIndex.size() ? -1 : mSectionIndex.get(position);
    }

    public int getItemIndex(int position) {
        return position < 0 || position >= mItemIndex.size() ? -1 : mItemIndex.get(position);
    }

    @Override
    public int getItemCount() {
        return mItemIndex.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemIndex = mItemIndex.get(position);
        if (itemIndex == QMUISection.ITEM_INDEX_SECTION_HEADER) return ITEM_TYPE_SECTION_HEADER;
        if (itemIndex >= 0) return ITEM_TYPE_SECTION_ITEM;
        return ITEM_TYPE_CUSTOM_OFFSET + getCustomItemViewType(mSectionIndex.get(position), itemIndex);
    }

    /**
     * View type of a custom row; sectionIndex and itemIndex are the custom index it was added
     * with.
     */
    protected int getCustomItemViewType(int sectionIndex, int itemIndex) {
        return 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_SECTION_HEADER) return onCreateSectionHeaderViewHolder(parent);
        if (viewType == ITEM_TYPE_SECTION_ITEM) return onCreateSectionItemViewHolder(parent);
        return onCreateCustomItemViewHolder(parent, viewType - ITEM_TYPE_CUSTOM_OFFSET);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        QMUISection<H, T> section = getSection(position);
        int itemIndex = mItemIndex.get(position);
        if (itemIndex == QMUISection.ITEM_INDEX_SECTION_HEADER) {
            onBindSectionHeader(holder, position, section);
        } else if (itemIndex >= 0) {
            onBindSectionItem(holder, position, section, itemIndex);
        } else {
            onBindCustomItem(holder, position, section, itemIndex);
        }
    }

    @NonNull
    protected abstract VH onCreateSectionHeaderViewHolder(@NonNull ViewGroup viewGroup);

    @NonNull
    protected abstract VH onCreateSectionItemViewHolder(@NonNull ViewGroup viewGroup);

    @NonNull
    protected abstract VH onCreateCustomItemViewHolder(@NonNull ViewGroup viewGroup, int type);

    protected void onBindSectionHeader(VH holder, int position, QMUISection<H, T> section) {
    }

    protected void onBindSectionItem(VH holder, int position, QMUISection<H, T> section, int itemIndex) {
    }

    protected void onBindCustomItem(VH holder, int position, @Nullable QMUISection<H, T> section, int itemIndex) {
    }
}
