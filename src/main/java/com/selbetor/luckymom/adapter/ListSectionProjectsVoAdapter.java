/*
 * Shows a foldable sticky list where each section header is a project group and each item one
 * recorded entry, followed by one list footer row. The diff callback appends a custom index of -2
 * after all sections, and getCustomItemViewType maps that index to view type 2, so the footer
 * belongs to the whole list rather than to any section. Header and item taps are passed to the
 * BloodSugarTreatmentActivity given to the constructor, which handles adding, deleting and
 * changing values; the adapter itself only folds sections.
 */
package com.selbetor.luckymom.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTreatmentActivity;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.ProjectByUserDayResponse;
import com.selbetor.luckymom.utils.ClickUtil;
import com.selbetor.luckymom.widget.SwipeMenuLayout;
import com.selbetor.luckymom.widget.qmui.section.QMUIDefaultStickySectionAdapter;
import com.selbetor.luckymom.widget.qmui.section.QMUISection;
import com.selbetor.luckymom.widget.qmui.section.QMUISectionDiffCallback;
import com.selbetor.luckymom.widget.qmui.section.QMUIStickySectionAdapter;

import java.util.List;

public class ListSectionProjectsVoAdapter extends QMUIDefaultStickySectionAdapter<GProjectsVo, ProjectByUserDayResponse> {


    /**
     * Host activity that receives the add, delete and change callbacks; its application context is
     * used for header image loads.
     */
    private BloodSugarTreatmentActivity mContext;


    public ListSectionProjectsVoAdapter(BloodSugarTreatmentActivity context) {
        mContext = context;
    }

    /**
     * Section index used for the whole-list footer; it is negative, outside the range of real
     * section indices.
     */
    public static final int ITEM_INDEX_LIST_FOOTER = -2;

    /**
     * View type returned for the footer; every other section and item index falls back to the base
     * class's type.
     */
    public static final int ITEM_TYPE_LIST_FOOTER = 2;

    @Override
    protected int getCustomItemViewType(int sectionIndex, int itemIndex) {
        if (sectionIndex == ITEM_INDEX_LIST_FOOTER) {
            return ITEM_TYPE_LIST_FOOTER;
        }
        return super.getCustomItemViewType(sectionIndex, itemIndex);
    }

    @Override
    protected QMUISectionDiffCallback<GProjectsVo, ProjectByUserDayResponse> createDiffCallback(List<QMUISection<GProjectsVo, ProjectByUserDayResponse>> oldSectionList, List<QMUISection<GProjectsVo, ProjectByUserDayResponse>> newSectionList) {
        return new QMUISectionDiffCallback<GProjectsVo, ProjectByUserDayResponse>(oldSectionList, newSectionList) {
            @Override
            protected void onGenerateCustomIndexAfterSectionList(IndexGenerationInfo indexGenerationInfo, List<QMUISection<GProjectsVo, ProjectByUserDayResponse>> qmuiSections) {
                // Runs after the section list is indexed and adds exactly one footer index at the
                // very end of the list.
                indexGenerationInfo.appendWholeListCustomIndex(ITEM_INDEX_LIST_FOOTER);
            }

            @Override
            protected boolean areCustomContentsTheSame(@Nullable QMUISection<GProjectsVo, ProjectByUserDayResponse> oldSection, int oldItemIndex, @Nullable QMUISection<GProjectsVo, ProjectByUserDayResponse> newSection, int newItemIndex) {
                // Returning true means a diff never rebinds the footer for changed contents.
                return true;
            }
        };
    }

