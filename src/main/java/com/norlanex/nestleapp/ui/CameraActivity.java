/*
 * Shows a camera preview and takes one picture on tap. The picture is rotated to match the device
 * orientation, saved under a name chosen by the image type, and the activity then finishes with
 * RESULT_OK. The static isFrontCam flag selects the rotation formula, and resetVisibility swaps
 * between the portrait and landscape capture buttons.
 */
package com.norlanex.nestleapp.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.Preview;

public class CameraActivity extends BaseActivity {
    /**
     * Static and shared across instances; it is separate from the frontCam extra passed to
     * Preview.
     */
    public static boolean isFrontCam = false;
    private Preview preview;
    private View capture;
    private View captureLand;
    private int imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        imageType = getIntent().getIntExtra(Constants.IMAGE_TYPE, 0);
        preview = new Preview(this, getIntent().getBooleanExtra("frontCam", false));
        ((FrameLayout) findViewById(R.id.camera_preview)).addView(preview);
        capture = findViewById(R.id.capture);
        captureLand = findViewById(R.id.capture_land);
    }

    public void resetVisibility(boolean portrait) {
        capture.setVisibility(portrait ? View.VISIBLE : View.GONE);
        captureLand.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }

    public void onCaptureClicked(View view) {
        view.setEnabled(false); // one picture at a time
        preview.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // getRotation gives 0 to 3 quarter turns, so this is 0, 90, 180 or 270.
                int rotation = getWindowManager().getDefaultDisplay().getRotation() * 90;
                // Tablets get no rotation. At rotation 0 the back camera turns 450 % 360 = 90 and
                // the front camera 270. At rotation 90 both get 0: (450 - 90) % 360 and (270 + 90)
                // % 360.
                int degrees = getResources().getBoolean(R.bool.isTablet) ? 0
                        : isFrontCam ? (270 + rotation) % 360 : (450 - rotation) % 360;
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                AppController.getInstance().saveToInternalSorage(bitmap, imageName());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The selfie uses the day activity id only while a day is being started (not yet started and
     * an id other than -1), and the user id otherwise. Shop images join three ids; for example,
     * activity 12, route 3 and shop 7 give "5_12_3_7".
     */
    private String imageName() {
        UserPreferences preferences = UserPreferences.getPreferences();
        switch (imageType) {
            case Constants.SELFI_IMAGE_TYPE:
                boolean startingDay = !preferences.isDayStarted(this) && preferences.getDayActivityId(this) != -1;
                return "1_" + (startingDay ? preferences.getDayActivityId(this) : preferences.getUserId(this));
            case Constants.INTERCEPTION_IMAGE_TYPE:
                return "2_" + preferences.getInterceptionId(this);
            case Constants.SHOP_IMAGE_TYPE:
                return "5_" + preferences.getDayActivityId(this) + "_" + preferences.getRouteId(this) + "_"
                        + preferences.getShopId(this);
            default:
                return imageType + "_" + getIntent().getStringExtra(getString(R.string.image_id));
        }
    }
}
