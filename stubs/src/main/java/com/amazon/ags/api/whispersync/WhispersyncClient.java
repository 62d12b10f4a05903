// Stand-in for Amazon GameCircle's Whispersync client: it keeps the event listener it is given.
package com.amazon.ags.api.whispersync;

public class WhispersyncClient {
    private WhispersyncEventListener listener;

    public void setWhispersyncEventListener(WhispersyncEventListener listener) {
        this.listener = listener;
    }

    public WhispersyncEventListener getWhispersyncEventListener() {
        return listener;
    }
}
