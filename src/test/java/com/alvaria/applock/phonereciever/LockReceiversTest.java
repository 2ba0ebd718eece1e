/*
 * Tests the broadcast receivers. With a lock preference set, a Wi-Fi or Bluetooth state change is
 * switched back off, MainActivity is started and a toast is shown. User-present and boot
 * broadcasts start WindowChangeDetectingService. A ringing call with the incoming lock set starts
 * LockScreenActivity two seconds later. The Wi-Fi and Bluetooth tests create the service before
 * broadcasting, and broadcast idles the main looper so the receivers have run before the
 * assertions. PhoneStateBroadcastReceiver keeps its call listener in a static field, which is
 * cleared before each test.
 */
package com.alvaria.applock.phonereciever;

import static com.alvaria.applock.Keypad.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alvaria.applock.LockScreenActivity;
import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;
import com.alvaria.applock.WindowChangeDetectingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockReceiversTest {

    /**
     * This initializer runs for each test instance, after Robolectric has set up the application.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAFreshProcess() {
        forgetTheCallListener();
    }

    /** A fresh process: no broadcast has registered a call-state listener yet. */
    public static void forgetTheCallListener() {
        // It is public and static so other test classes can clear the same shared field.
        PhoneStateBroadcastReceiver.customPhoneListener = null;
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the looper runs the receivers so their
        // effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue, so repeated calls return the started
        // activities in order and then null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedWifiIsTurnedBackOff() {
        Robolectric.buildService(WindowChangeDetectingService.class).create();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        prefs().edit().putBoolean("IS_WIFI_LOCKED", true).commit();
        // The state is changed first and the broadcast sent afterwards, in the same order as on a
        // device.
        wifi.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertFalse(wifi.isWifiEnabled());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(app.getString(R.string.wifiLocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockedWifiStaysOn() {
        Robolectric.buildService(WindowChangeDetectingService.class).create();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // IS_WIFI_LOCKED is not written, so Wi-Fi stays on and nothing is started.
        wifi.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertTrue(wifi.isWifiEnabled());
        assertNull(nextStarted());
    }

    @Test
    public void lockedBluetoothIsTurnedBackOff() {
        Robolectric.buildService(WindowChangeDetectingService.class).create();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        prefs().edit().putBoolean("IS_BLUETOOTH_LOCKED", true).commit();
        adapter.enable();
        // EXTRA_STATE set to STATE_ON tells the receiver the adapter has turned on.
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertFalse(adapter.isEnabled());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(app.getString(R.string.bluetoothLocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userPresentAndBootStartTheLockService() {
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // getNextStartedService removes the intent it returns, so the boot check sees only the
        // start caused by the second broadcast.
        assertEquals(WindowChangeDetectingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(WindowChangeDetectingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The call state changes, then Android broadcasts it. */
    private void callState(int callState, String extraState) {
        // The shadow call state is set before the broadcast, so the TelephonyManager state and the
        // intent's EXTRA_STATE agree.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState, "5551234");
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extraState));
    }

    @Test
    public void lockedIncomingCallGetsTheLockScreenTwoSecondsLater() {
        prefs().edit().putBoolean("IS_INCOMING_LOCKED", true).commit();
        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        // Nothing has started at 1900 ms; after 200 ms more, 2100 ms have passed, which brackets
        // the two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent lock = nextStarted();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // The lock screen is given "com.android.contacts" as the package name for calls.
        assertEquals("com.android.contacts", lock.getStringExtra("PackName"));

        // the call ends and a second one rings: again a single lock screen
        callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.android.contacts", nextStarted().getStringExtra("PackName"));
        // This null check after the single intent rules out a second start within the three
        // seconds.
        assertNull(nextStarted());
    }

    @Test
    public void unlockedOrIdleCallsStartNothing() {
        // With no incoming lock set, ringing starts nothing even after three seconds.
        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());

        prefs().edit().putBoolean("IS_INCOMING_LOCKED", true).commit();
        // With the lock set, an IDLE state alone starts nothing; only ringing triggers the lock
        // screen.
        callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());
    }
}
