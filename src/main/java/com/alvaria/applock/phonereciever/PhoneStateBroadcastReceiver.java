package com.alvaria.applock.phonereciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    /** Registered by the first broadcast of the process; it then hears every later call state. */
    static CallStateListener customPhoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the first broadcast registers a CallStateListener for LISTEN_CALL_STATE, so each ring
        // posts one lock screen.
        if (customPhoneListener == null) {
            customPhoneListener = new CallStateListener(context);
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
