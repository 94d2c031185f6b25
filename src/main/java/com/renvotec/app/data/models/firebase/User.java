package com.renvotec.app.data.models.firebase;

/**
 * An account of the "users" collection: its id, email, the device it signed up on and the number
 * of users it may share its databases with.
 */
public class User {
    private String id;
    private String email;
    private String deviceInfo;
    private int userCount;
    /** Beta testers use every paid option without buying it. */
    private boolean betaUser;

    public User() {
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public boolean isBetaUser() {
        return betaUser;
    }

    public void setBetaUser(boolean betaUser) {
        this.betaUser = betaUser;
    }
}
