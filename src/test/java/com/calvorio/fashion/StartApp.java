/*
 * Launches the app inside Robolectric and prints the visible view tree as indented text. It
 * resolves the launcher activity through the package manager, drives it to a resumed, visible
 * state, waits on the main looper until the home list has items, and then walks the decor view
 * recursively.
 */
package com.calvorio.fashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.calvorio.fashion.utils.SnapApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app the way the launcher does (the manifest's MAIN/LAUNCHER activity,
 * the real SnapApp, the stand-in server) and prints what the first screen shows.
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandIn.start());
        // Limited to the app's own package, so only its launcher activities match; get(0) throws
        // if none is declared.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible.
        final Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        System.out.println("application: " + SnapApp.getInstance(activity).getClass().getName());
        System.out.println("launcher activity: " + activityClass.getName());
        final RecyclerView home = activity.findViewById(R.id.home_recycler_view);
        // Waits until an adapter is attached and has items, failing after the ten-second limit in
        // idleUntil.
        StandIn.idleUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        // Gives remaining background work a second, then runs whatever it posted to the main
        // looper before printing.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Views that are not visible are skipped along with their whole subtree. Children of a
     * RecyclerView are indented two more spaces, and Epoxy models print with "Model_" removed, for
     * example HeaderModel_ becomes Header.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + " \"" + ((TextView) view).getText() + "\"" + (view.isClickable() ? " (tap)" : ""));
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println(indent + name + (view.isSelected() ? " (selected)" : "") + " (tap)");
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            System.out.println(indent + name + " with " + adapter.getItemCount() + " items");
            if (adapter instanceof EpoxyControllerAdapter) {
                for (EpoxyModel<?> model : ((EpoxyControllerAdapter) adapter).getCopyOfModels()) {
                    System.out.println(indent + "  section " + model.getClass().getSimpleName().replace("Model_", ""));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (view instanceof RecyclerView ? "  " : ""));
            }
        }
    }
}
