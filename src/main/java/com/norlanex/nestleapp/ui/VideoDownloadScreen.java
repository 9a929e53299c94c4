/*
 * Shows a grid of brands whose videos can be downloaded, and downloads one video file on request.
 * downloadVideo starts a DownloadTask, an AsyncTask that streams the URL into the file
 * AppController maps to the given name. A single shared ProgressDialog shows progress during the
 * download. The task holds a partial wake lock from onPreExecute until onPostExecute and reports
 * failure as a non-null string. On success it refreshes the grid adapter so the new file is
 * reflected.
 */
package com.norlanex.nestleapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.GridView;
import android.widget.Toast;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.VideoDownloadGridAdapter;
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.utils.AppController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class VideoDownloadScreen extends BaseActivity {

    GridView gridView;
    VideoDownloadGridAdapter videoDownloadGridAdapter;
    ProgressDialog mProgressDialog;
    ArrayList<Brand> brandArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_screen);
        gridView = (GridView) findViewById(R.id.gridview);
        brandArrayList = LoginDao.getVideoDownloadBrandList();
        videoDownloadGridAdapter = new VideoDownloadGridAdapter(this, brandArrayList);
        gridView.setAdapter(videoDownloadGridAdapter);
        // Alpha 0 hides the grid's selection highlight.
        gridView.getSelector().setAlpha(0);

        // One dialog is built here and reused by every download; it starts indeterminate until the
        // first progress update sets a real percentage.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading video from server...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so Back cannot dismiss it during a download.
        mProgressDialog.setCancelable(false);
    }

    public void downloadVideo(String url, String name) {
        // A new task is made per call because an AsyncTask instance can be executed only once.
        final DownloadTask downloadTask = new DownloadTask(this, name);
        downloadTask.execute(url);
        // The cancel listener is replaced on each call, so it always refers to the latest task.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true); //cancel the task
            }
        });

    }


    /**
     * Runs the copy off the UI thread and returns null on success or a message describing the
     * failure; the UI callbacks touch the outer screen's dialog and adapter.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;
        private String name;

        /**
         * The context supplies the power service for the wake lock and the context for toasts.
         */
        public DownloadTask(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;

            try {
                // Only the first URL argument is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(AppController.getInstance().getVideoFile(VideoDownloadScreen.this, name));
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        // Returning here still runs the finally block, which closes the output and
                        // disconnects.
                        input.close();
                        return null;
                    }
                    // total is a long so total * 100 is computed in long arithmetic and cannot
                    // overflow for files above about 21 MB; after 1,500,000 of 6,000,000 bytes the
                    // published progress is 25.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                if (output != null) // a partly written file is no video
                    AppController.getInstance().getVideoFile(VideoDownloadScreen.this, name).delete();
                // The exception text becomes the result, shown in the error toast.
                return e.toString();
            } finally {
                // This runs on every exit path, including the HTTP error return and cancellation;
                // close failures are ignored.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A partial wake lock keeps the CPU running while the screen is off; it is tagged with
            // the class name.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            // Runs on the UI thread before doInBackground, so the dialog is visible before any
            // bytes arrive.
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            // Progress values are percentages, so the maximum is fixed at 100.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock is released before the result is handled.
            mWakeLock.release();
            mProgressDialog.dismiss();
            // A null result means success.
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
                videoDownloadGridAdapter.notifyDataSetChanged();
            }
        }
    }
}
