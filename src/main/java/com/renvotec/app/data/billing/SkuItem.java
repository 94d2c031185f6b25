/*
 * Mutable holder of one store product's details, filled through its setters; besides plain getters
 * it derives only three facts: whether the product is a beta or lifetime kind, from its type, and
 * whether it was ordered through the store, from its order id.
 */
package com.renvotec.app.data.billing;

import android.text.TextUtils;

/**
 * One store product (a month or year subscription, or a one-time purchase) with its price and,
 * once bought, its order id and purchase token.
 */
public class SkuItem {
    /**
     * The product kind; only BETA and LIFETIME have their own test methods below.
     */
    public enum Type {
        MONTHLY,
        YEARLY,
        LIFETIME,
        BETA
    }

    private String id;
    private String name;
    private String simpleName;
    private String description;
    private String price;
    private String currency;
    private String orderId;
    private String token;
    private boolean purchased;
    private int count;
    /**
     * Stays MONTHLY unless setType is called, so a product never given a type counts as a month
     * subscription.
     */
    private Type type = Type.MONTHLY;

    public SkuItem() {
    }

    /**
     * Sets only the id; every other field keeps its default (null, false, 0, MONTHLY) until a
     * setter fills it.
     */
    public SkuItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isBeta() {
        return type == Type.BETA;
    }

    public boolean isLifeTime() {
        return type == Type.LIFETIME;
    }

    /**
     * Bought through the store: only then is there an order to cancel.
     */
    public boolean isOrdered() {
        // A null and an empty order id both give false, so such an item is not ordered.
        return !TextUtils.isEmpty(orderId);
    }

    @Override
    public String toString() {
        // Prints id, name, price, currency, purchased flag, order id, type and count; description,
        // simple name and token are not included.
        return "SkuItem{id=" + id + ", name=" + name + ", price=" + price + ", currency=" + currency
                + ", purchased=" + purchased + ", orderId=" + orderId + ", type=" + type + ", count=" + count + "}";
    }
}
