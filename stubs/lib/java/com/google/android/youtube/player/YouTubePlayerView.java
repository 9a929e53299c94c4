// Stand-in for the YouTube Android Player API's YouTubePlayerView (served by no registry here). It has no
// video stream: initialize() hands the listener a player (or DEVELOPER_KEY_INVALID for an empty key);
// loadVideo() reports loading, loaded, started and, as nothing is there to play, ended.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty key succeeds here; the library checks the key.
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
                }
            }
        });
    }

    private class Player implements YouTubePlayer {

        private PlayerStateChangeListener listener;

        @Override
        public void loadVideo(final String videoId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    listener.onLoading();
                    if (TextUtils.isEmpty(videoId)) {
                        listener.onError(ErrorReason.NOT_PLAYABLE);
                        return;
                    }
                    listener.onLoaded(videoId);
                    listener.onVideoStarted();
                    listener.onVideoEnded();
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        /**
         * The style is ignored here, unlike in the library.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }
    }
}
