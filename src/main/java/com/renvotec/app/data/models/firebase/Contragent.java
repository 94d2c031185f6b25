/*
 * Holds a supplier or customer in the shape stored in the cloud database. The copy constructor
 * takes every field from a local CloudContragent and fills the inherited cloudId and localId from
 * its cloudId and id. The no-argument constructor, plus a getter and setter for each field, gives
 * a plain bean shape that can be built empty and filled later.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudContragent;

/**
 * Cloud form of a supplier or customer.
 */
public class Contragent extends FirebaseObject {
    private String name;
    private String shortName;
    private String address;
    private String email;
    private String phone;
    private String remark;
    private String inn;
    private String bank;
    /**
     * type is kept as the raw int copied from the local record.
     */
    private int type;
    private double discount;
    private boolean hidden;

    public Contragent() {
        super();
    }

    /**
     * Strings are shared, not copied, and type and discount are taken as they stand, with no range
     * check.
     */
    public Contragent(CloudContragent contragent) {
        super();
        cloudId = contragent.cloudId;
        localId = contragent.id;
        name = contragent.name;
        shortName = contragent.shortName;
        address = contragent.address;
        email = contragent.email;
        phone = contragent.phone;
        remark = contragent.remark;
        inn = contragent.inn;
        bank = contragent.bank;
        type = contragent.type;
        discount = contragent.discount;
        hidden = contragent.hidden;
        // The empty-id flag is carried over through the inherited setter, as the other cloud forms
        // here do.
        setHadEmptyId(contragent.isHadEmptyId());
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getInn() {
        return inn;
    }

    public String getBank() {
        return bank;
    }

    public int getType() {
        return type;
    }

    public double getDiscount() {
        return discount;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The setters store whatever they get, null included, and check nothing.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
