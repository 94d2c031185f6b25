/*
 * Holds one offered subscription as a bean, with an empty constructor and a getter and setter for
 * each field.
 */
package com.renvotec.app.data.models.firebase;

/**
 * A subscription offered to a shared user, as the owner's cloud lists it.
 */
public class SubscriptionItem {
    private String id;
    private String name;
    private String description;
    /**
     * The price is a string kept as given, with no number parsing.
     */
    private String price;
    /**
     * purchased stays false until setPurchased is called.
     */
    private boolean purchased;

    public SubscriptionItem() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
