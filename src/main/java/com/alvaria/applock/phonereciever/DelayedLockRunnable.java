package com.alvaria.applock.phonereciever;

import android.content.Intent;
import android.view.WindowManager;

import com.alvaria.applock.LockScreenActivity;

/**
 * Starts LockScreenActivity with "com.android.contacts" under the PackName extra, using the
 * Context the listener was built with. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
 * a non-activity context such as a receiver's. SINGLE_TOP reuses the lock screen if it is already
 * on top instead of stacking a second one.
 */
class DelayedLockRunnable implements Runnable {
    private final CallStateListener listener;

    DelayedLockRunnable(CallStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent lockIntent = new Intent(listener.context, LockScreenActivity.class);
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        lockIntent.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        lockIntent.putExtra("PackName", "com.android.contacts");
        listener.context.startActivity(lockIntent);
    }
}
