/*
 * ListView adapter for the fetal-monitoring history list. Each row shows a GMonitor's start time
 * and duration, plus a swipe menu with a delete action. getView maps the record's status to what
 * is visible among the status text, progress bar and action button, and to the button's label and
 * enabled state. It sends row taps, deletes and button clicks to FetalCareHistoryActivity through
 * a weak reference. Each bound row is appended to viewList and tagged with its index, and the
 * activity's upData receives that list together with the index. Records flagged for automatic
 * upload start it when they are bound.
 */
package com.selbetor.luckymom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.FetalCareHistoryActivity;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.widget.SwipeMenuLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FetalCareHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<GMonitor> mDatas;
    /**
     * Defaults to true and is reported to the ListView through areAllItemsEnabled.
     */
    boolean areAllItemsEnabled = true;
    /**
     * Each getView call appends the row it returns, so a recycled View is added again on every
     * rebind; this class never removes entries.
     */
    private List<View> viewList = new ArrayList<>();
    private WeakReference<Activity> weak;

    public FetalCareHistoryAdapter(Context mContext, WeakReference<Activity> weak) {
        this.mContext = mContext;
        this.weak = weak;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when records are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up once per inflated row and cached in the ViewHolder tag; recycled
        // rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fetal_care_history, parent, false);
            holder = new ViewHolder();
            holder.content_id = convertView.findViewById(R.id.content);
            holder.slideLayout = convertView.findViewById(R.id.slide_layout);
            holder.slide_id = convertView.findViewById(R.id.slide_id);
            holder.progressBar = convertView.findViewById(R.id.propressBar);
            holder.button = convertView.findViewById(R.id.buttonBt);
            holder.startTimeTv = convertView.findViewById(R.id.startTimeTv);
            holder.costTimeTv = convertView.findViewById(R.id.costTimeTv);
            holder.statusTv = convertView.findViewById(R.id.statusTv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GMonitor monitor = mDatas.get(i);

        // The pattern puts the date and the time on separate lines.
        holder.startTimeTv.setText(TimeUtil.convertTime("yyyy/MM/dd\nHH:mm", monitor.getBeginTime()));
        holder.costTimeTv.setText(TimeUtil.millisecondToSecond(monitor.getCostTime()));
        // Status: 101 uploading, 102 upload failed, 2 uploaded, 3 awaiting interpretation,
        // 4 interpreted, 5 outpatient visit advised, otherwise not uploaded
        if (monitor.getStatus() == 101) {
            // While uploading, the progress bar takes the status text's place, and the button
            // stays visible but disabled.
            holder.statusTv.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText("提交解读");
            holder.button.setEnabled(false);
            // The bar is filled from the record's stored progress each time the row is bound.
            holder.progressBar.setProgress(monitor.getProgress());
        } else if (monitor.getStatus() == 102) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.statusTv.setText("上传失败");
            holder.button.setText("重新上传");
            holder.button.setEnabled(true);
        } else if (monitor.getStatus() == 2) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.statusTv.setText("已上传");
            holder.button.setText("提交解读");
            holder.button.setEnabled(true);
        } else if (monitor.getStatus() == 3) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            // This branch hides the button and does not set its text, since no action is offered
            // while awaiting interpretation.
            holder.button.setVisibility(View.INVISIBLE);
            holder.statusTv.setText("待解读");
            holder.button.setEnabled(false);
        } else if (monitor.getStatus() == 4) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.statusTv.setText("已解读");
            holder.button.setText("查看报告");
            holder.button.setEnabled(true);
        } else if (monitor.getStatus() == 5) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.statusTv.setText("建议门诊");
            holder.button.setText("查看报告");
            holder.button.setEnabled(true);
        } else {
            // Any status not matched above, including unknown values, falls into the not-uploaded
            // layout.
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.statusTv.setText("未上传");
            holder.button.setText("上传");
            holder.button.setEnabled(true);
        }

        // The listener reads the record back from the view tag instead of capturing it.
        holder.content_id.setTag(monitor);
        holder.content_id.setOnClickListener(view -> {
            GMonitor item = (GMonitor) view.getTag();
            // The swipe menu is closed before the activity acts, so the row does not stay open.
            holder.slideLayout.quickClose();

            ((FetalCareHistoryActivity) weak.get()).onItemClick(item);
        });

        holder.slide_id.setOnClickListener(view -> {
            holder.slideLayout.quickClose();
            ((FetalCareHistoryActivity) weak.get()).deleteTheData(i);
        });

        holder.button.setTag(monitor);
        holder.button.setOnClickListener(view -> {
            GMonitor item = (GMonitor) view.getTag();
            // The action is chosen from the status at click time: 2 submits for interpretation, 4
            // or 5 opens the report by id, and every other status uploads. For example, 102
            // (upload failed) goes to upData with this row's index.
            if (item.getStatus() == 2) {
                ((FetalCareHistoryActivity) weak.get()).submittedToInterpret(item);
            } else if (item.getStatus() == 4
                    || item.getStatus() == 5) {
                ((FetalCareHistoryActivity) weak.get()).checkTheReport(item.getId());
            } else {
                ((FetalCareHistoryActivity) weak.get()).upData(viewList, i);
            }
        });
        // A keyed tag keeps the index separate from the ViewHolder stored with setTag(holder), so
        // neither overwrites the other.
        convertView.setTag(R.id.itemFetal, i);
        viewList.add(convertView);
        // The flag is cleared before the upload starts, so rebinding the same record does not
        // start a second automatic upload.
        if (monitor.isAutomaticUpdateOrNot()) {
            UILog.d("自动上传");
            monitor.setAutomaticUpdateOrNot(false);
            ((FetalCareHistoryActivity) weak.get()).upData(viewList, i);
        }
        return convertView;
    }


    public class ViewHolder {
        private LinearLayout content_id;
        public SwipeMenuLayout slideLayout;
        private TextView slide_id;
        public ProgressBar progressBar;
        public Button button;
        private TextView startTimeTv;
        private TextView costTimeTv;
        private TextView statusTv;
    }

    public void setDatas(List<GMonitor> mDatas) {
        // Keeps the caller's list by reference; null shows no rows.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public List<View> getViewList() {
        // Returns the live list, not a copy, so the caller shares it with the adapter.
        return viewList;
    }

    public void setareAllItemsEnabled(boolean areAllItemsEnabled) {
        this.areAllItemsEnabled = areAllItemsEnabled;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.areAllItemsEnabled;
    }
}
