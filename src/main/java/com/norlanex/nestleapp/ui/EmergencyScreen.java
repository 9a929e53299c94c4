/*
 * Lets the user pick an emergency type from a radio group and submit it. A free-text field appears
 * only when the "others" option is picked. onSubmitClicked checks the input, then emergencyRequest
 * builds an Emergency from the chosen button's tag and the text and passes it to RequestHelper.
 * sendSMS texts the chosen label and the text to each comma-separated emergency number from
 * preferences and moves a progress bar from 10 toward 100. The inner task shows a spinner, waits,
 * sends the SMS and then also submits the request.
 */
package com.norlanex.nestleapp.ui;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Emergency;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.SimUtil;

public class EmergencyScreen extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup emergencyRadioGroup;
    private EditText othersEditText;
    ProgressDialog Dialog;

    /**
     * Action strings for the broadcast intents wrapped in the sent and delivered PendingIntents
     * that are passed with each SMS.
     */
    String Sent = "SMS_SENT";
    String delivered = "DELIVERED";
    protected ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_screen);
        emergencyRadioGroup = (RadioGroup)findViewById(R.id.emergencyRadioGroup);
        othersEditText      = (EditText)findViewById(R.id.otherTextField);
        // Built in code as a horizontal bar on a 0–100 scale. sendSMS moves it forward.
        progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progress.setProgress(0);
        progress.setMax(100);

        // Passing -1 clears any checked button, so the submit check starts from "nothing
        // selected".
        emergencyRadioGroup.check(-1);
        emergencyRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Reads the group's current selection rather than checkedId. The text field shows only
        // while "others" is picked and is removed from layout otherwise.
        if(group.getCheckedRadioButtonId() == R.id.others){
            othersEditText.setVisibility(View.VISIBLE);
        }else{
            othersEditText.setVisibility(View.GONE);
        }
    }

    public void onSubmitClicked(View view){

        // Validation order: an option must be picked, and "others" also needs non-empty text. Only
        // then is the request sent.
        if(emergencyRadioGroup.getCheckedRadioButtonId() != -1){
            if(emergencyRadioGroup.getCheckedRadioButtonId() == R.id.others && othersEditText.getText().toString().equalsIgnoreCase("")){
                AlertDialogHelper.getDialogHelper().showAlert(EmergencyScreen.this,getString(R.string.alert_title),getString(R.string.enter_field_value));
            }else {
                emergencyRequest();
            }
        }else {
            AlertDialogHelper.getDialogHelper().showAlert(EmergencyScreen.this,getString(R.string.alert_title),getString(R.string.select_emergency_option));
        }
    }

    /**
     * Returns the tag of the checked button, which becomes the emergency type. A button must be
     * checked first. onSubmitClicked ensures this before emergencyRequest runs, because with
     * nothing checked the lookup finds no child.
     */
    public String getRadioButtonTag(){

        int selectedId = emergencyRadioGroup.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        View radioButton = emergencyRadioGroup.findViewById(selectedId);
        int index = emergencyRadioGroup.indexOfChild(radioButton);

        // Get the reference of the RadioButton selected
        RadioButton btn = (RadioButton) emergencyRadioGroup.getChildAt(index);

        return btn.getTag().toString();
    }

    public void  sendSMS(){

        int selectedId = emergencyRadioGroup.getCheckedRadioButtonId();

        // find the radiobutton selected
        RadioButton text = (RadioButton) emergencyRadioGroup.findViewById(selectedId);


        String sms_message = "";

        // The message is the chosen button's label, a newline, then the free text. The text may be
        // empty when another option was picked.
        sms_message+=text.getText().toString() + "\n"+othersEditText.getText().toString();


        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(Sent), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(delivered), 0);

        String number = UserPreferences.getPreferences().getEmergencyNumbers(this);

        // Each comma-separated entry gets its own SMS with the same message and the same pending
        // intents.
        String[] numbers = number.split(",");

        for(int i =0; i < numbers.length; i++){
            SimUtil.sendSMS(this, 0, numbers[i], null, sms_message, sentPI, deliveredPI);

            // Progress before sending the i-th of n messages is round(10 + i/n × 89). For n = 3
            // this gives 10, 40 and 69, and the bar is set to 100 after the loop.
            float div = (i/ (float) numbers.length) * 89;
            int result = Math.round(10 + div);
            progress.setProgress(result);
        }

        progress.setProgress(100);
    }

    /**
     * Builds the Emergency from the checked button's tag and the free text, then hands it to
     * RequestHelper with this activity.
     */
    private void emergencyRequest() {

        Emergency emergency = new Emergency();

        emergency.setType(getRadioButtonTag());
        emergency.setDetail(othersEditText.getText().toString());

        RequestHelper.sendEmergencyRequest(this,emergency);

    }


    /**
     * Runs the SMS sending off the main thread: a spinner the user cannot cancel is shown first,
     * and the request is submitted once sending is done.
     */
    class smsAsyncTask extends AsyncTask<String,String,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Dialog = new ProgressDialog(EmergencyScreen.this);
            Dialog.setCancelable(false);
            Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Dialog.setMessage("Sending SMS...");
            Dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Waits ten seconds before sending. If interrupted, the trace is printed, the
                // messages are skipped and onPostExecute still runs.
                Thread.sleep(10000);
                sendSMS();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the spinner from onPreExecute. The toast and the request follow whether or
            // not the sleep was interrupted.
            Dialog.dismiss();
            Toast.makeText(EmergencyScreen.this, "All SMS sent", Toast.LENGTH_LONG).show();

            emergencyRequest();
        }
    }
}
