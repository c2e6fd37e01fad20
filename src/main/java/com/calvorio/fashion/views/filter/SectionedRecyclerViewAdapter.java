package com.calvorio.fashion.views.filter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are sections, each a header followed by its items. Headers
 * have view type -2 and items -1; on a grid a header takes the whole row.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    /**
     * @param relativePosition the item's index within its section
     * @param absolutePosition the item's adapter position
     */
    public abstract void onBindViewHolder(VH holder, int section, int relativePosition,
            int absolutePosition);

    public void setLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * The section of an adapter position and the index within it; -1 as the index for a header.
     */
    public int[] getSectionIndexAndRelativePosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getItemCount(section);
            if (position < end) {
                return new int[]{section, position - start - 1};
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("No section holds position " + position);
    }

    public boolean isHeader(int position) {
        return getSectionIndexAndRelativePosition(position)[1] == -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] sectionAndPosition = getSectionIndexAndRelativePosition(position);
        if (sectionAndPosition[1] == -1) {
            onBindHeaderViewHolder(holder, sectionAndPosition[0]);
        } else {
            onBindViewHolder(holder, sectionAndPosition[0], sectionAndPosition[1], position);
        }
    }
}
