/*
 * Defines the app's fixed category tree for men and women as static ProductCategory constants, and
 * returns gender-specific lists of them. The static initializer builds the leaf categories first,
 * each with one numeric id. It then builds the parents, whose id lists are gathered from their
 * children, so a parent matches every product of its children. The getters for browse, clothing,
 * shoes, accessories and super categories switch on User.Gender and return lists built from these
 * constants. getCategoriesFromIds walks the super-category list to map a set of ids back to the
 * broadest categories those ids fully cover.
 */
package com.calvorio.fashion.data_sources.models.categories;

import com.calvorio.fashion.R;
import com.calvorio.fashion.data_sources.models.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

//Warning:
//When adding a new category, make sure to add the new super categories
//in "{male,female}SuperCategories" functions below, for correct searching and filtering
public class Categories {

    /**
     * Built from an empty subcategory list, so its ids are empty; it matches every product only
     * through ProductCategory.isAllCategory.
     */
    public static final ProductCategory ALL;

    // Male Categories
    public static final ProductCategory M_TOPS_TSHIRT;
    public static final ProductCategory M_TOPS_SHIRT;
    public static final ProductCategory M_TOPS_HOODIE;
    public static final ProductCategory M_TOPS_KNITWEAR;
    public static final ProductCategory M_TOPS_VEST;
    /**
     * M_TOPS and the other parents declared after their children carry no id of their own; they
     * hold the union of their children's ids.
     */
    public static final ProductCategory M_TOPS;

    public static final ProductCategory M_TROUSERS;
    public static final ProductCategory M_SHORTS;

    public static final ProductCategory M_OUTERWEAR_COAT;
    public static final ProductCategory M_OUTERWEAR_JACKET;
    public static final ProductCategory M_OUTERWEAR;

    public static final ProductCategory M_SHOES_BOOTS;
    public static final ProductCategory M_SHOES_TRAINERS;
    public static final ProductCategory M_SHOES_SHOES;
    public static final ProductCategory M_SHOES;

    public static final ProductCategory M_FORMALWEAR_JACKET;
    public static final ProductCategory M_FORMALWEAR_TROUSERS;
    public static final ProductCategory M_FORMALWEAR;

    /**
     * Used as the name of M_ACCESSORIES, so code that compares against this string matches that
     * category's name.
     */
    public static final String ACCESSORIES_DESC = "Accessories";
    public static final ProductCategory M_ACCESSORIES_BAG;
    public static final ProductCategory M_ACCESSORIES_BACKPACK;
    public static final ProductCategory M_ACCESSORIES_HAT;
    public static final ProductCategory M_ACCESSORIES_SCARF;
    public static final ProductCategory M_ACCESSORIES_TIE;
    public static final ProductCategory M_ACCESSORIES;

    // Female Categories
    public static final ProductCategory W_TOPS_LONG_SLEEVES;
    public static final ProductCategory W_TOPS_SHORT_SLEEVES;
    public static final ProductCategory W_TOPS_SLEEVELESS;
    public static final ProductCategory W_TOPS;

    public static final ProductCategory W_DRESSES;

    public static final ProductCategory W_SKIRTS_MINI;
    public static final ProductCategory W_SKIRTS_MIDI;
    public static final ProductCategory W_SKIRTS_MAXI;
    public static final ProductCategory W_SKIRTS;

    public static final ProductCategory W_TROUSERS;

    public static final ProductCategory W_SHORTS;

    public static final ProductCategory W_OUTERWEAR_BLAZER;
    public static final ProductCategory W_OUTERWEAR_JACKET;
    public static final ProductCategory W_OUTERWEAR_COAT;
    public static final ProductCategory W_OUTERWEAR;

    public static final ProductCategory W_SHOES_HEELS;
    public static final ProductCategory W_SHOES_FLATS;
    public static final ProductCategory W_SHOES_BOOTS;
    public static final ProductCategory W_SHOES;

    public static final ProductCategory W_BAG;

