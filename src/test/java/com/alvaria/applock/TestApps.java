/*
 * Shared test helpers. install registers a fake package in Robolectric's package manager, and
 * optionally a launcher activity for it. openMainScreen marks setup as done and starts
 * MainActivity with its AsyncTask work run inline. lock and lockedPackages write to and read from
 * the app-lock database, opening and closing it on every call.
 */
package com.alvaria.applock;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: installs apps in Robolectric's package manager, and opens the main screen. */
public final class TestApps {

    private TestApps() {
    }

    public static void install(String packageName, String label, boolean launchable) throws IOException {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        // A real temporary file gives each package a sourceDir path that exists on disk;
        // IOException from createTempFile is passed on to the caller.
        app.applicationInfo.sourceDir = File.createTempFile(packageName, ".apk").getPath();
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(app);
        if (launchable) {
            // Only launchable packages get an activity named packageName + ".Main" with a
            // MAIN/LAUNCHER filter, so a launcher query finds those packages and not the others.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, launcher);
        }
    }

    /** Starts MainActivity once setup is done, running its app-list task inline. */
    public static ActivityController<MainActivity> openMainScreen() {
        // Without this flag MainActivity starts the setup screen instead, which
        // ConfigureActivityTest depends on.
        Keypad.prefs().edit().putBoolean("IS_CONFIGURATION_DONE", true).commit();
        // Running AsyncTask work on the calling thread lets the app-list task finish during setup
        // rather than on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains posted main-thread work, including anything the inline task posted, before the
        // controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void lock(String packageName) {
        AppLockDatabase db = new AppLockDatabase(RuntimeEnvironment.getApplication()).open();
        // Marks the package locked with the flag 1; lockedPackages reads such entries back through
        // getLockedApps.
        db.setAppLocked(packageName, 1);
        db.close();
    }

    public static java.util.List<String> lockedPackages() {
        AppLockDatabase db = new AppLockDatabase(RuntimeEnvironment.getApplication()).open();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Names come back in the order getLockedApps returns them.
        for (LockedApp app : db.getLockedApps()) {
            names.add(app.getPackageName());
        }
        db.close();
        return names;
    }
}
