/*
 * Checks the Twitter share paths of both Twitter classes, plus Util's component lookup and URL
 * encoding, against a package manager that knows only the activities install() adds. With a
 * matching app, TweetWithImage sends ACTION_SEND straight to it, carrying the text and the image
 * as a content URI with a read grant; with no match it opens the tweet web page instead. The
 * chooser form leaves the target open. The content URI comes from FileProvider, whose static path
 * cache is cleared before each test.
 */
package vo.threes.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vo.threes.exclaim.Util;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private static final ComponentName TWITTER = new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity");
    private static final ComponentName TWITTER_DM = new ComponentName("com.twitter.android", "com.twitter.dm.DMActivity");
    /**
     * Its package contains "twitter" but its class name does not, so it is never matched, showing
     * the match looks only at the class name.
     */
    private static final ComponentName MAIL = new ComponentName("com.twitter.mail", "com.mail.ShareActivity");

    private final Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    /**
     * The file is never written; only its path is turned into a content URI.
     */
    private final String image = new File(activity.getFilesDir(), "shot.png").getPath();

    /** FileProvider keeps the first test's files folder in a static cache; each test has its own. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Each component gets a SEND filter for any type in the default category, so ACTION_SEND
     * queries resolve to it.
     */
    private void install(ComponentName... components) throws Exception {
        for (ComponentName component : components) {
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("*/*");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
    }

    @Test
    public void tweetGoesToTheTwitterAppWithAContentUri() throws Exception {
        // MAIL is registered first, so the match can't come from simply picking the first
        // resolver.
        install(MAIL, TWITTER);
        Twitter.TweetWithImage("Got 768!", "https://threes.example", image, activity);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(TWITTER, sent.getComponent());
        // Text and url are joined with a single space.
        assertEquals("Got 768! https://threes.example", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The URI is the provider authority, then "files" for the files folder, then the file
        // name.
        assertEquals(Uri.parse("content://vo.threes.files/files/shot.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // Without the read grant the receiving app couldn't open the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        vo.threes.exclaim.Twitter.TweetWithImage("Got 768!", "https://threes.example", image, activity);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TWITTER, sent.getComponent());
        assertEquals(Uri.parse("content://vo.threes.files/files/shot.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withoutTwitterAppTheWebPageGetsEncodedTextAndUrl() {
        Twitter.TweetWithImage("3 & 6 = 9?", "https://threes.example/?a=b", image, activity);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Each value is form-encoded: space becomes +, & %26, = %3D, ? %3F, : %3A and / %2F.
        assertEquals("https://twitter.com/intent/tweet?text=3+%26+6+%3D+9%3F&url=https%3A%2F%2Fthrees.example%2F%3Fa%3Db",
                web.getDataString());
    }

    @Test
    public void chooserOffersTheTweetToEveryAppWithAContentUri() {
        Twitter.TweetWithImageUseChooser("Got 768!", "https://threes.example", image, activity);
        vo.threes.exclaim.Twitter.TweetWithImageUseChooser("Got 768!", "https://threes.example", image, activity);
        // Both calls queue a chooser, and they are taken off the queue in turn and checked alike.
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // There is no component, so the user's pick in the chooser decides the target.
            assertNull(send.getComponent());
            assertEquals("Got 768! https://threes.example", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(Uri.parse("content://vo.threes.files/files/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void componentsMatchOnTheActivityClassName() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("*/*");
        // With no matches the result is an empty array, not null.
        assertArrayEquals(new ComponentName[0], Util.FindComponentsForIntent(send, "twitter", activity));
        install(MAIL, TWITTER, TWITTER_DM);
        assertArrayEquals(new ComponentName[] { TWITTER, TWITTER_DM }, Util.FindComponentsForIntent(send, "twitter", activity));
        assertEquals(TWITTER, Util.FindComponentForIntent(send, "twitter", activity));
        // When nothing matches, FindComponentForIntent gives null.
        assertNull(Util.FindComponentForIntent(send, "mail.Missing", activity));
        assertEquals("a+b%26c%3Dd", Util.UrlEncode("a b&c=d"));
    }
}
