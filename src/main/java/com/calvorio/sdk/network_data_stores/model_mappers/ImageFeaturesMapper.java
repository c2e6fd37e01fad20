/*
 * Builds ImageFeatures from an image analysis response in a fixed order: first and second
 * analogous, then complementary, then match. Each one pairs an HSV FilterColour with an optional
 * decoded Bitmap. tryToMap is public here, so calling it directly bypasses EntityMapper's
 * exception wrapping.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.calvorio.sdk.models.FilterColour;
import com.calvorio.sdk.models.ImageFeature;
import com.calvorio.sdk.models.ImageFeatures;

import io.swagger.client.model.ImageAnalysis;
import io.swagger.client.model.ImageAnalysisContainer;
import io.swagger.client.model.ImageAnalysisResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ImageFeaturesMapper extends EntityMapper<ImageAnalysisResponse, ImageFeatures> {

    @Override
    public ImageFeatures tryToMap(ImageAnalysisResponse src) {
        ImageAnalysisContainer container = src.getData();
        // The analogous list must hold at least two entries; with fewer, get(1) throws, and any
        // entries beyond the first two are ignored.
        FilterColour analogous1 = analysisColour(container.getAnalogous().get(0));
        FilterColour analogous2 = analysisColour(container.getAnalogous().get(1));
        FilterColour complementary = analysisColour(container.getComplementary());
        FilterColour match = analysisColour(container.getMatch());
        Bitmap img1 = analysisBitmap(container.getAnalogous().get(0));
        Bitmap img2 = analysisBitmap(container.getAnalogous().get(1));
        Bitmap img3 = analysisBitmap(container.getComplementary());
        Bitmap img4 = analysisBitmap(container.getMatch());
        return new ImageFeatures(
                new ImageFeature(analogous1, img1),
                new ImageFeature(analogous2, img2),
                new ImageFeature(complementary, img3),
                new ImageFeature(match, img4)
        );
    }

    private Bitmap analysisBitmap(ImageAnalysis imageAnalysis) {
        String img = imageAnalysis.getImg();
        // A missing image is allowed and gives a null Bitmap in the feature, whereas a missing
        // colour entry throws.
        return img == null ? null : decodeBitmap(img);
    }

    private Bitmap decodeBitmap(String base64) {
        // Flag 0 selects Android's default Base64 decoding. Malformed input makes decode throw
        // IllegalArgumentException.
        byte[] base64Bytes = Base64.decode(base64, 0);
        InputStream inputStream = new ByteArrayInputStream(base64Bytes);
        // BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so a
        // feature can hold a null Bitmap even when an image string was sent.
        return BitmapFactory.decodeStream(inputStream);
    }

    private FilterColour analysisColour(ImageAnalysis imageAnalysis) {
        // The H, S and V values are copied as given, without any range checks or conversion.
        return new FilterColour(imageAnalysis.getH(), imageAnalysis.getS(), imageAnalysis.getV());
    }
}
