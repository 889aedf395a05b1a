package co.caldevo.library.mobile.events;

/**
 * Posted on the application's bus when the watch reports that it is awake.
 */
public class WearDeviceAwakeEvent {
}
