package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' MessageApi (not served on the registries). Nothing is sent
 * anywhere: each message sent on a connected client is kept, in order, for getSentMessages.
 */
public class MessageApi {
    private final List<MessageEvent> mSentMessages = new ArrayList<>();

    MessageApi() {
    }

    /** Keeps the message; its event's node id is the node it was sent to. */
    public void sendMessage(GoogleApiClient client, final String nodeId, final String path, final byte[] data) {
        // Returns nothing, where Play services gives a PendingResult with a request id, and the
        // message reaches no listener.
        client.runWhenConnected(new Runnable() {
            @Override
            public void run() {
                synchronized (mSentMessages) {
                    mSentMessages.add(new MessageEvent(path, nodeId, data));
                }
            }
        });
    }

    public List<MessageEvent> getSentMessages() {
        synchronized (mSentMessages) {
            return new ArrayList<>(mSentMessages);
        }
    }
}
