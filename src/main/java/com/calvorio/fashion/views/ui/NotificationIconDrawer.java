/*
 * Paints a filled circle with a count in the top-right corner of a bitmap, sizing the text to fit.
 * The text size is found by measuring the string at a test size and scaling it to both a width and
 * a height limit. The smaller of the two sizes is used.
 */
package com.calvorio.fashion.views.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class NotificationIconDrawer {
    @SuppressWarnings("ConstantConditions")
    public static Bitmap addNotificationIconToBitmap(Bitmap bitmap, int notificationsCount, int colorBackground, int colorForeground) {
        Paint paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setColor(colorBackground);
        // Draws into the passed bitmap itself, which must be mutable; the same object is returned.
        Canvas canvas = new Canvas(bitmap);
        Rect bounds = canvas.getClipBounds();

        // Integer math on the width: a 100 px wide bitmap gives radius 20 and center (80, 20), so
        // the circle touches the top and right edges.
        int circleRadius = bounds.width() / 5;
        int circleCenterX = bounds.width() - circleRadius;
        int circleCenterY = circleRadius;
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paintCircle);

        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(colorForeground);
        String notificationTextCount = String.valueOf(notificationsCount);
        float textWidthSize = computeTextSizeForWidth(paintText, circleRadius, notificationTextCount);
        float textHeightSize = computeTextSizeForHeight(paintText, circleRadius, notificationTextCount);
        // Takes the smaller size so the text fits the radius both ways; for instance, 36.9 from
        // width and 27.4 from height gives 27.4.
        paintText.setTextSize(Math.min(textWidthSize, textHeightSize));
        drawCenteredText(canvas, paintText, notificationTextCount, circleCenterX, circleCenterY);
        return bitmap;
    }

    private static void drawCenteredText(Canvas canvas, Paint paint, String text, int centerX, int centerY) {
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // drawText takes a baseline, so the baseline is moved down by half the text height to
        // center it vertically.
        float textY = centerY + (textBounds.height() / 2f);

        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, centerX, textY, paint);
    }

    private static float computeTextSizeForWidth(Paint paint, float maxWidth, String text) {
        final float testTextSize = 48f;
        paint.setTextSize(testTextSize);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Text width grows linearly with size, so size = 48 × limit / measured width. For example,
        // 26 px measured at 48 with a 20 px limit gives about 36.9.
        return testTextSize * maxWidth / textBounds.width();
    }

    private static float computeTextSizeForHeight(Paint paint, float maxHeight, String text) {
        final float testTextSize = 48f;
        paint.setTextSize(testTextSize);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return testTextSize * maxHeight / textBounds.height();
    }
}
