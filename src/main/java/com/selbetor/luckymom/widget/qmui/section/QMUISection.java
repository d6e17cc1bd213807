package com.selbetor.luckymom.widget.qmui.section;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a QMUIStickySectionAdapter list: a header and its items. A folded section shows
 * only its header.
 */
public class QMUISection<H extends QMUISection.Model<H>, T extends QMUISection.Model<T>> {

    /**
     * Item index of a section's header row.
     */
    public static final int ITEM_INDEX_SECTION_HEADER = -1;

    /**
     * What the list needs from a header or item to diff old and new data.
     */
    public interface Model<T> {
        /**
         * A copy holding the fields that isSameItem and isSameContent read.
         */
        T cloneForDiff();

        boolean isSameItem(T other);

        boolean isSameContent(T other);
    }

    private final H mHeader;
    private final List<T> mItemList;
    private boolean mIsFold;

    public QMUISection(H header, List<T> itemList) {
        this(header, itemList, false);
    }

    public QMUISection(H header, List<T> itemList, boolean isFold) {
        mHeader = header;
        mItemList = itemList == null ? new ArrayList<T>() : itemList;
        mIsFold = isFold;
    }

    public H getHeader() {
        return mHeader;
    }

    public T getItemAt(int index) {
        return mItemList.get(index);
    }

    public int getItemCount() {
        return mItemList.size();
    }

    public boolean isFold() {
        return mIsFold;
    }

    public void setFold(boolean fold) {
        mIsFold = fold;
    }

    /**
     * A copy of the section made of the models' diff copies, kept by the adapter as the "old"
     * side of the next diff.
     */
    public QMUISection<H, T> cloneForDiff() {
        List<T> items = new ArrayList<>(mItemList.size());
        for (T item : mItemList) {
            items.add(item.cloneForDiff());
        }
        return new QMUISection<>(mHeader.cloneForDiff(), items, mIsFold);
    }
}
