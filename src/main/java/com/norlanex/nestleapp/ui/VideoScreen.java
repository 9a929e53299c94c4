/*
 * Plays the locally downloaded video for the brand stored in preferences, then records the end of
 * the interception and moves on to PromoAndNewsScreen. A touch starts playback when the brand's
 * file exists. A touch during playback toggles the video between its normal size and filling its
 * parent. Without the file, a download-error alert is shown. Both completion and the skip button
 * go through updateInterception, which saves the end time with the status from the intent and
 * finishes the screen.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

public class VideoScreen extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener {
    private VideoView mVideoView;
    private String status;
    ImageView video_play_image;

    /**
     * Tracks which of the two sizes the video currently has; it changes only on touches during
     * playback.
     */
    boolean isfullScreen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_screen);
        // The status extra is read under a key from a string resource and passed unchanged to the
        // interception update.
        status = getIntent().getStringExtra(getString(R.string.status));
        mVideoView = (VideoView) findViewById(R.id.videoView);
        video_play_image = (ImageView) findViewById(R.id.video_play_image);
        video_play_image.setOnTouchListener(this);

        MediaController mediaController = new MediaController(this);
        // No controller is attached, so playback is driven only by touch, completion and skip.
        mVideoView.setMediaController(null);
        // The video file is named by the brand id as text.
        mVideoView.setVideoURI(Uri.parse(AppController.getInstance().getVideoFile(this, "" + UserPreferences.getPreferences().getBrandId(this)).getPath()));
        mVideoView.seekTo(100);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnTouchListener(this);

    }


    @Override
    protected void onStop() {
        // Stops playback only if running.
        if (mVideoView.isPlaying())
            mVideoView.stopPlayback();
        super.onStop();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        updateInterception();
    }

    /**
     * Aligning to all four parent edges makes the video fill its RelativeLayout parent.
     */
    private void fullScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams)
                mVideoView.getLayoutParams();
        mLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mVideoView.setLayoutParams(mLayoutParam);
    }

    /**
     * Sizes the video to the play image's width and height and centers it; the image was made
     * INVISIBLE, not GONE, so it still keeps its measured size.
     */
    private void resetScreenView() {
        RelativeLayout.LayoutParams RParams1 = new RelativeLayout.LayoutParams(
                video_play_image
                        .getWidth(), video_play_image.getHeight());
        RParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mVideoView.setLayoutParams(RParams1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The file lookup repeats on every touch, so a file downloaded while the screen is open is
        // found.
        if (AppController.getInstance().getVideoFile(this, "" + UserPreferences.getPreferences().getBrandId(this)).exists() && AppController.getInstance().getVideoFile(this, "" + UserPreferences.getPreferences().getBrandId(this)) != null) {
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
        // Returning false leaves the touch unconsumed.
        return false;
    }

    /**
     * Playback is stopped first, then the interception is closed the same way as on completion.
     */
    public void skipVideo(View view) {
        mVideoView.stopPlayback();
        updateInterception();
    }

    private void updateInterception() {
        // Records the current time from AppController as the end time, together with the status
        // from the intent.
        SyncDataDao.updateInterceptionEndTime(UserPreferences.getPreferences().getInterceptionId(this), AppController.getInstance().getCurrentTime(), status, 0);
        startActivity(new Intent(this, PromoAndNewsScreen.class));
        finish();
    }

    @Override
    public void onBackPressed() {

    }
}
