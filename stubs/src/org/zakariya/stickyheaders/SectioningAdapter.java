// Stand-in for the sticky headers library's SectioningAdapter (org.zakariya.stickyheaders), which
// no registry serves: a RecyclerView adapter that lays sections (an optional header row, then the
// section's items) out as one flat list, with the calls BrandsAdapter makes.
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private int positionInSection;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /** Index of the bound item within its section. */
        public int getPositionInSection() {
            return ((ViewHolder) this).positionInSection;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** First adapter position of each section, filled lazily from the section counts. */
    private List<Integer> sectionStarts;
    private int itemCount;

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    /** Asked by subclasses' own code only: this stand-in lays out no footer rows. */
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    public void notifyAllSectionsDataSetChanged() {
        sectionStarts = null;
        notifyDataSetChanged();
    }

    public void notifySectionInserted(int sectionIndex) {
        sectionStarts = null;
        buildSections();
        notifyItemRangeInserted(sectionStarts.get(sectionIndex), rowsInSection(sectionIndex));
    }

    @Override
    public int getItemCount() {
        buildSections();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int section = sectionOf(position);
        int row = position - sectionStarts.get(section);
        if (doesSectionHaveHeader(section)) {
            if (row == 0) {
                return KIND_HEADER;
            }
            row--;
        }
        return (getSectionItemUserType(section, row) << 1) | KIND_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers are always created and bound with user type 0 here, whereas the library passes
        // the section's header user type from getSectionHeaderUserType.
        return (viewType & 1) == KIND_HEADER
                ? onCreateHeaderViewHolder(parent, 0)
                : onCreateItemViewHolder(parent, viewType >> 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionOf(position);
        int row = position - sectionStarts.get(section);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (doesSectionHaveHeader(section)) {
            if (row == 0) {
                viewHolder.positionInSection = 0;
                onBindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
                return;
            }
            row--;
        }
        viewHolder.positionInSection = row;
        onBindItemViewHolder((ItemViewHolder) holder, section, row, getSectionItemUserType(section, row));
    }

    private void buildSections() {
        if (sectionStarts != null) {
            return;
        }
        sectionStarts = new ArrayList<>();
        int position = 0;
        for (int s = 0, n = getNumberOfSections(); s < n; s++) {
            sectionStarts.add(position);
            position += rowsInSection(s);
        }
        itemCount = position;
    }

    private int rowsInSection(int sectionIndex) {
        return (doesSectionHaveHeader(sectionIndex) ? 1 : 0) + getNumberOfItemsInSection(sectionIndex);
    }

    private int sectionOf(int position) {
        buildSections();
        int section = 0;
        while (section + 1 < sectionStarts.size() && sectionStarts.get(section + 1) <= position) {
            section++;
        }
        return section;
    }
}
