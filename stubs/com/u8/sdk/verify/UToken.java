/* Stand-in for the U8 SDK (a sign-in and payment service): a signed-in user's checked token. */
package com.u8.sdk.verify;

public class UToken {
    private final boolean suc;
    private final int userID;
    private final String sdkUserID;
    private final String username;
    private final String sdkUsername;
    private final String token;
    private final String extension;

    public UToken(boolean suc, int userID, String sdkUserID, String username, String sdkUsername,
            String token, String extension) {
        this.suc = suc;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
