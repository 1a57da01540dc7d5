/*
 * Holds the settings for showing a list of strings in a PopupWindow next to an anchor view, and
 * records the screen size. The constructor rejects a null context, then reads the default display
 * size from the WindowManager into screenWidth and screenHeight. The static helper turns a view's
 * on-screen position and size into a Rect. Every field is public, so callers set them directly.
 */
package com.alnoro.popupwindowlist;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public final class PopupListHelper {
    public PopupWindow popupWindow;
    public ListView listView;
    public Context context;

    public int screenHeight;
    public int screenWidth;
    public int xOffset;
    public int yOffset;
    public int gravity;
    public boolean dismissOnClick;
    public int animationStyle;
    public int width;
    public int height;

    public View anchorView;
    public List<String> items;
    public AdapterView.OnItemClickListener itemClickListener;

    // Returns the view's bounds in screen coordinates, or null if unavailable
    public static Rect getViewRectOnScreen(View view) {
        if (view == null)
            return null;
        int[] loc = new int[2];
        try {
            view.getLocationOnScreen(loc);
        } catch (NullPointerException e) {
            return null;
        }
        Rect rect = new Rect();
        rect.left = loc[0];
        rect.top = loc[1];
        // Right and bottom are exclusive edges: a view at (10, 20) sized 100 by 50 gives Rect(10,
        // 20, 110, 70).
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    public PopupListHelper(final Context context) {
        if (context == null)
            throw new IllegalArgumentException("context can not be null");
        this.context = context;
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        // A dimension reported as zero is skipped, so that field keeps its default of 0.
        if (p.x != 0)
            screenWidth = p.x;
        if (p.y != 0)
            screenHeight = p.y;
    }

}
