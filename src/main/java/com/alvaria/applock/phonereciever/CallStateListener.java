/*
 * Waits for the phone to ring, and when IS_INCOMING_LOCKED is true in the LOCK_APP preferences it
 * posts a DelayedLockRunnable to run two seconds later; every other call state is ignored.
 */
package com.alvaria.applock.phonereciever;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {

    Context context;
    SharedPreferences preferences;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Fetched again on each callback, so the flag's value at ring time decides, not its value
        // when the listener was registered.
        preferences = context.getSharedPreferences("LOCK_APP", Context.MODE_PRIVATE);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // The 2000 ms delay lets the ringing call screen come up before the lock screen is
                // started on top of it.
                if (preferences.getBoolean("IS_INCOMING_LOCKED", false))
                    new Handler().postDelayed(new DelayedLockRunnable(this), 2000L);
                break;
        }
    }

}
