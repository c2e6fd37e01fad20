/*
 * Collects unrelated stateless helpers for the UI: toasts and dialogs, screen and bar
 * measurements, pixel conversion, swatch geometry on bitmaps, colour generation, URL encoding and
 * package lookup. Two helpers work on swatch geometry. One scales a screen-pixel size onto a
 * bitmap; the other centres a rectangle of a given size inside a bitmap. Both clamp their results
 * to the bitmap's bounds.
 */
package com.calvorio.fashion.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calvorio.fashion.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GeneralUtils {

    private static final String simpleClassName = GeneralUtils.class.getSimpleName();


    public static interface ConfirmToDeleteDialogListener {
        void onConfirm();
    }

    /**
     * Centres the text of the standard Toast layout by finding its message TextView. If the layout
     * has no such view, the toast is returned unchanged.
     */
    public static Toast getToastWithCenteredText(Context context, int stringId, int duration) {
        final Toast toast = Toast.makeText(context, stringId, duration);

        final TextView messageTextView = ((TextView) toast.getView().findViewById(android.R.id.message));
        if (messageTextView != null)
            messageTextView.setGravity(Gravity.CENTER);

        return toast;
    }


    public static Toast getToastWithCenteredText(Context context, String message, int duration) {
        final Toast toast = Toast.makeText(context, message, duration);

        final TextView messageTextView = ((TextView) toast.getView().findViewById(android.R.id.message));
        if (messageTextView != null)
            messageTextView.setGravity(Gravity.CENTER);

        return toast;
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it to pixels for the current
     * display metrics. Returns 0 when the theme does not define it.
     */
    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return actionBarHeight;
    }


    /**
     * 30% of the screen width in pixels, rounded; a 1080-pixel-wide screen gives 324.
     */
    public static int getOverlayRadius(Context context) {
        return Math.round(getScreenDimensions(context).x * 0.3f);
    }

    /**
     * Null safe equals method.
     *
     * @param a the object to compare with {@param b}
     * @param b the object to compare with {@param a}
     * @return true if both objects are both null or if they're equal.
     */
    public static boolean nullFriendlyEquals(Object a, Object b) {
        // Two nulls are equal and a null is never equal to a non-null; otherwise a.equals(b)
        // decides.
        return a == null ? b == null : a.equals(b);
    }


    /**
     * The result depends on argument order, because Arrays.hashCode folds the elements in
     * sequence, so hash(a, b) and hash(b, a) generally differ.
     */
    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * isPlural picks between the single and multiple delete messages. Cancelling or pressing the
     * negative button does nothing; only the positive button calls confirmListener.onConfirm.
     */
    public static AlertDialog getConfirmSnapDeleteDialog(Context context, boolean isPlural, final ConfirmToDeleteDialogListener confirmListener) {

        final int messageId = isPlural ? R.string.delete_snaps_dialog_message_multiple : R.string.delete_snaps_dialog_message_single;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageId)
                .setCancelable(true)
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // user doesn't want to delete, do nothing
                    }
                })
                .setPositiveButton(context.getString(R.string.delete_snaps_dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        confirmListener.onConfirm();
                    }
                });

        return builder.create();

    }

    public static Point getScreenDimensions(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        return size;
    }

    /**
     * @return a rough estimation of the status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is not found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Scales a swatch diameter (twice the given radius, in screen pixels) to the bitmap's
     * dimensions relative to the screen dimensions, bound within the width and height of
     * the parentBitmap.
     *
     * @param swatchRadiusPx   the radius of the swatch in pixels.
     * @param parentBitmap     the parent image that contains the swatch.
     * @param screenDimensions the screen dimensions in pixels.
     * @return the scaled width and height of the swatch.
     */
    public static Point getSwatchDimens(int swatchRadiusPx, Bitmap parentBitmap, Point screenDimensions) {

        // Both axes scale the same diameter w, once by bitmap width over screen width and once by
        // bitmap height over screen height. For example, radius 50 on a 1080x1920 screen with a
        // 2160x3840 bitmap gives w 100 and a 200x200 result.
        int w = swatchRadiusPx * 2;

        float widthScaleScreenF = w * 1.0f / screenDimensions.x;
        float widthScaleF = widthScaleScreenF * parentBitmap.getWidth();
        int widthScale = Math.round(widthScaleF);

        float heightScaleScreenF = w * 1.0f / screenDimensions.y;
        float heightScaleF = heightScaleScreenF * parentBitmap.getHeight();
        int heightScale = Math.round(heightScaleF);

        widthScale = Math.min(widthScale, parentBitmap.getWidth()); // Handles potential case where the widthScale is > the bitmap dimension.
        // The lower bound of 0 keeps a negative radius from producing a negative size.
        widthScale = Math.max(0, widthScale);

        heightScale = Math.min(heightScale, parentBitmap.getHeight()); // Handles potential case where the heightScale is > the bitmap dimension.
        heightScale = Math.max(0, heightScale);

        return new Point(widthScale, heightScale);
    }

    public static Point getSwatchStartPoint(final Bitmap parentBitmap, final int squareEdgeLengthWidth, final int squareEdgeLengthHeight) {
        // Centres the rectangle in the bitmap; for example, a 50x50 square in a 200x100 bitmap
        // starts at (75, 25).
        int startX = (int) (parentBitmap.getWidth() / 2f - squareEdgeLengthWidth / 2f);
        int startY = (int) (parentBitmap.getHeight() / 2f - squareEdgeLengthHeight / 2f);


        // When the square is wider than the bitmap, the inner min goes negative and max pulls the
        // start back to 0. For example, width 250 in a 200-wide bitmap gives min(-25, -50) = -50,
        // then 0.
        startX = Math.max(0, Math.min(startX, parentBitmap.getWidth() - squareEdgeLengthWidth)); // Handles potential case where the startX is > the bitmap dimension.
        // (starting it to the left of the image)
        startY = Math.max(0, Math.min(startY, parentBitmap.getHeight() - squareEdgeLengthHeight));

        return new Point(startX, startY);
    }

    public static AlertDialog getAnalysisFailedDialog(final Activity activity) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog is not cancelable, so the only way out is OK, which finishes the passed
        // activity.
        builder.setMessage("Analysis failed! Please ensure you are connected to a network and try again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                    }
                });

        return builder.create();

    }

    public static String urlEncode(String url) {

        String updatedUrl = url;

        try {
            // On UnsupportedEncodingException the stack trace is printed and the input string is
            // returned unencoded.
            updatedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return updatedUrl;
    }


    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is turned into false.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return false;
    }


    /**
     * Produces numColours colours sharing the base hue and saturation, stepping the lightness by
     * 1/numColours and wrapping past 1.0. It then rotates them so the base colour lands at
     * insertIndex. insertIndex must lie between 0 and numColours - 1, or set throws. A numColours
     * of 0 returns an empty list.
     */
    public static ArrayList<Integer> getSimilarColours(int baseColour, int insertIndex, int numColours) {

        float[] baseHsl = new float[3];
        ColorUtils.colorToHSL(baseColour, baseHsl);

        float hueigkeit = 1f / numColours;

        final int originalNumColours = numColours;

        List<Integer> similarColours = new ArrayList<>();

        while (numColours > 0) {
            final int relativeColour = ColorUtils.HSLToColor(baseHsl);
            similarColours.add(relativeColour);

            // Only the lightness component changes. With 4 colours, for example, lightness 0.8
            // steps to 1.05, which wraps to 0.05.
            baseHsl[2] += hueigkeit;
            baseHsl[2] %= 1.0f;

            numColours--;
        }

        // Pre-fills the list with nulls so that set can write any index; all slots are filled
        // because every generated colour is placed once.
        final Integer[] colourPlaceholders = new Integer[originalNumColours];

        ArrayList<Integer> permutatedSimilarColours = new ArrayList<>(Arrays.asList(colourPlaceholders));

        for (Integer relativeColor : similarColours) {
            permutatedSimilarColours.set(insertIndex, relativeColor);
            // With 4 colours and insertIndex 2, for example, the colours go to indexes 2, 3, 0 and
            // 1 in that order.
            insertIndex = (insertIndex + 1) % originalNumColours;
        }

        return permutatedSimilarColours;
    }


    public static void hideSoftKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (currentFocus != null) {
            currentFocus.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * The icon is drawn in place of the last character of msg, so msg needs at least one character
     * to serve as the placeholder. The drawable is sized to an iconSizePx square.
     */
    public static CharSequence getTextWithIconString(Context context, String msg, int iconResId, int iconSizePx) {
        Drawable img = ContextCompat.getDrawable(context, iconResId);

        img.setBounds(0, 0, iconSizePx, iconSizePx);
        CharSequence builder = new SpannableString(msg);
        ((Spannable) builder).setSpan(new ImageSpan(img), msg.length() - 1, msg.length(), 0);

        return builder;
    }

    public static int getRandomColour() {
        final Random random = new Random();
        // Alpha is fixed at 255, so the colour is always opaque, and each colour channel is drawn
        // from 0 to 255.
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }


}
