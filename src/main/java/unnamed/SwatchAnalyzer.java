/*
 * Sends an image file to the swatch analysis service and turns the reply into four results: bold,
 * clash, mix and match. Each color is built from the service's HSV values. All but match then have
 * saturation and lightness moved away from 0 and 1 by PUSH_VALUE. Any base64 texture is decoded
 * and saved as a JPEG in cacheDir under a fixed name per result kind, so each analysis overwrites
 * the previous texture files.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.TextureImage;
import com.calvorio.fashion.views.snap_it.analysis.SwatchResult;
import com.calvorio.fashion.views.snap_it.analysis.SwatchResults;

import io.swagger.client.api.SwatchApi;
import io.swagger.client.model.ImageAnalysis;
import io.swagger.client.model.ImageAnalysisContainer;
import io.swagger.client.model.ImageAnalysisResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import static android.support.v4.graphics.ColorUtils.HSLToColor;
import static android.support.v4.graphics.ColorUtils.colorToHSL;
import static com.calvorio.fashion.utils.image.ImageUtils.saveBitmapAsJpeg;
import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.formatImage;

public class SwatchAnalyzer {

    private static final String BOLD_TEXTURE_NAME = "boldTexture.jpg";
    private static final String CLASH_TEXTURE_NAME = "clashTexture.jpg";
    private static final String MIX_TEXTURE_NAME = "mixTexture.jpg";
    private static final String MATCH_TEXTURE_NAME = "matchTexture.jpg";
    /**
     * Amount added to or subtracted from HSL saturation and lightness by pushAwayFromExtremes.
     */
    private static final float PUSH_VALUE = 0.25f;


    private final File cacheDir;

    public SwatchAnalyzer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Runs the request with execute(), which blocks the calling thread until the reply arrives.
     * The two 200 arguments are passed to the API unchanged.
     */
    public SwatchResults analyse(Uri imageFile) throws IOException {
        String imagePath =  imageFile.getPath();
        SwatchApi swatchService = ApiManager.getInstance().createService(SwatchApi.class);
        ImageAnalysisResponse imageAnalysisResponse = swatchService
                .swatchAnalysePost(formatImage(new File(imagePath)), 200, 200).execute().body();
        ImageAnalysisContainer swatches = imageAnalysisResponse.getData();
        return buildSwatchResults(swatches);
    }

    private SwatchResults buildSwatchResults(ImageAnalysisContainer swatches) throws IOException {
        // Bold takes its color from analogous entry 1 but its texture from entry 0, and clash does
        // the reverse. The analogous list therefore needs at least two entries or get throws.
        SwatchResult boldResult = createSwatchResult(adjustColorLightness(
                toHsvColor(swatches.getAnalogous().get(1)), PUSH_VALUE),
                swatches.getAnalogous().get(0).getImg(),
                BOLD_TEXTURE_NAME);

        SwatchResult clashResult = createSwatchResult(adjustColorLightness(
                toHsvColor(swatches.getAnalogous().get(0)), PUSH_VALUE),
                swatches.getAnalogous().get(1).getImg(),
                CLASH_TEXTURE_NAME);

        SwatchResult mixResult = createSwatchResult(adjustColorLightness(
                toHsvColor(swatches.getComplementary()), PUSH_VALUE),
                swatches.getComplementary().getImg(),
                MIX_TEXTURE_NAME);

        // Match keeps the service color as is, without the lightness push.
        SwatchResult matchResult = createSwatchResult(toHsvColor(swatches.getMatch()),
                swatches.getMatch().getImg(),
                MATCH_TEXTURE_NAME);

        return new SwatchResults(boldResult, clashResult, mixResult, matchResult);
    }

    private int adjustColorLightness(int color, float value) {
        return HSLToColor(adjustHslSaturationLightness(toHsl(color), value));
    }

    /**
     * Changes the given array in place and returns that same array.
     */
    private float[] adjustHslSaturationLightness(float[] hsl, float push) {
        hsl[1] = pushAwayFromExtremes(hsl[1], push);
        hsl[2] = pushAwayFromExtremes(hsl[2], push);
        return hsl;
    }

    /**
     * Values at or above 0.7 drop by push, and values at or below 0.3 rise by it. With push 0.25,
     * 0.8 becomes 0.55, 0.2 becomes 0.45, and 0.5 stays. The ends 1.0 and 0.0 map to 0.75 and
     * 0.25, so results stay inside the range.
     */
    private float pushAwayFromExtremes(float value, float push) {
        // 0 to 1 range
        if (value >= 0.7) {
            return value - push;
        } else if (value <= 0.3) {
            return value + push;
        }
        return value;
    }

    /**
     * colorToHSL fills [hue, saturation, lightness], with saturation and lightness between 0 and
     * 1.
     */
    private float[] toHsl(int baseColor) {
        float[] hsl = new float[3];
        colorToHSL(baseColor, hsl);
        return hsl;
    }

    /**
     * A null texture gives a result with a null TextureImage, and nothing is written to disk.
     */
    private SwatchResult createSwatchResult(int color, String base64Texture, String textureName) throws IOException {
        if (base64Texture != null) {
            // The file name is fixed per result kind, so two analyses running at once would write
            // the same files.
            File saveFile = textureFile(textureName);
            Uri textureUri = saveTexture(base64Texture, saveFile);
            TextureImage textureImage = TextureImage.createTextureImage(textureUri);

            return new SwatchResult(color, textureImage);
        } else {
            return new SwatchResult(color, null);
        }
    }

    private File textureFile(String textureName) {
        return new File(cacheDir, textureName);
    }

    private Uri saveTexture(String base64Texture, File saveFile) throws IOException {
        if (base64Texture != null) {
            Bitmap textureBitmap = decodeBase64Bitmap(base64Texture);
            // Saved at JPEG quality 100; the returned Uri points at saveFile.
            return saveBitmapAsJpeg(saveFile, textureBitmap, 100);
        }
        return null;
    }

    private Bitmap decodeBase64Bitmap(String base64) throws OutOfMemoryError {
        if (base64 != null) {
            // Flag 0 is Base64.DEFAULT decoding.
            byte[] imgBytes = Base64.decode(base64, 0);
            InputStream imageInputStream = new ByteArrayInputStream(imgBytes);
            return BitmapFactory.decodeStream(imageInputStream);
        }
        return null;
    }


    //--------------------------------------------------------------------------------------------
    // Colour Helpers
    //--------------------------------------------------------------------------------------------

    private int toHsvColor(ImageAnalysis imageAnalysis) {
        // Color.HSVToColor expects hue in 0 to 360 and saturation and value in 0 to 1, and returns
        // an opaque color.
        return Color.HSVToColor(toHsvArray(imageAnalysis));
    }

    private float[] toHsvArray(ImageAnalysis swatch) {
        return new float[]{swatch.getH(), swatch.getS(), swatch.getV()};
    }

}
