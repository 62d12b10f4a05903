package vo.threes.exclaim;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class Twitter {

	/**
	 * Attempts to launch tweet intent with image.
	 * If the twitter component can't be found, opens the
	 * web tweet url instead.
	 */
	public static void TweetWithImage(String tweet, String appUrl, String imagePath, Activity unityActivity) {
		
		File newFile = new File(imagePath);
        Uri pathUri = FileProvider.getUriForFile(unityActivity, unityActivity.getApplicationContext().getPackageName() + ".files", newFile);
		
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets targets accepting either text or an image resolve.
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, tweet + " " + appUrl);
        sendIntent.putExtra(Intent.EXTRA_STREAM, pathUri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        //look for a twitter application
        ComponentName component = Util.FindComponentForIntent(sendIntent, "twitter", unityActivity);
        
        if (component != null) {
        	//found twitter component, redirect
        	Log.i("Threes", "Found twitter component - redirecting.");
        	sendIntent.setComponent(component);
        	unityActivity.startActivity(sendIntent);
        } else {
        	//no twitter application found, use twitter feed instead
        	//Note: Image not included.
        	Log.i("Threes", "No twitter component found - using web instead");
        	
        	// Both values are URL-encoded so spaces and "&" don't split the query; for example "a
        	// b" becomes "a+b".
        	String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", 
        			Util.UrlEncode(tweet), Util.UrlEncode(appUrl));
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(tweetUrl));
           
            // If no activity can handle the URL, startActivity throws ActivityNotFoundException,
            // which is not caught here.
            unityActivity.startActivity(webIntent);
        }
	}
	
	/**
	 * Launches tweet sharing with a chooser instead of attempting
	 * to find a specific tweet intent.
	 */
	public static void TweetWithImageUseChooser(String tweet, String appUrl, String imagePath, Activity unityActivity) {
		
		File newFile = new File(imagePath);
        Uri pathUri = FileProvider.getUriForFile(unityActivity, unityActivity.getApplicationContext().getPackageName() + ".files", newFile);
		
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, tweet + " " + appUrl);
        sendIntent.putExtra(Intent.EXTRA_STREAM, pathUri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
    	Log.i("Threes", "Opening chooser for Twitter intent");
        // The chooser lists every app that accepts ACTION_SEND, not only Twitter.
        unityActivity.startActivity(Intent.createChooser(sendIntent, "Send tweet with:"));
	}
	
}
