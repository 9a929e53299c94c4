/*
 * Edits the signed-in user's profile: the fields are filled from UserPreferences, a tap on the
 * image opens CameraActivity for a front-camera selfie, and submit sends a LoginDataOB update. The
 * selfie is found on device storage under the selfie type plus "_" plus the user id, and that same
 * name is used when loading, after capture and before sending. An update is sent only when
 * validate passes and that selfie file exists. If camera permission is denied, a dialog offers to
 * ask again.
 */
package com.norlanex.nestleapp.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.LoginDataOB;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;

import java.io.File;

public class Profile extends BaseActivity implements View.OnClickListener {
    EditText name;
    EditText mobile_no;
    EditText userEmail;
    TextView userCnic;
    TextView userName;
    Button updateProfile;
    private LoginDataOB loginDataOB;
    ImageView obImage;
    /**
     * Loaded in onCreate and looked up again on each submit, so a selfie taken in the meantime is
     * picked up.
     */
    File selfieImage = null;
    /**
     * Passed unchanged to updateProfileRequest to mark this request as a profile update.
     */
    private int type= Constants.UPDATE_PROFILE;

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        userName = findViewById(R.id.userNameOb);
        name = findViewById(R.id.userName);
        mobile_no=findViewById(R.id.userMobile);
        userEmail=findViewById(R.id.userEmail);
        userCnic=findViewById(R.id.userCnic);
        obImage=findViewById(R.id.slider_profile_ob_image);
        updateProfile=findViewById(R.id.submitprofile);
        userName.setText(UserPreferences.getPreferences().getUserName(getApplicationContext()));
        name.setText(UserPreferences.getPreferences().getUserName(getApplicationContext()));
        mobile_no.setText(UserPreferences.getPreferences().getUserPhone(getApplicationContext()));
        userEmail.setText(UserPreferences.getPreferences().getUserEmail(getApplicationContext()));
        userCnic.setText(UserPreferences.getPreferences().getUserCnic(getApplicationContext()));

        obImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if permissions granted then call camera activity
                if (checkPermissions()) {
                    // send imageType and frontCam parameters to CameraActivity
                    Intent intent = new Intent(Profile.this, CameraActivity.class);
                    intent.putExtra("imageType", Constants.SELFI_IMAGE_TYPE);
                    intent.putExtra("frontCam", true);
                    // Request code 1 is what onActivityResult checks before reloading the image.
                    startActivityForResult(intent, 1);
                } else {
                    // request permissions here
                    requestPermission();
                }
            }
        });

        selfieImage = AppController.getInstance().loadImageFromStorage(Constants.SELFI_IMAGE_TYPE + "_" + UserPreferences.getPreferences().getUserId(getApplicationContext()));

        // A stored server image path takes precedence over the local selfie; either way a failed
        // load shows the selfie drawable.
        if(UserPreferences.getPreferences().getObImage(this)!=null)
        {
            String url= AppController.getInstance().url + UserPreferences.getPreferences().getObImage(this);
            Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.selfie)).into(obImage);
        }
        else{
            Glide.with(this).load(AppController.getInstance().loadImageFromStorage(Constants.SELFI_IMAGE_TYPE + "_" + UserPreferences.getPreferences().getUserId(getApplicationContext()))).apply(RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.selfie)).into(obImage);
        }

        updateProfile.setOnClickListener(this);


    }
    /**
     * Checks the camera permission only.
     */
    private boolean checkPermissions() {
        // check whether the camera permission is granted
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_CAMERA_REQUEST_CODE:

                // An empty grantResults array, as when the request is interrupted, goes down the
                // denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog appears only on Android M and above, where permissions are
                    // requested at runtime, and only if the camera is still denied; OK asks again
                    // and Cancel does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel("You need to allow camera access permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermission();
                                            }
                                        }
                                    });
                        }
                    }

                }
                break;

        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Profile.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled captures; on success it reloads from storage with both caches skipped,
        // so a new file saved under the same name is not hidden by a cached copy.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Glide.with(this).load(AppController.getInstance().loadImageFromStorage(Constants.SELFI_IMAGE_TYPE + "_" + UserPreferences.getPreferences().getUserId(getApplicationContext()))).apply(RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.selfie)).into(obImage);
        }
    }

    @Override
    public void onClick(View v) {
        if (v==updateProfile){
            onUpdateProfileClicked();
        }
    }

    /**
     * Validation runs before the file check, so field errors are shown even when no selfie exists
     * yet.
     */
    private void onUpdateProfileClicked(){
        selfieImage = AppController.getInstance().loadImageFromStorage(Constants.SELFI_IMAGE_TYPE + "_" + UserPreferences.getPreferences().getUserId(getApplicationContext()));
        if (validate()) {
            // The file must exist on disk, not merely be non-null; otherwise the user is asked to
            // capture a selfie first.
            if (selfieImage!=null && selfieImage.exists()){
                loginDataOB = new LoginDataOB();
                loginDataOB.setId(UserPreferences.getPreferences().getUserId(getApplicationContext()));
                loginDataOB.setName(name.getText().toString());
                loginDataOB.setPhone(mobile_no.getText().toString());
                loginDataOB.setEmail(userEmail.getText().toString());
                RequestHelper.updateProfileRequest(Profile.this,loginDataOB,type);
            }else{
                AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.capture_selfi_img));
            }
        }
    }
    /**
     * Sets or clears an inline error on each field it checks and returns false if any check fails,
     * so every problem shows at once; the CNIC text is read but not checked.
     */
    private boolean validate() {
        String userName=name.getText().toString() ;
        String mobileNo=mobile_no.getText().toString();
        String email=userEmail.getText().toString();
        String cnic=userCnic.getText().toString();
        boolean valid=true;

        // Names shorter than 3 characters fail, so "Al" is rejected and "Ali" passes.
        if (userName.isEmpty()|| userName.length()<3){
            name.setError(getString(R.string.name_validation));
            valid=false;
        }else {
            name.setError(null);
        }
        if (mobileNo.isEmpty()){
            mobile_no.setError(getString(R.string.mobile_validation));
            valid = false;

        }else {
            mobile_no.setError(null);
        }
        // Uses the platform EMAIL_ADDRESS pattern, which must match the whole string.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            userEmail.setError(getString(R.string.email_validation));

            valid = false;

        } else {
            userEmail.setError(null);
        }
        return valid;
    }
}
