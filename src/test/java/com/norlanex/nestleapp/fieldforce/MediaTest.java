/*
 * Drives the field force media screens end to end under Robolectric, against a stub server that is
 * started before each test and stopped after it. Each test reaches its screen through drawer,
 * which walks splash, login and the main screen and returns the intent that a drawer entry starts.
 * The test then launches that intent itself. Download tests check the latest toast, the file
 * written under app_videos in the app data dir, and the tick view on the grid item. The video and
 * planogram tests compare what the screens show with the stub server's JSON. Failure and empty
 * cases are set up by editing that JSON, or the local table, before the tap.
 */
package com.norlanex.nestleapp.fieldforce;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.ui.PlanogramDetailActivity;
import com.norlanex.nestleapp.ui.PlanogramListScreen;
import com.norlanex.nestleapp.ui.Splash;
import com.norlanex.nestleapp.ui.VideoDownloadScreen;
import com.norlanex.nestleapp.ui.VideoThumbnailScreen;
import com.norlanex.nestleapp.ui.YoutubeActivity;
import com.norlanex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.clickInLatestDialog;
import static com.norlanex.nestleapp.AppTestSupport.clickMainMenu;
import static com.norlanex.nestleapp.AppTestSupport.logInAsFieldForce;
import static com.norlanex.nestleapp.AppTestSupport.nextStartedActivity;
import static com.norlanex.nestleapp.AppTestSupport.openActivity;
import static com.norlanex.nestleapp.AppTestSupport.openNextActivity;
import static com.norlanex.nestleapp.AppTestSupport.startServer;
import static com.norlanex.nestleapp.AppTestSupport.textOf;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Field force media from MainScreen's drawer (NFL surveyor): brand video downloads, YouTube videos, planograms. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * The Robolectric application, used for the data dir, string resources and shadowOf lookups of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh stub server for each test; its data() JSON is what the screens load, so tests edit
     * it before navigating.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void downloadedBrandVideoIsStoredUnderTheBrandIdThePlayersRead() throws Exception {
        VideoDownloadScreen screen = openActivity(VideoDownloadScreen.class, drawer("Download Videos")).get();
        GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());
        // Before any download the first item's tick is hidden; tick waits for layout so the child
        // view exists.
        assertEquals(View.GONE, tick(grid, 0));

        download(grid, 0);
        assertTrue(waitFor(() -> "File downloaded".equals(ShadowToast.getTextOfLatestToast())));
        // The first entry's video is expected at app_videos/1 under the app data dir.
        byte[] video = Files.readAllBytes(new File(app.getDataDir(), "app_videos/1").toPath());
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, so this shows that video content
        // was written rather than, say, an error body.
        assertEquals("ftyp", new String(video, 4, 4, StandardCharsets.ISO_8859_1));
        assertEquals(View.VISIBLE, tick(grid, 0));
        // Only the downloaded item gains a tick; the second item stays hidden.
        assertEquals(View.GONE, tick(grid, 1));
    }

    @Test
    public void failedDownloadSaysWhyAndStoresNothing() throws Exception {
        Intent videos = drawer("Download Videos");
        GridView grid = openActivity(VideoDownloadScreen.class, videos).get().findViewById(R.id.gridview);
        // Pointing the first entry at a file the stub server does not serve makes the download
        // fail with a 404, as the next assertions expect.
        server.data().getAsJsonArray("tvcsList").get(0).getAsJsonObject().addProperty("url", "files/tvc_withdrawn.mp4");

        download(grid, 0);
        // Waits for any toast to appear, then checks its exact text separately so a mismatch
        // reports the actual message.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Download error: Server returned HTTP 404 Error", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no file behind and no tick on the item.
        assertFalse(new File(app.getDataDir(), "app_videos/1").exists());
        assertEquals(View.GONE, tick(grid, 0));

        // A one-connection loopback socket on a free port (0) acts as a server that sends headers
        // and a single 4-byte chunk, then closes without the terminating zero-length chunk, so the
        // client fails partway through the body.
        try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // the connection drops mid-video
            new Thread(() -> {
                try (Socket client = dropping.accept()) {
                    // Reads the request before answering, so the response is only written after
                    // the client has sent it.
                    client.getInputStream().read(new byte[4096]);
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nftyp\r\n".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            // Rewrites the URL of every row in the local tvcs_list table to the dropping socket,
            // and the screen is reopened so that it reads the new URL.
            DatabaseConnection.getConnection().execSQL("UPDATE tvcs_list SET url = 'http://127.0.0.1:" + dropping.getLocalPort() + "/tvc.mp4'");
            // Clears the earlier 404 toast so that the wait below only passes on the new one.
            ShadowToast.reset();
            grid = openActivity(VideoDownloadScreen.class, videos).get().findViewById(R.id.gridview);
            download(grid, 0);
            assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        }
        // An interrupted stream is reported with the IOException text, and the partial file is not
        // kept.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error: java.io.IOException"));
        assertFalse(new File(app.getDataDir(), "app_videos/1").exists());
        assertEquals(View.GONE, tick(grid, 0));
    }

    @Test
    public void chosenVideoPlaysInYoutubeScreenWhichFinishesAtTheEnd() {
        VideoThumbnailScreen thumbnails = openActivity(VideoThumbnailScreen.class, drawer("Videos")).get();
        GridView grid = thumbnails.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());

        // Tapping position 1 must start an intent whose extra, keyed by the R.string.url string,
        // is the second videoLinks entry's url.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String videoId = server.data().getAsJsonArray("videoLinks").get(1).getAsJsonObject().get("url").getAsString();
        assertEquals(videoId, intent.getStringExtra(app.getString(R.string.url)));
        YoutubeActivity player = openActivity(YoutubeActivity.class, intent).get();
        // The player activity is expected to finish on its own once playback ends.
        assertTrue(waitFor(player::isFinishing));
    }

    @Test
    public void tappedPlanogramOpensThePagerOnItsImageTitleAndDescription() {
        PlanogramListScreen list = openActivity(PlanogramListScreen.class, drawer("Planograms")).get();
        GridView grid = list.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PlanogramDetailActivity detail = openActivity(PlanogramDetailActivity.class, shadowOf(app).getNextStartedActivity()).get();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // The pager holds both planograms and starts on index 1, the one tapped.
        assertEquals(List.of(2, 1), List.of(pager.getAdapter().getCount(), pager.getCurrentItem()));
        JsonObject second = server.data().getAsJsonArray("planograms").get(1).getAsJsonObject();
        View page = null;
        // A ViewPager keeps neighbouring pages as children too, so the displayed page is the child
        // whose left edge equals the pager's horizontal scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i); // the page on screen
            }
        }
        assertEquals(second.get("title").getAsString(), textOf(page, R.id.pager_title));
        assertEquals(second.get("description").getAsString(), textOf(page, R.id.pager_description));
        ImageView image = page.findViewById(R.id.pager_image);
        // The image loads asynchronously, so this polls until the view holds a BitmapDrawable
        // whose bitmap is 8 pixels wide.
        assertTrue(waitFor(() -> {
            SystemClock.sleep(10); // advances the paused clock: Picasso's dispatcher delivers its results in 200 ms batches
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8;
        }));
    }

    @Test
    public void withNoPlanogramsTheListIsEmpty() {
        // Replaces the planogram list with an empty array before login, so the screen loads none.
        server.data().add("planograms", new JsonArray());
        PlanogramListScreen list = openActivity(PlanogramListScreen.class, drawer("Planograms")).get();
        assertEquals(0, ((GridView) list.findViewById(R.id.gridview)).getCount());
    }

    /** Splash → LoginScreen → "Field Force" login of NFL01 → MainScreen; taps the drawer entry; the intent it starts. */
    private Intent drawer(String title) {
        // Splash is set up first, so that the login screen is the next started activity that
        // openNextActivity picks up.
        Robolectric.buildActivity(Splash.class).setup();
        MainScreen main = logInAsFieldForce(openNextActivity(LoginScreen.class).get(), "NFL01").get();
        clickMainMenu(main, title);
        // Returns the intent rather than launching it, so a test can open the same screen twice
        // from one login, as the failed-download test does.
        return nextStartedActivity();
    }

    /**
     * Taps the item, expects the download confirmation alert with download_video_alert text, then
     * confirms through its submit button.
     */
    private void download(GridView grid, int position) {
        grid.getChildAt(position).performClick();
        assertEquals(app.getString(R.string.download_video_alert), alertText());
        clickInLatestDialog(R.id.submit);
    }

    /**
     * Waits for the pending layout pass so that the grid's children match the adapter. Position is
     * used as a child index, which matches the adapter position only while the first item is at
     * the top.
     */
    private int tick(GridView grid, int position) {
        waitFor(() -> !grid.isLayoutRequested());
        View item = grid.getChildAt(position);
        assertNotNull(item);
        return item.findViewById(R.id.tick).getVisibility();
    }
}
