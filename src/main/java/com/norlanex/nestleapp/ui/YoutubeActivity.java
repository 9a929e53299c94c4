/*
 * Plays one YouTube video named by a string from the launching intent, using the YouTube Android
 * Player API. onCreate starts player initialization with the API key from resources. On success
 * the video is loaded once. On failure, a user-recoverable error shows the library's dialog and
 * any other error shows a toast. Returning from that dialog runs initialization again, and the
 * screen closes when the video ends or Back is pressed.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norlanex.nestleapp.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    /**
     * Lets onActivityResult recognise the return from the recovery dialog.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        // The string is passed straight to loadVideo, which takes a video id.
        url = getIntent().getStringExtra(getString(R.string.url));
        youTubeView = (YouTubePlayerView) findViewById(R.id.videoView);
        youTubeView.initialize(getString(R.string.google_api_key), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // The dialog's result comes back to onActivityResult with RECOVERY_DIALOG_REQUEST.
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, "video not working", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player resumes its previous state, so the video is loaded
        // only on a fresh initialization.
        if (!wasRestored) {
            try {
                player.loadVideo(url);
                // The listener is needed for onVideoEnded to close the screen.
                player.setPlayerStateChangeListener(this);
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried whatever the resultCode is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(getString(R.string.google_api_key), this);
        }
    }

    /**
     * The player view itself acts as the provider.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.videoView);
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        // The screen closes as soon as playback ends.
        finish();
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }
}
