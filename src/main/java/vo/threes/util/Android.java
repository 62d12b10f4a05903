/*
 * Static helpers let a Unity game read device settings and change how the game window shows the
 * status and navigation bars. The read methods take the caller's activity and return a fallback,
 * an empty string or 0, when the platform call fails. The window methods act on
 * UnityPlayer.currentActivity instead. SetStatusBarState and the three InThread methods post their
 * work through runOnUiThread, because Android only allows view and window changes on the UI
 * thread. SetStatusBarState pairs its window flags with UseImmersiveMode, so showing the bar
 * leaves immersive mode and hiding it enters immersive mode.
 */
package vo.threes.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class Android {
	public static String GetAndroidId(Activity activity) {
		String result = "";
	
		try
		{
			// The ID gets the prefix "android_id"; if getString returned null, the concatenation
			// would give the text "android_idnull". If an Error is thrown, the empty result is
			// returned instead.
			result = "android_id" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch(Error e) {
			Log.i("Threes", "Couldn't retrieve the Android ID for the device!");
	    }
	    
	    return result;
	}
	
	public static int GetAutorotateSetting(Activity activity) {
		int result = 0;
		try {
		    // ACCELEROMETER_ROTATION is 1 when auto-rotate is on and 0 when it is off. Any
		    // exception, such as a missing setting, also yields 0, so a failure reads the same as
		    // "off".
		    result = android.provider.Settings.System.getInt(
		            activity.getContentResolver(),
		            android.provider.Settings.System.ACCELEROMETER_ROTATION);
		} catch (Exception e) {
		    Log.e("Threes", "Couldn't retrieve auto rotation setting: " + e.getMessage());
		}
		
		return result;
	}
	
	public static String GetInternalStoragePath(Activity activity) {
		String result = "";
		
		try
		{
			// This is the app-private files directory; the empty string comes back only when an
			// Error is thrown.
			result = activity.getApplicationContext().getFilesDir().getAbsolutePath();
		}
		catch (Error e)
		{
			Log.e("Threes", "Error retrieving internal storage path for Threes!");
		}
		
		return result;
	}
	
	/**
	 * Lint is silenced for the newer flags because the runtime SDK check below guards them. In
	 * this file the method is called only from SetStatusBarState's runnable, so there it already
	 * runs on the UI thread.
	 */
	@SuppressLint("NewApi")
	public static void UseImmersiveMode(boolean use) {
		// Both branches replace every system UI visibility flag on two views. Entering hides the
		// status and navigation bars, and leaving shows them; both lay content out from the top.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			int newUiOptions;
			
			if(use) {
				Log.i("Threes", "Entering immersive mode.");
				// With IMMERSIVE_STICKY, a swipe brings the hidden bars back only briefly, and
				// they hide again on their own.
				newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			else {
				Log.i("Threes", "Leaving immersive mode.");
				newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			}

			View contentView = UnityPlayer.currentActivity.findViewById(android.R.id.content);
			contentView.setSystemUiVisibility(newUiOptions);
			UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
		}
		else {
			Log.i("Threes", "Immersive mode isn't supported in this OS version.");
		}
	}
	
	public static void SetStatusBarState(final boolean show) {
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
			    public void run()
			    {
			    	Log.i("Threes", "Running set status bar on the main thread.");
			    	int flags;
			    	
			    	if(show)
			    	{
			    		UseImmersiveMode(false);
			    		
	        			// The setFlags mask below covers only these three bits. Worked example for
	        			// show=true: FULLSCREEN is cleared, and FORCE_NOT_FULLSCREEN and
	        			// LAYOUT_IN_SCREEN are set. FORCE_NOT_FULLSCREEN keeps the bar visible
	        			// even under a fullscreen theme.
	        			flags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	        		}
	        		else
	        		{
	        			UseImmersiveMode(true);
	        			
	        			flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	        		}
	        		
					//Replace the fullscreen and layout flags with the new set; other window flags stay
					UnityPlayer.currentActivity.getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			    }
			});
		} catch (Exception e) {
			// Only exceptions from posting the runnable land here; an exception inside run()
			// happens later on the UI thread and is not caught by this block.
			Log.i("Threes", "Failed to set status bar state: " + e.getMessage());
		}
	}

	/**
	 * The decor view's system UI visibility flags are replaced wholesale by flagValue, on the UI
	 * thread.
	 */
	static public void setSystemUiVisibilityInThread(final int flagValue) {
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
			    public void run()
			    {
					UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(flagValue);
			    }
			});
		} catch (Exception e) {
			Log.i("Threes", "Failed to set status bar state: " + e.getMessage());
		}
	}

	static public void setFlagsInThread(final int flagValue) {
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
			    public void run()
			    {
					// A mask of -1 covers every bit, so every window flag is replaced: any flag
					// that is not in flagValue gets cleared.
					UnityPlayer.currentActivity.getWindow().setFlags(flagValue, -1);
			    }
			});
		} catch (Exception e) {
			Log.i("Threes", "Failed to set status bar state: " + e.getMessage());
		}
	}

	static public void applyUIColorsAndroidInThread(final int statusBarColor, final int navigationBarColor) {
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
			    public void run()
			    {
					// Status and navigation bar colours exist only from Lollipop on; on older
					// versions the runnable does nothing. The colours are ARGB ints.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						Window window = UnityPlayer.currentActivity.getWindow();
						window.setStatusBarColor(statusBarColor);
						window.setNavigationBarColor(navigationBarColor);
					}
			    }
			});
		} catch (Exception e) {
			Log.i("Threes", "Failed to set status bar state: " + e.getMessage());
		}
	}

	/**
	 * This is the top of the window's visible frame in pixels, which the status bar covers; it reads
	 * 0 while the status bar is hidden.
	 */
	public static int GetStatusBarHeightPixels() {
		Rect rectangle= new Rect();
		Window window= UnityPlayer.currentActivity.getWindow();
		// The visible display frame is the window area not covered by system bars, in screen
		// coordinates.
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		return rectangle.top;
	}
}
