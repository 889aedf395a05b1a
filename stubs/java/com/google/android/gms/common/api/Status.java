package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status (not served on the registries): whether a call on the
 * data layer succeeded.
 */
public final class Status {
    private final boolean mSuccess;

    /**
     * Keeps no status code, unlike Play services.
     */
    public Status(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
