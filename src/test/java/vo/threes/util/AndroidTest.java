package vo.threes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vo.threes.exclaim.Localization;

@RunWith(RobolectricTestRunner.class)
public class AndroidTest {
    private final Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().visible().get();

    private int windowFlags() {
        return activity.getWindow().getAttributes().flags;
    }

    @Test
    public void androidIdIsTheSecureSettingWithItsPrefix() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("android_id9774d56d682e549c", Android.GetAndroidId(activity));
    }

    @Test
    public void autorotateIsTheSettingOrZeroWhenMissing() {
        assertEquals(0, Android.GetAutorotateSetting(activity));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertEquals(1, Android.GetAutorotateSetting(activity));
    }

    @Test
    public void internalStoragePathIsTheFilesFolder() {
        assertEquals(activity.getFilesDir().getAbsolutePath(), Android.GetInternalStoragePath(activity));
    }

    @Test
    public void hideThenShowStatusBarSetsAndClearsFullscreen() {
        View decor = activity.getWindow().getDecorView();
        Android.SetStatusBarState(false);
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, windowFlags());
        assertEquals(0, decor.getSystemUiVisibility());
        Android.SetStatusBarState(true);
        assertEquals(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, windowFlags());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.getSystemUiVisibility());

        View content = activity.findViewById(android.R.id.content);
        vo.threes.exclaim.Android.SetStatusBarState(false);
        assertNotEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                content.getSystemUiVisibility());
        vo.threes.exclaim.Android.SetStatusBarState(true);
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0, content.getSystemUiVisibility());
    }

    @Test
    public void flagsAndSystemUiFromUnitysThreadApplyOnTheUiThread() throws InterruptedException {
        Thread unity = new Thread(() -> {
            Android.setFlagsInThread(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Android.setSystemUiVisibilityInThread(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            Android.applyUIColorsAndroidInThread(Color.RED, Color.BLUE);
        });
        unity.start();
        unity.join();
        assertNotEquals(Color.RED, activity.getWindow().getStatusBarColor());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, windowFlags());
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        assertEquals(Color.BLUE, activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void statusBarHeightIsTheContentOffset() {
        Insets statusBar = Insets.of(0, 63, 0, 0);
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), statusBar).setSystemWindowInsets(statusBar).build());
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(63, Android.GetStatusBarHeightPixels());
    }

    @Test
    public void localeIsLanguageDashCountry() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            assertEquals("pt-BR", Localization.GetCurrentLocaleData());
        } finally {
            Locale.setDefault(before);
        }
    }
}
