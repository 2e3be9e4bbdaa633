// Stand-in for the Facebook SDK 4.x (com.facebook.share, not served here): what a share reports.
package com.facebook.share;

public interface Sharer {
    final class Result {
        public Result() {
        }
    }
}
