package com.renvotec.app.data.billing;

import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paid option of the app: a month and a year subscription product, or (for in-app items) one
 * product held in the month slot. The result of the last online check is stored under the item's
 * prefs key, so the item still counts as bought offline for a while.
 */
public abstract class SubscriptionItem {
    /** How long a successful online check stays valid without a new one: 7 days. */
    public static final long OFFLINE_CHECK_PERIOD = 7L * 24 * 60 * 60 * 1000;

    private final String name;
    private final String description;
    private final SkuItem monthSku;
    private final SkuItem yearSku;
    protected boolean purchased;
    private boolean billingPurchased;
    private boolean initialized;
    private int purchasedCount;
    private LongPreference lastCheckDate;
    private BooleanPreference lastCheckResult;

    public SubscriptionItem(String name, String description, String monthSkuId, String yearSkuId) {
        this.name = name;
        this.description = description;
        monthSku = new SkuItem(monthSkuId);
        yearSku = new SkuItem(yearSkuId);
    }

    public abstract String getPrefsKey();

    /** "subs" for subscriptions, "inapp" for one-time purchases. */
    public String getProductType() {
        return "subs";
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public SkuItem getMonthSku() {
        return monthSku;
    }

    public SkuItem getYearSku() {
        return yearSku;
    }

    public List<String> getSkus() {
        return Arrays.asList(monthSku.getId(), yearSku.getId());
    }

    public boolean isInApp() {
        return "inapp".equals(getProductType());
    }

    public boolean isSubscription() {
        return "subs".equals(getProductType());
    }

    public boolean isBanner() {
        return "BANNER_ITEM".equals(getProductType());
    }

    public boolean isExplanation() {
        return "EXPLANATION_ITEM".equals(getProductType());
    }

    public LongPreference getLastCheckDate() {
        if (lastCheckDate == null) {
            lastCheckDate = LongPreference.builder(getPrefsKey() + "_check_date").setDefaultValue(0L).build();
        }
        return lastCheckDate;
    }

    public BooleanPreference getLastCheckResult() {
        if (lastCheckResult == null) {
            lastCheckResult = BooleanPreference.builder(getPrefsKey() + "_check_result").setDefaultValue(false).build();
        }
        return lastCheckResult;
    }

    public boolean offlineCheckPeriodExpired() {
        return System.currentTimeMillis() - getLastCheckDate().getValue() > OFFLINE_CHECK_PERIOD;
    }

    /**
     * Without a connection to the store, the item counts as bought while the last online check
     * found it bought and that check is recent enough.
     */
    public void checkPurchasedOffline() {
        purchased = getLastCheckResult().getValue() && !offlineCheckPeriodExpired();
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * The result of an online check: it is kept as the last check result with today's date.
     */
    public void setPurchased(boolean purchased) {
        setPurchased(purchased, true);
    }

    public void setPurchased(boolean purchased, boolean saveCheckResult) {
        this.purchased = purchased;
        if (saveCheckResult) {
            getLastCheckResult().setValue(purchased);
            getLastCheckDate().setValue(System.currentTimeMillis());
        }
    }

    /** Hook run after a purchase made in the app went through. */
    public void onPurchased() {
    }

    /** Marks the bought product of this item. */
    public void setItemPurchased(SkuItem skuItem) {
        skuItem.setPurchased(true);
    }

    public boolean isBillingPurchased() {
        return billingPurchased;
    }

    public void setBillingPurchased(boolean billingPurchased) {
        this.billingPurchased = billingPurchased;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public int getPurchasedCount() {
        return purchasedCount;
    }

    public void setPurchasedCount(int purchasedCount) {
        this.purchasedCount = purchasedCount;
    }

    /**
     * Takes the store details (title, price, currency) of a product of this item; products of
     * other items are ignored.
     */
    public void setSkuItem(SkuItem skuItem) {
        SkuItem target = null;
        if (skuItem.getId() != null && skuItem.getId().equals(monthSku.getId())) {
            target = monthSku;
        } else if (skuItem.getId() != null && skuItem.getId().equals(yearSku.getId())) {
            target = yearSku;
        }
        if (target == null) {
            return;
        }
        target.setName(skuItem.getName());
        target.setDescription(skuItem.getDescription());
        target.setPrice(skuItem.getPrice());
        target.setCurrency(skuItem.getCurrency());
    }

    /** The item's state as a Firestore-storable map, for the subscription logs. */
    public Map<String, Object> getSubscriptionItemData() {
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("prefsKey", getPrefsKey());
        data.put("monthSku", monthSku.getId());
        data.put("yearSku", yearSku.getId());
        data.put("purchased", purchased);
        data.put("billingPurchased", billingPurchased);
        data.put("purchasedCount", purchasedCount);
        data.put("lastCheckDate", getLastCheckDate().getValue());
        data.put("lastCheckResult", getLastCheckResult().getValue());
        return data;
    }

    @Override
    public String toString() {
        return "SubscriptionItem{key=" + getPrefsKey() + ", name=" + name + ", month=" + monthSku
                + ", year=" + yearSku + ", purchased=" + purchased + ", billingPurchased=" + billingPurchased
                + ", purchasedCount=" + purchasedCount + "}";
    }
}
