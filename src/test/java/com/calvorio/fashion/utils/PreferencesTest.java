/*
 * Checks that the sale-alert dismissal flag starts false and, once set through one Preferences
 * instance, reads true from a fresh instance on the same context. This shows the flag is persisted
 * rather than held in the object.
 */
package com.calvorio.fashion.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void saleAlertDismissalIsKeptAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new Preferences(context).hasSaleAlertBeenDismissed());
        new Preferences(context).setSaleAlertDismissed(true);
        assertTrue(new Preferences(context).hasSaleAlertBeenDismissed());
    }
}
