package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (not served on the registries): the outcome
 * of connecting a GoogleApiClient.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;

    /**
     * No getErrorCode reads this, unlike Play services.
     */
    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public boolean isSuccess() {
        return mErrorCode == SUCCESS;
    }
}
