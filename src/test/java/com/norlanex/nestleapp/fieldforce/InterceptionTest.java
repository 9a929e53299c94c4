/*
 * Robolectric tests that run whole field-force flows against the server set up in
 * InterceptionSteps, checking both screen state and what is uploaded. Each test logs in as one
 * user and moves through screens with openNextActivity, or by building the next activity from its
 * started intent with Robolectric.buildActivity. Interceptions are ended through the save dialog,
 * and the result is read back from /ceSync, /ceDayActivity or /app/oosSyncShop. The flows cover:
 * day start with stock, the DDS interception hub with a break and audio, purchase counts against
 * stock, multi-form surveys with a photo and a signature, the photo-then-video promo path,
 * deleting and syncing market intelligence, stock-input summaries and out-of-stock uploads.
 */
package com.norlanex.nestleapp.fieldforce;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.clickInLatestDialog;
import static com.norlanex.nestleapp.AppTestSupport.clickMainMenu;
import static com.norlanex.nestleapp.AppTestSupport.clickViewWithText;
import static com.norlanex.nestleapp.AppTestSupport.findUpload;
import static com.norlanex.nestleapp.AppTestSupport.logInAsFieldForce;
import static com.norlanex.nestleapp.AppTestSupport.nextStartedActivity;
import static com.norlanex.nestleapp.AppTestSupport.openNextActivity;
import static com.norlanex.nestleapp.AppTestSupport.takePicture;
import static com.norlanex.nestleapp.AppTestSupport.textOf;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.service.AudioService;
import com.norlanex.nestleapp.ui.BrandSelectionScreen;
import com.norlanex.nestleapp.ui.CampaignStatsScreen;
import com.norlanex.nestleapp.ui.FormLoadingScreen;
import com.norlanex.nestleapp.ui.InterceptionScreen;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.ui.PromoAndNewsScreen;
import com.norlanex.nestleapp.ui.PurchaseCountScreen;
import com.norlanex.nestleapp.ui.StartDayScreen;
import com.norlanex.nestleapp.ui.StockSummaryActivity;
import com.norlanex.nestleapp.ui.SummaryListScreen;
import com.norlanex.nestleapp.ui.TakePictureScreen;
import com.norlanex.nestleapp.ui.VideoScreen;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs under Robolectric, so activities, dialogs, services, toasts and the main looper are
 * shadowed inside the JVM; setUp and tearDown are inherited.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptionTest extends InterceptionSteps {

    /**
     * Starting the day with no quantities shows the enter_field_value alert and leaves the day
     * unstarted. Once 300 and 100 are entered, the day starts, the screen finishes, and Sync Data
     * uploads the day activity with the first row's quantity.
     */
    @Test
    public void ddsDayStartTakesTheCampaignStockAndRefusesNoQuantity() {
        MainScreen main = logInAsFieldForce("DDS01").get();
        StartDayScreen stock = startDay(main, StartDayScreen.class);
        // The two spaces and the newline are part of the label text as shown.
        assertEquals("Campaign Name:  \nNido summer sampling", textOf(stock, R.id.campaign_name));
        assertEquals("Campaign Price:  \n50 Rs", textOf(stock, R.id.campaign_price));
        ListView items = stock.findViewById(R.id.product_list);
        assertEquals("Nido sachet", textOf(items.getAdapter().getView(0, null, items), R.id.item_title));
        assertEquals(2, items.getAdapter().getCount());

        // Clicked before any quantity is typed, so the screen must refuse it.
        clickViewWithText(stock, "Start Day");
        assertEquals(stock.getString(R.string.enter_field_value), alertText());
        assertFalse(UserPreferences.getPreferences().isDayStarted(app));
        // The alert is dismissed before the quantities are entered on the same screen.
        ShadowDialog.getLatestDialog().dismiss();
        enterStock(stock, "300", "100");
        assertTrue(UserPreferences.getPreferences().isDayStarted(app) && stock.isFinishing());

        clickMainMenu(main, "Sync Data");
        assertTrue(waitFor(() -> findUpload(server, "/ceDayActivity") != null));
        // dayActivityDetails holds campaign item 1 with the 300 typed into the first row.
        JsonObject details = sent("/ceDayActivity").getAsJsonObject("dayActivityDetails");
        assertEquals(1, details.get("campaignItemId").getAsInt());
        assertEquals(300, details.get("quantity").getAsInt());
    }

    @Test
    public void ddsInterceptionWithSummaryBreakAndAudioIsSyncedAsMain() throws Exception {
        MainScreen main = ddsDay();
        // After ddsDay, the main screen's submit button opens the interception hub.
        InterceptionScreen hub = openNextActivity(InterceptionScreen.class, () -> main.findViewById(R.id.submit).performClick()).get();
        SummaryListScreen summary = openNextActivity(SummaryListScreen.class, () -> clickViewWithText(hub, "Summary")).get();
        // Before any interception is made, the counter reads 0/40 with this server data.
        assertEquals("0/40", textOf(summary, R.id.interception));
        // Break sets the on-break flag and shows a dialog; that dialog's submit clears the flag,
        // and the break is later uploaded with both a start and an end time.
        clickViewWithText(hub, "Break");
        assertTrue(UserPreferences.getPreferences().isOnBreak(app));
        clickInLatestDialog(R.id.submit);
        assertFalse(UserPreferences.getPreferences().isOnBreak(app));

        FormLoadingScreen form = openNextActivity(FormLoadingScreen.class, () -> clickViewWithText(hub, "Start Interception")).get();
        // Starting the interception also finishes the hub.
        assertTrue(hub.isFinishing());
        assertEquals("Sampling interception", textOf(form, R.id.title));
        // The form starts the audio service. Robolectric does not create started services or list
        // them as running, so the test builds the service itself and registers it with the
        // ActivityManager shadow; with that in place, the recording indicator is visible.
        Intent recording = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), recording.getComponent().getClassName());
        ServiceController<AudioService> audio = Robolectric.buildService(AudioService.class, recording).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AudioService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        assertEquals(View.VISIBLE, form.findViewById(R.id.rec_gif).getVisibility());

        edit(form, 1).setText("Ali Raza");
        choose(form, 7, "No");
        // The interception id names the recording: "3_" plus the id, which the upload's zip holds
        // as 3_<id>.mp3.
        long id = UserPreferences.getPreferences().getInterceptionId(app);
        File recorded = AppController.getInstance().loadAudioFile(app, "3_" + id);
        Files.write(recorded.toPath(), new byte[]{1, 2, 3}); // what the microphone gave; the recorder shadow writes nothing
        endInterception(form, "Finish");
        // Ending the interception stops the audio service; the test destroys the service itself,
        // because Robolectric does not.
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        audio.destroy();

        // Expects the answers of form 6 as 6/1 and 6/7, type MAIN, and a clientSurveyId equal to
        // the local interception id.
        JsonObject survey = syncedSurvey("/ceSync");
        assertEquals("MAIN", survey.get("interceptionType").getAsString());
        assertEquals(id, survey.get("clientSurveyId").getAsLong());
        assertEquals(List.of("6/1=Ali Raza", "6/7=No"), answers(survey));
        JsonObject dayBreak = sent("/ceDayActivity").getAsJsonArray("dayBreaksList").get(0).getAsJsonObject();
        assertTrue(dayBreak.has("breakStartTime") && dayBreak.has("breakEndTime"));
        // The file part keyed "3" is a zip whose single entry holds the 3 bytes written above.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(findUpload(server, "/ceSync").files.get("3")));
        ZipEntry entry = zip.getNextEntry();
        assertEquals("3_" + id + ".mp3", entry.getName());
        assertEquals(3, zip.readAllBytes().length);
    }

    @Test
    public void purchaseCountIsCheckedAgainstStockStoredAndShownInInventory() {
        MainScreen main = ddsDay();
        InterceptionScreen hub = openNextActivity(InterceptionScreen.class, () -> main.findViewById(R.id.submit).performClick()).get();
        FormLoadingScreen form = openNextActivity(FormLoadingScreen.class, () -> clickViewWithText(hub, "Start Interception")).get();
        clickViewWithText(form, "Finish");
        assertEquals(form.getString(R.string.enter_all_values), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        edit(form, 1).setText("Sara Khan");
        choose(form, 7, "Yes");
        clickViewWithText(form, "Finish");
        assertEquals(form.getString(R.string.enter_purchase_count), alertText());
        PurchaseCountScreen count = openNextActivity(PurchaseCountScreen.class, () -> clickInLatestDialog(R.id.submit)).get();
        Dialog countDialog = ShadowDialog.getLatestDialog();
        // Tries 0, 3 and 2 in turn: 0 gets the enter_valid_number toast, 3 gets
        // current_inventory_low, and 2 is accepted and closes the dialog.
        for (String sold : new String[]{"0", "3", "2"}) {
            ((EditText) countDialog.findViewById(R.id.campaign_sold)).setText(sold);
            countDialog.findViewById(R.id.submit).performClick();
            if (!sold.equals("2")) {
                assertEquals(count.getString(sold.equals("0") ? R.string.enter_valid_number : R.string.current_inventory_low),
                        ShadowToast.getTextOfLatestToast());
                // A rejected value leaves the dialog open for the next try.
                assertTrue(countDialog.isShowing());
            }
        }
        assertFalse(countDialog.isShowing());
        // The count screen is finished by hand before the form is ended.
        count.finish();
        endInterception(form, "Finish");

        CampaignStatsScreen inventory = openNextActivity(CampaignStatsScreen.class, () -> clickMainMenu(main, "Inventory")).get();
        ListView rows = inventory.findViewById(R.id.product_list);
        // Each row gives a product's name, sold_stock and available_stock after the count of 2 has
        // been stored.
        assertEquals(List.of("Nido sachet 200 100", "Milo sachet 100 0"), texts(rows, R.id.name, R.id.sold_stock, R.id.available_stock));
    }

    /**
     * Runs at xhdpi, so the photo's pixel height checked below is fixed.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void filledFormWithPhotoAndSignatureReachesTheServerOnTheNextSync() {
        // Skipping the interception photo opens the first consumer form.
        FormLoadingScreen first = openNextActivity(FormLoadingScreen.class, () -> clickViewWithText(interceptionPhotoScreen(), "Skip")).get();
        assertEquals("Consumer interception", textOf(first, R.id.title));
        clickViewWithText(first, "Continue");
        assertEquals(first.getString(R.string.enter_all_values), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        edit(first, 1).setText("Ali Raza");
        edit(first, 2).setText("03001");
        // Field 4 stays hidden until field 3 is answered No.
        assertEquals(View.GONE, field(first, 4).getVisibility());
        choose(first, 3, "No");
        assertEquals(View.VISIBLE, field(first, 4).getVisibility());
        // Next, options 1 and 2 of field 5 are ticked, which are sent together as 1/5=Nido,Milo,
        // and field 6's two inputs get 2 and 1, which are sent as two 1/6 answers.
        edit(first, 4).setText("Too costly");
        ((CheckBox) field(first, 5).getChildAt(1)).setChecked(true);
        ((CheckBox) field(first, 5).getChildAt(2)).setChecked(true);
        ((TextInputLayout) field(first, 6).getChildAt(1)).getEditText().setText("2");
        ((TextInputLayout) field(first, 6).getChildAt(2)).getEditText().setText("1");
        choose(first, 7, "No");
        ((RatingBar) field(first, 8).getChildAt(1)).setRating(4);
        // The interception id is part of the names of both the photo and the signature files.
        long id = UserPreferences.getPreferences().getInterceptionId(app);
        assertEquals(700, field(first, 11).getChildAt(1).getLayoutParams().height); // the photo is 350dp high at xhdpi
        // Tapping the photo field starts the camera with image type 7 and an imageId of
        // id_form_field; for id 1234, form 1 and field 11 that is 1234_1_11.
        Intent camera = nextStartedActivity(() -> field(first, 11).performClick());
        assertEquals(7, camera.getIntExtra("imageType", 0));
        assertEquals(id + "_1_11", camera.getStringExtra("imageId"));
        takePicture(camera);
        // Returning RESULT_OK attaches the picture to the field. Its answer value is then empty,
        // and the image name is sent in questionImage as "7_" plus the imageId.
        shadowOf(first).receiveResult(camera, Activity.RESULT_OK, null);
        clickViewWithText(first, "Continue");
        // A phone number of 5 digits is refused with an error on the field; the 11-digit number
        // entered next passes.
        assertEquals(first.getString(R.string.enter_valid_number), edit(first, 2).getError().toString());
        ShadowDialog.getLatestDialog().dismiss();
        edit(first, 2).setText("03001234567");

        // With every answer valid, Continue starts form 2, which is built from the intent.
        Intent toSecond = nextStartedActivity(() -> clickViewWithText(first, "Continue"));
        FormLoadingScreen second = Robolectric.buildActivity(FormLoadingScreen.class, toSecond).setup().get();
        assertEquals(2, toSecond.getIntExtra("formId", 0));
        // The Shelf category option opens a signature dialog; saving it empty shows
        // un_filled_signature.
        clickViewWithText(second, "Shelf category");
        Dialog signing = ShadowDialog.getLatestDialog();
        signing.findViewById(R.id.save).performClick();
        assertEquals(second.getString(R.string.un_filled_signature), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        sign(signing.findViewById(R.id.signature_view));
        // Saving after signing writes an image named "4_" plus the id and starts form 3.
        Intent toThird = nextStartedActivity(() -> signing.findViewById(R.id.save).performClick());
        assertTrue(AppController.getInstance().loadImageFromStorage("4_" + id).exists());
        FormLoadingScreen third = Robolectric.buildActivity(FormLoadingScreen.class, toThird).setup().get();
        endInterception(third, "Finish");
        // Results are passed back from the last form to the first, after which both earlier forms
        // are finishing.
        shadowOf(second).receiveResult(toThird, Activity.RESULT_OK, null);
        shadowOf(first).receiveResult(toSecond, Activity.RESULT_OK, null);
        assertTrue(second.isFinishing() && first.isFinishing());

        JsonObject survey = syncedSurvey("/ceSync");
        // Answers are listed form by form; 1/11 is empty because the photo travels as a file.
        assertEquals(List.of("1/1=Ali Raza", "1/2=03001234567", "1/3=No", "1/4=Too costly", "1/5=Nido,Milo", "1/6=2", "1/6=1",
                "1/7=No", "1/8=4", "1/11=", "2/10=Shelf category"), answers(survey));
        assertEquals("7_" + id + "_1_11", answer(survey, 11).getAsJsonObject("questionImage").get("imageUrl").getAsString());
        // The signature is listed in filesList and uploaded under key 4; the photo is uploaded
        // under its full image name.
        assertEquals("SIGNATURE", survey.getAsJsonArray("filesList").get(0).getAsJsonObject().get("type").getAsString());
        StubServer.Upload upload = findUpload(server, "/ceSync");
        assertTrue(upload.files.containsKey("4") && upload.files.containsKey("7_" + id + "_1_11"));
    }

    @Test
    public void interceptionPhotoThenBrandVideoEndTheInterceptionBackAtPromos() {
        // Starting the interception from the promo screen opens the photo screen, whose button
        // reads Skip while no picture exists.
        ActivityController<TakePictureScreen> photo = Robolectric.buildActivity(TakePictureScreen.class,
                nextStartedActivity(() -> startInterception(promoScreen()))).setup();
        assertEquals("Skip", textOf(photo.get(), R.id.submit));
        Intent camera = nextStartedActivity(() -> photo.get().findViewById(R.id.picture).performClick());
        // Image type 2 is used for this photo, and the upload later carries a file keyed "2".
        assertEquals(2, camera.getIntExtra("imageType", 0));
        takePicture(camera);
        // The button shows Submit only after the screen has been paused and resumed following the
        // picture.
        photo.pause().resume();
        assertEquals("Submit", textOf(photo.get(), R.id.submit));
        Intent toForm = nextStartedActivity(() -> clickViewWithText(photo.get(), "Submit"));
        assertEquals(1, toForm.getIntExtra("formId", 0));

        FormLoadingScreen form = Robolectric.buildActivity(FormLoadingScreen.class, toForm).setup().get();
        // Not interested ends the interception through the same save dialog; it is recorded as
        // field 14 with the status NOTINTERESTED.
        endInterception(form, "Not interested");
        // A video screen opens next; its Skip returns to the promo screen and finishes the video
        // screen.
        VideoScreen video = openNextActivity(VideoScreen.class).get();
        openNextActivity(PromoAndNewsScreen.class, () -> clickViewWithText(video, "Skip"));
        assertTrue(video.isFinishing());

        JsonObject survey = syncedSurvey("/ceSync");
        assertEquals("NOTINTERESTED", survey.get("interceptionStatus").getAsString());
        assertEquals(List.of("1/14=Not interested"), answers(survey));
        assertTrue(findUpload(server, "/ceSync").files.containsKey("2"));
    }

    @Test
    public void marketIntelligenceAsksBeforeDeletingAndSyncsWhatIsFilled() {
        MainScreen main = logInAsFieldForce("NFL01").get();
        FormLoadingScreen form = openNextActivity(FormLoadingScreen.class, () -> clickMainMenu(main, "Market intelligence")).get();
        long deleted = UserPreferences.getPreferences().getInterceptionId(app);
        form.onBackPressed();
        assertEquals(form.getString(R.string.interception_delete_alert), alertText());
        clickInLatestDialog(R.id.yes);
        assertTrue(form.isFinishing());
        // Queries the local database directly to show that no row with the deleted id is left.
        Cursor rows = DatabaseConnection.getConnection().rawQuery("SELECT id FROM ce_surveys WHERE id=" + deleted, null);
        assertEquals(0, rows.getCount());
        rows.close();

        FormLoadingScreen again = openNextActivity(FormLoadingScreen.class, () -> clickMainMenu(main, "Market intelligence")).get();
        // Opening it again gives a new Feedback form, which syncs as form 57 with the type
        // FEEDBACK.
        assertEquals("Feedback", textOf(again, R.id.title));
        edit(again, 12).setText("Competitor price cut");
        endInterception(again, "Finish");
        JsonObject survey = syncedSurvey("/ceSync");
        assertEquals("FEEDBACK", survey.get("interceptionType").getAsString());
        assertEquals(List.of("57/12=Competitor price cut"), answers(survey));
    }

    @Test
    public void stockSummarySumsTodaysStockInputAnswers() {
        // Before login, adds the STOCK_INPUT form 9: field 6 has the options Nido and Milo, and
        // field 13 has one option titled -1.
        JsonObject data = server.data();
        data.getAsJsonArray("forms").add(JsonParser.parseString(
                "{'id': 9, 'brandId': -1, 'title': 'Opening stock', 'totalFields': 2, 'orderId': 1, 'formType': 'STOCK_INPUT'}"));
        data.getAsJsonArray("formFields").addAll(JsonParser.parseString("[{'id': 90, 'formId': 9, 'fieldId': 6, 'fieldType': 'PARENT', "
                + "'orderId': 1, 'required': 'Y'}, {'id': 91, 'formId': 9, 'fieldId': 13, 'fieldType': 'PARENT', 'orderId': 2, 'required': 'N'}]")
                .getAsJsonArray());
        data.getAsJsonArray("fieldValues").addAll(JsonParser.parseString("[{'id': 90, 'title': 'Nido', 'formFieldId': 90, 'orderId': 1},"
                + "{'id': 91, 'title': 'Milo', 'formFieldId': 90, 'orderId': 2}, {'id': 92, 'title': '-1', 'formFieldId': 91, 'orderId': 1}]")
                .getAsJsonArray());
        MainScreen main = logInAsFieldForce("NDN01").get();
        startDay(main, null);
        // Once the day has started, the latest dialog's no button opens the stock-input form.
        FormLoadingScreen form = openNextActivity(FormLoadingScreen.class, () -> clickInLatestDialog(R.id.no)).get();
        // No recording indicator is shown for this form.
        assertEquals(View.GONE, form.findViewById(R.id.rec_gif).getVisibility());
        ((TextInputLayout) field(form, 6).getChildAt(1)).getEditText().setText("12");
        ((TextInputLayout) field(form, 6).getChildAt(2)).getEditText().setText("5");
        endInterception(form, "Finish");
        // The day stays started after the stock form ends.
        assertTrue(UserPreferences.getPreferences().isDayStarted(app));

        StockSummaryActivity summary = openNextActivity(StockSummaryActivity.class, () -> clickMainMenu(main, "Stock Summary")).get();
        // The summary sums the two inputs of field 6: 12 + 5 gives 17 on the Packs per month row.
        assertEquals(List.of("Packs per month 17"), texts(summary.findViewById(R.id.product_list), R.id.name, R.id.available_stock));
    }

    @Test
    public void outOfStockFormsAreUploadedToTheOutOfStockSync() {
        MainScreen main = logInAsFieldForce("NFL01").get();
        startDay(main, null);
        // Out of Stock opens a brand grid; tapping its first cell opens the category form and sets
        // the interception type to OOS.
        BrandSelectionScreen brands = openNextActivity(BrandSelectionScreen.class, () -> clickMainMenu(main, "Out of Stock")).get();
        FormLoadingScreen category = openNextActivity(FormLoadingScreen.class, () -> {
            GridView grid = brands.findViewById(R.id.gridview);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        }).get();
        assertEquals("OOS", UserPreferences.getPreferences().getInterceptionType(app));
        // Choosing Milk powders on the category form starts the brand form, titled Nido stock.
        Intent toBrand = nextStartedActivity(() -> clickViewWithText(category, "Milk powders"));
        FormLoadingScreen brand = Robolectric.buildActivity(FormLoadingScreen.class, toBrand).setup().get();
        assertEquals("Nido stock", textOf(brand, R.id.title));
        choose(brand, 15, "Yes");
        clickViewWithText(brand, "Finish");
        clickInLatestDialog(R.id.yes);
        // Here saving syncs straight away, so the test waits for the sync_success alert instead of
        // advancing the looper.
        assertTrue(waitFor(() -> brand.getString(R.string.sync_success).equals(alertText())));
        clickInLatestDialog(R.id.submit);
        // Passing the brand form's result back makes the category form finish too.
        shadowOf(category).receiveResult(toBrand, Activity.RESULT_OK, null);
        assertTrue(brand.isFinishing() && category.isFinishing());

        // The OOS endpoint receives the category answer as 5/16 and the brand answer as 7/15.
        JsonObject survey = sent("/app/oosSyncShop");
        assertEquals("OOS", survey.get("interceptionType").getAsString());
        assertEquals(List.of("5/16=Milk powders", "7/15=Yes"), answers(survey));
    }
}
