/*
 * Watches window changes as an accessibility service and starts LockScreenActivity when the
 * foreground activity belongs to a package stored as locked. On each window-state event it reloads
 * the locked list from AppLockDatabase. It then combines the shared preference IS_APP_OPENED with
 * currentPackage to decide whether to show the lock screen or clear the flag when another package
 * comes up. onCreate registers a LockAppBroadcastReciever for screen-on, boot, Wi-Fi and Bluetooth
 * broadcasts only when no other process runs this service, and onDestroy unregisters it.
 * onTaskRemoved schedules a restart through AlarmManager.
 */
package com.alvaria.applock;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.alvaria.applock.phonereciever.LockAppBroadcastReciever;

import java.util.ArrayList;

public class WindowChangeDetectingService extends AccessibilityService {

    BroadcastReceiver screenReceiver;
    SharedPreferences prefs;
    /**
     * Replaced on every window-state event by a fresh read from the database.
     */
    ArrayList<LockedApp> lockedApps = new ArrayList<LockedApp>();
    /**
     * True when onCreate found this service running in another process, in which case no receiver
     * is registered here.
     */
    boolean serviceRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered only when no instance of this class is found running in
        // another process. Otherwise screenReceiver stays null, and onDestroy relies on that to skip
        // unregistering.
        serviceRunning = isServiceRunning(WindowChangeDetectingService.class);
        if (!serviceRunning) {
            screenReceiver = new LockAppBroadcastReciever();
            registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Integer.MAX_VALUE puts no limit on the list size. A match is by fully qualified class name,
     * so any instance of the class running in another process counts; this process's own does not.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())
                    && service.pid != Process.myPid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Package that last triggered the lock screen, with "" meaning none. While it is empty every
     * activity clears IS_APP_OPENED, which another lock screen or an earlier instance may have set.
     */
    String currentPackage = "";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // The locked list is read on every window change, so locks added or removed elsewhere
            // apply at the next switch without restarting the service.
            AppLockDatabase database = new AppLockDatabase(getApplicationContext());
            database.open();
            lockedApps.clear();
            lockedApps = (ArrayList<LockedApp>) database.getLockedApps();
            database.close();
            prefs = getApplicationContext().getSharedPreferences("LOCK_APP", Context.MODE_PRIVATE);
            if (event.getPackageName() != null && event.getClassName() != null) {
                ComponentName componentName = new ComponentName(
                        event.getPackageName().toString(),
                        event.getClassName().toString());
                // A package and class name that the package manager knows as no activity gives
                // null here, so only activity windows can clear the flag below.
                boolean activity = findActivityInfo(componentName) != null;
                if (activity) {
                    // Matching uses contains, so with currentPackage a.b a package named a.b.c
                    // counts as the same and keeps the flag; an empty currentPackage always clears
                    // it.
                    if (currentPackage.isEmpty() || !componentName.getPackageName().contains(currentPackage)) {
                        prefs.edit().putBoolean("IS_APP_OPENED", false)
                                .apply();
                    }
                }

                if (lockedApps.size() > 0) {
                    for (int i = 0; i < lockedApps.size(); i++) {
                        // The stored name must equal the foreground package.
                        if (lockedApps.get(i).getPackageName().equals(componentName.getPackageName())) {
                            // Example: with the flag true for locked app X, switching to an
                            // activity of locked app Y clears the flag at the check above, so this
                            // branch starts the lock screen for Y and records Y in currentPackage.
                            if (!prefs.getBoolean("IS_APP_OPENED", false)) {
                                currentPackage = componentName.getPackageName();
                                Intent lock = new Intent(getApplicationContext(), LockScreenActivity.class);
                                // NEW_TASK is required because the activity is started from a
                                // service context, not from an activity.
                                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                lock.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                                lock.putExtra("PackName", componentName.getPackageName());
                                getApplicationContext().startActivity(lock);

                            } else if (!componentName.getPackageName().contains(currentPackage)) {
                                prefs.edit().putBoolean("IS_APP_OPENED", false)
                                        .apply();
                                currentPackage = "";
                            }
                        }
                    }
                }


            }

        }

    }

    /**
     * Returns null when the package manager has no activity under this component name, instead of
     * letting NameNotFoundException escape.
     */
    private ActivityInfo findActivityInfo(ComponentName cn) {
        ActivityInfo activityInfo;
        try {
            activityInfo = getPackageManager().getActivityInfo(cn, 0);
        } catch (PackageManager.NameNotFoundException e) {
            activityInfo = null;
        }
        return activityInfo;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Set at runtime, this limits the service to window-state events.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.flags = AccessibilityServiceInfo.DEFAULT;
        // The assignment below replaces DEFAULT rather than adding to it, so API 16 and later get
        // only FLAG_INCLUDE_NOT_IMPORTANT_VIEWS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        setServiceInfo(info);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedule a restart of this service one second after the task is removed
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets the pending intent fire once; ELAPSED_REALTIME below is a non-wakeup
        // alarm, so on a sleeping device it fires once the device wakes.
        PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

}
