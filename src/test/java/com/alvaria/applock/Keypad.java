/*
 * Test helpers that act on the app's keypads. They find a TextView by its exact text anywhere
 * under a root view, then click its parent cell if that cell has a click listener, or the text
 * itself otherwise. prefs opens the "LOCK_APP" preferences file, which the tests fill in before
 * the app's screens are built.
 */
package com.alvaria.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Test helper: presses the app's keypad keys, and reaches the app's preferences. */
public final class Keypad {

    /**
     * Only static helpers, so no instances are made.
     */
    private Keypad() {
    }

    /** Presses each key whose label is one character of keys, as a finger would, on the key's cell. */
    public static void press(View root, String keys) {
        // Each character becomes a single-character label, so "2580" presses the 2, 5, 8 and 0
        // keys in that order.
        for (char key : keys.toCharArray()) {
            pressLabel(root, String.valueOf(key));
        }
    }

    /** Clicks the view holding the TextView with this text (a keypad key's cell, or the text itself). */
    public static void pressLabel(View root, String label) {
        TextView text = find(root, label);
        if (text == null) {
            throw new AssertionError("no view shows " + label);
        }
        // Keypad cells wrap their digit text and carry the listener. When the parent has none, the
        // TextView itself is clicked instead.
        View cell = (View) text.getParent();
        (cell.hasOnClickListeners() ? cell : text).performClick();
    }

    private static TextView find(View view, String label) {
        // contentEquals needs an exact, case-sensitive match of the whole text.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first search in child index order: the first match wins, so with a repeated label
        // the one earliest in the tree is pressed.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static SharedPreferences prefs() {
        // Writes made through this handle are what the app's screens read, as long as they use the
        // same file name.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LOCK_APP", Context.MODE_PRIVATE);
    }
}
