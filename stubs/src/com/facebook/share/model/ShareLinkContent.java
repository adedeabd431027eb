/* Stand-in for Facebook Share's ShareLinkContent: a link and its hashtag. */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps only the link and hashtag and, unlike the SDK class, extends no ShareContent base.
 */
public final class ShareLinkContent {
    private final Uri mContentUrl;
    private final ShareHashtag mShareHashtag;

    private ShareLinkContent(Builder builder) {
        mContentUrl = builder.mContentUrl;
        mShareHashtag = builder.mShareHashtag;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return mShareHashtag;
    }

    public static class Builder {
        private Uri mContentUrl;
        private ShareHashtag mShareHashtag;

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            mShareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
