package com.norlanex.nestleapp.fieldforce;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norlanex.nestleapp.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.startServer;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Field force media from MainScreen's drawer (NFL surveyor): brand video downloads, YouTube videos, planograms. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
        VideoDownloadScreen screen = start(VideoDownloadScreen.class, drawer("Download Videos"));
        GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());
        assertEquals(View.GONE, tick(grid, 0));

        download(grid, 0);
        assertTrue(waitFor(() -> "File downloaded".equals(ShadowToast.getTextOfLatestToast())));
        byte[] video = Files.readAllBytes(new File(app.getDataDir(), "app_videos/1").toPath());
        assertEquals("ftyp", new String(video, 4, 4, StandardCharsets.ISO_8859_1));
        assertEquals(View.VISIBLE, tick(grid, 0));
        assertEquals(View.GONE, tick(grid, 1));
    }

    @Test
    public void failedDownloadSaysWhyAndStoresNothing() throws Exception {
        VideoDownloadScreen screen = start(VideoDownloadScreen.class, drawer("Download Videos"));
        GridView grid = screen.findViewById(R.id.gridview);
        server.data().getAsJsonArray("tvcsList").get(0).getAsJsonObject().addProperty("url", "files/tvc_withdrawn.mp4");

        download(grid, 0);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Download error: Server returned HTTP 404 Error", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getDataDir(), "app_videos/1").exists());
        assertEquals(View.GONE, tick(grid, 0));
    }

    @Test
    public void chosenVideoPlaysInYoutubeScreenWhichFinishesAtTheEnd() {
        VideoThumbnailScreen thumbnails = start(VideoThumbnailScreen.class, drawer("Videos"));
        GridView grid = thumbnails.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String videoId = server.data().getAsJsonArray("videoLinks").get(1).getAsJsonObject().get("url").getAsString();
        assertEquals(videoId, intent.getStringExtra(app.getString(R.string.url)));
        YoutubeActivity player = start(YoutubeActivity.class, intent);
        assertTrue(waitFor(player::isFinishing));
    }

    @Test
    public void planogramPagerShowsImageTitleAndDescription() {
        PlanogramListScreen list = start(PlanogramListScreen.class, drawer("Planograms"));
        GridView grid = list.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PlanogramDetailActivity detail = start(PlanogramDetailActivity.class, shadowOf(app).getNextStartedActivity());
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        JsonObject first = server.data().getAsJsonArray("planograms").get(0).getAsJsonObject();
        View page = pager.getChildAt(0);
        assertEquals(first.get("title").getAsString(), ((TextView) page.findViewById(R.id.pager_title)).getText().toString());
        assertEquals(first.get("description").getAsString(), ((TextView) page.findViewById(R.id.pager_description)).getText().toString());
        ImageView image = page.findViewById(R.id.pager_image);
        assertTrue(waitFor(() -> {
            SystemClock.sleep(10); // advances the paused clock: Picasso's dispatcher delivers its results in 200 ms batches
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8;
        }));
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
    }

    /** Splash → LoginScreen → "Field Force" login of NFL01 → MainScreen; taps the drawer entry; the intent it starts. */
    private Intent drawer(String title) {
        start(Splash.class, null);
        LoginScreen login = start(LoginScreen.class, next());
        RadioGroup type = login.findViewById(R.id.project_type);
        type.getChildAt(2).performClick();
        EditText code = login.findViewById(R.id.login_et);
        code.setText("NFL01");
        ViewGroup form = (ViewGroup) code.getParent();
        form.getChildAt(form.indexOfChild(login.findViewById(R.id.login_pass)) + 1).performClick();
        MainScreen main = start(MainScreen.class, next());
        ListView menu = main.findViewById(R.id.ListView1);
        for (int i = 1; i < menu.getCount(); i++) {
            if (title.equals(menu.getItemAtPosition(i))) {
                menu.performItemClick(null, i, i - 1);
                return next();
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    private Intent next() {
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent() != null));
        return started[0];
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent != null) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void download(GridView grid, int position) {
        grid.getChildAt(position).performClick();
        assertEquals(app.getString(R.string.download_video_alert), alertText());
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.submit).performClick();
    }

    private int tick(GridView grid, int position) {
        waitFor(() -> !grid.isLayoutRequested());
        View item = grid.getChildAt(position);
        assertNotNull(item);
        return item.findViewById(R.id.tick).getVisibility();
    }
}
