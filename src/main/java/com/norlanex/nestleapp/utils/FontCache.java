/*
 * Loads Typeface objects from the app's assets by file path and keeps each one in a static
 * Hashtable, so later calls with the same name reuse the first instance.
 */
package com.norlanex.nestleapp.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {

	private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	public static Typeface get(Context c, String fontname) {
		Typeface tf = fontCache.get(fontname);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(c.getAssets(), fontname);
			} catch (Exception e) {
				// A failed load returns null and is not cached, so the next call for the same name
				// tries again.
				return null;
			}
			fontCache.put(fontname, tf);
		}
		return tf;
	}

}