    @NonNull
    @Override
    protected QMUIStickySectionAdapter.ViewHolder onCreateSectionHeaderViewHolder(@NonNull ViewGroup parent) {
        return new SectionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_projects_header, parent, false));
    }

    @NonNull
    @Override
    protected QMUIStickySectionAdapter.ViewHolder onCreateSectionItemViewHolder(@NonNull ViewGroup parent) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_projects_child, parent, false));
    }

    @Override
    protected void onBindSectionHeader(QMUIStickySectionAdapter.ViewHolder holder, final int section, QMUISection<GProjectsVo, ProjectByUserDayResponse> projectsSection) {
        final SectionHeaderViewHolder headerViewHolder = (SectionHeaderViewHolder) holder;

        final GProjectsVo dataBean = projectsSection.getHeader();

        // The icon reflects the section's current fold state; tapping it toggles that state.
        headerViewHolder.foldIv.setImageResource(projectsSection.isFold()?R.drawable.dingdanxiangq_button_zhankai:R.drawable.dingdanxiangq_button_shouqi);
        headerViewHolder.nameTv.setText(dataBean.name);
        // section is the header's adapter position. The last row is the list footer, so count-2
        // is the last header or item.
        int count = getItemCount();
        headerViewHolder.v1.setVisibility( section == count-2? View.INVISIBLE : View.VISIBLE);
        // The application context is passed so the image load is not tied to the activity's
        // lifecycle.
        GlideUtil.loadImageView(mContext.getApplicationContext(),dataBean.imageUrl,headerViewHolder.imageUrl);

        headerViewHolder.foldIv.setOnClickListener(v -> {
            // For the sticky header copy the bound section position is used; a normal header uses
            // getAdapterPosition, which reflects moves since it was bound.
            toggleFold(holder.isForStickyHeader ?section:holder.getAdapterPosition() , false);
        });

        headerViewHolder.addBt.setOnClickListener(v -> {
            // ClickUtil.isNotFastClick drops quick repeat taps, so one tap does not call add
            // twice.
            if (ClickUtil.isNotFastClick()) {
                mContext.add(section, dataBean);
            }
        });
    }

    @Override
    protected void onBindSectionItem(QMUIStickySectionAdapter.ViewHolder holder, final int section, QMUISection<GProjectsVo, ProjectByUserDayResponse> projectsSection, final int position) {
        ChildViewHolder viewHolder = (ChildViewHolder) holder;
        ProjectByUserDayResponse bean = projectsSection.getItemAt(position);

        // Inner rows show v1. The last row of a section shows v2 instead, unless it is the last
        // row before the list footer (section is the adapter position).
        if (position == projectsSection.getItemCount()-1){
            viewHolder.v1.setVisibility(View.INVISIBLE);
            if (section == getItemCount()-2){
                viewHolder.v2.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.v2.setVisibility(View.VISIBLE);
            }
        }else {
            viewHolder.v1.setVisibility(View.VISIBLE);
            viewHolder.v2.setVisibility(View.INVISIBLE);
        }
        // Only blood sugar entries (unit "mmol/L") show the period text; all others hide it.
        if ("mmol/L".equals(bean.company)){
            viewHolder.period.setVisibility(View.VISIBLE);
            viewHolder.period.setText(bean.getPeriodStr());
        }else {
            viewHolder.period.setVisibility(View.GONE);
        }

        // An empty unit or "sp" puts the value in the name field, with the description on a second
        // line when present, e.g. value "12" and description "note" give "12\nnote"; the separate
        // value and unit views are hidden.
        if (TextUtils.isEmpty(bean.company) || bean.company.equals("sp")){
            viewHolder.name.setText(String.format("%s%s",bean.projectsValue, TextUtils.isEmpty(bean.description)?"":"\n"+bean.description));
            viewHolder.projectsValue.setVisibility(View.GONE);
            viewHolder.company.setVisibility(View.GONE);
        }else {
            // Known units get a fixed name; inputType 1 adds the manual-entry note and any other
            // value the device note. Unknown units show the entry's own name.
            if (bean.company.equals("mmHg")) {//血压
                viewHolder.name.setText(String.format("血压%s",bean.inputType==1?"(手动录入)":"(设备测量)"));
            }else if (bean.company.equals("mmol/L")){//血糖
                viewHolder.name.setText(String.format("血糖%s",bean.inputType==1?"(手动录入)":"(设备测量)"));
            }else if (bean.company.equals("kg")) {//体重
                viewHolder.name.setText("体重");
            }else {
                viewHolder.name.setText(bean.name);
            }

            // Both views are shown again here because a recycled row may have hidden them.
            viewHolder.projectsValue.setVisibility(View.VISIBLE);
            viewHolder.company.setVisibility(View.VISIBLE);
            viewHolder.projectsValue.setText(bean.projectsValue);
            // Minute entries append the energy to the unit, e.g. energy 200 gives "分钟200千卡".
            if (bean.company.equals("分钟")){
                viewHolder.company.setText("分钟"+bean.energy+"千卡");
            }else {
                viewHolder.company.setText(bean.company);
            }
        }

        viewHolder.addTimes.setText(bean.addTimes);

        // The swipe menu is closed before deleteItem runs, so the row is not left open after the
        // host changes the list.
        viewHolder.slide_id.setOnClickListener(v -> {
            viewHolder.slideLayout.quickClose();
            mContext.deleteItem(section,position,bean);
        });

        viewHolder.projectsValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the section, the item position within it and the entry to the
                // host's changeValue.
                mContext.changeValue(section,position,bean);
            }
        });


    }


    /**
     * Views of a section header row, looked up once when the holder is created.
     */
    private class SectionHeaderViewHolder extends QMUIStickySectionAdapter.ViewHolder {
        ImageView imageUrl;
        TextView nameTv;
        ImageView foldIv;
        Button addBt;
        View v1;
        ConstraintLayout mainCl;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            imageUrl = (ImageView) itemView.findViewById(R.id.imageUrl);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            foldIv = (ImageView) itemView.findViewById(R.id.foldIv);
            addBt = (Button) itemView.findViewById(R.id.addBt);
            v1= itemView.findViewById(R.id.v1);
            mainCl = (ConstraintLayout) itemView.findViewById(R.id.mainCl);

        }
    }

    /**
     * Views of an entry row; slideLayout is the swipe container and slide_id the delete button
     * inside its menu.
     */
    private class ChildViewHolder extends QMUIStickySectionAdapter.ViewHolder {
        SwipeMenuLayout slideLayout;
        TextView addTimes;
        TextView name;
        TextView period;
        TextView company;
        TextView projectsValue;
        TextView slide_id;
        View v1;
        View v2;
        public ChildViewHolder(View itemView) {
            super(itemView);
            slideLayout = (SwipeMenuLayout) itemView.findViewById(R.id.slide_layout);
            v1 = itemView.findViewById(R.id.v1);
            v2 = itemView.findViewById(R.id.v2);
            addTimes = (TextView) itemView.findViewById(R.id.addTimes);
            name = (TextView) itemView.findViewById(R.id.name);
            period = (TextView) itemView.findViewById(R.id.period);
            company = (TextView) itemView.findViewById(R.id.company);
            projectsValue = (TextView) itemView.findViewById(R.id.projectsValue);
            slide_id = (TextView) itemView.findViewById(R.id.slide_id);

        }
    }

}
