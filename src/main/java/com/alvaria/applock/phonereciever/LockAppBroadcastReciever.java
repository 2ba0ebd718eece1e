/*
 * Handles system broadcasts. User-present, boot-completed and each time tick start
 * WindowChangeDetectingService, and screen on/off are ignored. When Wi-Fi changes state and
 * IS_WIFI_LOCKED is set, Wi-Fi is turned off if enabled, MainActivity is opened and a toast is
 * shown. When Bluetooth reaches STATE_ON and IS_BLUETOOTH_LOCKED is set, the adapter is disabled
 * with the same follow-up. Flags come from the LOCK_APP preferences, fetched on every broadcast.
 */
package com.alvaria.applock.phonereciever;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.alvaria.applock.MainActivity;
import com.alvaria.applock.R;
import com.alvaria.applock.WindowChangeDetectingService;

public class LockAppBroadcastReciever extends BroadcastReceiver {

    SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = context.getSharedPreferences("LOCK_APP", Context.MODE_PRIVATE);
        // Screen on/off are matched first and land in the empty branch, so they never reach the
        // later checks.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                || Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // screen on/off is ignored
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            // The same start is sent for three actions. Starting a running service only delivers
            // another onStartCommand, so the per-minute time tick also restarts the service if it
            // has stopped.
            Intent intent2 = new Intent(context, WindowChangeDetectingService.class).setPackage("applocker2.lw.com.applocker2");
            context.startService(intent2);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent intent2 = new Intent(context, WindowChangeDetectingService.class).setPackage("applocker2.lw.com.applocker2");
            context.startService(intent2);
        } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            Intent intent2 = new Intent(context, WindowChangeDetectingService.class).setPackage("applocker2.lw.com.applocker2");
            context.startService(intent2);

        } else if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
            // The broadcast also fires when Wi-Fi goes off. The isWifiEnabled check skips those
            // cases, so the broadcast caused by setWifiEnabled(false) does not trigger another
            // disable and launch.
            if (prefs.getBoolean("IS_WIFI_LOCKED", false)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                    Intent lockIntent = new Intent(context, MainActivity.class);
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    lockIntent.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                    context.startActivity(lockIntent);
                    Toast.makeText(context, context.getResources().getString(R.string.wifiLocked), Toast.LENGTH_LONG).show();
                }
            }
        } else if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // A broadcast without EXTRA_STATE yields BluetoothAdapter.ERROR, which matches no
            // case. The turning-off and off broadcasts caused by disable() also fall through, so
            // only the switch-on is acted on.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    if (prefs.getBoolean("IS_BLUETOOTH_LOCKED", false)) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.disable();
                        }
                        // Unlike the Wi-Fi branch, MainActivity is opened and the toast shown even
                        // if the adapter is already off by this point.
                        Intent lockIntent = new Intent(context, MainActivity.class);
                        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        lockIntent.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                        context.startActivity(lockIntent);
                        Toast.makeText(context, context.getResources().getString(R.string.bluetoothLocked), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }
}
