/*
 * Builds one node of a view-tree snapshot as a JSON object: each setter stores one attribute under
 * a fixed key, and addChild appends nested nodes to the children array that the constructor
 * creates up front. A JSONException from a put is logged and swallowed, so a setter never throws,
 * and an attribute that fails to store is simply absent. isVisible and overlaps read the stored
 * values back and treat missing or unreadable data as visible and overlapping, so an incomplete
 * node is kept rather than dropped.
 */
package com.lanviza.viewtrack;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.lanviza.LogTags;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewNode extends JSONObject {

    private static final String KEY_VISIBILITY = "visibility";
    private static final String KEY_NAME = "name";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_Y = "y";
    private static final String KEY_X = "x";
    private static final String KEY_CHILDREN = "children";
    private static final String KEY_TEXT = "text";
    private static final String KEY_CONTENT_DESCRIPTION = "contentDescription";
    private static final String KEY_ID = "id";
    private static final String KEY_ALPHA = "alpha";
    private static final String KEY_FOCUSABLE = "focusable";
    private static final String KEY_ENABLED = "enabled";

    public ViewNode() {
        try {
            // The children array must exist before addChild runs, because addChild reads it with
            // getJSONArray and would otherwise log the error and drop the child.
            this.put(KEY_CHILDREN, new JSONArray());
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setName(String name) {
        try {
            this.put(KEY_NAME, name);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setX(int x) {
        try {
            this.put(KEY_X, x);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setY(int y) {
        try {
            this.put(KEY_Y, y);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setWidth(int width) {
        try {
            this.put(KEY_WIDTH, width);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setHeight(int height) {
        try {
            this.put(KEY_HEIGHT, height);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    /**
     * Instance field built with double-brace initialisation, so each node carries its own
     * anonymous HashMap subclass keyed by boxed Integer visibility constants.
     */
    HashMap visibilityNames = new HashMap(){{
        put(View.VISIBLE, "VISIBLE");
        put(View.GONE, "GONE");
        put(View.INVISIBLE, "INVISIBLE");
    }};

    public void setVisibility(int visibility) {
        try {
            // A visibility int other than the three mapped constants gets null from the map, and
            // putting null removes the key; isVisible then finds no value and reports the node as
            // visible.
            this.put(KEY_VISIBILITY, visibilityNames.get(visibility));
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public boolean isVisible() {
        try {
            // getString throws when the key is absent, and the catch turns that into true.
            // Otherwise only a stored value equal to VISIBLE, ignoring case, gives true, so GONE
            // and INVISIBLE give false.
            String visibility = this.getString(KEY_VISIBILITY);
            return visibility != null && visibility.equalsIgnoreCase("VISIBLE");
        } catch (JSONException e) {
            // without a known visibility, treat the node as visible
            return true;
        }
    }


    public boolean overlaps(Rect rect) {
        try {
            // All four bounds must be present. Example: with a screen of 0,0,1080,1920, a node at
            // x 1200 with width 100 spans 1200..1300, so it neither intersects nor is contained in
            // either direction, and the result is false.
            if (this.has(KEY_X) && this.has(KEY_Y) && this.has(KEY_WIDTH) && this.has(KEY_HEIGHT)) {
                int x = this.getInt(KEY_X);
                int y = this.getInt(KEY_Y);
                int w = this.getInt(KEY_WIDTH);
                int h = this.getInt(KEY_HEIGHT);

                Rect nodeRect = new Rect(x, y, x + w, y + h);

                return rect.contains(nodeRect) || Rect.intersects(rect, nodeRect) || nodeRect.contains(rect);

            } else {
                return true; // without bounds, assume it overlaps
            }
        } catch (JSONException e) {
            return true; // see above
        }
    }

    public void setText(String text) {
        try {
            this.put(KEY_TEXT, text);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void addChild(JSONObject result) {
        try {
            // Children are appended in call order, so the snapshot keeps the order in which they
            // were added.
            JSONArray children = this.getJSONArray(KEY_CHILDREN);
            children.put(result);
            this.put(KEY_CHILDREN, children);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setContentDescription(String contentDescription) {
        try {
            this.put(KEY_CONTENT_DESCRIPTION, contentDescription);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setId(int id) {
        try {
            this.put(KEY_ID, id);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setAlpha(float alpha) {
        try {
            this.put(KEY_ALPHA, alpha);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }

    public void setFocusable(boolean focusable) {
        try {
            this.put(KEY_FOCUSABLE, focusable);
        } catch (JSONException e) {
            Log.d(LogTags.TAG,"ViewNode error", e);
        }
    }

    public void setEnabled(boolean enabled) {
        try {
            this.put(KEY_ENABLED, enabled);
        } catch (JSONException e) {
            Log.d(LogTags.TAG, "ViewNode error", e);
        }
    }
}
