// Stand-in for the support RenderScript Type (android.support.v8.renderscript.Type), which no
// registry serves: the width and height of a 2D allocation.
package android.support.v8.renderscript;

public class Type {
    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
