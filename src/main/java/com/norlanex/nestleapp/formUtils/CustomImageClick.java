/*
 * Click listener that hands its stored field id to the form screen's take-picture handler.
 */
package com.norlanex.nestleapp.formUtils;

import android.content.Context;
import android.view.View;

import com.norlanex.nestleapp.ui.FormLoadingScreen;

public class CustomImageClick implements View.OnClickListener {

    private Context context;
    private int fieldId;

    public CustomImageClick(Context context, int fieldId) {
        this.context = context;
        this.fieldId = fieldId;
    }

    /**
     * The context given to the constructor must be a FormLoadingScreen; any other context makes
     * this cast throw ClassCastException on click.
     */
    @Override
    public void onClick(View view) {
        ((FormLoadingScreen) context).takePictureClick(fieldId);
    }
}
