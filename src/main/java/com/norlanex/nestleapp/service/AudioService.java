/*
 * Records microphone audio for the whole life of the service. Recording starts in onCreate and
 * ends in onDestroy, which then zips the file. Both steps find the file through the same
 * audioName, built from the interception id when the service is created.
 */
package com.norlanex.nestleapp.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;

import java.io.File;
import java.io.IOException;

public class AudioService extends Service {

    private MediaRecorder recorder;
    private String audioName;

    @Override
    public void onCreate() {
        super.onCreate();
        // The name is fixed at creation, so a later change to the interception id does not affect
        // where this recording is stored or zipped.
        audioName = "3_" + UserPreferences.getPreferences().getInterceptionId(this);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(AppController.getInstance().loadAudioFile(this, audioName).getAbsolutePath());
        // If prepare or start fails, the error is only logged and the service keeps running
        // without a recording.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e("AudioService", "recording not started", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service if it is killed; recording exists only between
        // this create and its destroy.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // stop throws a RuntimeException when nothing was recorded, for example after a failed
        // start. Catching it lets release and zipping still run.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e("AudioService", "no audio recorded", e);
        }
        recorder.release();
        File audioFile = AppController.getInstance().loadAudioFile(this, audioName);
        AppController.getInstance().zip(audioFile, AppController.getInstance().loadAudioZipFile(this, audioName).getAbsolutePath());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
