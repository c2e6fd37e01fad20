// Stand-in for BlurView's BlurAlgorithm (eightbitlab.com.blurview.BlurAlgorithm), which no registry
// serves: what BlurView calls to blur its snapshot of the content behind it.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Returns the blurred bitmap; it may be the given one, blurred in place. */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
