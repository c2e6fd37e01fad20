package com.calvorio.fashion.views.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.launch_activities.LauncherActivity;
import com.calvorio.fashion.views.static_pages.AboutFragment;
import com.calvorio.fashion.views.static_pages.TermsFragment;
import com.calvorio.fashion.views.wishlist.MoreScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest extends AccountTestSupport {

    private LauncherActivity activity;

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void openRow(final int position, final Class<? extends Fragment> page) {
        final RecyclerView rows = (RecyclerView) top().getView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> page.isInstance(top()));
    }

    @Test
    public void aboutAndTermsOpenFromTheMoreScreenAndAboutLinksToTheFaq() {
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.pushFragment(MoreScreenFragment.newInstance());
        waitFor(() -> top() instanceof MoreScreenFragment);

        openRow(0, AboutFragment.class);
        top().getView().findViewById(R.id.help_btn).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.stylestore.example/faq", faq.getDataString());

        activity.onBackPressed();
        waitFor(() -> top() instanceof MoreScreenFragment);
        openRow(1, TermsFragment.class);
        assertTrue(top().getView().findViewById(R.id.web_view) != null);
    }
}
