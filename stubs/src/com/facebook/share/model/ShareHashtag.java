/* Stand-in for Facebook Share's ShareHashtag. */
package com.facebook.share.model;

/**
 * Unlike Facebook's ShareHashtag, this stub does not implement ShareModel, so it is not
 * Parcelable.
 */
public final class ShareHashtag {
    private final String mHashtag;

    private ShareHashtag(Builder builder) {
        mHashtag = builder.mHashtag;
    }

    public String getHashtag() {
        return mHashtag;
    }

    public static class Builder {
        private String mHashtag;

        public Builder setHashtag(String hashtag) {
            mHashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag(this);
        }
    }
}
