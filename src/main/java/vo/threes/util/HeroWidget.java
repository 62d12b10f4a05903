/*
 * Builds the home-screen hero widget for the game and reads back the data a widget tap passes in.
 * UpdateHeroWidget first copies icon images from raw resources into the external cache directory,
 * once per process, through InitializeIcons. It then builds one unnamed group of up to two
 * entries, best score and best tile, and hands the widget to HomeManager. Each entry launches the
 * Unity activity with a data string, which GetHeroExtras later reads from the launching intent.
 * Entries refer to icons by file Uri, so the copies must exist for the icons to show.
 */
package vo.threes.util;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.amazon.device.home.GroupedListHeroWidget;
import com.amazon.device.home.GroupedListHeroWidget.EmptyListProperty;
import com.amazon.device.home.GroupedListHeroWidget.Group;
import com.amazon.device.home.GroupedListHeroWidget.ListEntry;
import com.amazon.device.home.GroupedListHeroWidget.VisualStyle;
import com.amazon.device.home.HeroWidgetActivityStarterIntent;
import com.amazon.device.home.HomeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HeroWidget {

	/**
	 * This flag is set before copying begins, so a copy that fails is not retried for the rest of
	 * the process.
	 */
	private static boolean iconsInitialized;
	
	public static void UpdateHeroWidget
		(
			String bestScoreSubtext,
			String bestScoreText,
			String tileSubtext,
			String tileText,
			int renderTileNumber,
			Activity activity
		)
	{
		// Icon failures are only logged and the widget is still sent, so entries may then point at
		// missing icon files.
		try {
			InitializeIcons(activity);
		} catch(Exception ex) {
			Log.i("Threes", "Failed to initialize Hero Widget icons!");
		}
		
		HomeManager homeManager = HomeManager.getInstance(activity);
		GroupedListHeroWidget groupedListHeroWidget = new GroupedListHeroWidget();

		// When the list has no entries, a tap opens the activity with no data string.
		HeroWidgetActivityStarterIntent gameActivityStarter = new HeroWidgetActivityStarterIntent("com.unity3d.player.UnityPlayerNativeActivity");
		EmptyListProperty emptyListProperty = new EmptyListProperty();
		emptyListProperty.setContentIntent(gameActivityStarter);
		groupedListHeroWidget.setEmptyListProperty(emptyListProperty);

		Group group = new Group();
		group.setGroupName(null);

		List<ListEntry> listEntries = new ArrayList<ListEntry>();
		
		// A null text drops its entry. With both texts null, the group is empty and the empty-list
		// property applies.
		if(bestScoreText != null)
		{
			ListEntry bestScoreEntry = new ListEntry(activity);
			bestScoreEntry.setVisualStyle(VisualStyle.DEFAULT);
			bestScoreEntry.setContentIntent(new HeroWidgetActivityStarterIntent("com.unity3d.player.UnityPlayerNativeActivity", "BEST_SCORE"));
			bestScoreEntry.setPrimaryText(bestScoreText);
			bestScoreEntry.setSecondaryText(bestScoreSubtext);
			bestScoreEntry.setPrimaryIcon(Uri.fromFile(new File(activity.getExternalCacheDir(), iconFileNames[0])));
			listEntries.add(bestScoreEntry);
		}
		
		if(tileText != null)
		{
			ListEntry bestTileEntry = new ListEntry(activity);
			bestTileEntry.setVisualStyle(VisualStyle.DEFAULT);
			// Worked example: renderTileNumber 4 gives data "BEST_TILE_4" and icon
			// iconFileNames[4], "hero_most24".
			bestTileEntry.setContentIntent(new HeroWidgetActivityStarterIntent("com.unity3d.player.UnityPlayerNativeActivity", "BEST_TILE_" + renderTileNumber));
			bestTileEntry.setPrimaryText(tileText);
			bestTileEntry.setSecondaryText(tileSubtext);

			// Index 0 is the best-score icon, so 0, negatives and numbers at or past the array
			// length give the tile entry no icon; the data string still carries the number.
			if(renderTileNumber > 0 && renderTileNumber < iconFileNames.length)
			{
				bestTileEntry.setPrimaryIcon(Uri.fromFile(new File(activity.getExternalCacheDir(), iconFileNames[renderTileNumber])));
			}

			listEntries.add(bestTileEntry);
		}
		
		group.setListEntries(listEntries);
		List<Group> groups = new ArrayList<Group>();
		groups.add(group);
		groupedListHeroWidget.setGroups(groups);

		homeManager.updateWidget(groupedListHeroWidget);
		Log.i("Threes", "Hero widget updated!");
	}
	
	public static String GetHeroExtras(Activity activity) {
		// The data string set on the tapped entry arrives under this extra key. A launch from
		// elsewhere has none, and then "" is returned rather than null.
		String result = activity.getIntent().getStringExtra("com.amazon.device.home.extra.HERO_WIDGET_DATA");
		
		if(result == null) {
			result = "";
		}
		
		return result;
	}
	
	/**
	 * Index 0 is the best-score icon, and indexes 1 to 12 match renderTileNumber. Each name serves
	 * as both the raw resource name and the cached file name.
	 */
	private static String[] iconFileNames =
	{
		"hero_bestscore",
		"hero_most3",
		"hero_most6",
		"hero_most12",
		"hero_most24",
		"hero_most48",
		"hero_most96",
		"hero_most192",
		"hero_most384",
		"hero_most768",
		"hero_most1536",
		"hero_most3072",
		"hero_most6144",
	};
	
	private static void InitializeIcons(Activity activity) throws IOException
	{
		if(iconsInitialized) return;
		iconsInitialized = true;
		
		for(int i = 0; i < iconFileNames.length; i++)
		{
			File localFile = new File(activity.getExternalCacheDir(), iconFileNames[i]);
			
			//The file doesn't exist; copy it over from resources
			if(!localFile.exists())
			{
				Log.i("Threes", "File named " + iconFileNames[i] + " doesn't exist on external storage.");
				
				//Get an input stream to the resource file
				int resourceId = activity.getResources().getIdentifier(iconFileNames[i], "raw", activity.getPackageName());
				// getIdentifier returns 0 for an unknown name, and openRawResource then throws.
				// That exception reaches UpdateHeroWidget's catch and skips the remaining icons.
				Log.i("Threes", "Res id is " + resourceId);
				
				InputStream in = activity.getResources().openRawResource(resourceId);  
				
				FileOutputStream out = null;
				byte[] buff = new byte[1024];  
				int read = 0;  
				
				Log.i("Threes", "Writing" + iconFileNames[i] + " from resources to " + localFile.toString());
				
				try {  
					//Stream into the local file
					out = new FileOutputStream(localFile);  
					// The copy runs in 1024-byte chunks; read returns -1 at the end of the stream,
					// which ends the loop.
					while((read = in.read(buff)) > 0) {  
						out.write(buff, 0, read);  
					}  
				} catch(IOException e) {
					//Drop a partial copy, so that a later run copies the icon again
					localFile.delete();
					// Rethrowing stops the loop, so later icons are not copied in this process,
					// because the initialized flag is already set.
					throw e;
				} finally {  
					//Clean up our streams
					in.close();  
					// out is still null if opening the file threw, so only a stream that was
					// opened gets closed.
					if(out != null) out.close();
				}  
				
				Log.i("Threes", "Finished writing " + iconFileNames[i] + " from resources to " + localFile.toString());
			}
			//The file already exists, so we're fine
			else
			{
				Log.i("Threes", "File named " + iconFileNames[i] + " already exists on external storage.");
			}
		}
	}
}
