/*
 * Drives one activity through each bridge in turn: device queries, window flags and colours, the
 * hero widget, the two tweet paths, the Whispersync listener and an analytics hit, printing each
 * result through print. Started intents sit in the activity shadow's queue, so each
 * getNextStartedActivity call must directly follow its own tweet call, and describe unwraps a
 * chooser into the intent it carries. Unity messages and the analytics hit are read back from
 * ShadowLog, the hit by polling because it is logged on another thread.
 */
package vo.threes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.whispersync.FailReason;
import com.amazon.device.home.GroupedListHeroWidget.ListEntry;
import com.amazon.device.home.HeroWidgetActivityStarterIntent;
import com.amazon.device.home.HomeManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import vo.threes.exclaim.Localization;
import vo.threes.util.Android;
import vo.threes.util.GA;
import vo.threes.util.GameCircleSupport;
import vo.threes.util.HeroWidget;
import vo.threes.util.Twitter;

/**
 * The start: plays Unity's part. It launches the game's activity under Robolectric, as the home
 * widget would, and calls the bridges the way the game's C# does, printing what each returns or
 * starts. The plain test run leaves it out; run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void play() throws Exception {
        // Granted first, as GATest also does, so the analytics step at the end runs with the
        // network permissions it looks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Verbose logging for this tag lets ShadowLog keep the dry-run hit lines that waitForLog
        // searches.
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        // The extra uses the same BEST_TILE_<n> form the widget entries carry, so GetHeroExtras
        // later prints "BEST_TILE_4".
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerNativeActivity.class)
                .putExtra(HeroWidgetActivityStarterIntent.EXTRA_HERO_WIDGET_DATA, "BEST_TILE_4");
        // The status bar and colour calls below take no activity argument, yet their effects are
        // read back from this activity's window.
        Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();

        print("Android.GetAndroidId", Android.GetAndroidId(activity));
        print("Android.GetAutorotateSetting", Android.GetAutorotateSetting(activity));
        print("Android.GetInternalStoragePath", Android.GetInternalStoragePath(activity));
        print("Localization.GetCurrentLocaleData", Localization.GetCurrentLocaleData());

        Android.SetStatusBarState(false);
        // Printed in hex; per AndroidTest, hiding sets FLAG_FULLSCREEN (0x400) and
        // FLAG_LAYOUT_IN_SCREEN (0x100), alongside whatever other flags the window already has.
        print("Android.SetStatusBarState(false): window flags", Integer.toHexString(activity.getWindow().getAttributes().flags));
        Android.SetStatusBarState(true);
        // Showing swaps FLAG_FULLSCREEN for FLAG_FORCE_NOT_FULLSCREEN (0x800) and keeps
        // FLAG_LAYOUT_IN_SCREEN.
        print("Android.SetStatusBarState(true): window flags", Integer.toHexString(activity.getWindow().getAttributes().flags));
        Android.applyUIColorsAndroidInThread(Color.BLACK, Color.DKGRAY);
        print("Android.applyUIColorsAndroidInThread: status, navigation",
                Integer.toHexString(activity.getWindow().getStatusBarColor()) + ", "
                        + Integer.toHexString(activity.getWindow().getNavigationBarColor()));
        // Robolectric's window has no status bar unless its system UI is told to show one, as
        // AndroidTest does, and nothing here does so.
        print("Android.GetStatusBarHeightPixels", Android.GetStatusBarHeightPixels());

        // Tile index 9 lies in the 1 to 12 range that HeroWidgetTest shows gets an icon.
        HeroWidget.UpdateHeroWidget("Best score", "1536", "Best tile", "768", 9, activity);
        // The stubbed home widget keeps what it was given, so the entries can be read back from
        // its first group; each entry's data is a string such as BEST_SCORE or BEST_TILE_9.
        for (ListEntry entry : HomeManager.getInstance(activity).getWidget().getGroups().get(0).getListEntries()) {
            print("HeroWidget entry", entry.getSecondaryText() + " " + entry.getPrimaryText() + ", "
                    + entry.getContentIntent().getData() + ", icon " + entry.getPrimaryIcon());
        }
        print("HeroWidget.GetHeroExtras", HeroWidget.GetHeroExtras(activity));

        // TwitterTest passes a path it never writes, so these bytes only put a real file behind
        // the content URI that is printed.
        File image = new File(activity.getFilesDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        Twitter.TweetWithImage("I made a 768!", "https://example.com/threes", image.getPath(), activity);
        // No Twitter app is registered here, so per TwitterTest this is the ACTION_VIEW web intent
        // with the text and url encoded into its data.
        print("Twitter.TweetWithImage started", describe(shadowOf(activity).getNextStartedActivity()));
        Twitter.TweetWithImageUseChooser("I made a 768!", "https://example.com/threes", image.getPath(), activity);
        print("Twitter.TweetWithImageUseChooser started", describe(shadowOf(activity).getNextStartedActivity()));

        // Registration must come first: the stubbed client returns whichever listener was set
        // last.
        GameCircleSupport.ApplyEventListener();
        print("GameCircleSupport.ApplyEventListener: listener registered",
                AmazonGamesClient.getWhispersyncClient().getWhispersyncEventListener() == GameCircleSupport.wsEventListener);
        AmazonGamesClient.getWhispersyncClient().getWhispersyncEventListener().onSyncFailed(FailReason.OFFLINE);
        // Per GameCircleSupportTest, the message reads "UnitySendMessage(GameCircleManager,
        // onSyncFailed, OFFLINE)".
        print("Unity received", lastLog("Unity"));

        // Dry run makes GA log the hit instead of sending it, and it has to be set before Takeoff.
        GoogleAnalytics.getInstance(activity).setDryRun(true);
        GA.Takeoff();
        GA.Checkpoint("game", "over", "score", 1536);
        GA.Land();
        // "ec=game" is the event category part of the hit that Checkpoint builds.
        print("GA hit", waitForLog("GAv4", "ec=game"));
    }

    private static void print(String call, Object result) {
        System.out.println(call + ": " + result);
    }

    private static String describe(Intent intent) {
        // A chooser is described by its title followed by the intent it wraps, through one
        // recursive call.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for "
                    + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
        }
        // Only the web fallback carries data; a send intent carries its text and image as extras
        // instead.
        if (intent.getData() != null) {
            return intent.getAction() + " " + intent.getDataString();
        }
        return intent.getAction() + " text \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\", image "
                + intent.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class);
    }

    /**
     * Returns the newest message for the tag, or null when nothing was logged under it.
     */
    private static String lastLog(String tag) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            last = item.msg;
        }
        return last;
    }

    /** GA builds and logs its hits on a thread of its own. */
    private static String waitForLog(String tag, String part) throws InterruptedException {
        // Polls up to 1200 times with 50 ms sleeps, about a minute, and gives null if the text
        // never shows up.
        for (int i = 0; i < 1200; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(part)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
