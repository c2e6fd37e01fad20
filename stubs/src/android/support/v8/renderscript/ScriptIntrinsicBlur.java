// Stand-in for the support RenderScript blur (android.support.v8.renderscript.ScriptIntrinsicBlur),
// which no registry serves: a Gaussian blur of ARGB pixels in plain Java (two separable passes).
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Blurs the input into the output, which must have the input's size. */
    public void forEach(Allocation output) {
        int width = input.getType().width;
        int height = input.getType().height;
        float[] kernel = kernel(radius);
        int[] horizontal = new int[width * height];
        pass(input.pixels, horizontal, width, height, kernel, 1, width);
        pass(horizontal, output.pixels, height, width, kernel, width, 1);
    }

    /**
     * Convolves each line with the kernel, clamping at the edges. A line has length samples spaced
     * step apart; consecutive lines start lineStep apart.
     */
    private static void pass(int[] in, int[] out, int length, int lines, float[] kernel, int step, int lineStep) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int j = Math.max(0, Math.min(length - 1, i + k));
                    int c = in[base + j * step];
                    float w = kernel[k + r];
                    a += w * (c >>> 24);
                    red += w * ((c >> 16) & 0xff);
                    green += w * ((c >> 8) & 0xff);
                    blue += w * (c & 0xff);
                }
                out[base + i * step] = (channel(a) << 24) | (channel(red) << 16)
                        | (channel(green) << 8) | channel(blue);
            }
        }
    }

    private static int channel(float value) {
        return Math.min(255, Math.round(value));
    }

    /** A normalised Gaussian with sigma radius / 2, cut at the radius. */
    private static float[] kernel(float radius) {
        int r = Math.max(1, (int) Math.ceil(radius));
        double sigma = Math.max(0.5, radius / 2.0);
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    public void destroy() {
        input = null;
    }
}
