/*
 * Lets the user optionally take a photo for the current interception before going on to a form.
 * The button starts as "skip". When onResume finds a stored image for the interception, it shows
 * the image clipped to a circle and relabels the button "submit". Either way the button opens
 * FormLoadingScreen with the formId this screen received. The camera runs in CameraActivity, and
 * the image check repeats on every return here.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;

public class TakePictureScreen extends BaseActivity {
    private ImageView picture;
    private Button submit;
    private long interceptionId;
    private int shopId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture_screen);
        picture = (ImageView) findViewById(R.id.picture);
        submit = (Button) findViewById(R.id.submit);
        submit.setText(getString(R.string.skip));
        // Both ids are read once from preferences; onResume depends on interceptionId already
        // being set here.
        shopId = UserPreferences.getPreferences().getShopId(this);
        interceptionId = UserPreferences.getPreferences().getInterceptionId(this);

    }

    public void onSubmitClicked(View view) {
        // formId is passed on unchanged, or as -1 when the launching intent had none; finish drops
        // this screen so it is not returned to.
        startActivity(new Intent(this, FormLoadingScreen.class).putExtra("formId", getIntent().getIntExtra("formId", -1)));
        finish();
    }

    public void onTakePictureClicked(View view) {
        Intent intent = new Intent(this, CameraActivity.class);
        // CameraActivity receives the interception image type under the "imageType" extra.
        intent.putExtra("imageType", Constants.INTERCEPTION_IMAGE_TYPE);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The stored image name is a fixed prefix plus the interception id; a null bitmap means no
        // picture yet and leaves the skip state as is.
        Bitmap imageBitmap = AppController.getInstance().loadBitmapImageFromStorage("2_" + interceptionId);
        if (imageBitmap != null) {
            picture.setImageBitmap(AppController
                    .getBitmapClippedCircle(imageBitmap));
            submit.setText(getString(R.string.submit));
        }

    }

    /**
     * Back is swallowed, so the screen can be left only through the button.
     */
    @Override
    public void onBackPressed() {
    }
}
