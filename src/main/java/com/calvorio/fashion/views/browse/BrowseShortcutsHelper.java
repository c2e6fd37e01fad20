/*
 * Holds the remote image addresses for browse shortcut tiles as public string constants, split
 * into a men's set and a women's set. Nothing in this class reads them. ShortcutItem takes such an
 * address as its image URL, and ShortcutsAdapter loads it with Picasso.
 */
package com.calvorio.fashion.views.browse;

public class BrowseShortcutsHelper {

    /**
     * A single declaration lists several constants separated by commas, so all of them share the
     * public static final modifiers. The men's set uses the M_ prefix, and each value is a jpg
     * under the men's shortcut path. M_ACCESSORIES_IMG_URL points at the bags image.
     */
    public final static String M_SHOES_IMG_URL =
            "https://files.storefront.example/web/shortcuts/men/shoes.jpg",
            M_TROUSERS_IMG_URL = "https://files.storefront.example/web/shortcuts/men/trousers.jpg",
            M_NEW_IN_IMG_URL = "https://files.storefront.example/web/shortcuts/men/newin.jpg",
            M_ACCESSORIES_IMG_URL = "https://files.storefront.example/web/shortcuts/men/bags.jpg",
            M_SHORTS_IMG_URL = "https://files.storefront.example/web/shortcuts/men/shorts.jpg",
            M_TOPS_IMG_URL = "https://files.storefront.example/web/shortcuts/men/tops.jpg",
            M_FORMALWEAR_IMG_URL = "https://files.storefront.example/web/shortcuts/men/formalwear.jpg",
            M_SEASON_COLOURS_IMG_URL = "https://files.storefront.example/web/shortcuts/men/season-colours.jpg",
            M_OUTERWEAR_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/men/outerwear.jpg";

    /**
     * The women's set uses the W_ prefix and the women's path. Its categories differ from the
     * men's: dresses and skirts appear only here, and formalwear appears only in the men's set.
     */
    public static final String W_NEW_IN_IMG_URL =
            "https://files.storefront.example/web/shortcuts/women/newin.jpg",
            W_DRESSES_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/dresses.jpg",
            W_TROUSERS_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/trousers.jpg",
            W_SHOES_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/shoes.jpg",
            W_BAGS_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/bags.jpg",
            W_OUTERWEAR_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/outerwear.jpg",
            W_SKIRTS_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/skirts.jpg",
            W_SEASON_COLOURS_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/season-colours.jpg",
            W_TOPS_IMG_URL = "https://files.storefront.example/web/shortcuts/women/tops.jpg",
            W_SHORTS_IMG_URL =
                    "https://files.storefront.example/web/shortcuts/women/shorts.jpg";
}
