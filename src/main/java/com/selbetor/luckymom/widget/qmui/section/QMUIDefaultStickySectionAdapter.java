package com.selbetor.luckymom.widget.qmui.section;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * QMUIStickySectionAdapter with the plain ViewHolder. Custom rows (e.g. a list footer) get an
 * empty view unless a subclass creates its own.
 */
public abstract class QMUIDefaultStickySectionAdapter<H extends QMUISection.Model<H>, T extends QMUISection.Model<T>>
        extends QMUIStickySectionAdapter<H, T, QMUIStickySectionAdapter.ViewHolder> {

    @NonNull
    @Override
    protected QMUIStickySectionAdapter.ViewHolder onCreateCustomItemViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new QMUIStickySectionAdapter.ViewHolder(new View(viewGroup.getContext()));
    }
}
