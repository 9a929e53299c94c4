/*
 * Extends the Material TextInputLayout so that error and accepted states appear in the floating
 * hint rather than in the built-in error line. The hint present at construction is captured.
 * setError(null) restores it, while error or accepted text replaces it. Each state also applies
 * its own hint text style and tints the edit text's underline with a matching color resource.
 */
package com.norlanex.nestleapp.components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norlanex.nestleapp.R;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputLayoutUseful extends TextInputLayout {
    /**
     * Holds the hint to bring back when the error is cleared. The empty default is overwritten in
     * init.
     */
    private CharSequence originalHint="";

    public TextInputLayoutUseful(Context context) {
        super(context);
        init();
    }

    public TextInputLayoutUseful(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextInputLayoutUseful(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This is read during construction, so it keeps whatever hint exists at that moment. A
        // hint set later is not captured and is replaced by this value on setError(null).
        originalHint = getHint();
        // The built-in error view stays off because messages are shown through the hint instead.
        setErrorEnabled(false);
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        // Only null counts as clearing. Any non-null text, even an empty one, is shown as the hint
        // in the error style.
        if (error==null) {
            setHint(originalHint);
            setHintTextAppearance(R.style.InputLayoutNormalHint);
            setUnderlineColor(R.color.input_normal_accent);
        } else {
            setHint(error);
            setHintTextAppearance(R.style.InputLayoutErrorHint);
            setUnderlineColor(R.color.input_error_accent);
        }
    }

    public void setGreenError(@NonNull CharSequence green) {
        setHint(green);
        setHintTextAppearance(R.style.InputLayoutAcceptedHint);
        setUnderlineColor(R.color.input_accepted_accent);
    }

    /**
     * The resource id is resolved to a color through ContextCompat. Nothing happens when no
     * EditText is attached yet. mutate() stops the filter from spreading to other views that share
     * the same background drawable state.
     */
    private void setUnderlineColor(@ColorRes int color) {
        if (getEditText()!=null) {
            // Change the line on the edittext.
            getEditText().getBackground().mutate()
                    .setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
