/*
 * Re-measures the window's visible display frame on every global layout of the decor view. It
 * calls the listener when the visible height drops by more than 200 pixels from the last recorded
 * height.
 */
package com.zalnera.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityWatcher {
    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    View decorView;
    /**
     * Zero until the first layout pass; that first height is only recorded and never triggers the
     * listener.
     */
    int lastHeight;
    /**
     * Assigned after construction; while it is null, drops are still tracked but nothing is
     * notified.
     */
    public OnKeyboardShownListener listener;

    public KeyboardVisibilityWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                System.out.println(String.valueOf(height));
                if (lastHeight != 0) {
                    if (lastHeight == height) {
                        return;
                    }
                    // Example: 1920 to 1100 is a drop of 820, so the listener fires and 1100 is
                    // stored; a change of 200 or less returns without storing, so small changes
                    // are measured against the old baseline.
                    if (lastHeight - height > 200) {
                        // show keyboard
                        if (listener != null) {
                            listener.onKeyboardShown();
                        }
                    } else if (height - lastHeight > 200) {
                        // hide keyboard
                    } else {
                        return;
                    }
                }
                lastHeight = height;
            }
        });
    }
}
