/*
 * Whispersync sync events are forwarded to Unity as messages to the object "GameCircleManager".
 * ApplyEventListener registers the shared wsEventListener with the games client. Each callback
 * then logs and calls SendMessage, with the event name as the Unity method and an empty message,
 * except onSyncFailed, which sends the failure reason. SendMessage finds
 * UnityPlayer.UnitySendMessage by reflection on first use and caches it. Lookup and invoke
 * failures are only logged.
 */
package vo.threes.util;

import android.util.Log;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.whispersync.FailReason;
import com.amazon.ags.api.whispersync.WhispersyncClient;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;

import java.lang.reflect.Method;

public class GameCircleSupport {
	/**
	 * The cached reflective handle stays null until a lookup succeeds.
	 */
	private static Method _unitySendMessageMethod = null;
	private static Class<?> _unityPlayerClass = null;
	
	private static String TAG = "GameCircleSupport";
	public static WhispersyncEventListener wsEventListener = new WhispersyncEventListener() {
		@Override
		public void onNewCloudData() {
			Log.i(TAG, "onNewCloudData");
			SendMessage("onNewCloudData", "");
		}

		@Override
		public void onDataUploadedToCloud() {
			Log.i(TAG, "onDataUploadedToCloud");
			SendMessage("onDataUploadedToCloud", "");
		}

		@Override
		public void onThrottled() {
			Log.i(TAG, "onThrottled");
			SendMessage("onThrottled", "");
		}

		@Override
		public void onDiskWriteComplete() {
			Log.i(TAG, "onDiskWriteComplete");
			SendMessage("onDiskWriteComplete", "");
		}

		@Override
		public void onFirstSynchronize() {
			Log.i(TAG, "onFirstSynchronize");
			SendMessage("onFirstSynchronize", "");
		}

		@Override
		public void onAlreadySynchronized() {
			Log.i(TAG, "onAlreadySynchronized");
			SendMessage("onAlreadySynchronized", "");
		}

		@Override
		public void onSyncFailed(FailReason reason) {
			Log.i(TAG, "onSyncFailed");
			String message = "UNKNOWN_REASON";
			
			// Any FailReason value not listed keeps "UNKNOWN_REASON".
			switch(reason) {
				case OFFLINE: message = "OFFLINE"; break;
				case WHISPERSYNC_DISABLED: message = "WHISPERSYNC_DISABLED"; break;
				case SERVICE_ERROR: message = "SERVICE_ERROR"; break;
				case CLIENT_ERROR: message = "CLIENT_ERROR"; break;
			}
			
			SendMessage("onSyncFailed", message);
		}
	};
	
	public static void ApplyEventListener() {
		WhispersyncClient wsClient = AmazonGamesClient.getWhispersyncClient();
		
		// With no client yet, nothing is registered; a later call must register the listener.
		if(wsClient == null) {
			Log.e(TAG, "Whispersync client is null!");
			return;
		}
		
		Log.i(TAG, "Applying custom event listener.");
		wsClient.setWhispersyncEventListener(wsEventListener);
	}
	
	public static void SendMessage(String method, String message) {
		// A failed lookup leaves the handle null, so each later call retries it, and no message is
		// sent until a lookup succeeds.
		if(_unitySendMessageMethod == null) {
			Log.i(TAG, "Initing SendMessage support.");
			
			try {
				_unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
				_unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
			}
			catch(Exception e) {
				Log.e(TAG, "Failed to get Unity class data!");
			}
		}
		
		if(_unitySendMessageMethod != null) {
			Log.i(TAG, "Sending message to GameCircleManager: " + method);
			
			try {
				// The target is a static method, so the receiver is null; the arguments are the
				// object name, the method name and the payload.
				_unitySendMessageMethod.invoke(null, "GameCircleManager", method, message);
			}
			catch (Exception ex) {
				Log.e(TAG, "Failed to send message to Unity!");
			}
		}

	}
	
}
