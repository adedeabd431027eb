/* Stand-in for the Facebook SDK's AccessToken: a login's token, its user and dates, and the current one. */
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static volatile AccessToken sCurrentAccessToken = null;

    private final String mToken;
    private final String mApplicationId;
    private final String mUserId;
    private final Date mExpires;
    private final Date mLastRefresh;
    private final Date mDataAccessExpirationTime;
    private final String mGraphDomain;

    public AccessToken(String token, String applicationId, String userId, Date expires, Date lastRefresh,
                       Date dataAccessExpirationTime, String graphDomain) {
        mToken = token;
        mApplicationId = applicationId;
        mUserId = userId;
        mExpires = expires;
        mLastRefresh = lastRefresh;
        mDataAccessExpirationTime = dataAccessExpirationTime;
        mGraphDomain = graphDomain;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    /**
     * Kept only in memory; the SDK also caches and broadcasts the new token.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getToken() {
        return mToken;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getUserId() {
        return mUserId;
    }

    public Date getExpires() {
        return mExpires;
    }

    public Date getLastRefresh() {
        return mLastRefresh;
    }

    public Date getDataAccessExpirationTime() {
        return mDataAccessExpirationTime;
    }

    public String getGraphDomain() {
        return mGraphDomain;
    }

    /**
     * Null counts as expired here; the SDK's constructor replaces a null expiry with a default
     * date.
     */
    public boolean isExpired() {
        return mExpires == null || !new Date().before(mExpires);
    }

    public boolean isDataAccessExpired() {
        return mDataAccessExpirationTime == null || !new Date().before(mDataAccessExpirationTime);
    }
}
