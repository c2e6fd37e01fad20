// Stand-in for BlurView's support RenderScript algorithm
// (com.eightbitlab.supportrenderscriptblur.SupportRenderScriptBlur), which no registry serves: blurs
// through the android.support.v8.renderscript stand-ins, which run in plain Java.
package com.eightbitlab.supportrenderscriptblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import eightbitlab.com.blurview.BlurAlgorithm;

public class SupportRenderScriptBlur implements BlurAlgorithm {
    private final RenderScript renderScript;
    private final ScriptIntrinsicBlur script;

    public SupportRenderScriptBlur(Context context) {
        renderScript = RenderScript.create(context);
        script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    /** Blurs the bitmap in place. */
    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        script.setRadius(blurRadius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        return bitmap;
    }
}
