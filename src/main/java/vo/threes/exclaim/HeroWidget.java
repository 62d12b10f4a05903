package vo.threes.exclaim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.device.home.GroupedListHeroWidget;
import com.amazon.device.home.GroupedListHeroWidget.ListEntry;
import com.amazon.device.home.HeroWidgetActivityStarterIntent;
import com.amazon.device.home.HomeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bridge to communicate back to the Android system/activity for Hero Widget support.
 *
 */
public class HeroWidget {

	/**
	 * These names serve as raw resource names and as cache file names. Index 0 is the best-score
	 * icon; indexes 1 to 12 are tile icons chosen by bestTileImageIndex.
	 */
	private static String[] iconFileNames = { "hero_bestscore", //index 0
	                                          "hero_most3", "hero_most6", "hero_most12", "hero_most24", 
	                                          "hero_most48", "hero_most96", "hero_most192", "hero_most384", 
	                                          "hero_most768", "hero_most1536", "hero_most3072", "hero_most6144"}; 
	/**
	 * A static flag, so copying is tried once per process. It is set before copying, so a failed
	 * copy is not retried until the process restarts.
	 */
	private static boolean iconsInitialized = false;

	/**
	 * Updates the hero widget with the best score and best tile entries.
	 */
	public static void UpdateHeroWidget(String bestScoreLabel, String bestScoreValue, String bestTileLabel, 
			String bestTileValue, int bestTileImageIndex, Activity unityActivity) {
		
		// An icon copy failure doesn't stop the update; entries may then point at files that don't
		// exist.
		try {
			InitializeIcons(unityActivity);
		} catch (Exception e) {
			Log.i("Threes", "Failed to initialize Hero Widget icons!");
		}
		
		HomeManager homeManager = HomeManager.getInstance(unityActivity);
		
		// Initialize widget instance
		GroupedListHeroWidget w = new GroupedListHeroWidget();
		

		// Empty list property includes intent that is fired when entire widget is pressed.
		final HeroWidgetActivityStarterIntent emptyListIntent = new HeroWidgetActivityStarterIntent(
				"com.unity3d.player.UnityPlayerNativeActivity");
		GroupedListHeroWidget.EmptyListProperty emptyListProperty = new GroupedListHeroWidget.EmptyListProperty();
		emptyListProperty.setContentIntent(emptyListIntent);
		w.setEmptyListProperty(emptyListProperty);
		
		// Initialize and populate the group that holds all of the list entries
        GroupedListHeroWidget.Group group = new GroupedListHeroWidget.Group();
        group.setGroupName(null);
        
        List<ListEntry> listEntries = new ArrayList<ListEntry>();

        // A null value omits its entry, so the group can hold zero, one or two entries.
        if (bestScoreValue != null) {
        	// Initialize a new ListEntry instance
        	ListEntry listEntry = new ListEntry(unityActivity);
    		listEntry.setVisualStyle(GroupedListHeroWidget.VisualStyle.DEFAULT);
        	// Set the intent that's fired when the entry is pressed.
    		HeroWidgetActivityStarterIntent intent = new HeroWidgetActivityStarterIntent(
    				"com.unity3d.player.UnityPlayerNativeActivity", "BEST_SCORE");
    		listEntry.setContentIntent(intent);
    		// Set primary and secondary text for the list entry
            listEntry.setPrimaryText(bestScoreValue);
            listEntry.setSecondaryText(bestScoreLabel);
            // Add the best score icon
            Uri iconUri = Uri.fromFile(new File(unityActivity.getExternalCacheDir(), iconFileNames[0]));
            listEntry.setPrimaryIcon(iconUri);
            // Add the list entry to the entries list
            listEntries.add(listEntry);
        }
        
        if (bestTileValue != null) {
        	// Initialize a new ListEntry instance
        	ListEntry listEntry = new ListEntry(unityActivity);
    		listEntry.setVisualStyle(GroupedListHeroWidget.VisualStyle.DEFAULT);
        	// Set the intent that's fired when the entry is pressed.
    		HeroWidgetActivityStarterIntent intent = new HeroWidgetActivityStarterIntent(
    				"com.unity3d.player.UnityPlayerNativeActivity", "BEST_TILE_" + bestTileImageIndex);
    		listEntry.setContentIntent(intent);
    		// Set primary and secondary text for the list entry
            listEntry.setPrimaryText(bestTileValue);
            listEntry.setSecondaryText(bestTileLabel);
            // Add the best tile icon if valid
            if (bestTileImageIndex > 0 && bestTileImageIndex < iconFileNames.length) {
	            Uri icon2Uri = Uri.fromFile(new File(unityActivity.getExternalCacheDir(), iconFileNames[bestTileImageIndex]));
	            listEntry.setPrimaryIcon(icon2Uri);
            }
            // Add the list entry to the entries list
            listEntries.add(listEntry);
        }

        // Set list entries for the group
        group.setListEntries(listEntries);

        // Set groups for the widget
        List<GroupedListHeroWidget.Group> groups = new ArrayList<GroupedListHeroWidget.Group>();
        groups.add(group);
        w.setGroups(groups);
				
		// Update list of widgets
		homeManager.updateWidget(w);
		
		Log.i("Threes", "Hero widget updated!");
	}
	
	/**
	 * Gets any hero extras that might have been part of the intent.
	 * @return String extras, otherwise empty string.
	 */
	public static String GetHeroExtras(Activity unityActivity) {
		final Intent intent = unityActivity.getIntent();
	    final String data = intent.getStringExtra("com.amazon.device.home.extra.HERO_WIDGET_DATA");
	    // A missing extra and an empty extra both come back as "".
	    return data == null ? "" : data;
	}
	
	/**
	 * Copies icon resources to external storage one time.
	 */
	private static void InitializeIcons(Activity unityActivity) throws IOException {
		if( iconsInitialized == false )
		{
			iconsInitialized = true;
			
			for(int i = 0; i < iconFileNames.length; i++ )
			{
				File destFile = new File(unityActivity.getExternalCacheDir(), iconFileNames[i]);
				// Existing files are never overwritten, so a changed resource reaches the cache
				// only after the cached copy is deleted.
				if (destFile.exists() == false)
				{
					Log.i("Threes", "File named " + iconFileNames[i] + " doesn't exist on external storage.");
					// getIdentifier returns 0 when no raw resource has this name.
					// openRawResource(0) then throws a runtime exception that ends the loop,
					// leaving later icons uncopied.
					int resid = unityActivity.getResources().getIdentifier(iconFileNames[i], "raw", unityActivity.getPackageName());
					Log.i("Threes", "Res id is " + resid);
					InputStream in = unityActivity.getResources().openRawResource(resid);
					FileOutputStream out = null;
			
					byte[] buff = new byte[1024];
					int read = 0;
					Log.i("Threes", "Writing" + iconFileNames[i] + " from resources to " + destFile.toString());
					try {
						out = new FileOutputStream(destFile);
						// read returns -1 at end of stream; the buffer is never empty, so a 0
						// never ends the loop early.
						while ((read = in.read(buff)) > 0) {
						    out.write(buff, 0, read);
						}
					} catch (IOException e) {
						// Drop a partial copy, so that a later run copies the icon again
						destFile.delete();
						throw e;
					} finally {
					    in.close();
					    if (out != null) out.close();
					}
					Log.i("Threes", "Finished writing " + iconFileNames[i] + " from resources to " + destFile.toString());
				}
				else
				{
					Log.i("Threes", "File named " + iconFileNames[i] + " already exists on external storage.");
				}
			}
			
		}
	}
	
}
