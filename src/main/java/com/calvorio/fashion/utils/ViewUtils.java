/*
 * A one-line helper that detaches a global layout listener by calling removeOnGlobalLayoutListener
 * on the observer it is given.
 */
package com.calvorio.fashion.utils;

import android.view.ViewTreeObserver;

public class ViewUtils {

    public static void removeGlobalLayoutListener(ViewTreeObserver observer,
                                                  ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
