/*
 * Flattens the old and new section lists into parallel row tables and answers DiffUtil's questions
 * by looking rows up in them. generate walks the sections in order, adding a header row and, for
 * unfolded sections, one row per item, then lets a subclass append custom rows. Each table is
 * built lazily once and cached, so the adapter can read newInfo() after the diff and get the same
 * rows DiffUtil used. Headers and items defer to the models' isSameItem and isSameContent, while
 * custom rows are matched by their negative index.
 */
package com.selbetor.luckymom.widget.qmui.section;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Diffs two section lists row by row. Each row is a (section index, item index) pair: item index
 * ITEM_INDEX_SECTION_HEADER is a header, 0 and up an item of an unfolded section, and a negative
 * index appended through IndexGenerationInfo.appendWholeListCustomIndex a custom row after the
 * whole list (its section index is that same negative value).
 */
public class QMUISectionDiffCallback<H extends QMUISection.Model<H>, T extends QMUISection.Model<T>> extends DiffUtil.Callback {

    /**
     * Row positions of a section list.
     */
    public static class IndexGenerationInfo {
        /**
         * Parallel lists: entry n of both describes row n.
         */
        final List<Integer> sectionIndex = new ArrayList<>();
        final List<Integer> itemIndex = new ArrayList<>();

        void append(int section, int item) {
            sectionIndex.add(section);
            itemIndex.add(item);
        }

        /**
         * Adds a custom row after all sections, e.g. a list footer. customIndex must be below
         * ITEM_INDEX_SECTION_HEADER.
         */
        public final void appendWholeListCustomIndex(int customIndex) {
            // Rejects -1 and above, which would read as a header or a real item and be looked up
            // inside a section.
            if (customIndex >= QMUISection.ITEM_INDEX_SECTION_HEADER) {
                throw new IllegalArgumentException("custom index must be less than " + QMUISection.ITEM_INDEX_SECTION_HEADER);
            }
            // The same value fills both tables, so the diff and the adapter can both tell the row
            // is custom; for example, -2 stores the pair (-2, -2).
            append(customIndex, customIndex);
        }

        int size() {
            return itemIndex.size();
        }
    }

    private final List<QMUISection<H, T>> mOldList;
    private final List<QMUISection<H, T>> mNewList;
    private IndexGenerationInfo mOldInfo;
    private IndexGenerationInfo mNewInfo;

    public QMUISectionDiffCallback(List<QMUISection<H, T>> oldList, List<QMUISection<H, T>> newList) {
        mOldList = oldList == null ? new ArrayList<QMUISection<H, T>>() : oldList;
        mNewList = newList == null ? new ArrayList<QMUISection<H, T>>() : newList;
    }

    /**
     * Hook to add custom rows after the sections.
     */
    protected void onGenerateCustomIndexAfterSectionList(IndexGenerationInfo indexGenerationInfo, List<QMUISection<H, T>> sections) {
    }

    /**
     * Whether a custom row's content is unchanged; false rebinds it on every diff.
     */
    protected boolean areCustomContentsTheSame(@Nullable QMUISection<H, T> oldSection, int oldItemIndex,
                                               @Nullable QMUISection<H, T> newSection, int newItemIndex) {
        // The default of false means custom rows are reported as changed on every diff.
        return false;
    }

    private IndexGenerationInfo generate(List<QMUISection<H, T>> sections) {
        IndexGenerationInfo info = new IndexGenerationInfo();
        for (int i = 0; i < sections.size(); i++) {
            QMUISection<H, T> section = sections.get(i);
            info.append(i, QMUISection.ITEM_INDEX_SECTION_HEADER);
            if (!section.isFold()) {
                for (int j = 0; j < section.getItemCount(); j++) {
                    info.append(i, j);
                }
            }
        }
        // Runs after all sections, so custom rows always come after every header and item.
        onGenerateCustomIndexAfterSectionList(info, sections);
        return info;
    }

    IndexGenerationInfo oldInfo() {
        // Built on first use and reused, because DiffUtil asks for sizes and rows many times.
        if (mOldInfo == null) mOldInfo = generate(mOldList);
        return mOldInfo;
    }

    IndexGenerationInfo newInfo() {
        if (mNewInfo == null) mNewInfo = generate(mNewList);
        return mNewInfo;
    }

    @Override
    public int getOldListSize() {
        return oldInfo().size();
    }

    @Override
    public int getNewListSize() {
        return newInfo().size();
    }

    @Nullable
    private static <H extends QMUISection.Model<H>, T extends QMUISection.Model<T>> QMUISection<H, T> sectionAt(
            List<QMUISection<H, T>> list, int sectionIndex) {
        // Returns null for the negative index of a custom row and for any index past the end.
        return sectionIndex >= 0 && sectionIndex < list.size() ? list.get(sectionIndex) : null;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        int oldItem = oldInfo().itemIndex.get(oldPosition);
        int newItem = newInfo().itemIndex.get(newPosition);
        QMUISection<H, T> oldSection = sectionAt(mOldList, oldInfo().sectionIndex.get(oldPosition));
        QMUISection<H, T> newSection = sectionAt(mNewList, newInfo().sectionIndex.get(newPosition));
        // A custom row matches only a custom row with the same index. It never matches a header or
        // an item, because those have an index of -1 or more.
        if (oldItem < QMUISection.ITEM_INDEX_SECTION_HEADER || newItem < QMUISection.ITEM_INDEX_SECTION_HEADER) {
            return oldItem == newItem;
        }
        // Rows under different headers never match, so an item moved to another section counts as
        // a removal plus an insertion.
        if (oldSection == null || newSection == null
                || !oldSection.getHeader().isSameItem(newSection.getHeader())) {
            return false;
        }
        // A header only matches a header, never an item of the same section.
        if (oldItem == QMUISection.ITEM_INDEX_SECTION_HEADER || newItem == QMUISection.ITEM_INDEX_SECTION_HEADER) {
            return oldItem == newItem;
        }
        return oldSection.getItemAt(oldItem).isSameItem(newSection.getItemAt(newItem));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        int oldItem = oldInfo().itemIndex.get(oldPosition);
        int newItem = newInfo().itemIndex.get(newPosition);
        QMUISection<H, T> oldSection = sectionAt(mOldList, oldInfo().sectionIndex.get(oldPosition));
        QMUISection<H, T> newSection = sectionAt(mNewList, newInfo().sectionIndex.get(newPosition));
        // Only the old row is checked, because DiffUtil asks about contents only for pairs that
        // areItemsTheSame accepted. Those custom pairs have equal indexes.
        if (oldItem < QMUISection.ITEM_INDEX_SECTION_HEADER) {
            return areCustomContentsTheSame(oldSection, oldItem, newSection, newItem);
        }
        if (oldSection == null || newSection == null) return false;
        if (oldItem == QMUISection.ITEM_INDEX_SECTION_HEADER) {
            // The header shows the fold state, so a fold change rebinds it.
            return oldSection.isFold() == newSection.isFold()
                    && oldSection.getHeader().isSameContent(newSection.getHeader());
        }
        // Both rows are items under matching headers here, so their indexes are in range for their
        // own sections.
        return oldSection.getItemAt(oldItem).isSameContent(newSection.getItemAt(newItem));
    }
}
