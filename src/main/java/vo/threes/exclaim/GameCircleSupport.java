/*
 * Forwards Whispersync sync events from the Amazon Games client to the Unity object named
 * "GameCircleManager". ApplyEventListener registers the shared listener with the client, and each
 * callback then calls SendMessage with the event name and, for a sync failure, a reason string.
 * SendMessage looks up UnityPlayer.UnitySendMessage by reflection on its first use and keeps it in
 * static fields for later calls.
 */
package vo.threes.exclaim;

import android.util.Log;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.whispersync.FailReason;
import com.amazon.ags.api.whispersync.WhispersyncClient;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;

import java.lang.reflect.Method;

public class GameCircleSupport  {
	
	/**
	 * Stays null while the reflective lookup fails, so each later SendMessage tries the lookup
	 * again.
	 */
	private static Method _unitySendMessageMethod;
	private static Class<?> _unityPlayerClass;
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
			
			// Any reason the cases below don't match keeps "UNKNOWN_REASON"; for example, OFFLINE
			// sends "onSyncFailed" with "OFFLINE".
			String failReasonString = "UNKNOWN_REASON";
			switch (reason) {
			case OFFLINE:
				failReasonString =  "OFFLINE";
				break;
			case WHISPERSYNC_DISABLED:
				failReasonString =  "WHISPERSYNC_DISABLED";
				break;
			case SERVICE_ERROR:
				failReasonString =  "SERVICE_ERROR";
				break;
			case CLIENT_ERROR:
				failReasonString =  "CLIENT_ERROR";
				break;
			}

			SendMessage("onSyncFailed", failReasonString);
		}
	};
	

	public static void ApplyEventListener()
	{
        WhispersyncClient wsClient =  AmazonGamesClient.getWhispersyncClient();
        
        // Without a client no listener is set, so no sync events reach Unity until this is called
        // again.
        if (wsClient == null) { 
        	Log.e(TAG, "Whispersync client is null!");
            return; 
        }
        
        Log.i(TAG, "Applying custom event listener.");
        
        wsClient.setWhispersyncEventListener(wsEventListener);
	}

	
	public static void SendMessage(String method, String parameter)
	{
		// A failed lookup only logs here; the null check below then skips the send.
		if(_unitySendMessageMethod ==null)
		{
			Log.i(TAG, "Initing SendMessage support.");
			
			try
			{
				_unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
				_unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
				
			} catch (Exception exception)
			{
				Log.e(TAG, "Failed to get Unity class data!");
			}
		}
		
		if (_unitySendMessageMethod != null) {
			Log.i(TAG, "Sending message to GameCircleManager: " + method);
			try {
				// UnitySendMessage is static, so the receiver is null; the arguments are the
				// target object name, the method name and the parameter.
				_unitySendMessageMethod.invoke(null, "GameCircleManager", method, parameter);
			} catch (Exception exception) {
				Log.e(TAG, "Failed to send message to Unity!");
			}
		}
		
	}
	
}
