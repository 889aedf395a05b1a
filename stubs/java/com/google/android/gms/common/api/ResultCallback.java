package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback (not served on the registries).
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
