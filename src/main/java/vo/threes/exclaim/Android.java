package vo.threes.exclaim;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

/**
 * Bridge to communicate back to the Android system/activity
 *
 */
public class Android {

	/**
	 * Attempt to build a unique hardware id
	 */
	public static String GetAndroidId(Activity unityActivity) {
		String androidId = "";
		try {
			// A null id is concatenated as the text "null", so the result is never null. Only
			// Error is caught; a runtime exception here reaches the caller.
			androidId = "android_id" + Settings.Secure.getString(unityActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Error e) {
			Log.i("GetAndroidId >>", ">>> Error");
		}
		// Empty string when the lookup threw an Error.
		return androidId;
	}

	/**
	 * Returns the system's accelerometer rotation setting, or 0 if it can't be read.
	 */
	public static int GetAutorotateSetting(Activity unityActivity) {
		int result = 0; //disabled by default
		try {
			// The setting is 1 when auto-rotate is on and 0 when off. If the setting is missing,
			// the exception is caught and the default 0 stands.
			result = Settings.System.getInt(unityActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
		} catch (Exception e) {
			Log.i("Threes", "Couldn't retrieve auto rotation setting: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the path to Threes internal storage on the device.
	 */
	public static String GetInternalStoragePath(Activity unityActivity) {
		String result = "";
		try {
			result = unityActivity.getApplicationContext().getFilesDir().getAbsolutePath();
		} catch (Error e) {
			Log.e("Threes", "Error retrieving internal storage path for Threes!");
		}

		return result;
	}

	public static void UseImmersiveMode(boolean immersive) {

		// The immersive sticky flag needs KitKat (API 19); on older versions this only logs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (immersive) {
				Log.i("Threes", "Entering immersive mode.");
			} else {
				Log.i("Threes", "Leaving immersive mode.");
			}

			// A value of 0 clears all system UI flags, which brings the bars back when leaving
			// immersive mode.
			int flags = 0;
			if (immersive) {
				flags = View.SYSTEM_UI_FLAG_FULLSCREEN
						// Hide navigation bars.
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						// Keep interaction active.
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			// The content view is read from UnityPlayer.currentActivity, and setting its flags
			// touches views, so call this on the UI thread.
			View contentView = UnityPlayer.currentActivity.findViewById(android.R.id.content);
			contentView.setSystemUiVisibility(flags);
		} else {
			Log.i("Threes", "Immersive mode isn't supported in this OS version.");
		}
	}

	/**
	 * Sets the status bar state.
	 * @param shown If true, shows the status bar, otherwise false.
	 */
	public static void SetStatusBarState(final boolean shown) {
		try
		{
			// Window and view changes must run on the UI thread. The catch covers only posting the
			// task, not exceptions thrown inside run().
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			    public void run() {
			    	Log.i("Threes", "Running set status bar on the main thread.");
					if (shown) {
						// Immersive flags and FLAG_FULLSCREEN are switched together so both
						// describe the same bar state.
						UseImmersiveMode(false);
						UnityPlayer.currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					} else {
						UseImmersiveMode(true);
						UnityPlayer.currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
			    }
			});
		}
		catch (Exception e)
		{
			Log.i("Threes", "Failed to set status bar state: " + e.getMessage());
	    }
	}


	/**
	 * Returns the top of the window's visible frame in pixels, used as the status bar height.
	 */
	public static int GetStatusBarHeightPixels() {
	    Rect rectangle= new Rect();
	    Window window= UnityPlayer.currentActivity.getWindow();
	    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
	    return rectangle.top;
	}
}
