/*
 * Application subclass that the rest of the app reaches through getInstance() once onCreate has
 * stored the instance. It installs the default font through ViewPump, reads the base url from
 * preferences and owns one lazily built Volley queue, counting its queued and finished requests.
 * Its helpers store and load images, audio, video and backup files in app-private directories,
 * format times, distances and numbers, and turn Volley errors into alerts by parsing the body as a
 * Message. The database upload runs as a chain: a post to /auth, whose success zips ce.db into the
 * backup directory and then posts that zip to /file-upload. Both steps of the chain share the
 * single pDialog field. syncData and syncOOSData decide which pending local data RequestHelper
 * sends next.
 */
package com.norlanex.nestleapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;
import com.norlanex.nestleapp.bo.ListItem;
import com.norlanex.nestleapp.bo.Message;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.network.MultipartRequest;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * Static helpers such as showBackgroundResponseError and the upload listeners go through
 * getInstance(), so they need onCreate to have run first; until then mInstance is null.
 */
public class AppController extends Application {
    public static final String TAG = "AppController";
    /**
     * Chunk size in bytes for both the read buffer and the BufferedInputStream in zip().
     */
    private static final int BUFFER = 2048;
    private static AppController mInstance;
    private static final Random RANDOM = new Random();
    /**
     * Holds only the most recently created progress dialog; each createShowProgressDialog call
     * replaces it, and the upload listeners dismiss whatever it holds when their response arrives.
     */
    private ProgressDialog pDialog = null;
    private boolean isFrontCamera = false;
    private RequestQueue mRequestQueue;
    /**
     * Number of requests queued on mRequestQueue that have not yet finished; it is kept by the
     * listener attached in getRequestQueue.
     */
    private final AtomicInteger openRequests = new AtomicInteger();
    public static final String TAG_LOGIN = "login";
    public static String RE = "https://api-one.example/";
    public static String CHEMIST = "http://api-two.example:9032/";
    /**
     * Remark codes are matched against the server's Message id in the error handlers (4 and 7) and
     * mapped to icons in loadRemarkIcon.
     */
    public final static int REMARK_SHOP_OPEN = 1;
    public final static int REMARK_SHOP_CLOSED = 2;
    public final static int REMARK_SHOP_PERMANENTLY_CLOSED = 3;
    public final static int REMARK_NOT_FOUND = 4;
    public final static int REMARK_SHOP_TO_BE_REMOVED = 5;
    public final static int REMARK_SHOP_AREA_CLOSED = 6;
    public final static int REMARK_SHOP_RDNA = 7;
    public static final String ZIP_EXTENSION = ".zip";
    public static final String AUDIO_FILE_EXTENSION = ".mp3";
    /**
     * The same name is reused on every backup, so each zip overwrites the one before.
     */
    public static String ZIP_NAME = "Backup.zip";
    /**
     * Base address for the upload endpoints, loaded from the saved project type in onCreate;
     * sendUploadAuthenticationRequest and sendFileUploadRequest append "/auth" and "/file-upload"
     * to it.
     */
    public static String url = "";

