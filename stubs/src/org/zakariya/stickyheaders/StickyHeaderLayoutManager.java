// Stand-in for the sticky headers library's StickyHeaderLayoutManager (org.zakariya.stickyheaders),
// which no registry serves: lays a SectioningAdapter's rows out as a vertical list (headers scroll
// with their rows; they are not pinned).
package org.zakariya.stickyheaders;

import android.support.v7.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context; the library's constructor takes none.
        super(null, VERTICAL, false);
    }
}
