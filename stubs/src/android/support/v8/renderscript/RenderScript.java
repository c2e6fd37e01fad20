// Stand-in for the support RenderScript context (android.support.v8.renderscript.RenderScript),
// which no registry serves. There is no renderer: the scripts of this package run in plain Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
