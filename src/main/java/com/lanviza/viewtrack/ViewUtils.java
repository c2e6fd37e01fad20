/*
 * Walks Android view hierarchies depth first for several purposes: indented text dumps, collecting
 * views by type, class-name prefix or id, and building a ViewNode snapshot of the screen.
 * buildSnapshot passes each given view to buildNode. buildNode records geometry and state, masks
 * the text of filtered or password inputs, adds on-screen text to the caller's labels set, and
 * recurses into children, keeping only nodes that isVisibleIn accepts. findViewAt resolves a
 * screen point to the deepest view containing it, getViewLabel gives that view's text or content
 * description, and nextId hands out view ids.
 */
package com.lanviza.viewtrack;

import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.InputType;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanviza.privacy.views.ViewFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    /**
     * Builds one line per view, indented by four spaces per level of depth, then appends each
     * child's lines recursively in child order. The location is in screen coordinates and the size
     * is the measured size, so a view that has not been measured shows 0x0.
     */
    private static String describeView(View node, int indent) {
        StringBuilder builder = new StringBuilder(32);
        while (builder.length() < indent) {
            builder.append(' ');
        }
        builder.append(node.getClass().toString());
        builder.append(" #");
        builder.append(node.getId());
        builder.append(' ');

        String additional = "";

        int[] location = new int[2];
        node.getLocationOnScreen(location);

        if (node instanceof TextView) {
            additional = additional + " TextView.text='" + ((TextView) node).getText() + "'";
        }
        if (node.willNotCacheDrawing()) {
            additional = additional + " willNotCacheDrawing";
        }
        if (node.willNotDraw()) {
            additional = additional + " willNotDraw";
        }
        if (node.getVisibility() != View.VISIBLE) {
            additional = additional + " visibility=" + node.getVisibility();
        }
        if (!node.isShown()) {
            additional = additional + " !isShown";
        }

        if (node instanceof GLSurfaceView) {
            builder.append(" GLSurfaceView");
        }

        if (node instanceof SurfaceView) {
            builder.append(" SurfaceView");
            if (node.getClass().getName().startsWith("maps.")) {
                builder.append(" GoogleMaps");
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (node instanceof TextureView) {
                builder.append(" TextureView");
            }
        }

        builder.append(" (" + location[0] + "," + location[1] + " " + node.getMeasuredWidth() + "x" + node.getMeasuredHeight() + ")" + additional);

        if (node instanceof WebView) {
            WebView webView = (WebView) node;
            builder.append(" url: ");
            builder.append(webView.getUrl());
        }

        builder.append("\n");
        if (node instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) node;

            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                builder.append(describeView(child, indent + 4));
            }
        }

        return builder.toString();
    }

    public static String dumpView(View root) {
        return describeView(root, 0);
    }

    /**
     * Returns the class name of a shown view and, for a view group, a list of its
     * shown children: class names for plain views, dumps for nested view groups.
     */
    public static List visibleClassNames(View node) {
        ArrayList ary = new ArrayList();
        // isShown also requires every ancestor to be visible, so a hidden node yields an empty
        // list rather than its class name.
        if (!node.isShown()) {
            // we don't care about invisible views.
            return ary;
        }

        ary.add(node.getClass().getName());

        if (node instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) node;
            ArrayList children = new ArrayList();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isShown()) {
                    if (child instanceof ViewGroup) {
                        // A nested group is rendered with dumpView, which includes its hidden
                        // descendants, so only this first level of children is filtered by
                        // isShown.
                        children.add(dumpView(child));
                    } else {
                        children.add(child.getClass().getName());
                    }
                }
            }
            ary.add(children);
        }

        return ary;
    }


    /**
     * Pre-order walk: the root is tested before its children, so the list runs from outer to inner
     * views. isInstance means subclasses of t match as well.
     */
    private static List collectViewsOfType(View rootView, Class t, List r) {
        if (t.isInstance(rootView)) {
            r.add(rootView);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                collectViewsOfType(child, t, r);
            }
        }
        return r;
    }

    public static List findViewsOfType(View rootView, Class t) {
        ArrayList list = new ArrayList();
        return collectViewsOfType(rootView, t, list);
    }

    private static List collectViewsByClassName(View rootView, String className, List r) {
        // Matches on a prefix of the fully qualified name, so a package prefix matches every class
        // in that package and in its subpackages.
        if (rootView.getClass().getName().startsWith(className)) {
            r.add(rootView);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                collectViewsByClassName(child, className, r);
            }
        }
        return r;
    }

    public static List findViewsByClassName(View rootView, String className) {
        ArrayList r = new ArrayList();
        return collectViewsByClassName(rootView, className, r);
    }

    public static int indexInParent(View child) {
        // The child must have a ViewGroup parent: a null parent fails at getChildCount, and any
        // other parent type fails the cast. A child not found among its parent's children gives 0,
        // the same value as the first index.
        ViewGroup parent = (ViewGroup) child.getParent();
        int parentChildren = parent.getChildCount();
        for (int i = 0; i < parentChildren; i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        return 0;
    }

    public static boolean containsView(View parent, View tester) {
        // A match is decided by identity, not equals; the search covers the whole subtree and
        // stops at the first hit.
        if (parent == tester) {
            return true;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int children = group.getChildCount();
            for (int i = 0; i < children; i++) {
                View child = group.getChildAt(i);
                if (containsView(child, tester)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static View findRoot(View any) {
        View currentView = any;
        // A root's getRootView returns that same root, so the loop ends once it reaches a fixed
        // point. The null check stops the walk at the last non-null view.
        while (currentView.getRootView() != null && currentView != currentView.getRootView()) {
            currentView = currentView.getRootView();
        }
        return currentView;
    }

    public static List findViewsById(View rootView, int viewId) {
        ArrayList r = new ArrayList();
        return collectViewsById(rootView, viewId, r);
    }

    private static List collectViewsById(View rootView, int viewId, List r) {
        // View.NO_ID is -1, so asking for -1 collects every view that has no id.
        if (rootView.getId() == viewId) {
            r.add(rootView);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                collectViewsById(child, viewId, r);
            }
        }
        return r;
    }

    public static ViewNode buildSnapshot(List viewList, ViewFilter filter, int width, int height, Set labels) {
        // A node counts as visible only if it overlaps this rectangle anchored at the origin, so
        // width and height need to be in the same screen coordinates that getLocationOnScreen
        // reports.
        Rect screenRect = new Rect(0, 0, width, height);

        ViewNode rootNode = new ViewNode();
        rootNode.setName("app");
        rootNode.setWidth(width);
        rootNode.setHeight(height);

        // Each entry is cast to View. A failing entry, including one of the wrong type, is caught
        // below, and only that entry is left out.
        for (Object currentView : viewList) {
            try {
                ViewNode parsedView = buildNode((View) currentView, filter, screenRect, labels);
                if (isVisibleIn(parsedView, screenRect)) {
                    rootNode.addChild(parsedView);
                }
            } catch (Exception e) {
                // a view that fails is left out of the snapshot
            }

        }

        return rootNode;
    }

    private static ViewNode buildNode(View currentView, ViewFilter filter, Rect screenRect, Set labels) {
        ViewNode result = new ViewNode();

        // Class.toString gives the word class followed by the full name, so stored names take that
        // form.
        result.setName(currentView.getClass().toString());
        result.setVisibility(currentView.getVisibility());

        int[] location = new int[2];
        currentView.getLocationOnScreen(location);
        result.setX(location[0]);
        result.setY(location[1]);

        result.setWidth(currentView.getMeasuredWidth());
        result.setHeight(currentView.getMeasuredHeight());

        // A missing content description is stored as an empty string rather than left out.
        String contentDescription = currentView.getContentDescription() == null ? "" : currentView.getContentDescription().toString();
        result.setContentDescription(contentDescription);

        result.setId(currentView.getId());
        // getAlpha needs ICE_CREAM_SANDWICH, so older systems report full opacity, 1.
        result.setAlpha(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? currentView.getAlpha() : 1);
        result.setFocusable(currentView.isFocusable());
        result.setEnabled(currentView.isEnabled());

        if (currentView instanceof TextView) {
            TextView textNode = (TextView) currentView;
            // A child flagged by the filter is skipped before buildNode is called on it. For a
            // filter that gives the same answer each time, this branch therefore only masks views
            // passed in directly by buildSnapshot.
            if(filter.isHidden(currentView)) {
                // the filter hides this view's text
                result.setText("*****");
            }
            else {
                // text class with password variation (TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD),
                // or number class with password variation (TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD)
                if((textNode.getInputType() & 0x81) == 0x81
                        || (textNode.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                        == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                    // Example: a visible-password input type of 0x91 ANDed with 0x81 gives 0x81,
                    // so it is masked too. A number password has class 2 and variation 0x10, which
                    // the second test matches.
                    result.setText("*****");
                }
                else {
                    String text = textNode.getText() == null ? "" : textNode.getText().toString();
                    result.setText(text);
                    if(textNode.getText() != null) {
                        // The check uses this node's own bounds and visibility, so text from an
                        // off-screen or GONE TextView stays out of labels even though the text is
                        // still stored in the node.
                        if(isVisibleIn(result, screenRect)) {
                            labels.add(textNode.getText().toString());
                        }
                    }
                }
            }
        }

        if(currentView instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) currentView;
            // Each child is built before its visibility is tested. Labels from its descendants are
            // therefore still collected when the child node itself is dropped, for example a GONE
            // group that holds VISIBLE TextViews.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if(!filter.isHidden(child)) {
                    ViewNode childNode = buildNode(child, filter, screenRect, labels);
                    if(isVisibleIn(childNode, screenRect)) {
                        result.addChild(childNode);
                    }
                }
            }
        }

        return result;
    }

    private static boolean isVisibleIn(ViewNode node, Rect screenRect) {
        // Both checks default to true on missing data, so a node that lacks visibility or bounds
        // is kept.
        return node.isVisible() && node.overlaps(screenRect);
    }

    private static boolean containsPoint(View target, int tx, int ty) {
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        // Bounds are half-open. With a location of (100, 200) and a size of 50x40, point (149,
        // 239) is inside and (150, 239) is not.
        if(tx < loc[0] || ty < loc[1]) {
            return false;
        }

        int w = target.getMeasuredWidth(), h = target.getMeasuredHeight();
        return tx < loc[0] + w && ty < loc[1] + h;
    }

    /**
     * px and py are screen coordinates, matching getLocationOnScreen in containsPoint; the result
     * is null when the point lies outside parent.
     */
    public static View findViewAt(View parent, int px, int py) {
        if(!containsPoint(parent, px, py)) {
            // early return
            return null;
        }
        if(parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            // The first child in index order that contains the point is followed, and the search
            // continues inside it. When no child contains the point, the group itself is the
            // result.
            for(int i = 0, count = vg.getChildCount(); i < count; i++) {
                View child = vg.getChildAt(i);
                if(containsPoint(child, px, py)) {
                    return findViewAt(child, px, py);
                }
            }
        }
        return parent;
    }

    public static String getViewLabel(View target) {
        // Text takes precedence over content description, and an empty value in either counts as
        // absent. A TextView with empty text therefore falls back to its description, and null
        // means neither is set.
        if(null != target) {
            CharSequence inputted = null;
            if(target instanceof TextView) {
                inputted = ((TextView)target).getText();
                if(null != inputted && inputted.length() == 0) {
                    inputted = null;
                }
            }
            if(null == inputted) {
                inputted = target.getContentDescription();
                if(null != inputted && inputted.length() == 0) {
                    inputted = null;
                }
            }
            if(null != inputted) {
                return inputted.toString();
            }
            else {
                return null;
            }
        }
        return null;
    }

    /**
     * Shared by all threads; it starts at 1, so the first id handed out below API 17 is 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int nextId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            while (true) {
                int result = idCounter.get();
                // aapt-generated IDs have the high byte nonzero; stay below that range.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // wrap
                // compareAndSet fails if another thread changed the counter after get, and the
                // loop then retries with the new value. Each caller gets the value from before the
                // increment, and after 0x00FFFFFF the next value is 1 again.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

}
