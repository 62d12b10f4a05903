/*
 * Sends one event hit through GA's Takeoff, Checkpoint and Land calls and looks for it in the GAv4
 * log, where dry run puts it. The check polls up to 1200 times with 50 ms sleeps, about a minute,
 * because the hit is logged on another thread.
 */
package vo.threes.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GATest {
    /** GA builds the hit on a thread of its own and, in dry run, logs it instead of sending it. */
    private static boolean hitLogged(String part) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.contains(part)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void checkpointSendsAnEventHit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        // Dry run has to be set on the instance before Takeoff so the hit is logged rather than
        // sent.
        GoogleAnalytics.getInstance(Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get()).setDryRun(true);
        GA.Takeoff();
        GA.Checkpoint("game", "over", "score", 1536);
        GA.Land();
        // Checkpoint("game", "over", "score", 1536) yields ec=game, ea=over, el=score, ev=1536, so
        // its arguments are category, action, label and value in that order.
        assertTrue(hitLogged("ea=over, ec=game, el=score, ev=1536, "));
    }
}
