/*
 * Google Analytics events go through one tracker, cached in a static field. The first GetTracker
 * call creates it from the XML resource named "global_tracker", found by name in the app package.
 * Takeoff only triggers that creation early. Checkpoint creates the tracker on demand, so an event
 * still goes out without a prior Takeoff, and Land only logs.
 */
package vo.threes.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.unity3d.player.UnityPlayer;

public class GA
{
	private static Tracker tracker;

	private static Tracker GetTracker(Activity activity)
	{
		if(tracker == null)
		{
			GoogleAnalytics ga = GoogleAnalytics.getInstance(activity);
			tracker = ga.newTracker(activity.getResources().getIdentifier("global_tracker", "xml", activity.getPackageName()));
		}
		
		return tracker;
	}
	
	public static void Takeoff()
	{
		Log.i("Threes", "Google Analytics Takeoff!");
		GetTracker(UnityPlayer.currentActivity);
	}
	
	public static void Land()
	{
		Log.i("Threes", "Google Analytics Land!");
	}
	
	public static void Checkpoint(String category, String action, String label, int value)
	{
		Tracker tracker = GetTracker(UnityPlayer.currentActivity);
		
		// GetTracker always tries to create a missing tracker, so this branch runs only if
		// newTracker itself returned null.
		if(tracker == null)
		{
			Log.w("Threes", "Trying to log Google Analytics event without initializing; call Takeoff first!");
			return;
		}
		
		Log.i("Threes", "Logging event with GoogleAnalytics: " + category + " : " + action + " : " + label + " : " + value);
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
	}
}
