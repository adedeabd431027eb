/* Stand-in for Facebook Share's Sharer: the result of a share. */
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String mPostId;

        public Result(String postId) {
            mPostId = postId;
        }
    }
}
