/*
 * Opens the more screen in a host activity and taps its first row to reach the about page. There
 * it checks that the help button starts the in-app browser with the FAQ address. It then goes back
 * and taps the second row to reach the terms page with its web view. Host pushes each screen into
 * android.R.id.content on the back stack and runs pending transactions at once. Because of that,
 * top() returns the pushed fragment straight after a click, and popBackStackImmediate restores the
 * more screen.
 */
package com.calvorio.fashion.views.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.browser.WebBrowserActivity;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.static_pages.AboutFragment;
import com.calvorio.fashion.views.static_pages.TermsFragment;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.wishlist.MoreScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {

    /** Stands in for the tab activity: shows each pushed screen on top of the last. */
    public static class Host extends SnapBaseActivity implements NavBarFragment.FragmentNavigation {
        @Override
        public void pushFragment(Fragment fragment) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                    .addToBackStack(null).commit();
            // Running pending transactions at once makes each push synchronous, so openRow can
            // read top() right after the click without idling the looper.
            getSupportFragmentManager().executePendingTransactions();
        }

        @Override
        public void clearFragmentStack() {
        }

        Fragment top() {
            // The fragment now filling the content frame: the screen last pushed, or the one
            // restored by popping.
            return getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * Lays out the row list by hand, clicks the row at the given position and returns the screen
     * that click pushed.
     */
    private static Fragment openRow(Host host, int position) {
        RecyclerView rows = (RecyclerView) host.top().getView().findViewById(R.id.recycler_view);
        // Nothing has measured the list yet; measuring with 0 specs and laying it out in a 1000 by
        // 2000 box creates the view holders, and without them findViewHolderForAdapterPosition
        // returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Exactly three rows; position 0 opens about and position 1 opens terms.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return host.top();
    }

    @Test
    public void aboutAndTermsOpenFromTheMoreScreenAndAboutLinksToTheFaq() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.pushFragment(MoreScreenFragment.newInstance());

        Fragment about = openRow(host, 0);
        assertEquals(AboutFragment.class, about.getClass());
        about.getView().findViewById(R.id.help_btn).performClick();
        // The help click's intent is recorded rather than launched, and getNextStartedActivity
        // reads it back.
        Intent faq = shadowOf(host).getNextStartedActivity();
        // No Chrome here: the browser helper falls back to the app's own web view.
        assertEquals(WebBrowserActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://www.stylestore.example/faq", faq.getStringExtra("web_page_url_string_extra"));

        // Popping immediately brings the more screen back with a new view, which openRow lays out
        // again before clicking.
        host.getSupportFragmentManager().popBackStackImmediate();
        Fragment terms = openRow(host, 1);
        assertEquals(TermsFragment.class, terms.getClass());
        assertNotNull(terms.getView().findViewById(R.id.web_view));
    }
}
