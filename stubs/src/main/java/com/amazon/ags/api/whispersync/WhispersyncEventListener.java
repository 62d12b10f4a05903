// Stand-in for Amazon GameCircle's Whispersync event listener: the events the bridges handle.
package com.amazon.ags.api.whispersync;

public interface WhispersyncEventListener {
    void onNewCloudData();

    void onDataUploadedToCloud();

    void onThrottled();

    void onDiskWriteComplete();

    void onFirstSynchronize();

    void onAlreadySynchronized();

    void onSyncFailed(FailReason reason);
}
