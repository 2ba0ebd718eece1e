/*
 * Hosts the app's main screen. onCreate loads the shared "LOCK_APP" preferences and applies the
 * saved theme colour. It resets the rating and ad counters on a first run or a version upgrade,
 * builds a four-page ViewPager with custom tab views, and then opens either the configuration flow
 * or the AppOpenLock screen. A PermissionDialog is shown whenever WindowChangeDetectingService is
 * missing from the enabled accessibility services, and this is checked both at creation and in
 * onResume. Static fields expose the preferences, context, screen size, pager, tabs and icons, and
 * the backPressed and pendingLockCheck flags steer what onResume does.
 */
package com.alvaria.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.alvaria.applock.welcome.ConfigureActivity;
import com.alvaria.applock.dialog.PermissionDialog;
import com.alvaria.applock.fragments.AllAppsFragment;
import com.alvaria.applock.fragments.LockedAppsFragment;
import com.alvaria.applock.fragments.SpecialAppFragment;
import com.alvaria.applock.fragments.SettingsFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class MainActivity extends AppCompatActivity {

    /**
     * Log tag used when the global accessibility setting cannot be read.
     */
    String logTag = "SERVICE";

    /**
     * Assigned in onCreate from the "LOCK_APP" preferences file, so it is null until a
     * MainActivity has been created.
     */
    public static SharedPreferences prefs;

    // for referencing the ads
    public static InterstitialAd adInterstitial;

    /**
     * Points at the most recently created MainActivity; onResume and showLockDialog use it to
     * start the lock screen and to build the dialog.
     */
    public static Context context;

    /**
     * Set by onBackPressed. Because it is static, it outlives the finishing instance, and while it
     * is true every onResume re-checks the accessibility service and starts AppOpenLock.
     */
    public static boolean backPressed = false;

    /**
     * One-shot request for an accessibility check. onResume consumes it only when backPressed is
     * false and clears it after checking.
     */
    public static boolean pendingLockCheck = false;

    /**
     * Display size in pixels, read once in onCreate; screenWidth is handed to PermissionDialog to
     * size it.
     */
    public static int screenWidth;
    public static int screenHeight;


    /**
     * Shared statically; setupTabs depends on this pager already having its adapter when tabLayout
     * is bound to it.
     */
    public static ViewPager viewPager;

    LinearLayout advLayout;
    public static TabLayout tabLayout;
    View allAppsTab;
    View lockedAppTab;
    View specialAppTab;
    public static View settingsTab;

    /**
     * Colour string from preferences, parsed with Color.parseColor for the status bar, tab text,
     * icon tint and tab indicator, so it must be in a form that parser accepts, such as "#RRGGBB".
     */
    String themeColor;

    /**
     * Most recent dialog built by showLockDialog; onResume only re-shows a dialog when this is
     * non-null and currently hidden.
     */
    PermissionDialog lockDialog;
    /**
     * Built in onCreate from bitmaps passed through copyBitmapThroughTempFile, and exposed
     * statically together with unlockIcon.
     */
    public static Drawable lockAppsIcon;
    public static Drawable unlockIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The static context, prefs and screen size are filled before anything else, because the
        // later steps and showLockDialog read them.
        context = this;
        prefs = getSharedPreferences("LOCK_APP", MODE_PRIVATE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Setting Theme color
        themeColor = prefs.getString("THEME_COLOR",AppConstants.themeColor);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");


        // initializing the ads
        AppLockUtils.loadInterstitialAd();


        // Runs on first launch (a missing flag defaults to true) or when the installed version
        // code is above the stored one (a missing value defaults to 1). For example, stored 3 and
        // installed 4 resets the ad count to 1, clears the rating flag, sets the rater indexes to
        // 1 and 4, and stores 4, so the block is skipped next launch.
        if(prefs.getBoolean(AppConstants.firstTimeKey,true)||(AppLockUtils.getAppVersionCode(this)>prefs.getInt(AppConstants.storeVersionCodeKey,1))){
            prefs.edit().putBoolean(AppConstants.firstTimeKey,false).apply();
            prefs.edit().putInt(AppConstants.adsCountKey,1).apply();
            prefs.edit().putBoolean(AppConstants.ratingDoneKey,false).apply();
            prefs.edit().putInt(AppConstants.raterRunningIndexKey,1).apply();
            prefs.edit().putInt(AppConstants.raterTargetIndexKey,4).apply();
            prefs.edit().putInt(AppConstants.storeVersionCodeKey,AppLockUtils.getAppVersionCode(this)).apply();

        }



        // The adapter must be set before setupWithViewPager, so that the TabLayout creates the
        // four tabs that setupTabs then fills with getTabAt(0..3).
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        advLayout = (LinearLayout) findViewById(R.id.advLayout);

        setupTabs();

        // startActivity does not block, so the rest of onCreate still runs while the configuration
        // screen opens on top.
        if (!prefs.getBoolean("IS_CONFIGURATION_DONE", false)) {
            Intent intent = new Intent(this, ConfigureActivity.class);
            startActivity(intent);
        }

        // Reads the first-time flag after the block above, which clears it whenever that block
        // ran. Once configuration is done, the else branch opens AppOpenLock with
        // "com.android.settings" as PackName.
        if (prefs.getBoolean(AppConstants.firstTimeKey, true)) {
            prefs.edit().putBoolean(AppConstants.firstTimeKey, false).apply();
        } else {
            if (prefs.getBoolean("IS_CONFIGURATION_DONE", false)) {
                Intent intent = new Intent(context, AppOpenLock.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                intent.putExtra("PackName", "com.android.settings");
                startActivity(intent);
            }
        }


        /*
         * Here we should instantiate and show the custom dialog
         */
        if (!isAccessibilityServiceEnabled(getApplicationContext())) {
            // Shown as soon as WindowChangeDetectingService is not among the enabled accessibility
            // services.
            showLockDialog();
        }

        // copyBitmapThroughTempFile recycles each decoded bitmap after mapping its pixels, so only
        // the returned copies are kept and wrapped in drawables.
        Bitmap lockAppsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock_apps);
        Bitmap unlockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unlock);
        Bitmap lockScaledBitmap = copyBitmapThroughTempFile(lockAppsBitmap);
        Bitmap unlockScaledBitmap = copyBitmapThroughTempFile(unlockBitmap);
        lockAppsIcon = new BitmapDrawable(getResources(), lockScaledBitmap);
        unlockIcon = new BitmapDrawable(getResources(), unlockScaledBitmap);


        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdViewBottom = (AdView) findViewById(R.id.mainScreenBottomBanner);
        // The bottom banner gets a default request built with no extra options.
        mAdViewBottom.loadAd(adRequest);
    }

    @Override
    protected void onResume() {

        // After a back press, the dialog is re-shown only if one was created earlier and is now
        // hidden. AppOpenLock is then started for "com.android.settings" whether or not the
        // service is enabled.
        if (backPressed) {
            if (!isAccessibilityServiceEnabled(getApplicationContext())) {
                if (lockDialog != null) {
                    if (!lockDialog.isShowing()) {
                        showLockDialog();
                    }
                }
            }
            Intent intent = new Intent(context, AppOpenLock.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            intent.putExtra("PackName", "com.android.settings");
            startActivity(intent);

        } else if (pendingLockCheck) {
            // pendingLockCheck is cleared even when the service is enabled, so each request
            // triggers at most one check.
            if (!isAccessibilityServiceEnabled(getApplicationContext())) {
                showLockDialog();
            }
            pendingLockCheck = false;
        }
        super.onResume();
        // Ad counting and the rating prompt run on every resume, after the lock checks above.
        AppLockUtils.countLaunchAndShowAd();
        AppLockUtils.promptRateUsIfDue();

    }


    /**
     * Showing the lock dialog box ----> PermisionDialog
     */
    private void showLockDialog() {
        // Show the custom dialog
        this.lockDialog = new PermissionDialog(context, screenWidth);

        // The window is adjusted before show(): it is centred, the dim behind it is removed by
        // masking out FLAG_DIM_BEHIND, and touches outside it do not dismiss it. Each call
        // replaces lockDialog with a new dialog.
        Window window = this.lockDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        this.lockDialog.setCanceledOnTouchOutside(false);
        this.lockDialog.show();
    }


    /**
     * Checking if the specified serivce is accessible
     *
     * @param context the current context
     * @return true if service is accessible and false other wise
     */
    private boolean isAccessibilityServiceEnabled(Context context) {
        boolean isEnabled = false;
        int accessibilityEnabled = 0;
        // Entries in ENABLED_ACCESSIBILITY_SERVICES take the form package/class, so this builds
        // "<package name>/<canonical name of WindowChangeDetectingService>" to compare against.
        String service = getPackageName() + "/"
                + WindowChangeDetectingService.class.getCanonicalName();
        try {
            // When ACCESSIBILITY_ENABLED is missing, the error is logged and the value stays 0,
            // which makes the method return false.
            accessibilityEnabled =
                    Settings.Secure.getInt(
                            context.getApplicationContext().getContentResolver(),
                            Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(logTag, "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter =
                new TextUtils.SimpleStringSplitter(':');
        // The service list is consulted only when accessibility as a whole is switched on (value
        // 1). It is colon-separated, so "a/b:c/d" yields "a/b" and "c/d", each compared to the
        // target ignoring case.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null list, or one with no matching entry, falls through to returning false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return isEnabled;
    }


    /**
     * Builds one custom view per tab from R.layout.customtab. Only the first tab starts with
     * theme-coloured text and a tinted icon, matching it being the page selected at start.
     */
    private void setupTabs() {

        Bitmap allAppsIconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.all_apps);
        Bitmap lockedIconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.lock);
        Bitmap spetialIconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.spatial_app);
        Bitmap settingIconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.settings);

        // The tab icons go through the same bitmap copy as the lock icons in onCreate, each
        // decoded bitmap being replaced by its copy.
        allAppsIconBmp = MainActivity.copyBitmapThroughTempFile(allAppsIconBmp);
        lockedIconBmp = MainActivity.copyBitmapThroughTempFile(lockedIconBmp);
        spetialIconBmp = MainActivity.copyBitmapThroughTempFile(spetialIconBmp);
        settingIconBmp = MainActivity.copyBitmapThroughTempFile(settingIconBmp);

        Drawable allAppsDrawable = new BitmapDrawable(getResources(), allAppsIconBmp);
        Drawable lockedDrawable = new BitmapDrawable(getResources(), lockedIconBmp);
        Drawable spetialAppDrawable = new BitmapDrawable(getResources(), spetialIconBmp);
        Drawable settingDrawable = new BitmapDrawable(getResources(), settingIconBmp);

        allAppsTab = getLayoutInflater().inflate(R.layout.customtab, null);
        TextView tabText = (TextView) allAppsTab.findViewById(R.id.tabtext);
        tabText.setText(getResources().getString(R.string.allapps));
        tabText.setTextColor(Color.parseColor(themeColor));
        ImageView tabIcon = (ImageView) allAppsTab.findViewById(R.id.icon);
        tabIcon.setImageDrawable(allAppsDrawable);
        tabIcon.setColorFilter(Color.parseColor(themeColor));
        // getTabAt depends on setupWithViewPager having created the tabs; an index with no tab
        // would return null and fail at setCustomView.
        tabLayout.getTabAt(0).setCustomView(allAppsTab);

        lockedAppTab = getLayoutInflater().inflate(R.layout.customtab, null);
        TextView tabText1 = (TextView) lockedAppTab.findViewById(R.id.tabtext);
        tabText1.setText(getResources().getString(R.string.lockedApp));
        ImageView tabIcon1 = (ImageView) lockedAppTab.findViewById(R.id.icon);
        tabIcon1.setImageDrawable(lockedDrawable);
        tabLayout.getTabAt(1).setCustomView(lockedAppTab);

        specialAppTab = getLayoutInflater().inflate(R.layout.customtab, null);
        TextView tabText2 = (TextView) specialAppTab.findViewById(R.id.tabtext);
        tabText2.setText(getResources().getString(R.string.spetialApp));
        ImageView tabIcon2 = (ImageView) specialAppTab.findViewById(R.id.icon);
        tabIcon2.setImageDrawable(spetialAppDrawable);
        tabLayout.getTabAt(2).setCustomView(specialAppTab);

        settingsTab = getLayoutInflater().inflate(R.layout.customtab, null);
        TextView tabText3 = (TextView) settingsTab.findViewById(R.id.tabtext);
        tabText3.setText(getResources().getString(R.string.setting));
        ImageView tabIcon3 = (ImageView) settingsTab.findViewById(R.id.icon);
        tabIcon3.setImageDrawable(settingDrawable);
        tabLayout.getTabAt(3).setCustomView(settingsTab);


        // Page 0 is selected and its custom view marked selected, so the initial state agrees with
        // the theme colouring given to the first tab.
        viewPager.setCurrentItem(0);
        tabLayout.getTabAt(0).getCustomView().setSelected(true);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColor));

        // Later tab changes are handled by a TabSelectionListener that receives this activity.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
    }

    /**
     * The order of addFragment calls fixes the page indexes 0 to 3 that setupTabs addresses with
     * getTabAt. Each fragment gets a string argument through newInstance.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(AllAppsFragment.newInstance("this data is for fragment 1"), "One");
        adapter.addFragment(LockedAppsFragment.newInstance("this data is for fragment 2"), "Two");
        adapter.addFragment(SpecialAppFragment.newInstance("this data is for fragment 4"), "Three");
        adapter.addFragment(SettingsFragment.newInstance("this data is for fragment 5"), "Four");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Recorded before the default handling finishes the activity, so the next onResume of a
        // MainActivity sees it.
        backPressed = true;
        super.onBackPressed();
    }

    /**
     * Rebuilds a bitmap through a memory-mapped file named temp.tmp in the external storage root.
     * It copies the pixels in, recycles the source, allocates a bitmap of the same size and
     * config, and reads the pixels back. The mapped size is getRowBytes() times height; a 48x48
     * ARGB_8888 bitmap has 192 row bytes, so 9216 bytes. IO errors are printed.
     */
    public static Bitmap copyBitmapThroughTempFile(Bitmap b) {
        FileChannel out;
        RandomAccessFile file;
        int BMP_Width = 0, BMP_Height = 0;
        // falls back to the source bitmap if the copy could not be created
        Bitmap copy = b;

        File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
        try {
            file = new RandomAccessFile(fileDir, "rw");
            BMP_Width = b.getWidth();
            BMP_Height = b.getHeight();
            Bitmap.Config BMP_Config = b.getConfig();
            out = file.getChannel();
            // A READ_WRITE mapping extends the file to the requested size, so temp.tmp need not
            // exist beforehand.
            final MappedByteBuffer map = out.map(FileChannel.MapMode.READ_WRITE, 0, b.getRowBytes() * BMP_Height);
            b.copyPixelsToBuffer(map);
            // The source is recycled and a collection requested before the copy is allocated, so
            // both pixel buffers need not be held at once.
            b.recycle();
            b = null;
            System.gc();
            copy = Bitmap.createBitmap(BMP_Width, BMP_Height, BMP_Config);
            // copyPixelsToBuffer advanced the buffer position, so it is rewound before the pixels
            // are read back.
            map.position(0);
            copy.copyPixelsFromBuffer(map);

            out.close();
            file.close();

            // ...destroy file object
            fileDir.delete();
            return copy;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copy;
    }


}
