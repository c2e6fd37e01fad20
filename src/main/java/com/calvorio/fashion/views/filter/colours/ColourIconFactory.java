/*
 * Builds the ShapeDrawables used as colour and action icons: plain circles, circles with a tick, a
 * faint crossed oval, a plus inside a ring, and a ring around an image. Each public method wraps
 * one RectShape subclass in a ShapeDrawable and sets its intrinsic width and height to the
 * requested size. Inside a shape, circles are sized from rect(), while borders, ticks, the plus
 * and the cross read the canvas clip bounds. Each draw stacks its parts in a fixed order, so later
 * parts paint over earlier ones. Pure white alone gets a black border and a black tick; every
 * other colour gets a white tick and no border.
 */
package com.calvorio.fashion.views.filter.colours;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

import unnamed.DrawableScaler;

public class ColourIconFactory {
    //region Selected icon

    public static Drawable createSelectedIcon(int colour, int iconSize, int border, int tickSize) {
        ShapeDrawable icon = new ShapeDrawable(
                createSelectedShape(colour, selectedStrokeColour(colour), border, tickSize));
        icon.setIntrinsicHeight(iconSize);
        icon.setIntrinsicWidth(iconSize);
        return icon;
    }

    private static int selectedStrokeColour(int colour) {
        // Black on a white fill and white on any other fill, so the tick contrasts with the circle
        // behind it.
        return isWhiteColour(colour) ? Color.BLACK : Color.WHITE;
    }

    private static Shape createSelectedShape(int colour, int tickColour, int border, int tickSize) {
        return isWhiteColour(colour) ?
                new BorderedTickShape(
                        colour, tickColour, tickSize,
                        Color.BLACK, border) :
                new SelectedCircleShape(colour, tickColour, tickSize);
    }

    //endregion

    //region Unselected icon

    public static Drawable createUnselectedIcon(int colour, int iconSize, int border) {
        // Produces the same drawable as createColouredCircle, so an unselected white swatch also
        // gets its black border.
        return createColouredCircle(colour, iconSize, border);
    }

    private static Shape createColouredShape(int colour, int border) {
        return isWhiteColour(colour) ?
                new BorderedCircleShape(colour, Color.BLACK, border) :
                new CircleShape(colour);
    }

    private static boolean isWhiteColour(int colour) {
        // Exact ARGB match. A different alpha, or a near-white such as 0xFFFEFEFE, is treated as
        // an ordinary colour.
        return colour == Color.WHITE;
    }

    //endregion

    //region Empty icon

    public static Drawable createEmptyIcon(int size) {
        // Alpha 51 of 255 gives a 20%-opaque black, used for both the ring and the cross.
        ShapeDrawable emptyColourIcon = new ShapeDrawable(new CrossedOvalShape(
                Color.argb(51, 0, 0, 0)));
        emptyColourIcon.setIntrinsicHeight(size);
        emptyColourIcon.setIntrinsicWidth(size);
        return emptyColourIcon;
    }

    //endregion

    //region Bordered plus icon
    public static Drawable createBorderedPlusIcon(Integer colour, int size, int border,
            int strokeWidth) {
        // One colour serves both the ring and the plus. The Integer is unboxed for both
        // constructors, so a null colour throws.
        ShapeDrawable icon = new ShapeDrawable(new BorderedPlusShape(
                new BorderDrawer(colour, border),
                new PlusDrawer(colour, strokeWidth)));

        icon.setIntrinsicHeight(size);
        icon.setIntrinsicWidth(size);
        return icon;
    }

    /**
     * Strokes a plus sign across the middle third of the clip bounds, using one Paint that is
     * built once and reused.
     */
    static class PlusDrawer {
        private final int colour;
        private final int strokeWidth;
        private final Paint paint;

        public PlusDrawer(int colour, int strokeWidth) {
            this.colour = colour;
            this.strokeWidth = strokeWidth;
            this.paint = createPaint();
        }

        private Paint createPaint() {
            Paint paint = new Paint();
            paint.setColor(colour);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            return paint;
        }

        public void draw(Canvas canvas) {
            Rect bounds = canvas.getClipBounds();

            // A third of the width, used as the inset on both axes, so on a non-square canvas the
            // vertical bar is still inset by a third of the width. For bounds 0..90, both bars
            // span 30..60 and cross at 45.
            float xInnerPadding = (bounds.right - bounds.left) /3f;
            float horizontalY = bounds.top + (bounds.bottom - bounds.top) / 2f;

            canvas.drawLine(
                    bounds.left + xInnerPadding, horizontalY,
                    bounds.right - xInnerPadding, horizontalY,
                    paint);

            float firstX = bounds.left + (bounds.right - bounds.left) / 2f;

            canvas.drawLine(
                    firstX, bounds.top + xInnerPadding,
                    firstX, bounds.bottom - xInnerPadding,
                    paint);

        }

    }

    static class BorderedPlusShape extends RectShape {
        private final BorderDrawer border;
        private final PlusDrawer plus;

        private BorderedPlusShape(BorderDrawer border, PlusDrawer plus) {
            this.border = border;
            this.plus = plus;
        }

        /**
         * Ring first, then the plus on top; the drawable's Paint is unused.
         */
        @Override
        public void draw(Canvas canvas, Paint paint) {
            border.draw(canvas);
            plus.draw(canvas);
        }
    }

