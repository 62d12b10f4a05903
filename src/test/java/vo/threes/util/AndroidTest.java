/*
 * Checks the Android bridge calls against a Robolectric activity: settings reads, the storage
 * path, status bar flags and system UI visibility, work handed over from a non-UI thread, the
 * status bar height and the locale string. Each test gets a fresh visible activity from the field
 * initializer, and the static bridge calls change that activity's window even without an activity
 * argument. Both vo.threes.util.Android and vo.threes.exclaim.Android are exercised, and they set
 * visibility on different views. The height test needs two helpers: a shadow that restores
 * Android's visible-frame computation, and a reflective switch that makes Robolectric's system UI
 * show a status bar and turns it off again afterwards.
 */
package vo.threes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import vo.threes.exclaim.Localization;

@RunWith(RobolectricTestRunner.class)
public class AndroidTest {
    private final Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().visible().get();

    private int windowFlags() {
        return activity.getWindow().getAttributes().flags;
    }

    /**
     * Masking with these three flags leaves other window flags, such as FLAG_KEEP_SCREEN_ON, out
     * of the comparisons.
     */
    private static final int STATUS_BAR_FLAGS = WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

    /** Robolectric gives the whole display as a view's visible frame; this runs Android's own, below the status bar. */
    @Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
    public static class ShadowDecorViewWithVisibleFrame extends ShadowViewGroup {
        @Implementation
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            // With @Direct the reflector calls View's framework body rather than the shadowed
            // method; without it, the call would come back into this same shadow method.
            reflector(ViewFrame.class, realView).getWindowVisibleDisplayFrame(outRect);
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        void getWindowVisibleDisplayFrame(Rect outRect);
    }

    /** Robolectric's windows have no status bar unless its system UI is told to show one. */
    private static void statusBar(String behavior) throws Exception {
        // SystemUi and its members aren't public, so they are reached by name and made accessible
        // before use.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Method forDefaultDisplay = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
        Method setBehavior = systemUi.getDeclaredMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        // behavior names a static field on SystemUi whose value is passed to setStatusBarBehavior.
        Field value = systemUi.getDeclaredField(behavior);
        forDefaultDisplay.setAccessible(true);
        setBehavior.setAccessible(true);
        value.setAccessible(true);
        // systemUiForDefaultDisplay is static, hence the null receiver; the setting applies to the
        // default display, so it outlives the test unless it is reset.
        setBehavior.invoke(forDefaultDisplay.invoke(null), value.get(null));
    }

    @Test
    public void androidIdIsTheSecureSettingWithItsPrefix() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The result is the secure ANDROID_ID prefixed with "android_id".
        assertEquals("android_id9774d56d682e549c", Android.GetAndroidId(activity));
    }

    @Test
    public void autorotateIsTheSettingOrZeroWhenMissing() {
        // A fresh environment has no ACCELEROMETER_ROTATION value, and the bridge then reports 0.
        assertEquals(0, Android.GetAutorotateSetting(activity));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertEquals(1, Android.GetAutorotateSetting(activity));
    }

    @Test
    public void internalStoragePathIsTheFilesFolder() {
        assertEquals(activity.getFilesDir().getAbsolutePath(), Android.GetInternalStoragePath(activity));
    }

    @Test
    public void hideThenShowStatusBarSetsAndClearsFullscreenAndKeepsOtherFlags() {
        View decor = activity.getWindow().getDecorView();
        // Added before the bridge runs, so the last check in this test can show the bridge leaves
        // unrelated flags alone.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Android.SetStatusBarState(false);
        // Hiding gives FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN with FLAG_FORCE_NOT_FULLSCREEN
        // cleared.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, windowFlags() & STATUS_BAR_FLAGS);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
        Android.SetStatusBarState(true);
        assertEquals(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, windowFlags() & STATUS_BAR_FLAGS);
        // Showing keeps SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so the content still lays out beneath
        // the bar.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.getSystemUiVisibility());
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View content = activity.findViewById(android.R.id.content);
        // The exclaim variant puts its visibility flags on the content view rather than the decor
        // view and leaves out LAYOUT_FULLSCREEN.
        vo.threes.exclaim.Android.SetStatusBarState(false);
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                content.getSystemUiVisibility());
        vo.threes.exclaim.Android.SetStatusBarState(true);
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Showing clears the content view's visibility to 0.
        assertEquals(0, content.getSystemUiVisibility());
    }

    @Test
    public void flagsAndSystemUiFromUnitysThreadApplyOnTheUiThread() throws InterruptedException {
        // Runs all three calls off the main thread, as Unity's own thread would.
        Thread unity = new Thread(() -> {
            Android.setFlagsInThread(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Android.setSystemUiVisibilityInThread(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            Android.applyUIColorsAndroidInThread(Color.RED, Color.BLUE);
        });
        unity.start();
        unity.join();
        // Before the main looper runs, the colour is still unchanged: the work is posted, not
        // applied in place.
        assertNotEquals(Color.RED, activity.getWindow().getStatusBarColor());
        shadowOf(Looper.getMainLooper()).idle();
        // Compared whole rather than masked: after the posted work runs, KEEP_SCREEN_ON is the
        // only flag set.
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, windowFlags());
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        assertEquals(Color.BLUE, activity.getWindow().getNavigationBarColor());
    }

    @Test
    @Config(shadows = ShadowDecorViewWithVisibleFrame.class)
    public void statusBarHeightIsTheBarsHeightWithContentLaidOutFromTheTop() throws Exception {
        // The finally block switches the bar off again, because this system UI setting is shared
        // by later tests.
        statusBar("STANDARD_STATUS_BAR");
        try {
            // Built after the bar is switched on, unlike the field's activity, so this window gets
            // status bar insets.
            Activity withBar = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().visible().get();
            Android.SetStatusBarState(true);
            shadowOf(Looper.getMainLooper()).idle();
            int barHeight = withBar.getWindow().getDecorView().getRootWindowInsets().getInsets(WindowInsets.Type.statusBars()).top;
            assertNotEquals(0, barHeight);
            // The content starts at 0 under the bar, so GetStatusBarHeightPixels can't take the
            // height from the content's offset, yet it still has to equal the bar's inset.
            assertEquals(0, withBar.findViewById(android.R.id.content).getTop());
            assertEquals(barHeight, Android.GetStatusBarHeightPixels());
        } finally {
            statusBar("NO_STATUS_BAR");
        }
    }

    @Test
    public void localeIsLanguageDashCountry() {
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            assertEquals("pt-BR", Localization.GetCurrentLocaleData());
        } finally {
            Locale.setDefault(before);
        }
    }
}
