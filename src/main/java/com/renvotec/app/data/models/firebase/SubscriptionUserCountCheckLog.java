/*
 * A plain data holder for one user-count check: who ran it (device, owner and user email, device
 * info, owner flag), the user count the check arrived at, beta settings and one free-form map per
 * subscription or purchase tier. It has a public no-argument constructor and a getter/setter pair
 * for every field, which is the shape Firestore's object mapping reads and writes. The timestamp
 * is left for the server to fill when the object is written.
 */
package com.renvotec.app.data.models.firebase;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.Map;

public class SubscriptionUserCountCheckLog {
    private String deviceId;
    private String ownerEmail;
    private String email;
    private String deviceInfo;
    /**
     * Exposed through isOwner()/setOwner() rather than getIsOwner(), so bean-style mapping derives
     * the property name from those accessors, not from the field name.
     */
    private boolean isOwner;
    private int checkResultUserCount;
    /**
     * Boxed so it can stay null when beta status was never set, unlike betaUserCount, whose
     * primitive int defaults to 0.
     */
    private Boolean isBeta;
    private int betaUserCount;

    @ServerTimestamp
    private Date timeStamp;

    /**
     * Each tier map holds whatever key/value data the caller copies in; nothing here checks its
     * keys or value types.
     */
    private Map<String, Object> oneUserSubscription;
    private Map<String, Object> threeUserSubscription;
    private Map<String, Object> fiveUserSubscription;
    private Map<String, Object> tenUserSubscription;
    private Map<String, Object> twentyUserSubscription;
    private Map<String, Object> oneUserPurchase;
    private Map<String, Object> threeUserPurchase;
    private Map<String, Object> fiveUserPurchase;

    /**
     * Needed so Firestore can create an instance before filling fields through the setters when
     * reading a document back.
     */
    public SubscriptionUserCountCheckLog() {
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getCheckResultUserCount() {
        return checkResultUserCount;
    }

    public void setCheckResultUserCount(int checkResultUserCount) {
        this.checkResultUserCount = checkResultUserCount;
    }

    public Boolean getBeta() {
        return isBeta;
    }

    public void setBeta(Boolean beta) {
        isBeta = beta;
    }

    public int getBetaUserCount() {
        return betaUserCount;
    }

    public void setBetaUserCount(int betaUserCount) {
        this.betaUserCount = betaUserCount;
    }

    public Map<String, Object> getOneUserSubscription() {
        return oneUserSubscription;
    }

    public void setOneUserSubscription(Map<String, Object> oneUserSubscription) {
        this.oneUserSubscription = oneUserSubscription;
    }

    public Map<String, Object> getThreeUserSubscription() {
        return threeUserSubscription;
    }

    public void setThreeUserSubscription(Map<String, Object> threeUserSubscription) {
        this.threeUserSubscription = threeUserSubscription;
    }

    public Map<String, Object> getFiveUserSubscription() {
        return fiveUserSubscription;
    }

    public void setFiveUserSubscription(Map<String, Object> fiveUserSubscription) {
        this.fiveUserSubscription = fiveUserSubscription;
    }

    public Map<String, Object> getTenUserSubscription() {
        return tenUserSubscription;
    }

    public void setTenUserSubscription(Map<String, Object> tenUserSubscription) {
        this.tenUserSubscription = tenUserSubscription;
    }

    public Map<String, Object> getTwentyUserSubscription() {
        return twentyUserSubscription;
    }

    public void setTwentyUserSubscription(Map<String, Object> twentyUserSubscription) {
        this.twentyUserSubscription = twentyUserSubscription;
    }

    public Map<String, Object> getOneUserPurchase() {
        return oneUserPurchase;
    }

    public void setOneUserPurchase(Map<String, Object> oneUserPurchase) {
        this.oneUserPurchase = oneUserPurchase;
    }

    public Map<String, Object> getThreeUserPurchase() {
        return threeUserPurchase;
    }

    public void setThreeUserPurchase(Map<String, Object> threeUserPurchase) {
        this.threeUserPurchase = threeUserPurchase;
    }

    public Map<String, Object> getFiveUserPurchase() {
        return fiveUserPurchase;
    }

    public void setFiveUserPurchase(Map<String, Object> fiveUserPurchase) {
        this.fiveUserPurchase = fiveUserPurchase;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Setting a non-null date before a write stores that date instead of the server time.
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
