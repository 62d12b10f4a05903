/*
 * Checks that the Whispersync listeners of both GameCircleSupport classes forward each event to
 * Unity, read back as text from the "Unity" log tag in the form "UnitySendMessage(object, method,
 * parameter)". ApplyEventListener has to run before the client's getter returns the listener,
 * because the stubbed client simply keeps the one set last.
 */
package vo.threes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.whispersync.FailReason;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameCircleSupportTest {
    private static String lastUnityMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // With no message logged under the tag, this throws, because get receives index -1.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void registeredListenerSendsEventsToUnity() {
        GameCircleSupport.ApplyEventListener();
        WhispersyncEventListener listener = AmazonGamesClient.getWhispersyncClient().getWhispersyncEventListener();
        // Identity, not equality: the registered listener must be the shared static instance
        // itself.
        assertSame(GameCircleSupport.wsEventListener, listener);
        listener.onNewCloudData();
        // Events without an argument send an empty parameter, which leaves the trailing ", )".
        assertEquals("UnitySendMessage(GameCircleManager, onNewCloudData, )", lastUnityMessage());
    }

    @Test
    public void failReasonsGoByNameAndOtherEventsWithoutParameter() {
        // The util and exclaim listeners must produce identical messages for every event.
        for (WhispersyncEventListener listener : new WhispersyncEventListener[] {
                GameCircleSupport.wsEventListener, vo.threes.exclaim.GameCircleSupport.wsEventListener }) {
            // Each reason is sent by its enum name, for example OFFLINE.
            for (FailReason reason : FailReason.values()) {
                listener.onSyncFailed(reason);
                assertEquals("UnitySendMessage(GameCircleManager, onSyncFailed, " + reason.name() + ")", lastUnityMessage());
            }
            listener.onDataUploadedToCloud();
            assertEquals("UnitySendMessage(GameCircleManager, onDataUploadedToCloud, )", lastUnityMessage());
            listener.onThrottled();
            assertEquals("UnitySendMessage(GameCircleManager, onThrottled, )", lastUnityMessage());
            listener.onDiskWriteComplete();
            assertEquals("UnitySendMessage(GameCircleManager, onDiskWriteComplete, )", lastUnityMessage());
            listener.onFirstSynchronize();
            assertEquals("UnitySendMessage(GameCircleManager, onFirstSynchronize, )", lastUnityMessage());
            listener.onAlreadySynchronized();
            assertEquals("UnitySendMessage(GameCircleManager, onAlreadySynchronized, )", lastUnityMessage());
        }
    }
}
