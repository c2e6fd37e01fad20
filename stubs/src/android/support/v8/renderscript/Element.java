// Stand-in for the support RenderScript Element (android.support.v8.renderscript.Element), which
// no registry serves. Only the 4 x 8-bit pixel element (ARGB bitmaps) exists here.
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
