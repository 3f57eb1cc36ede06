// Stands in for Rong IM's io.rong.imlib.model.UserInfo: a chat user's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Not Parcelable here, unlike Rong IM's UserInfo.
 */
public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
