/*
 * Shows one form, picked by the "formId" extra, in either a form layout or a video layout chosen
 * by the form's type and the device kind. It can start an audio recording service and its
 * animation. onCreate reads the extras and views, runs loadConfigurations, and then hands the
 * layouts to FormLoaderHelper. Signature saves and photo captures feed back into the activity: a
 * signature is stored as a file record and opens the next form as a new instance of this activity.
 * When that child returns OK, this one finishes too, so a chain of forms closes together. Photos
 * come back through onActivityResult and are shown inside the view whose id equals the request
 * code.
 */
package com.norlanex.nestleapp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Files;
import com.norlanex.nestleapp.bo.Image;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.formUtils.FormLoaderHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.service.AudioService;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.kyanogen.signatureview.SignatureView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.wasabeef.picasso.transformations.MaskTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class FormLoadingScreen extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener {

    private LinearLayout selectionMenu;
    private LinearLayout mainLayout;
    private TextView title;
    private int formId;
    /**
     * Taken from the "type" extra. A value of 1 makes Back show an exit alert. Screens opened by
     * moveToNextScreen get 2.
     */
    private int screenType = -1;
    private String formType;
    private boolean isTablet;
    private LinearLayout tabFormLayout;
    private VideoView mVideoView;
    private RelativeLayout videoLayout;
    private Bitmap bitmap;
    ImageView gifImageView;
    private ScrollView formLayout;
    /**
     * Request code of the last photo request. It is also the id of the layout in mainLayout that
     * shows the result.
     */
    private int requestId = 0;
    /**
     * Request code for the next chained form screen. onActivityResult checks it after requestId.
     */
    private int REQUEST_CODE_NEW = 100;

    ImageView video_play_image;
    boolean isfullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_form_loading_screen);

        // Both extras default to -1 when missing.
        formId = getIntent().getIntExtra("formId", -1);
        screenType = getIntent().getIntExtra("type", -1);

        gifImageView = (ImageView) findViewById(R.id.rec_gif);

        title = (TextView) findViewById(R.id.title);

        String formName = LoadDataDao.getFormNameById(formId);

        if (formName != null) {
            title.setText(formName);
        }

        formType = LoadDataDao.getFormType(formId);

        // Read from a resource so the layout branches in loadConfigurations can differ between
        // tablets and phones.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        selectionMenu = (LinearLayout) findViewById(R.id.selectionMenu);

        // tabFormLayout is only looked up on tablets, and loadConfigurations only touches it under
        // the same check.
        if (isTablet) {
            tabFormLayout = (LinearLayout) findViewById(R.id.tab_form_layout);
        }

        mVideoView = (VideoView) findViewById(R.id.videoView);
        formLayout = (ScrollView) findViewById(R.id.form_layout);

        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);

        // Must run before loadForm: on tablets with video forms it points selectionMenu at the
        // bottom layout, and loadForm receives that reference. It also needs formType, which is
        // read above.
        loadConfigurations();

        FormLoaderHelper.getHelper().loadForm(this, mainLayout, selectionMenu, formId, formType);
    }

    @Override
    public void onBackPressed() {

        // On the first screen, Back asks to confirm with an exit alert instead of leaving at once.
        // Other screens go back as usual.
        if (screenType == 1) {

            AlertDialogHelper.getDialogHelper().showExitAlert(this, getString(R.string.alert), getString(R.string.interception_delete_alert));

        } else {
            super.onBackPressed();
        }
    }


    /**
     * If the signature pad is empty, the user is alerted and the dialog stays open. Otherwise the
     * dialog closes and the bitmap is transformed, saved as a file record, and the form named by
     * nextView's tag opens.
     */
    public void onSaveClicked(SignatureView signatureView,Dialog dialog,View nextView) {

        if (signatureView.isBitmapEmpty()) {

            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.un_filled_signature));

        } else {

            dialog.dismiss();

            bitmap = signatureView.getSignatureBitmap();

            compressBitmap();

            saveImage();

            moveToNextScreen(nextView);
        }
    }

    private void compressBitmap(){

        Matrix matrix = new Matrix();

        // The matrix holds only a translation by half the width and half the height.
        matrix.setTranslate(bitmap.getWidth()/2, bitmap.getHeight()/2);

        // Replaces the field with a bitmap built from the whole source area through the matrix.
        // saveImage reads this field next.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                .getHeight(), matrix, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

    }

    private void saveImage(){

        Calendar c = Calendar.getInstance();

        Date d = c.getTime();
        // Timestamp pattern shared by the image and the file record, for example 2 hours 5 minutes
        // 9 seconds past midnight becomes "00:02:05"-style "HH:mm:ss" after the date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String formattedDate = df.format(d);

        Image image = new Image();
        image.setImageTime(formattedDate);
        // The signature is stored under the name "4_" followed by the interception id.
        image.setImageUrl(AppController.getInstance().saveToInternalSorage(bitmap,"4_"+UserPreferences.getPreferences().getInterceptionId(this)));

        Files files = new Files();

        // The record's id and survey id are both the interception id narrowed to int. The type is
        // "SIGNATURE".
        files.setId((int)UserPreferences.getPreferences().getInterceptionId(this));
        files.setSurveyId((int)UserPreferences.getPreferences().getInterceptionId(this));
        files.setTime(formattedDate);
        files.setType("SIGNATURE");

        SyncDataDao.insertFiles(files);


    }

    public void moveToNextScreen(View nextView){

        // The target form id comes from the view's tag. A tag that is not an integer string makes
        // parseInt throw.
        int formId =  Integer.parseInt(nextView.getTag().toString());

        Intent intent = new Intent(this, FormLoadingScreen.class);
        intent.putExtra("formId", formId);
        // Type 2 keeps the child screen out of the exit-alert path in onBackPressed.
        // REQUEST_CODE_NEW lets onActivityResult close this screen when the child returns OK.
        intent.putExtra("type", 2);
        startActivityForResult(intent,REQUEST_CODE_NEW);
    }


    private void configureVideo() {

        video_play_image = (ImageView) findViewById(R.id.video_play_image);
        video_play_image.setOnTouchListener(this);

        new MediaController(this);

        // Passing null leaves the video with no playback controls. Touches on the view and the
        // play image handle play and resize.
        mVideoView.setMediaController(null);

        // The video file is looked up by the brand id from preferences.
        mVideoView.setVideoURI(Uri.parse(AppController.getInstance().getVideoFile(this,""+UserPreferences.getPreferences().getBrandId(this)).getPath()));


        // Positions playback at 100 ms before the first start.
        mVideoView.seekTo(100);

        mVideoView.setOnCompletionListener(this);


        mVideoView.setOnTouchListener(this);
    }

    @Override
    protected void onStop() {

        // Stops playback before the activity is no longer visible, but only when a video is
        // actually playing.
        if(mVideoView.isPlaying()){
            mVideoView.stopPlayback();
        }

        super.onStop();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {

    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Shows the selection menu when the video ends, even where loadConfigurations hid it for
        // the configured app type.
        selectionMenu.setVisibility(View.VISIBLE);

    }

    private void fullScreen(){

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Changes the video view's existing params so it stretches to all four edges of its
        // parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(params);
    }

    private void resetScreenView(){
        // Resizes the video to the play image's current size and centers it, undoing fullScreen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(video_play_image.getWidth(), video_play_image.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mVideoView.setLayoutParams(params);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {


        // Works only when the brand's video file exists; otherwise a download error alert is
        // shown.
        if (AppController.getInstance().getVideoFile(this,""+UserPreferences.getPreferences().getBrandId(this)).exists() && AppController.getInstance().getVideoFile(this,""+UserPreferences.getPreferences().getBrandId(this)) != null) {


            // A first touch reveals the video, hides the play image and starts playback. Touches
            // during playback switch between full screen and the centered size.
            if (!mVideoView.isPlaying()) {

                mVideoView.setVisibility(View.VISIBLE);
                video_play_image.setVisibility(View.INVISIBLE);
                mVideoView.start();

            } else {


                if (!isfullScreen) {
                    fullScreen();
                    isfullScreen = true;

                } else {
                    resetScreenView();
                    isfullScreen = false;
                }


            }

        } else {

            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.download_error));
        }


        // Returning false leaves the event unconsumed, so other touch handling still gets it.
        return false;
    }

    private void loadAudioAnimation(){

        // Shows the recording animation only if the audio service is reported as running.
        if(AppController.getInstance().isMyServiceRunning(AudioService.class)){
            Glide.with(this).load(R.drawable.record_animated).into(gifImageView);
        }
    }

    private void startAudioService(){

        // Starts the service only when it is not already running, so reopening forms does not
        // start it again.
        if(!AppController.getInstance().isMyServiceRunning(AudioService.class)) {
            startService(new Intent(this, AudioService.class));
        }
    }

    private void loadConfigurations(){

        String recordAudio = UserPreferences.getPreferences().getConfigurations(this).getRecordAudio();

        // Recording starts when the configuration holds "Y" (any case) and the form is not a
        // stock-input form.
        if(recordAudio != null && recordAudio.equalsIgnoreCase("Y") && !formType.equalsIgnoreCase("STOCK_INPUT")) {

            startAudioService();
            loadAudioAnimation();
            gifImageView.setVisibility(View.VISIBLE);

        }else {
            gifImageView.setVisibility(View.GONE);
        }

        // Video forms hide the title and show the video layout. Other forms show the tablet or
        // phone form layout instead.
        if (formType.equalsIgnoreCase("VIDEO_TYPE")) {

            title.setVisibility(View.GONE);

            configureVideo();

            videoLayout.setVisibility(View.VISIBLE);

            if (isTablet) {
                // On tablets the bottom layout becomes the selection menu that loadForm and
                // onCompletion use.
                selectionMenu = (LinearLayout) findViewById(R.id.bottom_layout);
                tabFormLayout.setVisibility(View.GONE);
            } else {
                // Phones switch to landscape for video and drop the scrolling form layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                formLayout.setVisibility(View.GONE);
            }

            // For this app type the menu stays hidden until onCompletion shows it at the end of
            // the video.
            if (UserPreferences.getPreferences().getConfigurations(this).getAppType().equalsIgnoreCase("NDN")) {
                selectionMenu.setVisibility(View.GONE);
            }

        } else {
            videoLayout.setVisibility(View.GONE);
            if (isTablet){
                tabFormLayout.setVisibility(View.VISIBLE);
            }else {
                formLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    public void takePictureClick(int requestId) {

        // Saved so onActivityResult can match the camera result and find the view that shows the
        // photo.
        this.requestId = requestId;

        Intent intent = new Intent(this, CameraActivity.class);

        intent.putExtra(getString(R.string.image_type), Constants.QUESTION_IMAGE_TYPE);
        // The image id joins the interception id, form id and request id. For example, 12, 5 and 3
        // give "12_5_3".
        intent.putExtra(getString(R.string.image_id), UserPreferences.getPreferences().getInterceptionId(this)+ "_" + formId + "_" + requestId);

        startActivityForResult(intent, requestId);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. The photo branch is checked before the
        // chained-screen branch, so a requestId of 100 would take the photo path.
        if (resultCode == RESULT_OK) {

            if (requestCode == requestId) {

                // Looks for the stored photo under "7_" followed by the same interception, form
                // and request ids used in takePictureClick.
                File file = AppController.getInstance().loadImageFromStorage("7_" + UserPreferences.getPreferences().getInterceptionId(this) + "_" + formId + "_" + requestCode);

                if (file.exists()) {

                    LinearLayout linearLayout = (LinearLayout) mainLayout.findViewById(requestId);

                    // The image view must be the second child of the layout whose id is the
                    // request id.
                    ImageView imageView = (ImageView) linearLayout.getChildAt(1);

                    MaskTransformation maskTransformation = new MaskTransformation(this, R.drawable.image_rectangle);

                    // Both caches are skipped because a retake under the same request id reuses
                    // the same file name and must not show the old image. The mask and 8-pixel
                    // rounded corners shape the preview, and the placeholder drawable is shown if
                    // loading fails.
                    Picasso
                            .with(FormLoadingScreen.this)
                            .load(file)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .error(R.drawable.image_rectangle)
                            .transform(maskTransformation)
                            .transform(new RoundedCornersTransformation(8, 0))
                            .into(imageView);

                }

            }else if(requestCode == REQUEST_CODE_NEW){

                // A child form finished OK, so this screen reports OK and closes too, and each
                // parent in the chain does the same.
                setResult(RESULT_OK);
                finish();

            }

        }

    }


}
