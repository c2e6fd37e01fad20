/*
 * Drives the snap-it screens inside the Host activity borrowed from SnapTabFragmentTest, always
 * reading the fragment currently in its content container. The first test goes from the camera
 * screen through the adjust and category screens to the results. It checks that every listed
 * product belongs to the picked category and that the list is ranked towards the image's red
 * colour. The second test opens the results screen while paused and recreates the activity,
 * expecting products to be listed afterwards. Both tests wait by idling the main looper until a
 * condition holds rather than for fixed times.
 */
package com.calvorio.fashion.views.snap_it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calvorio.fashion.R;
import com.calvorio.fashion.StandIn;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;
import com.calvorio.fashion.views.snap_it.adjust.SnapAdjustFragment;
import com.calvorio.fashion.views.snap_it.analysis.CategorySelectionFragment;
import com.calvorio.fashion.views.snap_it.capture.SnapItCameraFragment;
import com.calvorio.fashion.views.snap_tab.SnapTabFragmentTest;
import com.calvorio.fashion.views.user.AuthTokenRevokerManager;
import com.calvorio.fashion.views.user.NotificationPreferences;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.fashion.views.user.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import unnamed.CategoryListBuilder;

/** Snap it: a picked image is adjusted, a category picked, and the matching products listed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnapItFlowTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pickedImageRunsThroughAdjustAndCategoryIntoResults() throws Exception {
        StandIn.start();
        final SnapTabFragmentTest.Host host = Robolectric.buildActivity(SnapTabFragmentTest.Host.class).setup().get();
        UserManager.initialise(new UserRepository(host), new NotificationPreferences(host),
                new AuthTokenRevokerManager(host));
        UserSnapsDataStore.initialise(host.getApplication());
        // The camera permission is granted up front, and the camera feature and a back-facing
        // camera at index 0 are registered, so the capture screen can open with a camera present.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The device's back camera, as Robolectric's camera runs.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A uniform rgb(200, 40, 40) has hue 0, so the products ranked first should have images
        // nearest to red. It is saved as a JPEG so the flow can read it through a file URI.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        File picked = new File(host.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        host.pushFragment(SnapItCameraFragment.newInstance());
        StandIn.idleUntil(() -> current(host) instanceof SnapItCameraFragment);
        // Delivers the saved file as if an image picker had returned RESULT_OK with its URI, which
        // moves the flow on to the adjust screen.
        current(host).onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        StandIn.idleUntil(() -> current(host) instanceof SnapAdjustFragment);
        // Confirm is pressed only once the adjustable image container has a width, that is, after
        // a layout pass has run.
        StandIn.idleUntil(() -> current(host).getView().findViewById(R.id.adjustable_image_container).getWidth() > 0);
        current(host).getView().findViewById(R.id.confirm_btn).performClick();
        StandIn.idleUntil(() -> current(host) instanceof CategorySelectionFragment);

        ViewGroup categories = current(host).getView().findViewById(R.id.categories_layout);
        StandIn.idleUntil(() -> categories.getChildCount() > 1);
        // Picks the second category view. The chosen category is rebuilt below from
        // CategoryListBuilder at the same index 1 for the viewing gender, so the two lists must
        // line up.
        categories.getChildAt(1).performClick();
        StandIn.idleUntil(() -> current(host) instanceof SnapItResultsFragment);
        final Fragment results = current(host);
        // The product list lives in a child fragment of the results screen. Its private
        // mProductDetailsList field is read by reflection, and the wait ends once it holds at
        // least one product.
        final Field listed = ProductListBaseFragment.class.getDeclaredField("mProductDetailsList");
        listed.setAccessible(true);
        StandIn.idleUntil(() -> {
            Fragment listView = results.getChildFragmentManager().findFragmentById(R.id.products_fragment_container);
            return listView != null && !((List<?>) listed.get(listView)).isEmpty();
        });

        ProductCategory chosen = new CategoryListBuilder()
                .buildItems(host, UserManager.getInstance().getViewingGender()).get(1).category;
        List<ProductDetail> products = (List<ProductDetail>) listed.get(
                results.getChildFragmentManager().findFragmentById(R.id.products_fragment_container));
        assertFalse(products.isEmpty());
        // Every listed product's category id must belong to the picked category; the product name
        // is the failure message.
        for (ProductDetail product : products) {
            assertTrue(product.getName(), chosen.containsProductsWithCategoryId(product.getCategoryId()));
        }
        // Ranked by the analysed (red) colour: the first product is nearer in hue than the last.
        assertTrue(hueDistanceToRed(products.get(0)) <= hueDistanceToRed(products.get(products.size() - 1)));
    }

    @Test
    public void rotatingBeforeTheResultsListShowsStillListsProducts() throws Exception {
        StandIn.start();
        ActivityController<SnapTabFragmentTest.Host> controller = Robolectric.buildActivity(SnapTabFragmentTest.Host.class).setup();
        UserManager.initialise(new UserRepository(controller.get()), new NotificationPreferences(controller.get()),
                new AuthTokenRevokerManager(controller.get()));
        UserSnapsDataStore.initialise(controller.get().getApplication());
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        File picked = new File(controller.get().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // A snap opened while the screen is paused: no product list is added before the rotation.
        controller.pause();
        // The results screen is opened directly, with a swatch whose corners are (0.3, 0.3) and
        // (0.6, 0.6) and an empty category list.
        controller.get().pushFragment(SnapItResultsFragment.newInstance(
                new SwatchModel(1, Uri.fromFile(picked), new PointF(.3f, .3f), new PointF(.6f, .6f)),
                Collections.<ProductCategory>emptyList()));
        StandIn.idleUntil(() -> current(controller.get()) instanceof SnapItResultsFragment);
        // Stop, recreate, start and resume play the rotation. Recreate swaps in a new activity
        // instance, which is why each later lookup calls controller.get() again instead of keeping
        // the old one.
        controller.stop().recreate().start().resume();

        final Field listed = ProductListBaseFragment.class.getDeclaredField("mProductDetailsList");
        listed.setAccessible(true);
        StandIn.idleUntil(() -> {
            Fragment listView = current(controller.get()).getChildFragmentManager().findFragmentById(R.id.products_fragment_container);
            return listView != null && !((List<?>) listed.get(listView)).isEmpty();
        });
    }

    /**
     * Reads the hue of the top-left pixel of the product's image, fetched from its URL, and folds
     * it because hue wraps at 360: hue 350 gives 10 and hue 20 gives 20, so both count as near
     * red.
     */
    private static float hueDistanceToRed(ProductDetail product) throws Exception {
        try (InputStream in = new URL(product.getImageUrl()).openStream()) {
            float[] hsv = new float[3];
            Color.colorToHSV(BitmapFactory.decodeStream(in).getPixel(0, 0), hsv);
            return Math.min(hsv[0], 360f - hsv[0]);
        }
    }

    /**
     * Looked up afresh on each call, so it follows every fragment replacement during the flow.
     */
    private static Fragment current(SnapTabFragmentTest.Host host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
