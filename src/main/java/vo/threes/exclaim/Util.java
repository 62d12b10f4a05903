package vo.threes.exclaim;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * General utility classes.
 *
 */
public class Util {

	/**
	 * Returns a url-encoded string.
	 * @param input The input string 
	 * @return The url-encoded string
	 */
	public static String UrlEncode(String input) {
		String encoded = "";
		try {
			// UTF-8 is always available, so the catch doesn't fire in practice. Spaces become "+",
			// e.g. "hi there&x" becomes "hi+there%26x". A null input throws.
			encoded = URLEncoder.encode(input, "UTF-8"); 
		}
		catch (UnsupportedEncodingException e) {
			//do nothing
		}
		
		return encoded;
	}

	/**
	 * Finds the first component for intents which meet the search criteria.
	 * @param intent The intent to search.
	 * @param searchName The action to search for.
	 * @param unityActivity The current activity object.
	 * @return The first intent description or null if none found.
	 */
	public static ComponentName FindComponentForIntent(Intent intent, String searchName,
			Activity unityActivity) {
	
		ComponentName result = null;

    	PackageManager pm = unityActivity.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
        
        // The first match in the package manager's order wins.
        for (int i = 0; i < activityList.size(); i++) {
        	ResolveInfo app = activityList.get(i);
        	// The search text is matched against the activity class name, not the package name,
        	// and the match is case-sensitive.
        	if (app.activityInfo.name.contains(searchName)) {
        		ActivityInfo activity = app.activityInfo;
        		result = new ComponentName(activity.applicationInfo.packageName, activity.name);
        		break;
        	}
        }
		
		return result;
	}	
	
	/**
	 * Finds the components for intents which meet the search criteria.
	 * @param intent The intent to search.
	 * @param searchName The action to search for.
	 * @param unityActivity The current activity object.
	 * @return An array of intent descriptions.
	 */
	public static ComponentName[] FindComponentsForIntent(Intent intent, String searchName,
			Activity unityActivity) {
	
		List<ComponentName> results = new ArrayList<ComponentName>();

    	PackageManager pm = unityActivity.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
        
        for (int i = 0; i < activityList.size(); i++) {
        	ResolveInfo app = activityList.get(i);
        	if (app.activityInfo.name.contains(searchName)) {
        		ActivityInfo activity = app.activityInfo;
        		results.add(new ComponentName(activity.applicationInfo.packageName, activity.name));
        	}
        }
		
        // When nothing matches this is an empty array, never null.
        ComponentName[] componentsArray = results.toArray(new ComponentName[0]);
		return componentsArray;
	}
	
}
