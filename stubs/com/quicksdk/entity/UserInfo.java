package com.quicksdk.entity;

/**
 * Stand-in for the QuickSDK channel SDK: the account that the channel signed in.
 */
public class UserInfo {

    private String UID;
    private String userName;
    private String token;
    private String channelToken;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelToken() {
        return channelToken;
    }
}
