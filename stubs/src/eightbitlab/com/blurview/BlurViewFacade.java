// Stand-in for BlurView's setup chain (eightbitlab.com.blurview.BlurViewFacade), which no registry
// serves: what BlurView.setupWith returns, with the calls ImageViewer and CategorySelectionFragment make.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade windowBackground(Drawable windowBackground);

    BlurViewFacade blurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade blurRadius(float radius);
}
