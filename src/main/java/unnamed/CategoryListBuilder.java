/*
 * Builds the list of selectable product categories for a user's gender. Each ProductCategory is
 * paired with a newly inflated row view showing its icon tinted white and its name. buildItems
 * picks the male or female list through getCategoriesForGender, then creates one view per
 * category, keeping list order. Both lists start with ALL, and the male list also holds a combined
 * accessories entry defined here. Any gender other than MALE or FEMALE throws
 * IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.inflate;
import static com.calvorio.fashion.data_sources.models.categories.Categories.*;

public class CategoryListBuilder {

    /**
     * One entry that groups the hat, scarf and tie categories under a single accessories icon;
     * only the male list adds it.
     */
    private static final ProductCategory ACCESSORIES = new ProductCategory("Accessories", R.drawable.m_accessories,
            Arrays.asList(M_ACCESSORIES_HAT, M_ACCESSORIES_SCARF, M_ACCESSORIES_TIE), true);

    /**
     * Returns one CategoryItem per category, in the same order as the chosen list. Every call
     * inflates new views, so items from an earlier call are never reused.
     */
    public List<CategoryItem> buildItems(Context context, User.Gender gender) {
        List<ProductCategory> categories = getCategoriesForGender(gender);

        List<CategoryItem> items = new ArrayList<>();
        for (ProductCategory category : categories) {
            CategoryItem item = new CategoryItem();
            item.category = category;
            item.itemView = createItemView(context, category.getIconResId(), category.getCategoryName());
            items.add(item);
        }

        return items;
    }

    private View createItemView(Context context, int iconRes, String title) {
        // Inflated with a null root, so no parent layout params are applied and the view is not
        // attached; the caller places it.
        View view = inflate(context, R.layout.view_category_selection_item, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.category_item_image);
        imageView.setImageResource(iconRes);
        // The white color filter tints the drawable, whatever colors the icon resource has.
        imageView.setColorFilter(Color.WHITE);

        TextView titleView = (TextView) view.findViewById(R.id.category_item_name);
        titleView.setText(title);

        return view;
    }

    /**
     * A null gender makes the enum switch throw NullPointerException before any case is tried.
     */
    private List<ProductCategory> getCategoriesForGender(User.Gender gender) {
        switch (gender) {
            case MALE:
                return getMaleCategories();
            case FEMALE:
                return getFemaleCategories();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The order of these adds is the order the rows appear in. ACCESSORIES comes after backpack
     * and bag, before the shoe categories.
     */
    private List<ProductCategory> getMaleCategories() {
        List<ProductCategory> categories = new ArrayList<>();
        categories.add(ALL);

        categories.add(M_TOPS_TSHIRT);
        categories.add(M_TOPS_SHIRT);
        categories.add(M_TOPS_HOODIE);
        categories.add(M_TOPS_KNITWEAR);
        categories.add(M_TOPS_VEST);

        categories.add(M_OUTERWEAR_COAT);
        categories.add(M_OUTERWEAR_JACKET);

        categories.add(M_FORMALWEAR_JACKET);

        categories.add(M_SHORTS);

        categories.add(M_TROUSERS);
        categories.add(M_FORMALWEAR_TROUSERS);

        categories.add(M_ACCESSORIES_BACKPACK);
        categories.add(M_ACCESSORIES_BAG);
        categories.add(ACCESSORIES);

        categories.add(M_SHOES_SHOES);
        categories.add(M_SHOES_TRAINERS);
        categories.add(M_SHOES_BOOTS);

        return categories;
    }

    /**
     * ALL comes first, as in the male list, followed by the women's categories in display order.
     */
    private static List<ProductCategory> getFemaleCategories() {
        List<ProductCategory> categories = new ArrayList<>();
        categories.add(ALL);

        categories.add(W_DRESSES);

        categories.add(W_BAG);

        categories.add(W_TOPS_SLEEVELESS);
        categories.add(W_TOPS_SHORT_SLEEVES);
        categories.add(W_TOPS_LONG_SLEEVES);

        categories.add(W_OUTERWEAR_BLAZER);
        categories.add(W_OUTERWEAR_JACKET);
        categories.add(W_OUTERWEAR_COAT);

        categories.add(W_TROUSERS);
        categories.add(W_SHORTS);
        categories.add(W_SKIRTS);

        categories.add(W_SHOES_HEELS);
        categories.add(W_SHOES_FLATS);
        categories.add(W_SHOES_BOOTS);

        return categories;
    }

    /**
     * A non-static inner class, so each item keeps a reference to its builder. The package-private
     * constructor limits creation to this package, in practice to buildItems.
     */
    public class CategoryItem {
        public ProductCategory category;
        public View itemView;

        CategoryItem() {}
    }
}