    /**
     * Can return null if neither dialog factory has run yet; the upload listeners call dismiss()
     * on it without a check.
     */
    public ProgressDialog getpDialog() {
        return pDialog;
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can be loaded by any code that runs later.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getInstance() works for anything the following lines or later
        // components call.
        mInstance = this;
        url = UserPreferences.getPreferences().getProjectType(this);
        // Every inflated TextView without its own fontPath attribute picks up the regular
        // Montserrat asset, while font() loads the bold variant on request.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Montserrat-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The dialog is created and stored but not shown; callers chain .show() on the returned
     * dialog, as the upload methods do.
     */
    public ProgressDialog createShowProgressDialog(Context context) {
        pDialog = new ProgressDialog(context);
        pDialog.setTitle("Please Wait");
        pDialog.setMessage("Working...");
        pDialog.setCancelable(false);
        return pDialog;
    }

    /**
     * Same as createShowProgressDialog except that it applies AppCompatAlertDialogStyle.
     */
    public ProgressDialog createShowProgressDialogOB(Context context) {
        pDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("Please Wait");
        pDialog.setMessage("Working...");
        pDialog.setCancelable(false);
        return pDialog;
    }

    /**
     * The queue is built on first use against the application context, so it outlives any
     * Activity. The event listener is attached only once, at creation, so openRequests counts
     * every request added afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            mRequestQueue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) openRequests.incrementAndGet();
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) openRequests.decrementAndGet();
            });
        }

        return mRequestQueue;
    }

    // Asked from a response listener: Volley finishes that listener's own request right after it returns.
    public boolean isRequestQueueEmpty() {
        // Because of that, a count of 1 means only the caller's own request is still open, and 0
        // means none are.
        return openRequests.get() <= 1;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // The tag is what cancelPendingRequests matches on, so requests added with a null or empty
        // tag are cancelled together with all others under TAG.
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request added through this overload shares TAG, so cancelPendingRequests(TAG)
        // cancels all of them at once.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If the queue was never created there is nothing to cancel, and the queue is not built
        // just to be emptied.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void clearPreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the default SharedPreferences file is cleared; apply() writes to disk
        // asynchronously, while the in-memory values are cleared at once.
        editor.clear().apply();
    }

    public void deleteDirectory(Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the private directory if it is missing; deleteRecursive then removes it
        // together with all saved images.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        deleteRecursive(directory);
    }

    public void deleteVideoDirectory(Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("videos", Context.MODE_PRIVATE);
        deleteRecursive(directory);
    }

    /**
     * Removes children depth first, because File.delete() removes only empty directories; the path
     * itself is deleted last. Deletion failures are only logged and never reported to the caller.
     */
    private void deleteRecursive(File fileOrDirectory) {
        Log.d("DeleteRecursive", "DELETEPREVIOUS TOP" + fileOrDirectory.getPath());
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                File tempFile = new File(fileOrDirectory, children[i]);
                if (tempFile.isDirectory()) {
                    Log.d("DeleteRecursive", "Recursive Call" + tempFile.getPath());
                    deleteRecursive(tempFile);
                } else {
                    Log.d("DeleteRecursive", "Delete File" + tempFile.getPath());
                    boolean b = tempFile.delete();
                    if (!b) {
                        Log.d("DeleteRecursive", "DELETE FAIL");

                    }
                }
            }
        }
        // Runs for plain files as well as for directories, so passing a single file deletes just
        // that file.
        fileOrDirectory.delete();
    }

    /**
     * Writes <imageName>.jpg into the private imageDir at JPEG quality 100, replacing any file
     * with that name. Returns the absolute path, or null if opening or writing the stream threw.
     */
    public String saveToInternalSorage(Bitmap bitmapImage, String imageName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, imageName + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mypath.getAbsolutePath();
    }

    /**
     * Only builds the path to <imageName>.jpg; the file is not checked for existence, so callers
     * must test exists() themselves.
     */
    public File loadImageFromStorage(String imageName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File f = null;
        try {
            f = new File(directory + "/" + imageName + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Resolves <audioName>.mp3 inside the backup directory from getStorageDirectory, without
     * checking that it exists.
     */
    public File loadAudioFile(Context context, String audioName) {
        File f = null;
        try {
            f = new File(getStorageDirectory(context) + "/" + audioName + AUDIO_FILE_EXTENSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Same directory as loadAudioFile but with the .zip extension, so an audio file and its zip
     * share the base name.
     */
    public File loadAudioZipFile(Context context, String audioName) {
        File f = null;
        try {
            f = new File(getStorageDirectory(context) + "/" + audioName + ZIP_EXTENSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Deletes <imageName>.jpg from imageDir; a missing file makes delete() return false, which is
     * ignored.
     */
    public void delete(String imageName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File f = null;
        try {
            f = new File(directory + "/" + imageName + ".jpg");
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The return value is the name the image now has: previousname if renameTo refused (for
     * example when the source file is missing), otherwise newName.
     */
    public String renameFile(String previousname, String newName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File f = null;
        File f2 = null;
        try {
            f = new File(directory + "/" + previousname + ".jpg");
            f2 = new File(directory + "/" + newName + ".jpg");
            if (!f.renameTo(f2)) {
                return previousname;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newName;
    }

    /**
     * Returns null when the file is missing (the open throws and is caught) or when BitmapFactory
     * cannot decode the contents.
     */
    public Bitmap loadBitmapImageFromStorage(String imageName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        Bitmap b = null;
        try {
            File f = new File(directory + "/" + imageName + ".jpg");
            FileInputStream in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        Date currentTime = c.getTime();
        // Formats in the device's default time zone and locale; getFileDate uses the same pattern
        // for file timestamps.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(currentTime);
        return date;
    }

    public String getTime() {
        Calendar c = Calendar.getInstance();
        Date currentTime = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        String date = sdf.format(currentTime);
        return date;
    }

    public String getDate() {
        Calendar c = Calendar.getInstance();
        Date currentTime = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE - MMM d, yy");
        String date = sdf.format(currentTime);
        return date;
    }

    public String getFileDate(File file) {
        Date lastModDate = new Date(file.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_String = sdf.format(lastModDate);
        return date_String;
    }

    /**
     * Date-only form of getCurrentTime, with the same pattern minus the time part.
     */
    public String getTodayDate() {
        Calendar c = Calendar.getInstance();
        Date currentTime = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(currentTime);
        return date;
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted or the platform gives no id. The permission
     * is checked against the application itself rather than the passed context.
     */
    public String getPhoneIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(AppController.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = telephonyManager.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Uses the active network only; true means connected, not that a server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return ((activeNetworkInfo != null) && activeNetworkInfo.isConnected());
    }

    /**
     * Parses the error body as a Message and picks an alert by its id. For 4 it stores the update
     * url, version, status and message (except on LoginScreen) and shows the update alert. For 7
     * it stores status and message and shows the status alert, except on LoginScreen. Id 11 shows
     * the time alert. Any other id shows its description, or connection_error if there is none.
     * REQUEST_TYPE_SYNC selects the sync variant of each alert. An empty body makes Gson return
     * null, and the resulting exception falls through to the connection_error alert.
     */
    public static void showResponceError(VolleyError error, Context context, int type) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            Gson gson = new Gson();
            try {
                String jsonString = new String(error.networkResponse.data);
                Message message1 = gson.fromJson(jsonString, Message.class);
                // Ids 4 and 7 do nothing at all when the response has no headers, because the
                // update url and version come from the headers.
                if (message1.getId() == REMARK_NOT_FOUND) {
                    if (error.networkResponse.headers != null) {
                        String url = error.networkResponse.headers.get("url");
                        String version = error.networkResponse.headers.get("version");
                        if (!(context instanceof LoginScreen)) {
                            if (version != null && version.length() > 0) {
                                // The version is kept only when the header is present and
                                // non-empty, so an older stored version is not overwritten with a
                                // blank one.
                                UserPreferences.getPreferences().setUpdatedVersion(AppController.getInstance(), version);
                            }
                            UserPreferences.getPreferences().setUpdateUrl(context, url);
                            UserPreferences.getPreferences().setStatusCode(context, REMARK_NOT_FOUND);
                            UserPreferences.getPreferences().setErrorMessage(context, message1.getDescription());
                        }
                        AlertDialogHelper.getDialogHelper().showUpdateAlert(context, message1.getTitle(), message1.getDescription(), url);
                    }
                } else if (message1.getId() == REMARK_SHOP_RDNA) {
                    if (error.networkResponse.headers != null) {
                        if (!(context instanceof LoginScreen)) {
                            UserPreferences.getPreferences().setStatusCode(context, REMARK_SHOP_RDNA);
                            UserPreferences.getPreferences().setErrorMessage(context, message1.getDescription());
                            AlertDialogHelper.getDialogHelper().showErrorStatusAlert(context, message1.getTitle(), message1.getDescription(), REMARK_SHOP_RDNA);
                        }
                    }
                } else if (message1.getId() == 11 && error.networkResponse.headers != null
                        && !(context instanceof LoginScreen)) {
                    AlertDialogHelper.getDialogHelper().showTimeErrorAlert(context, message1.getTitle(), message1.getDescription());
                } else {
                    if (message1.getDescription() != null) {
                        if (type == Constants.REQUEST_TYPE_SYNC) {
                            AlertDialogHelper.getDialogHelper().showSyncErrorAlert(context, "Error", message1.getDescription());
                        } else {
                            AlertDialogHelper.getDialogHelper().showAlert(context, "Error", message1.getDescription());
                        }
                    } else {
                        if (type == Constants.REQUEST_TYPE_SYNC) {
                            AlertDialogHelper.getDialogHelper().showSyncErrorAlert(context, "Error", context.getString(R.string.connection_error));
                        } else {
                            AlertDialogHelper.getDialogHelper().showAlert(context, "Error", context.getString(R.string.connection_error));
                        }
                    }
                }
            } catch (Exception e) {
                if (type == Constants.REQUEST_TYPE_SYNC) {
                    AlertDialogHelper.getDialogHelper().showSyncErrorAlert(context, "Error", context.getString(R.string.connection_error));
                } else {
                    AlertDialogHelper.getDialogHelper().showAlert(context, "Error", context.getString(R.string.connection_error));
                }
            }
        } else {
            if (type == Constants.REQUEST_TYPE_SYNC) {
                AlertDialogHelper.getDialogHelper().showSyncErrorAlert(context, "Error", context.getString(R.string.connection_error));
            } else {
                AlertDialogHelper.getDialogHelper().showAlert(context, "Error", context.getString(R.string.connection_error));
            }
        }
    }

    /**
     * Background version of showResponceError: it handles only ids 4 and 7, uses the application
     * as the context for preferences and alerts, skips the LoginScreen exception and shows nothing
     * for other ids or on parse failure.
     */
    public static void showBackgroundResponseError(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            Gson gson = new Gson();
            try {
                String jsonString = new String(error.networkResponse.data);
                Message message1 = gson.fromJson(jsonString, Message.class);
                if (message1.getId() == REMARK_NOT_FOUND) {
                    if (error.networkResponse.headers != null) {
                        String url = error.networkResponse.headers.get("url");
                        String version = error.networkResponse.headers.get("version");
                        if (version != null && version.length() > 0) {
                            UserPreferences.getPreferences().setUpdatedVersion(AppController.getInstance(), version);
                        }
                        UserPreferences.getPreferences().setUpdateUrl(getInstance(), url);
                        UserPreferences.getPreferences().setStatusCode(getInstance(), REMARK_NOT_FOUND);
                        UserPreferences.getPreferences().setErrorMessage(getInstance(), message1.getDescription());
                        AlertDialogHelper.getDialogHelper().showUpdateAlert(getInstance(), message1.getTitle(), message1.getDescription(), url);
                    }
                } else if (message1.getId() == REMARK_SHOP_RDNA) {
                    if (error.networkResponse.headers != null) {
                        UserPreferences.getPreferences().setStatusCode(getInstance(), REMARK_SHOP_RDNA);
                        UserPreferences.getPreferences().setErrorMessage(getInstance(), message1.getDescription());
                        AlertDialogHelper.getDialogHelper().showErrorStatusAlert(getInstance(), message1.getTitle(), message1.getDescription(), REMARK_SHOP_RDNA);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true below API 23, when context or permissions is null, or when the array is empty;
     * otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Final listener of the upload chain; it dismisses the shared dialog and reports either
     * success or the parsed error.
     */
    class HandleFileUploadRequest implements Response.Listener, Response.ErrorListener {
        Context context;

        public HandleFileUploadRequest(Context context) {
            this.context = context;

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            getInstance().getpDialog().dismiss();
            showResponceError(error, context, -1);
        }

        @Override
        public void onResponse(Object response) {
            getInstance().getpDialog().dismiss();
            AlertDialogHelper.getDialogHelper().showAlert(context, AppController.this.getString(R.string.alert_title), AppController.this.getString(R.string.upload_success));
        }
    }

    /**
     * Listener for the /auth step. On success it dismisses that step's dialog, zips the database
     * and only then starts the file upload, so the zip exists before sendFileUploadRequest looks
     * for it.
     */
    class HandleFileUploadAuthRequest implements Response.Listener, Response.ErrorListener {
        Context context;

        public HandleFileUploadAuthRequest(Context context) {
            this.context = context;

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            getInstance().getpDialog().dismiss();
            // The -1 type always selects the plain alert variants rather than the sync ones.
            showResponceError(error, context, -1);
        }

        @Override
        public void onResponse(Object response) {
            getInstance().getpDialog().dismiss();
            // backupDatabase must finish before the upload request is built, because
            // sendFileUploadRequest attaches the file only if it already exists.
            getInstance().backupDatabase(context);
            sendFileUploadRequest(context);
        }
    }

    /**
     * Reads the asset on every call, so callers that apply the font repeatedly should keep the
     * returned Typeface.
     */
    public Typeface font(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        return typeface;
    }

    /**
     * Fills time with the h:mm a form and date with the weekday-month form, both at the moment of
     * the call.
     */
    public void setTimeAndDate(TextView time, TextView date) {
        String dateStr = getInstance().getTime();
        String dateStr2 = getInstance().getDate();
        time.setText(dateStr);
        date.setText(dateStr2);
    }

    public File getBackupDatabaseFile(Context context) {
        File output;
        // getDir already creates the directory; the mkdirs check only covers the case where it has
        // since been removed.
        File dbDir = context.getDir("backup", Context.MODE_PRIVATE);

        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }

        output = new File(dbDir, "ce.db");

        return output;
    }

    public File getZipFile(Context context) {
        File output = null;
        File dbDir = context.getDir("backup", Context.MODE_PRIVATE);

        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }

        // Lives in the same backup directory that getStorageDirectory returns, so audio files and
        // the database zip sit side by side.
        output = new File(dbDir, ZIP_NAME);

        return output;
    }

    /**
     * Zips the live database file ce.db into the Backup.zip path, replacing the previous zip. It
     * returns false only when an exception escapes the zip call.
     */
    public final boolean backupDatabase(Context context) {
        boolean result = false;
        File input = null;
        File output = null;

        input = context.getDatabasePath("ce.db");
        output = getBackupDatabaseFile(context);
        File zipFile;
        try {

            zipFile = getZipFile(context);
            zip(input, zipFile.getAbsolutePath());
            result = true;
        } catch (Exception e) {
            Log.e(TAG, "Error backuping up database: " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Writes a zip with a single entry named after the input file and copies it in BUFFER-sized
     * chunks. out.close() finishes the entry and the archive and closes dest; the finally block
     * closes the streams again, which has no effect on streams already closed.
     */
    public void zip(File input, String outPutPath) {
        BufferedInputStream origin = null;
        FileOutputStream dest = null;
        try {
            dest = new FileOutputStream(outPutPath);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[BUFFER];

            Log.v("Compress", "Adding: " + input);
            FileInputStream fi = new FileInputStream(input);
            origin = new BufferedInputStream(fi, BUFFER);

            ZipEntry entry = new ZipEntry(input.getName());
            out.putNextEntry(entry);
            int count;

            // read returns -1 at end of file; count may be less than BUFFER on the last chunk, so
            // only count bytes are written.
            while ((count = origin.read(data, 0, BUFFER)) != -1) {
                out.write(data, 0, count);
            }
            origin.close();

            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (origin != null) {
                    origin.close();
                }
                if (dest != null) {
                    dest.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * First step of the upload chain: it posts an empty JSON body with no files to url + "/auth",
     * and HandleFileUploadAuthRequest continues from there. The dialog is shown after queueing;
     * Volley delivers the response later on the main thread, so the dialog is set by the time the
     * listener dismisses it.
     */
    public void sendUploadAuthenticationRequest(Context context) {
        Gson gson = new Gson();
        HashMap<String, String> headers = new HashMap<String, String>();
        Map<String, File> files = new HashMap<>();
        HandleFileUploadAuthRequest handleResponse = new HandleFileUploadAuthRequest(context);
        JSONObject jsonObject = new JSONObject();
        String url = getInstance().url + "/auth";

        MultipartRequest jsonObjReq = new MultipartRequest(context, Request.Method.POST, url, jsonObject, handleResponse, handleResponse, files, headers);
        // Constants.TIMEOUT per attempt with one retry allowed, scaled by Volley's default backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getInstance().addToRequestQueue(jsonObjReq);
        getInstance().createShowProgressDialog(context).show();
    }

    /**
     * Second step: it attaches the zip under the part name "Database" only if the file exists, so
     * a missing backup still sends the request with no file part.
     */
    public void sendFileUploadRequest(Context context) {
        Gson gson = new Gson();
        HashMap<String, String> headers = new HashMap<String, String>();
        Map<String, File> files = new HashMap<>();
        File outPutDBFile = getInstance().getZipFile(context);
        if (outPutDBFile != null && outPutDBFile.exists()) {
            files.put("Database", outPutDBFile);
        }
        HandleFileUploadRequest handleResponse = new HandleFileUploadRequest(context);
        JSONObject jsonObject = new JSONObject();
        String url = getInstance().url + "/file-upload";

        MultipartRequest jsonObjReq = new MultipartRequest(context, Request.Method.POST, url, jsonObject, handleResponse, handleResponse, files, headers);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getInstance().addToRequestQueue(jsonObjReq);
        getInstance().createShowProgressDialog(context).show();
    }

    /**
     * Looks up the hidden Context method getThemeResId by reflection; if the lookup or the call
     * throws, the result stays 0.
     */
    public int getThemeId(Context context) {
        int resourceId = 0;
        try {
            Method method = Context.class.getMethod("getThemeResId");
            method.setAccessible(true);
            resourceId = (Integer) method.invoke(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    /**
     * Maps Calendar's DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, to a Monday-first number:
     * Monday 2 becomes 1, Saturday 7 becomes 6, and Sunday becomes 7.
     */
    public static int getCurrentDateRouteId() {
        Calendar calendar = Calendar.getInstance();
        int requiredDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (requiredDay != Calendar.SUNDAY) {
            return requiredDay - 1;
        }
        return 7;
    }

    /**
     * Keeps the order of fieldValuesList, so index i of the result is the title of element i,
     * which lets a spinner position map back to its FieldValue.
     */
    public static ArrayList<String> getStringFieldsList(List<FieldValue> fieldValuesList) {
        ArrayList<String> spinnerList = new ArrayList<>();
        for (FieldValue fields : fieldValuesList) {
            spinnerList.add(fields.getTitle());
        }
        return spinnerList;
    }

    /**
     * Scales to 150x150 without filtering, then draws through a circular clip onto a fresh
     * ARGB_8888 bitmap, whose pixels start transparent. With 150x150 the centre is (75, 75) and
     * the radius is min(150, 150/2) = 75, so the circle touches all four edges and the corners
     * stay transparent.
     */
    public static Bitmap getBitmapClippedCircle(Bitmap bitmap) {
        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
        final Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth()
                , bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Path path = new Path();
        path.addCircle((float) (bitmap.getWidth() / 2)
                , (float) (bitmap.getHeight() / 2)
                , (float) Math.min(bitmap.getWidth(), (bitmap.getHeight() / 2))
                , Path.Direction.CCW);
        final Canvas canvas = new Canvas(outputBitmap);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return outputBitmap;
    }

    /**
     * Compares fully qualified class names; from API 26 getRunningServices returns only the app's
     * own services, which is enough for that check.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the image helpers, this adds no extension, so videoName must include it; the
     * directory is the one deleteVideoDirectory removes.
     */
    public File getVideoFile(Context context, String videoName) {
        File dbDir = context.getDir("videos", Context.MODE_PRIVATE);
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        File output = new File(dbDir, videoName);
        return output;
    }

    /**
     * Scans the whole list, so if several brands share the id the last title wins; an unknown id
     * yields "".
     */
    public String getBrandName(int id) {
        String name = "";
        List<Brand> brands = LoginDao.getBrandList();
        for (int i = 0; i < brands.size(); i++) {
            if (brands.get(i).getId() == id) {
                name = brands.get(i).getTitle();
            }
        }
        return name;
    }

    /**
     * Turns milliseconds into HH:MM:SS with two-digit minutes and seconds. For 3725000 ms: seconds
     * = 3725 % 60 = 5, minutes = 62 % 60 = 2, hours = 1, giving "01:02:05". Hours are not capped,
     * so 100 hours prints "100".
     */
    public String getBreakTime(long breakTime) {
        long seconds = (breakTime / 1000) % 60;
        long minutes = ((breakTime / (1000 * 60)) % 60);
        long hours = (breakTime / (1000 * 60 * 60));
        return (hours == 0 ? "00" : (hours < 10 ? ("0" + hours) : ("" + hours))) + ":" + (minutes == 0 ? "00" : (minutes < 10 ? ("0" + minutes) : ("" + minutes))) + ":" + (seconds == 0 ? "00" : (seconds < 10 ? ("0" + seconds) : ("" + seconds)));
    }

    public ColorStateList setUpperHintColor(Context mcontext, int color) {
        // ColorStateList takes the first state set that matches, so the order matters: an enabled
        // view gets color and a disabled one red before the later entries are tested.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };
        int[] colors = new int[]{
                color,
                Color.RED,
                Color.GREEN,
                Color.BLUE
        };
        ColorStateList myColorList = new ColorStateList(states, colors);
        return myColorList;
    }

    public int dipToPixels(int dp) {
        // Scales by the display density and truncates; at density 2.0, 16 dp gives 32 px, and at
        // 1.5, 5 dp gives 7 px, since 7.5 is truncated.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    public static LocationRequest prepareLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // Both intervals are 10 * 60 * 1000 = 600000 ms, so updates come no more often than every
        // ten minutes.
        locationRequest.setInterval(10 * 60 * 1000);
        locationRequest.setFastestInterval(10 * 60 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Sends only one kind of data per call, in a fixed order: day activities, then shops, then
     * MAIN surveys, and finally an update check. A later kind is only reached once every earlier
     * list is empty. The first two branches query their list again rather than passing the one
     * just read.
     */
    public void syncData(final Activity context, final int type) {
        ArrayList<CeDayActivity> dayActivities = SyncDataDao.getDayAcitvityDataList(context);
        ArrayList<CeShop> ceShops = SyncDataDao.getSyncShopList();
        ArrayList<CeSurvey> ceSurveys = SyncDataDao.getCeSurveyDataList(context, "MAIN");
        if (!dayActivities.isEmpty()) {
            RequestHelper.sendDayInfoDataRequest(SyncDataDao.getDayAcitvityDataList(context), context, type);
        } else if (!ceShops.isEmpty()) {
            RequestHelper.sendSyncShopRequest(SyncDataDao.getSyncShopList(), context, type);
        } else if (!ceSurveys.isEmpty()) {
            RequestHelper.sendDataSyncRequest(ceSurveys, context, type, 1);
        } else {
            RequestHelper.checkUpdateRequest(context, type);
        }
    }

    /**
     * Only OOS surveys are handled here; with none pending it shows the OOS completion alert
     * directly instead of sending a request.
     */
    public void syncOOSData(final Activity context, final int type) {

        ArrayList<CeSurvey> ceSurveys = SyncDataDao.getCeSurveyDataList(context, "OOS");
        if (!ceSurveys.isEmpty()) {
            RequestHelper.sendDataSyncRequest(ceSurveys, context, type, 3);
        } else {  // show sync completed
            AlertDialogHelper.getDialogHelper().showOOSSyncDoneAlert(context, context.getString(R.string.alert_title), context.getString(R.string.sync_success));
        }
    }

    /**
     * Copies srcDir into dstDir under its own name, recursing with dst as the new parent; a
     * directory "photos" copied into "out" ends up as "out/photos/...". An exception is printed
     * and stops the rest of that branch.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) {
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1);
                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the parent directories and an empty destination first, then replaces its contents
     * from the start through FileChannel.transferFrom. Closing each channel also closes the stream
     * it came from.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Same private "backup" directory as getBackupDatabaseFile and getZipFile, resolved through
     * the application context so that an Activity context works too.
     */
    public static File getStorageDirectory(Context context) {
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        return cw.getDir("backup", Context.MODE_PRIVATE);
    }

    /**
     * Matches titles ignoring case and keeps the last match; 0 is returned when nothing matches,
     * so 0 also means "no selection".
     */
    public int getSelectedId(ArrayList<FieldValue> fieldValues, String title) {
        int id = 0;
        for(int i = 0; i < fieldValues.size(); i++) {
            if(fieldValues.get(i).getTitle().equalsIgnoreCase(title)) {
                id = fieldValues.get(i).getId();
            }
        }
        return id;
    }

    /**
     * Accepts any ListItem subtype and returns the titles in list order.
     */
    public static List<String> getStringList(List<? extends ListItem> listItemList) {
        List<String> stringList = new ArrayList<>();
        for(ListItem listItem: listItemList) {
            stringList.add(listItem.getTitle());
        }
        return stringList;
    }

    /**
     * 1 (open) gives ic_done; 3, 4 and 5 give ic_block; every other value, including 2, 6, 7 and
     * unknown codes such as 0, gives ic_warning.
     */
    public static Integer loadRemarkIcon(int remark) {
        Integer drawable = 0;
        drawable = remark == REMARK_SHOP_OPEN ? R.drawable.ic_done : (remark != REMARK_NOT_FOUND &&
                remark != REMARK_SHOP_PERMANENTLY_CLOSED && remark != REMARK_SHOP_TO_BE_REMOVED) ? R.drawable.ic_warning : R.drawable.ic_block;
        return drawable;
    }

    /**
     * Uses the default locale's separators and always shows exactly two decimals; in an English
     * locale 3.1 becomes "3.10" and 1234.567 becomes "1,234.57".
     */
    public NumberFormat getTwoDecimalFormater() {
        NumberFormat numberFormat = null;
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        return numberFormat;
    }

    /**
     * Reparses a "yyyy-MM-dd HH:mm:ss" string into the weekday-month form with English names. null
     * gives "Date is missing", and a string that fails to parse gives "".
     */
    public String formatDate(String dateTime) {
        String formattedDate = dateTime != null ? "" : "Date is missing";
        if(dateTime != null) {
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date dateObj;
            try {
                dateObj = curFormater.parse(dateTime);
                SimpleDateFormat postFormater = new SimpleDateFormat("EEE - MMM d, yy HH:mm:ss", Locale.ENGLISH);
                formattedDate = postFormater.format(dateObj);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return formattedDate;
    }

    /**
     * Below 1000 m the metres are rounded and suffixed "m", otherwise kilometres with "km":
     * 850.456 m gives "850.46m", and 1234.5 m becomes 1.2345 km, then "1.23km".
     */
    public static String distFrom(double lat1, double lng1, double lat2, double lng2) {
        float dist = 0;
        float[] results = new float[2];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        if(results[0] >= 1000) {
            results[0] = results[0] / 1000;
            dist = roundValues(results[0]);
            return dist + "km";
        } else {
            dist = roundValues(results[0]);
            return dist + "m";
        }
    }

    /**
     * Returns the raw initial-bearing-free distance in metres from Location.distanceBetween,
     * without rounding.
     */
    public static float dist(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[2];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);

        return results[0];
    }

    public static float roundValues(float value) {
        // Calculate round off.
        BigDecimal big = new BigDecimal(Float.toString(value));
        big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
        float roundOffValue = big.floatValue();
        return roundOffValue;
    }

    /**
     * Covers the full int range, negatives included, and all calls share one Random.
     */
    public static int randInt() {
        int randomNum = RANDOM.nextInt();
        return randomNum;
    }

    /**
     * A fixed string; it is not read from the package manager.
     */
    public static String getAppVersion()  {
        String active_build = "1.3";
        return active_build;
    }
}
