/* Stand-in for the Google Mobile Ads SDK's ResponseInfo: which adapter filled the ad. */
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mAdapterClassName;

    public ResponseInfo(String adapterClassName) {
        mAdapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mAdapterClassName;
    }
}
