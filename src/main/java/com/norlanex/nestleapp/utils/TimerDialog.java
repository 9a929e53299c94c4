/*
 * A dialog fragment that shows a live 12-hour clock. onCreateDialog inflates the custom layout,
 * keeps its text view in mTime and wires the submit button to this listener. onActivityCreated
 * then starts a CountDownTimer whose ticks write the current time into mTime. That order matters
 * because the ticks need mTime to be set. The button click and onDestroy both cancel the timer.
 */
package com.norlanex.nestleapp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlanex.nestleapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimerDialog extends DialogFragment implements View.OnClickListener {
    private TextView mTime;
    private static final String TIME = "sec";
    private CountDownTimer newtimer;
    private long mSec;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder takes the app's CustomDialogTab theme, so the dialog is styled by that
        // resource.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.CustomDialogTab);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_timer_dialog, null);
        mTime = (TextView) v.findViewById(R.id.alert_text);
        Button Submit = (Button) v.findViewById(R.id.submit);
        Submit.setOnClickListener(this);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    /**
     * Called when the activity has finished attaching and is ready
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved mSec is shown only when the fragment is recreated, and the first tick replaces
        // it with the clock text.
        if (savedInstanceState != null) {
            mSec = savedInstanceState.getLong(TIME);
            mTime.setText(String.valueOf(mSec));
        }
        startTimer();
    }

    /**
     * Stops the clock when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putLong(TIME, mSec);
    }

    // Shows the current wall-clock time, refreshed every second
    private void startTimer() {
        // A total of 1,000,000,000 ms is about 11.6 days, so the timer in practice runs until it
        // is cancelled. That is why onFinish is empty.
        newtimer = new CountDownTimer(1000000000, 1000) {
            @Override
            public void onTick(long l) {
                Calendar calendar = Calendar.getInstance();
                // This pattern gives a zero-padded 12-hour time with an AM/PM marker, for example
                // 03:07:09 PM.
                mTime.setText(new SimpleDateFormat("hh:mm:ss a").format(calendar.getTime()));
            }

            @Override
            public void onFinish() {
            }
        };
        newtimer.start();
    }

    private void stopTimer() {
        newtimer.cancel();
    }

    @Override
    public void onClick(View view) {
        // The timer is cancelled before dismissing, so no tick writes to the view after the button
        // is pressed.
        stopTimer();
        dismiss();
    }
}
