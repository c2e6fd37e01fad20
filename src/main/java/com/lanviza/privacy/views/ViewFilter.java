package com.lanviza.privacy.views;

import android.view.View;

/**
 * Decides which views are kept out of recordings: hidden views lose their text in snapshots,
 * and touches on ignored views are not recorded.
 */
public interface ViewFilter {
    boolean isHidden(View view);

    boolean isTouchIgnored(View view);
}
