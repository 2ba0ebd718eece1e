/*
 * Tests WindowChangeDetectingService, the accessibility service that watches window changes.
 * windowOf hands it a window-state event for a package and returns the activity that event
 * started, if any. A locked package gets LockScreenActivity with its name in "PackName", and other
 * packages get nothing. IS_APP_OPENED keeps an unlocked app open until another package's window
 * appears. The tests also cover a call lock, a service restart, the manifest entry that lets
 * Android bind the service, and the receiver it registers.
 */
package com.alvaria.applock;

import static com.alvaria.applock.Keypad.prefs;
import static com.alvaria.applock.Keypad.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.alvaria.applock.phonereciever.LockAppBroadcastReciever;
import com.alvaria.applock.phonereciever.LockReceiversTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    ServiceController<WindowChangeDetectingService> controller;
    WindowChangeDetectingService service;

    @Before
    public void startTheService() throws Exception {
        TestApps.install("com.example.mail", "Mail", true);
        TestApps.install("com.example.zebra", "Zebra", true);
        TestApps.lock("com.example.mail");
        prefs().edit().putString("SAVED_PASSWORD", "2580").putBoolean("IS_APP_OPENED", false).commit();
        // by onCreate, Android lists the service as running in this process
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), WindowChangeDetectingService.class);
        running.pid = Process.myPid();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Only onCreate runs; each test then drives the service by calling onAccessibilityEvent
        // directly.
        controller = Robolectric.buildService(WindowChangeDetectingService.class).create();
        service = controller.get();
    }

    /**
     * Delivers the event synchronously, then takes the next started activity from the shared
     * queue, or null if the event started nothing.
     */
    private static Intent windowOf(WindowChangeDetectingService service, String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        // Example: "com.example.mail" gets the class name "com.example.mail.Main".
        event.setClassName(packageName + ".Main");
        service.onAccessibilityEvent(event);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void lockedAppsWindowPutsTheLockScreenOverIt() {
        Intent lock = windowOf(service, "com.example.mail");
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.mail", lock.getStringExtra("PackName"));
    }

    @Test
    public void appThatIsNotLockedStartsNothing() throws Exception {
        // "com.example" is a prefix of the locked "com.example.mail", so the null result shows
        // that locks match whole package names, not prefixes.
        assertNull(windowOf(service, "com.example.zebra"));
        TestApps.install("com.example", "Example", true);
        assertNull(windowOf(service, "com.example"));
    }

    @Test
    public void openedAppStaysOpenUntilAnotherAppsActivityShows() {
        // The first window's lock screen is discarded, and IS_APP_OPENED is then set as if the PIN
        // had been entered.
        windowOf(service, "com.example.mail");
        prefs().edit().putBoolean("IS_APP_OPENED", true).commit();
        assertNull(windowOf(service, "com.example.mail"));
        assertTrue(prefs().getBoolean("IS_APP_OPENED", false));

        // Zebra's window starts nothing but clears IS_APP_OPENED, so the next Mail window is
        // locked again.
        assertNull(windowOf(service, "com.example.zebra"));
        assertFalse(prefs().getBoolean("IS_APP_OPENED", true));
        assertEquals(LockScreenActivity.class.getName(), windowOf(service, "com.example.mail").getComponent().getClassName());
    }

    /** Starts the lock screen that lock asks for, and enters the right PIN on its keypad. */
    private static void unlock(Intent lock) {
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        press(screen.getWindow().getDecorView(), "2580");
        // The right PIN has to leave IS_APP_OPENED true; later steps depend on that state.
        assertTrue(prefs().getBoolean("IS_APP_OPENED", false));
    }

    @Test
    public void lockedAppStillLocksAfterAnIncomingCallWasUnlocked() {
        LockReceiversTest.forgetTheCallListener();
        // Turns on locking of incoming calls before the phone state becomes ringing and the change
        // is broadcast.
        prefs().edit().putBoolean("IS_INCOMING_LOCKED", true).commit();
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        service.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // Advancing the main looper three seconds lets work the broadcast posted with a delay run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent callLock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.contacts", callLock.getStringExtra("PackName"));
        unlock(callLock);

        // Unlocking the call's lock screen must not count as opening Mail, so Mail's window still
        // starts a lock.
        assertEquals("com.example.mail", windowOf(service, "com.example.mail").getStringExtra("PackName"));
    }

    @Test
    public void lockedAppStillLocksAfterTheServiceRestarts() {
        // The unlock leaves IS_APP_OPENED true before the first instance is destroyed.
        unlock(windowOf(service, "com.example.mail"));
        controller.destroy();
        WindowChangeDetectingService restarted = Robolectric.buildService(WindowChangeDetectingService.class).create().get();

        // Zebra's window first clears that flag, so the Mail assertion shows that the new instance
        // still knows Mail is locked.
        assertNull(windowOf(restarted, "com.example.zebra"));
        assertEquals("com.example.mail", windowOf(restarted, "com.example.mail").getStringExtra("PackName"));
    }

    @Test
    public void androidFindsItAsAnAccessibilityService() {
        java.util.List<android.content.pm.ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("android.accessibilityservice.AccessibilityService"), 0);
        // Exactly one service in the manifest answers the accessibility action, and it is
        // protected by BIND_ACCESSIBILITY_SERVICE.
        assertEquals(1, found.size());
        assertEquals(WindowChangeDetectingService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", found.get(0).serviceInfo.permission);
    }

    @Test
    public void registersTheWifiAndBluetoothReceiver() {
        boolean found = false;
        // Every LockAppBroadcastReciever registration overwrites found, so the last one registered
        // decides the result; its filter must include both the Wi-Fi and Bluetooth state actions.
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.getBroadcastReceiver() instanceof LockAppBroadcastReciever) {
                found = registered.getIntentFilter().hasAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                        && registered.getIntentFilter().hasAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            }
        }
        assertTrue(found);
    }
}
