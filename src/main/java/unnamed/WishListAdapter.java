/*
 * A RecyclerView adapter for a sectioned wish list grid of 6 spans. Rows are, in order: an
 * optional sale alert row at position 0 when hasSaleHeader is set; a sale header and sale products
 * if any; then a regular header and regular products if any. headerOffset shifts every position by
 * the alert row. Headers and the alert fill a whole row, sale products take half and regular
 * products a third. Product clicks are mapped back to indexes within their section before reaching
 * the listener. The spacing methods use the same position math to drop outer-edge gaps.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.views.product_results.products_list_view.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SALE_HEADER_VIEW = 0;
    private static final int NORMAL_HEADER_VIEW = 1;
    private static final int PRODUCT_VIEW = 2;
    private static final int SALE_ALERT_VIEW = 3;

    /**
     * Despite its name, this flag controls the sale alert row at position 0, which getItemViewType
     * reports as SALE_ALERT_VIEW.
     */
    private boolean hasSaleHeader = false;
    private boolean saleAlertLoading = false;

    /**
     * Replaced by reference in setItems. The position math reads these lists directly, so changing
     * them outside the adapter shifts rows.
     */
    private List<ProductDetail> saleItems = new ArrayList<>();
    private List<ProductDetail> regularItems = new ArrayList<>();
    private final int productLayoutRes;
    private final WishListItemListener listener;


    public WishListAdapter(int productLayoutRes, WishListItemListener listener) {
        this.productLayoutRes = productLayoutRes;
        this.listener = listener;
    }

    /**
     * The alert check comes first, so position 0 is the alert whenever hasSaleHeader is true. Any
     * position that is not a header is treated as a product.
     */
    @Override
    public int getItemViewType(int position) {
        if (isSaleHeaderPosition(position)) {
            return SALE_ALERT_VIEW;
        } else if (isSaleSectionHeader(position)) {
            return SALE_HEADER_VIEW;
        } else if (isRegularSectionHeader(position)) {
            return NORMAL_HEADER_VIEW;
        }
        return PRODUCT_VIEW;
    }

    private boolean isSaleHeaderPosition(int position) {
        return hasSaleHeader && position == 0;
    }

    private boolean isSaleSectionHeader(int position) {
        return saleItems.size() > 0 && position == headerOffset();
    }

    private boolean isRegularSectionHeader(int position) {
        // Example: with the alert shown and 3 sale items, the alert is 0, the sale header 1, sale
        // items 2 to 4, and the regular header 5 (3 + 1 + 1). With no sale items and the alert
        // shown, it is 1.
        return !regularItems.isEmpty() && position == (saleItems.isEmpty() ? 0 : saleItems.size() + 1) + headerOffset();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case SALE_HEADER_VIEW:
                View saleHeaderView = layoutInflater.inflate(R.layout.view_wishlist_sale_header, parent, false);
                viewHolder = new SaleHeaderViewHolder(saleHeaderView);
                break;
            case NORMAL_HEADER_VIEW:
                View normalHeaderView = layoutInflater.inflate(R.layout.view_wishlist_normal_header, parent, false);
                viewHolder = new NormalHeaderViewHolder(normalHeaderView);
                break;
            case PRODUCT_VIEW:
                View layout = LayoutInflater.from(parent.getContext()).inflate(productLayoutRes, parent, false);
                // The clicked position is split into a sale or regular section index, so listener
                // indexes match the lists given to setItems.
                viewHolder = new ProductViewHolder(layout, new ProductViewHolder.ViewClickedListener() {
                    @Override
                    public void onProductClicked(int position) {
                        if (isSaleProductPosition(position)) {
                            listener.onSaleProductClicked(saleProductIndex(position));
                        } else {
                            listener.onRegularProductClicked(regularProductIndex(position));
                        }
                    }
                });
                break;
            case SALE_ALERT_VIEW:
                View saleAlertView = layoutInflater.inflate(R.layout.view_wishlist_sale_alert_item, parent, false);
                viewHolder = new SaleAlertViewHolder(saleAlertView);
                break;
            default:
                throw new IllegalStateException();
        }
        return viewHolder;
    }


    /**
     * Stores the lists by reference and raises no change notification itself.
     */
    public void setItems(List<ProductDetail> saleItems, List<ProductDetail> regularItems, boolean showSaleAlert) {
        this.hasSaleHeader = showSaleAlert;
        this.saleItems = saleItems;
        this.regularItems = regularItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder productViewHolder, int position) {
        // The type is worked out again from the position, so the casts below rely on
        // onCreateViewHolder having made the holder for the same type.
        switch (getItemViewType(position)) {
            case SALE_HEADER_VIEW:
                ((SaleHeaderViewHolder) productViewHolder).bindCount(saleItems.size());
                break;
            case NORMAL_HEADER_VIEW:
                ((NormalHeaderViewHolder) productViewHolder).bindCount(regularItems.size());
                break;
            case PRODUCT_VIEW:
                ProductDetail item = productAt(position);
                ((ProductViewHolder) productViewHolder).bindWith(item);
                break;
            case SALE_ALERT_VIEW:
                ((SaleAlertViewHolder) productViewHolder).setLoading(saleAlertLoading);
                break;
        }
    }

    /**
     * Valid only for product positions; a header position would give an index that is off by one
     * or negative.
     */
    private ProductDetail productAt(int position) {
        return isSaleProductPosition(position) ? saleItems.get(saleProductIndex(position)) : regularItems.get(regularProductIndex(position));
    }

    private int saleProductIndex(int position) {
        // Example: alert shown, first sale item at position 2 gives 2 - 1 - 1 = 0.
        return position - 1 - headerOffset();
    }

    private int regularProductIndex(int position) {
        // Subtracts the regular header and, when sales exist, the sale header and items. Example:
        // alert shown and 3 sale items, first regular item at 6 gives 6 - 3 - 2 - 1 = 0.
        return (saleItems.isEmpty() ? position - 1 : position - saleItems.size() - 2) - headerOffset();
    }

    private boolean isSaleProductPosition(int position) {
        // Example: alert shown and 3 sale items, so positions below 5 are in the sale section.
        // Header positions also pass this test, so callers rule out headers first.
        return !saleItems.isEmpty() && position < saleItems.size() + 1 + headerOffset();
    }

    private int headerOffset() {
        return hasSaleHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its items plus one header. Example: alert, 3 sale and 4
        // regular items gives 4 + 5 + 1 = 10. Two empty lists and no alert give 0.
        int productsCount = (saleItems.isEmpty() ? 0 : saleItems.size() + 1)
                + (regularItems.isEmpty() ? 0 : regularItems.size() + 1)
                + headerOffset();
        return productsCount;
    }

    public int getSpanCount() {
        // 6 divides evenly by both product span sizes, giving 2 sale columns and 3 regular
        // columns.
        return 6;
    }

    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case SALE_HEADER_VIEW:
            case NORMAL_HEADER_VIEW:
            case SALE_ALERT_VIEW:
                return 6;
            case PRODUCT_VIEW:
                return isSaleProductPosition(position) ? 3 : 2;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Gives the same index as saleProductIndex or regularProductIndex, and is used here to find
     * the column.
     */
    int sectionIndex(int position) {
        return isSaleProductPosition(position) ?
                position - 1 - headerOffset() :
                position - 1 - (saleItems.isEmpty() ? 0 : saleItems.size() + 1) - headerOffset();
    }

    /**
     * The alert row is not excluded, but its span of 6 gives one column, so index % 1 is 0 and it
     * gets no left gap. Example: the second sale item (index 1, 2 columns) gets 2 on the left and
     * 0 on the right.
     */
    public int getLeftSpacing(int viewPosition) {
        int viewType = getItemViewType(viewPosition);
        if (viewType == SALE_HEADER_VIEW || viewType == NORMAL_HEADER_VIEW) return 0;

        int columnsPerSection = (getSpanCount() / getSpanSize(viewPosition));
        return (sectionIndex(viewPosition) % columnsPerSection == 0) ? 0 : defaultSpacing();
    }

    public int getRightSpacing(int viewPosition) {
        int viewType = getItemViewType(viewPosition);
        if (viewType == SALE_HEADER_VIEW || viewType == NORMAL_HEADER_VIEW) return 0;

        int columnsPerSection = (getSpanCount() / getSpanSize(viewPosition));
        // Example: regular index 4 in 3 columns gives 4 % 3 = 1, a middle column with spacing on
        // both sides. Index 5 gives 2, the last column, with no right gap.
        return (sectionIndex(viewPosition) % columnsPerSection == columnsPerSection - 1) ? 0 : defaultSpacing();
    }

    /**
     * Top and bottom spacing is the same for every row type, headers included.
     */
    public int getTopSpacing(int viewPosition) {
        return defaultSpacing();
    }

    public int getBottomSpacing(int viewPosition) {
        return defaultSpacing();
    }

    private int defaultSpacing() {
        return 2;
    }

    /**
     * Position 0 is rebound, and onBindViewHolder passes saleAlertLoading to the alert holder.
     * This targets the alert only while hasSaleHeader is true.
     */
    public void startSaleAlertLoading() {
        this.saleAlertLoading = true;
        notifyItemChanged(0);
    }

    public void stopSaleAlertLoading() {
        this.saleAlertLoading = false;
        notifyItemChanged(0);
    }

    public void removeSaleHeader() {
        // Cleared before notifyItemRemoved, so getItemCount and every position have already
        // shifted by one when RecyclerView reads them.
        this.hasSaleHeader = false;
        notifyItemRemoved(0);
    }

    class SaleHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        SaleHeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view must be a TextView, or this cast throws.
            titleView = (TextView) itemView;
        }

        void bindCount(int itemCount) {
            titleView.setText(formatTitle(itemCount));
        }

        @NonNull
        private String formatTitle(int itemCount) {
            // Joins the prefix string, the count and the singular form for exactly 1 or the plural
            // form for anything else, with single spaces between.
            String title = itemView.getContext().getString(R.string.wishlist_sale_section_title_pre) + " "
                    + itemCount + " "
                    + (itemCount == 1 ? itemView.getContext().getString(R.string.wishlist_sale_section_title_post_singular) : itemView.getContext().getString(R.string.wishlist_sale_section_title_post_plural));
            return title;
        }
    }

    class NormalHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        NormalHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }

        void bindCount(int itemCount) {
            titleView.setText(formatTitle(itemCount));
        }

        @NonNull
        private String formatTitle(int itemCount) {
            // The wishlist_normal_header string is used as a format pattern with the regular item
            // count as its argument.
            return String.format(itemView.getContext().getString(R.string.wishlist_normal_header), itemCount);
        }
    }

    class SaleAlertViewHolder extends RecyclerView.ViewHolder {
        private final View loadingView;
        private final View notifyButton;

        /**
         * The click listeners are set once per holder and forward to the adapter's listener,
         * whatever the bound position.
         */
        SaleAlertViewHolder(View itemView) {
            super(itemView);
            this.loadingView = itemView.findViewById(R.id.loading_view);
            this.notifyButton = itemView.findViewById(R.id.notify_me_btn);

            itemView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSaleAlertClosed();
                }
            });

            itemView.findViewById(R.id.notify_me_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNotifyMeClicked();
                }
            });
        }

        public void setLoading(boolean loading) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            // The notify button goes INVISIBLE rather than GONE, so it keeps its space while the
            // loading view shows.
            notifyButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public interface WishListItemListener {
        void onSaleProductClicked(int index);

        void onRegularProductClicked(int index);

        void onNotifyMeClicked();

        void onSaleAlertClosed();
    }
}
