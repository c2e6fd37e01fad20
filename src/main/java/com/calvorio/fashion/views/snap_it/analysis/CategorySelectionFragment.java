/*
 * Screen where the user picks a product category for a captured swatch before results are shown.
 * Once the view exists, it binds views, lays the category items out in a three-column percent
 * grid, and shows the snap image behind a blur of the activity content. A tap records the choice
 * with the tracker and pushes the results screen with the swatch model from the arguments, plus
 * the chosen category or no category for the all entry. Page-view tracking starts in onStart and
 * ends in onStop, and the bindings are released in onDestroyView.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eightbitlab.supportrenderscriptblur.SupportRenderScriptBlur;
import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.CategorySelectorTracker;
import com.calvorio.fashion.data_sources.models.categories.Categories;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment;
import com.calvorio.fashion.views.snap_it.SwatchModel;
import com.calvorio.fashion.views.user.UserManager;

import eightbitlab.com.blurview.BlurView;

import java.util.Collections;
import java.util.List;

import unnamed.CategoryListBuilder;

public class CategorySelectionFragment extends NavBarFragment {

    private static final int NUM_CATEGORY_COLUMNS = 3;

    private static final String EXTRA_SWATCH_MODEL = "extra_swatch_model";

    @BindView(R.id.background_image)
    ImageView mBackgroundIV;

    @BindView(R.id.categories_layout)
    PercentRelativeLayout mCategoriesLayout;

    @BindView(R.id.blur_view)
    BlurView mBlurView;
    private Unbinder unbinder;

    private final CategorySelectorTracker tracker = new CategorySelectorTracker();

    private final CategoryListBuilder categoryProvider = new CategoryListBuilder();

    public static Fragment newInstance(SwatchModel swatchModel) {
        Bundle args = new Bundle();
        // The swatch model is read back by getSwatchModel both for the background image and for
        // the results screen.
        args.putParcelable(EXTRA_SWATCH_MODEL, swatchModel);

        CategorySelectionFragment fragment = new CategorySelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_snap_it_category_selection, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because populateCategories and setupBlurBackground both use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);

        setToolbarTitle(getScreenName());

        populateCategories();
        setupBlurBackground();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_snap_it_category_selection_screen);
    }

    @Override
    public boolean shouldShowTabBar() {
        return false;
    }

    private SwatchModel getSwatchModel() {
        return getArguments().getParcelable(EXTRA_SWATCH_MODEL);
    }

    private void populateCategories() {
        // The gender is read once here and captured by every click listener, so each tap reports
        // the gender in effect when the grid was built.
        final User.Gender gender = UserManager.getInstance().getViewingGender();
        List<CategoryListBuilder.CategoryItem> entries = categoryProvider.buildItems(getContext(), gender);

        // Ceiling division: with 7 items, (7 + 2) / 3 gives 3 rows, and the last row holds one
        // item. With no items numRows is 0, cellH becomes float infinity, and the loops add
        // nothing.
        int numRows = (entries.size() + NUM_CATEGORY_COLUMNS - 1) / NUM_CATEGORY_COLUMNS;
        float cellW = 1.0f / NUM_CATEGORY_COLUMNS;
        float cellH = 1.0f / numRows;

        // Clears earlier children so the grid holds only the items added in this pass.
        mCategoriesLayout.removeAllViews();

        for (int row = 0; row < numRows; ++row) {
            for (int column = 0; column < NUM_CATEGORY_COLUMNS; ++column) {
                int itemIdx = row * NUM_CATEGORY_COLUMNS + column;
                if (itemIdx < entries.size()) {
                    // The zero base size leaves each cell's size and position to the percent info
                    // set below.
                    PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(0, 0);
                    PercentLayoutHelper.PercentLayoutInfo info = params.getPercentLayoutInfo();
                    info.heightPercent = cellH;
                    info.widthPercent = cellW;
                    // Cells are placed by top and left margin fractions. For item index 4 in a 3
                    // by 3 grid, the cell is at row 1, column 1, so both margins are 1/3 and it
                    // covers the middle of the layout.
                    info.topMarginPercent = row * cellH;
                    info.leftMarginPercent = column * cellW;

                    CategoryListBuilder.CategoryItem item = entries.get(itemIdx);

                    final ProductCategory category = item.category;
                    View listItem = item.itemView;
                    listItem.setLayoutParams(params);
                    listItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The all entry is tracked under a fixed name and opens results with a
                            // null category, which openResults turns into an empty list.
                            if (category == Categories.ALL) {
                                tracker.onCategorySelected("All", gender);
                                openResults(null);
                            } else {
                                tracker.onCategorySelected(category.getCategoryName(), gender);
                                openResults(category);
                            }
                        }
                    });

                    mCategoriesLayout.addView(listItem);
                }
            }
        }

        mCategoriesLayout.requestLayout();
    }

    private void setupBlurBackground() {
        SwatchModel swatchModel = getSwatchModel();
        // The full snap image fills the background. The blur view then blurs the activity's
        // content root at radius 10, with the window background as fill.
        mBackgroundIV.setImageURI(swatchModel.mFullImageUri);

        final View decorView = getActivity().getWindow().getDecorView();
        final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        mBlurView.setupWith(rootView)
                .windowBackground(windowBackground)
                .blurAlgorithm(new SupportRenderScriptBlur(getContext()))
                .blurRadius(10);
    }

    private void openResults(@Nullable ProductCategory selectedCategory) {
        pushFragment(
                SnapItResultsFragment.newInstance(
                    getSwatchModel(),
                    selectedCategory == null ? Collections.<ProductCategory>emptyList() : Collections.singletonList(selectedCategory)));
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, because the fragment instance can outlive its view.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.endTrackingPageView();
    }

}
