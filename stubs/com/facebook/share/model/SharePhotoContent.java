// Stand-in for the Facebook SDK 4.x (com.facebook.share.model, not served here): photos to share (the app only names
// the class, to ask ShareDialog.canShow).
package com.facebook.share.model;

public final class SharePhotoContent extends ShareContent {
    private SharePhotoContent() {
        super(null);
    }
}
