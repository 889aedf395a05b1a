/*
 * Carries one connectivity reading, connected or not, from NetworkStatusReceiver to the
 * subscribers of the application's bus.
 */
package co.caldevo.library.mobile.events;

/**
 * Posted on the application's bus when the phone's connectivity changes.
 */
public class NetworkStatusChangedEvent {
    private final boolean mConnected;

    public NetworkStatusChangedEvent(boolean connected) {
        mConnected = connected;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
