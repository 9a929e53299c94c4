/*
 * Sends one text message, choosing the SmsManager by the position of a SIM in the active
 * subscription list. For example, with two active SIMs, simIndex 1 sends through the second
 * subscription's id. simIndex 2, or a null subscription list, falls back to the default
 * SmsManager.
 */
package com.norlanex.nestleapp.utils;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

public class SimUtil {

    @SuppressLint("MissingPermission")
    public static void sendSMS(Context context, int simIndex, String toAddress, String scAddress, String text,
                               PendingIntent sentIntent, PendingIntent deliveryIntent) {
        SmsManager smsManager = SmsManager.getDefault();
        List<SubscriptionInfo> subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        if (subscriptions != null && simIndex < subscriptions.size())
            smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptions.get(simIndex).getSubscriptionId());
        smsManager.sendTextMessage(toAddress, scAddress, text, sentIntent, deliveryIntent);
    }
}