    static {
        // Each parent must be built after all its children, because the list constructor reads
        // every child's ids at once. A child that is still null here would put null into
        // categoryList, and the constructor would throw a NullPointerException. Example: M_TOPS
        // gets the ids 104, 105, 106, 107, 108, in the order its children are listed.
        ALL = new ProductCategory("Everything", R.drawable.m_all, new ArrayList<ProductCategory>(), true);

        // Male

        M_TOPS_TSHIRT = new ProductCategory("T-Shirts", R.drawable.m_tshirts, 107, false);
        M_TOPS_SHIRT = new ProductCategory("Shirts", R.drawable.m_shirts, 108, false);
        M_TOPS_HOODIE = new ProductCategory("Sweatshirts", R.drawable.m_sweatshirts, 105, false);
        M_TOPS_KNITWEAR = new ProductCategory("Knitwear", R.drawable.m_knitwear, 104, false);
        M_TOPS_VEST = new ProductCategory("Vests", R.drawable.m_vests, 106, false);
        M_TOPS = new ProductCategory("Tops", -1,
                categoryList(M_TOPS_KNITWEAR, M_TOPS_HOODIE, M_TOPS_VEST, M_TOPS_TSHIRT, M_TOPS_SHIRT), true);

        // Trousers and shorts are single-id leaves flagged as super categories, so they stand at
        // the top level next to the parents that gather ids.
        M_TROUSERS = new ProductCategory("Trousers", R.drawable.m_trousers, 111, true);
        M_SHORTS = new ProductCategory("Shorts", R.drawable.m_shorts, 110, true);

        M_OUTERWEAR_COAT = new ProductCategory("Coats", R.drawable.m_coat, 113, false);
        M_OUTERWEAR_JACKET = new ProductCategory("Jackets", R.drawable.m_jackets, 114, false);
        M_OUTERWEAR = new ProductCategory("Outerwear", -1, categoryList(M_OUTERWEAR_COAT, M_OUTERWEAR_JACKET), true);

        M_SHOES_BOOTS = new ProductCategory("Boots", R.drawable.m_boots, 101, false);
        M_SHOES_TRAINERS = new ProductCategory("Trainers & Casual", R.drawable.m_trainers, 102, false);
        M_SHOES_SHOES = new ProductCategory("Shoes", R.drawable.m_shoes, 103, false);
        M_SHOES = new ProductCategory("Shoes", -1, categoryList(M_SHOES_BOOTS, M_SHOES_TRAINERS, M_SHOES_SHOES), true);

        M_FORMALWEAR_JACKET = new ProductCategory("Suit Jackets", R.drawable.m_blazers, 112, false);
        M_FORMALWEAR_TROUSERS = new ProductCategory("Suit Trousers", R.drawable.m_suittrousers, 109, false);
        M_FORMALWEAR = new ProductCategory("Formalwear", -1, categoryList(M_FORMALWEAR_TROUSERS, M_FORMALWEAR_JACKET), true);

        M_ACCESSORIES_BACKPACK = new ProductCategory("Backpacks", R.drawable.m_backpacks, 115, false);
        M_ACCESSORIES_HAT = new ProductCategory("Hats", -1, 118, false);
        M_ACCESSORIES_SCARF = new ProductCategory("Scarves", -1, 117, false);
        M_ACCESSORIES_TIE = new ProductCategory("Ties", -1, 119, false);
        M_ACCESSORIES_BAG = new ProductCategory("Bags", R.drawable.m_bags, 116, false);
        M_ACCESSORIES = new ProductCategory(ACCESSORIES_DESC, -1, categoryList(M_ACCESSORIES_BACKPACK,
                M_ACCESSORIES_HAT, M_ACCESSORIES_SCARF, M_ACCESSORIES_TIE, M_ACCESSORIES_BAG), true);

        // Female

        W_TOPS_LONG_SLEEVES = new ProductCategory("Long Sleeve", R.drawable.w_longsleeve, 3, false);
        W_TOPS_SHORT_SLEEVES = new ProductCategory("Short Sleeve", R.drawable.w_shortsleeve, 12, false);
        W_TOPS_SLEEVELESS = new ProductCategory("Sleeveless", R.drawable.w_sleeveless, 8, false);
        W_TOPS = new ProductCategory("Tops", -1,
                categoryList(W_TOPS_LONG_SLEEVES, W_TOPS_SHORT_SLEEVES, W_TOPS_SLEEVELESS), true);

        W_DRESSES = new ProductCategory("Dresses", R.drawable.w_dresses, 1, true);

        W_SKIRTS_MINI = new ProductCategory("Mini", -1, 6, false);
        W_SKIRTS_MIDI = new ProductCategory("Midi", -1, 5, false);
        W_SKIRTS_MAXI = new ProductCategory("Maxi", -1, 4, false);
        // Unlike the other female parents, skirts is given an icon. Its ids come out as 4, 5, 6,
        // following the maxi, midi, mini order passed in.
        W_SKIRTS = new ProductCategory("Skirts", R.drawable.w_skirts, categoryList(W_SKIRTS_MAXI, W_SKIRTS_MIDI, W_SKIRTS_MINI), true);

        W_TROUSERS = new ProductCategory("Trousers", R.drawable.w_trousers, 11, true);

        W_SHORTS = new ProductCategory("Shorts", R.drawable.w_shorts, 7, true);

        W_OUTERWEAR_BLAZER = new ProductCategory("Blazers", R.drawable.w_blazers, 17, false);
        W_OUTERWEAR_JACKET = new ProductCategory("Jackets", R.drawable.w_jacket, 16, false);
        W_OUTERWEAR_COAT = new ProductCategory("Coats", R.drawable.w_coats, 18, false);
        W_OUTERWEAR = new ProductCategory("Outerwear", -1, categoryList(W_OUTERWEAR_JACKET, W_OUTERWEAR_BLAZER, W_OUTERWEAR_COAT), true);

        W_SHOES_HEELS = new ProductCategory("Heels", R.drawable.w_heels, 2, false);
        W_SHOES_FLATS = new ProductCategory("Flats", R.drawable.w_flats, 10, false);
        W_SHOES_BOOTS = new ProductCategory("Boots", R.drawable.w_boots, 19, false);
        W_SHOES = new ProductCategory("Shoes", -1, categoryList(W_SHOES_HEELS, W_SHOES_FLATS, W_SHOES_BOOTS), true);

        // Bags is a single-id super category with no children, so it is the whole female
        // accessories list and also a top-level entry.
        W_BAG = new ProductCategory("Bags", R.drawable.w_bags, 15, true);
    }

