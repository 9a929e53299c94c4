/*
 * A plain EditText whose four constructors only forward to the matching superclass ones. Its one
 * change in behaviour is in onKeyPreIme: the back key is handled there before the input method
 * sees it, and every other key passes through.
 */
package com.norlanex.nestleapp.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that consumes the back key before the IME handles it.
 */
@SuppressLint("AppCompatCustomView")
public class CustomQuantityEdittext extends EditText {

	public CustomQuantityEdittext(Context context) {
		super(context);
	}

	public CustomQuantityEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomQuantityEdittext(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CustomQuantityEdittext(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Returning true marks the event as handled, so the input method never receives the back
		// key; returning false lets normal IME and view handling continue.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
