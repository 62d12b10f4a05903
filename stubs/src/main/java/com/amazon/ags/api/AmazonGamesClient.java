// Stand-in for Amazon GameCircle's AmazonGamesClient: only the Whispersync client the bridges ask for.
package com.amazon.ags.api;

import com.amazon.ags.api.whispersync.WhispersyncClient;

public class AmazonGamesClient {
    private static final WhispersyncClient whispersyncClient = new WhispersyncClient();

    public static WhispersyncClient getWhispersyncClient() {
        return whispersyncClient;
    }
}
