/*
 * Lets an activity hide the soft keyboard when a touch lands outside the focused text field. Each
 * MotionEvent is first forwarded to the activity. On ACTION_DOWN, a touch inside any excluded view
 * stops the check. Otherwise the keyboard is hidden when the focused view is an EditText and the
 * touch falls outside it, using screen coordinates for all bounds tests.
 */
package com.zalnera.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public final class KeyboardUtil {

    public static final void dispatchTouch(Activity activity, MotionEvent event, List<View> excludes) {
        // The event is forwarded before any check, so the activity sees every event even when the
        // keyboard logic returns early.
        activity.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // handle keyboard hiding
            // excludes must be non-null; a touch inside any excluded view leaves the keyboard as
            // it is.
            if (!excludes.isEmpty()) {
                for (int i = 0; i < excludes.size(); i++) {
                    if (isTouchInside(excludes.get(i), event)) {
                        return;
                    }
                }
            }
            View focusView = activity.getCurrentFocus();
            boolean shouldHideKeyboard = focusView != null && focusView instanceof EditText && !isTouchInside(focusView, event);
            if (shouldHideKeyboard) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }
        }
    }

    private static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        // Bounds are taken on screen so they match getRawX and getRawY; the comparisons are
        // strict, so a touch exactly on an edge counts as outside.
        int[] location = { 0, 0 };
        view.getLocationOnScreen(location);
        int left = location[0],
                top = location[1],
                bottom = top + view.getHeight(),
                right = left + view.getWidth();
        return (event.getRawX() > left && event.getRawX() < right
                && event.getRawY() > top && event.getRawY() < bottom);
    }
}