    //Each list must contain all the categories from their descendants too.
    public static List<ProductCategory> getAllCategories(User.Gender gender) {
        // Only MALE and FEMALE produce a list; any other gender value reaches the default branch
        // and throws IllegalStateException. A null gender throws a NullPointerException from the
        // switch itself.
        switch (gender) {
            case MALE:
                return getMaleBrowseCategories();
            case FEMALE:
                return getFemaleBrowseCategories();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Builds a new mutable list on each call, with every male super category placed right before
     * its own subcategories. Callers may add to or reorder the result without affecting the shared
     * constants.
     */
    public static List<ProductCategory> getMaleBrowseCategories() {
        List<ProductCategory> categories = new ArrayList<>();
        categories.add(M_TOPS);
        categories.add(M_TOPS_TSHIRT);
        categories.add(M_TOPS_SHIRT);
        categories.add(M_TOPS_HOODIE);
        categories.add(M_TOPS_KNITWEAR);
        categories.add(M_TOPS_VEST);
        categories.add(M_SHOES);
        categories.add(M_SHOES_SHOES);
        categories.add(M_SHOES_TRAINERS);
        categories.add(M_SHOES_BOOTS);
        categories.add(M_TROUSERS);
        categories.add(M_SHORTS);
        categories.add(M_OUTERWEAR);
        categories.add(M_OUTERWEAR_COAT);
        categories.add(M_OUTERWEAR_JACKET);
        categories.add(M_ACCESSORIES);
        categories.add(M_ACCESSORIES_SCARF);
        categories.add(M_ACCESSORIES_BACKPACK);
        categories.add(M_ACCESSORIES_BAG);
        categories.add(M_ACCESSORIES_HAT);
        categories.add(M_ACCESSORIES_TIE);
        categories.add(M_FORMALWEAR);
        categories.add(M_FORMALWEAR_JACKET);
        categories.add(M_FORMALWEAR_TROUSERS);
        return categories;
    }

    /**
     * Same layout as the male browse list; dresses, bags, trousers and shorts appear alone because
     * they have no subcategories.
     */
    public static List<ProductCategory> getFemaleBrowseCategories() {
        List<ProductCategory> categories = new ArrayList<>();
        categories.add(W_DRESSES);
        categories.add(W_BAG);
        categories.add(W_SHOES);
        categories.add(W_SHOES_HEELS);
        categories.add(W_SHOES_FLATS);
        categories.add(W_SHOES_BOOTS);
        categories.add(W_TOPS);
        categories.add(W_TOPS_LONG_SLEEVES);
        categories.add(W_TOPS_SHORT_SLEEVES);
        categories.add(W_TOPS_SLEEVELESS);
        categories.add(W_OUTERWEAR);
        categories.add(W_OUTERWEAR_BLAZER);
        categories.add(W_OUTERWEAR_JACKET);
        categories.add(W_OUTERWEAR_COAT);
        categories.add(W_TROUSERS);
        categories.add(W_SHORTS);
        categories.add(W_SKIRTS);
        categories.add(W_SKIRTS_MINI);
        categories.add(W_SKIRTS_MIDI);
        categories.add(W_SKIRTS_MAXI);
        return categories;
    }

    public static List<ProductCategory> categoryList(final ProductCategory... categories) {
        // With no arguments this returns the immutable empty list. Otherwise Arrays.asList gives a
        // fixed-size list over the varargs array, so parents' child lists and the clothing, shoes,
        // accessories and super-category lists cannot grow or shrink.
        return categories.length == 0 ? Collections.<ProductCategory>emptyList() : Arrays.asList(categories);
    }

    public static List<ProductCategory> getClothingCategories(User.Gender gender) {
        switch (gender) {
            case MALE:
                return getMaleClothingCategories();
            case FEMALE:
                return getFemaleClothingCategories();
        }
        // Reached only when the switch matches neither gender, since each case returns.
        throw new IllegalStateException("No clothing categories specified for this gender");
    }

    private static List<ProductCategory> getFemaleClothingCategories() {
        return categoryList(W_TOPS, W_DRESSES, W_TROUSERS, W_OUTERWEAR, W_SKIRTS, W_SHORTS);
    }

    private static List<ProductCategory> getMaleClothingCategories() {
        return categoryList(M_TOPS, M_FORMALWEAR, M_OUTERWEAR, M_TROUSERS, M_SHORTS);
    }

    public static List<ProductCategory> getShoesCategories(User.Gender gender) {
        switch (gender) {
            case MALE:
                return getMaleShoesCategories();
            case FEMALE:
                return getFemaleShoesCategories();
        }
        throw new IllegalStateException("No shoes categories specified for this gender");
    }

    private static List<ProductCategory> getFemaleShoesCategories() {
        return categoryList(W_SHOES);
    }

    private static List<ProductCategory> getMaleShoesCategories() {
        return categoryList(M_SHOES);
    }

    public static List<ProductCategory> getAccessoriesCategories(User.Gender gender) {
        switch (gender) {
            case MALE:
                return getMaleAccessoriesCategories();
            case FEMALE:
                return getFemaleAccessoriesCategories();
        }
        throw new IllegalStateException("No accessories categories specified for this gender");
    }

    private static List<ProductCategory> getFemaleAccessoriesCategories() {
        return categoryList(W_BAG);
    }

    private static List<ProductCategory> getMaleAccessoriesCategories() {
        return categoryList(M_ACCESSORIES);
    }

    public static List<ProductCategory> getSuperCategories(User.Gender gender) {
        // This super-category list is the one getCategoriesFromIds walks, so a category reachable
        // from neither it nor its direct children is never returned from an id list.
        switch (gender) {
            case MALE:
                return getMaleSuperCategories();
            case FEMALE:
                return getFemaleSuperCategories();
        }
        throw new IllegalStateException("No accessories categories specified for this gender");
    }

    private static List<ProductCategory> getFemaleSuperCategories() {
        // Each female top-level category appears once here; its children are reached through
        // getSubCategories rather than listed.
        return categoryList(W_DRESSES, W_TOPS, W_BAG, W_SHOES, W_TROUSERS, W_SHORTS, W_SKIRTS, W_OUTERWEAR);
    }

    private static List<ProductCategory> getMaleSuperCategories() {
        return categoryList(M_TOPS, M_SHOES, M_TROUSERS, M_SHORTS, M_OUTERWEAR, M_ACCESSORIES, M_FORMALWEAR);
    }

    public static List<ProductCategory> getCategoriesFromIds(User.Gender gender, List<Integer> categoryIds) {
        List<ProductCategory> productCategories;
        // Null and empty id lists both give an immutable empty list; any other input gives a new
        // ArrayList.
        if(categoryIds == null || categoryIds.isEmpty()) {
            productCategories = Collections.emptyList();
        } else {
            productCategories = new ArrayList<>();
            // For each super category, the whole category is added when all of its ids are
            // present; only otherwise are its direct subcategories tested one by one. Example for
            // FEMALE with ids [4, 6, 1]: dresses ([1]) is added whole. Skirts ([4, 5, 6]) is not,
            // so its children are checked: maxi ([4]) and mini ([6]) are added and midi ([5]) is
            // left out.
            for(ProductCategory superCategory : getSuperCategories(gender)) {
                // containsAll ignores order and duplicates in categoryIds, and any ids outside
                // this gender's tree have no effect.
                if(categoryIds.containsAll(superCategory.getIds())) {
                    productCategories.add(superCategory);
                } else {
                    // Only one level below each super category is checked; for a leaf super
                    // category this loop does nothing, because it has no subcategories.
                    for(ProductCategory subCategory : superCategory.getSubCategories()) {
                        if(categoryIds.containsAll(subCategory.getIds())) {
                            productCategories.add(subCategory);
                        }
                    }
                }
            }
        }
        return productCategories;
    }
}
