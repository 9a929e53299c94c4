/*
 * Shows or hides form fields by scanning the direct children of a form layout and setting the
 * visibility of each child whose id matches a controller id. Nested views are not searched, and
 * the two methods differ only in the visibility they set.
 */
package com.norlanex.nestleapp.formUtils;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

public class FieldVisibilityUtils {
    private static FieldVisibilityUtils visibilityUtils;

    public static FieldVisibilityUtils getInstance() {
        if (visibilityUtils == null) {
            visibilityUtils = new FieldVisibilityUtils();
        }
        return visibilityUtils;
    }

    /**
     * For a TextInputLayout, the id compared is its inner EditText's id; for any other
     * LinearLayout, it is the layout's own id. TextInputLayout extends LinearLayout, so it must be
     * tested first. matches treats the id string as a regex, but digits and a leading minus have
     * no special meaning there, so the test acts as exact equality: 45 matches "45" but not "145".
     * Every matching child is made visible.
     */
    public void displayHideField(LinearLayout formLayout, int controllerId) {
        int childCount = formLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = formLayout.getChildAt(i);
            if (view instanceof TextInputLayout) {
                TextInputLayout textInputLayout = (TextInputLayout) view;
                if (("" + textInputLayout.getEditText().getId()).matches("" + controllerId)) {
                    textInputLayout.setVisibility(View.VISIBLE);
                }
            } else if (view instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view;
                if (("" + layout.getId()).matches("" + controllerId)) {
                    layout.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Runs the same scan as displayHideField but sets GONE, so the matching fields also give up
     * their space in the layout.
     */
    public void hideDisplayField(LinearLayout formLayout, int controllerId) {
        int childCount = formLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = formLayout.getChildAt(i);
            if (view instanceof TextInputLayout) {
                TextInputLayout textInputLayout = (TextInputLayout) view;
                if (("" + textInputLayout.getEditText().getId()).matches("" + controllerId)) {
                    textInputLayout.setVisibility(View.GONE);
                }
            } else if (view instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view;
                if (("" + layout.getId()).matches("" + controllerId)) {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }
}