    //endregion

    //region Bordered circular image

    public static Drawable createBorderedCircularImage(Drawable image, int borderColour,
            int borderWidth, int size) {

        ShapeDrawable icon = new ShapeDrawable(
                new BorderedImageShape(borderColour, borderWidth, image));
        icon.setIntrinsicHeight(size);
        icon.setIntrinsicWidth(size);

        return icon;
    }

    static class BorderedImageShape extends RectShape {
        private final BorderDrawer border;
        private final DrawableScaler image;

        private BorderedImageShape(int borderColour, int borderWidth, Drawable image) {
            this.border = new BorderDrawer(borderColour, borderWidth);
            // The image is wrapped once at construction with a 0.5f factor and drawn against
            // rect() on each draw.
            this.image = new DrawableScaler(image, .5f);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Ring first, then the image, so the image paints over the ring wherever they overlap.
            border.draw(canvas);
            image.drawScaled(canvas, rect());

        }
    }
    //endregion

    //region Coloured circle

    public static Drawable createColouredCircle(int colour, int iconSize, int borderSize) {
        ShapeDrawable drawable = new ShapeDrawable(createColouredShape(colour, borderSize));
        drawable.setIntrinsicWidth(iconSize);
        drawable.setIntrinsicHeight(iconSize);
        return drawable;
    }

    static class BorderedCircleShape extends RectShape {
        private final CircleDrawer circle;
        private final BorderDrawer border;

        public BorderedCircleShape(int circleColour, int borderColour, int borderSize) {
            this.circle = new CircleDrawer(circleColour);
            this.border = new BorderDrawer(borderColour, borderSize);
        }

        /**
         * Fill from rect() first, then the ring, so the fill cannot cover the border.
         */
        @Override
        public void draw(Canvas canvas, Paint paint) {
            circle.draw(canvas, rect());
            border.draw(canvas);
        }
    }

    //endregion

    static class CrossedOvalShape extends BorderedOvalShape {

        private final Paint crossPaint;

        public CrossedOvalShape(int crossColour) {
            // Passes 0 as the fill colour, which as an ARGB value is fully transparent, and uses
            // the cross colour for the ring.
            super(0, crossColour);

            // A separate Paint at BORDER_SIZE width, so the cross line is as thick as the ring.
            crossPaint = createPaint(crossColour);
        }

        private Paint createPaint(int crossColour) {
            Paint paint = new Paint();
            paint.setColor(crossColour);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(BORDER_SIZE);
            paint.setAntiAlias(true);
            return paint;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            super.draw(canvas, paint);

            RectF inner = getInnerBounds(canvas);

            // A single diagonal from the inner box's bottom-left corner to its top-right corner.
            canvas.drawLine(inner.left, inner.bottom, inner.right, inner.top, crossPaint);
        }

        private RectF getInnerBounds(Canvas canvas) {
            RectF outerBounds = getOuterBounds(canvas);
            float borderInsetPercent = getInset(outerBounds);

            RectF inner = new RectF(
                    outerBounds.left + borderInsetPercent,
                    outerBounds.top + borderInsetPercent,
                    outerBounds.right - borderInsetPercent,
                    outerBounds.bottom - borderInsetPercent);
            return inner;
        }

        /**
         * The ring's path box, inset by half of BORDER_SIZE just as BorderDrawer does; for bounds
         * 0..200 it is 4..196.
         */
        private RectF getOuterBounds(Canvas canvas) {
            Rect bounds = canvas.getClipBounds();
            return new RectF(
                    bounds.left + BORDER_SIZE / 2f,
                    bounds.top + BORDER_SIZE / 2f,
                    bounds.right - BORDER_SIZE / 2f,
                    bounds.bottom - BORDER_SIZE / 2f);
        }

        /**
         * radius·(1−cos 45°) is how far a point at 45° on a circle sits in from the circle's
         * bounding box. Here the radius is half the box width plus a full BORDER_SIZE. For a
         * 192-wide box: 96+8=104, 104·cos45≈73.5, giving an inset of about 30.5, so the cross runs
         * about 34.5..165.5. Each end then lies about 92.7 from the centre, close to the ring's
         * inner edge at 92.
         */
        private float getInset(RectF circleBounds) {

            float borderInsetAngle = 45;

            float radius = (circleBounds.width() / 2f) + BORDER_SIZE;

            float insetScaledRadius = (float) (radius * Math.cos(Math.toRadians(borderInsetAngle)));

            float insetSize = radius - insetScaledRadius;
            return insetSize;
        }
    }

    //region Bordered tick
    static class BorderedTickShape extends RectShape {
        private final CircleDrawer circle;
        private final TickDrawer tick;
        private final BorderDrawer border;

        public BorderedTickShape(int circleColour, int tickColour, int tickSize, int borderColour,
                int borderSize) {
            this.circle = new CircleDrawer(circleColour);
            this.tick = new TickDrawer(tickColour, tickSize);
            this.border = new BorderDrawer(borderColour, borderSize);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Fill, then tick, then border, so the black ring is painted last and overlaps both.
            circle.draw(canvas, rect());
            tick.draw(canvas);
            border.draw(canvas);
        }
    }
    //endregion
}
