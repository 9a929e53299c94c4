/*
 * Wraps the platform RadioButton. Its three constructors pass their arguments unchanged to the
 * matching superclass constructors, and a private helper sets the default typeface.
 */
package com.norlanex.nestleapp.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Silences the lint warning about extending the platform RadioButton instead of its AppCompat
 * counterpart.
 */
@SuppressLint("AppCompatCustomView")
public class CustomRadioButton extends RadioButton {
    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context) {
        super(context);
    }

    private void init() {
        setTypeface(Typeface.DEFAULT);
    }
}
