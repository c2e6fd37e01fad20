/*
 * Feeds a two-section RecyclerView of colour swatches, with seasonal colours in section 0 and
 * basic colours in section 1, each under its own header row. setColours replaces both lists and
 * the selected colour, then rebinds every row. Binding looks a colour up by section and position,
 * styles its label and builds its circular icon through ColourIconFactory. A tap on an item row
 * maps the adapter position back to a section and an index, and hands that FilterColour to the
 * listener given at construction.
 */
package com.calvorio.fashion.views.filter.colours;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.filter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColourFilterAdapter
        extends SectionedRecyclerViewAdapter<ColourFilterAdapter.ItemViewHolder> {

    private final Context context;
    private final int iconSize;
    private final int borderWidth;
    private final int tickWidth;
    private List<FilterColour> seasonalColours = new ArrayList<>();
    private List<FilterColour> basicColours = new ArrayList<>();
    private FilterColour selectedColour;
    private final OnColourClickedListener colourClickListener;

    public ColourFilterAdapter(Context context, OnColourClickedListener colourClickListener) {
        this.context = context;
        // Icon edge length; the border and tick widths below are scaled from it.
        this.iconSize = 200;
        // 2% of 200 is 4, which rounds to 4; adding one gives a border width of 5.
        this.borderWidth = Math.round(iconSize * .02f) + 1;
        // 5% of 200 rounded up gives a tick stroke width of 10.
        this.tickWidth = (int) Math.ceil(iconSize * .05f);
        this.colourClickListener = colourClickListener;
    }

    /**
     * The lists are stored as given, without copying. Either list may be null, which getItemCount
     * treats as an empty section.
     */
    public void setColours(List<FilterColour> seasonalColours, List<FilterColour> basicColours,
            FilterColour selectedColour) {
        this.seasonalColours = seasonalColours;
        this.basicColours = basicColours;
        this.selectedColour = selectedColour;
        // Rebinds all rows so that the selection styling follows the new selectedColour.
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        // Fixed at two to match getSectionColours and getHeaderTextRes, which both throw for any
        // other index.
        return 2;
    }

    @Override
    public int getItemCount(int section) {
        List<FilterColour> colours = getSectionColours(section);
        return colours == null ? 0 : colours.size();
    }

    private List<FilterColour> getSectionColours(int section) {
        List<FilterColour> colours;
        switch (section) {
            case 0:
                colours = seasonalColours;
                break;
            case 1:
                colours = basicColours;
                break;
            default:
                // Reached only for a section index other than 0 or 1.
                throw new IllegalStateException("There are no colours for this section");
        }
        return colours;
    }

    @Override
    public void onBindHeaderViewHolder(ItemViewHolder holder, int section) {
        holder.label.setText(getHeaderTextRes(section));
        // The first header gets no divider above it; every later header shows one.
        holder.divider.setVisibility(section == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int section, int position,
            int relativePosition) {
        List<FilterColour> colours = getSectionColours(section);
        FilterColour colour = colours.get(position);

        holder.label.setText(colour.getName());

        // Selection is matched by value through FilterColour.equals, so an equal instance still
        // counts as selected, for example one rebuilt from a Parcel. A null selectedColour selects
        // nothing.
        boolean isSelected = colour.equals(selectedColour);
        // Both branches set the flags, typeface and colour, because a recycled holder keeps
        // whatever styling it had for the row it last showed.
        if (isSelected) {
            holder.label.setPaintFlags(holder.label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            // Clears only the underline bit and leaves any other paint flags as they were.
            holder.label.setPaintFlags(holder.label.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            holder.label.setTypeface(Typeface.DEFAULT);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
        }

        // A new Drawable is built on every bind. The Integer colour is unboxed here, so a null
        // colour would throw.
        Drawable image = isSelected ?
                createSelectedDrawable(colour.getColour()) :
                createUnselectedDrawable(colour.getColour());

        holder.icon.setImageDrawable(image);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = getLayoutRes(viewType);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new ItemViewHolder(view);
    }

    private int getHeaderTextRes(int section) {
        int res;
        switch (section) {
            case 0:
                res = R.string.filter_seasonal_colours;
                break;
            case 1:
                res = R.string.filter_basic_colours;
                break;
            default:
                throw new IllegalStateException("There is no header string for this section");
        }
        return res;
    }

    private int getLayoutRes(int viewType) {
        int layoutRes;
        switch (viewType) {
            case -2: // header view type
                layoutRes = R.layout.colour_filter_header;
                break;
            case -1: // item view type
                layoutRes = R.layout.colour_filter_icon;
                break;
            default:
                throw new IllegalStateException("Unknown view type");
        }
        return layoutRes;
    }

    private Drawable createUnselectedDrawable(int colour) {
        return ColourIconFactory.createUnselectedIcon(colour, iconSize, borderWidth);
    }

    private Drawable createSelectedDrawable(int colour) {
        return ColourIconFactory.createSelectedIcon(colour, iconSize, borderWidth, tickWidth);
    }

    /**
     * Shared by header and item rows, and findViewById leaves a field null when the inflated
     * layout lacks that id. Header binding touches only label and divider; item binding touches
     * only label and icon.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView label;
        final ImageView icon;
        final View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.label = (TextView) itemView.findViewById(R.id.name_tv);
            this.icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            this.divider = itemView.findViewById(R.id.section_divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it
                    // reflects later changes. NO_POSITION means the row no longer has a valid
                    // adapter position.
                    int adapterPosition = getAdapterPosition();
                    // Header rows are ignored, so only colour items ever reach the listener.
                    if (adapterPosition != RecyclerView.NO_POSITION && !isHeader(adapterPosition)) {
                        // The first slot of the array is the section index; the second is the
                        // index into that section's list.
                        int[] sectionAndPosition =
                                getSectionIndexAndRelativePosition(adapterPosition);

                        int section = sectionAndPosition[0];
                        int position = sectionAndPosition[1];

                        // Reads the current list, so a tap made after setColours resolves against
                        // the new data.
                        FilterColour colour = getSectionColours(section).get(position);
                        colourClickListener.onColourClicked(colour);
                    }
                }
            });
        }
    }

    public interface OnColourClickedListener {
        void onColourClicked(FilterColour colour);
    }
}
