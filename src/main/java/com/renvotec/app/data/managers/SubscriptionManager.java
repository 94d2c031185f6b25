/*
 * Tracks which subscriptions the user owns, and runs purchases and consumption through the
 * Checkout billing library. One Billing instance lives as long as the manager. An ActivityCheckout
 * is created by attach and torn down by detach, and several public methods attach lazily before
 * use. Online checks load 'subs' and then 'inapp' inventory for the requested SKU ids, merge the
 * results into SkuItem objects, and copy purchase state, order ids and tokens onto the
 * SubscriptionItem groups held by the provider. The complete group is checked first; if it is
 * owned, the exact simple items are marked purchased, otherwise the simple group is checked on its
 * own. Results arrive through RxJava Single and Completable wrappers, which test their emitters
 * for disposal before each signal.
 */
package com.renvotec.app.data.managers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.billing.data.impl.SubscriptionProviderFull;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.callbacks.SkuListCallback;
import com.renvotec.app.data.exceptions.BillingUnavailableException;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.ResponseCodes;
import org.solovyev.android.checkout.Sku;

public class SubscriptionManager {
	/**
	 * Billing connection built once in the constructor and shared by every checkout that attach
	 * creates later.
	 */
	@Nonnull
	private final Billing mBilling;

	/**
	 * Checkout for one activity. It is null until attach runs and null again after detach, and
	 * billing calls bail out or report an error while it is null.
	 */
	private ActivityCheckout mCheckout;
	/**
	 * A weak reference, so it does not keep the activity from being collected; getSkuList reads it
	 * to attach again after the checkout has been dropped.
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * Source of the grouped SubscriptionItem lists. The check methods update these items in place,
	 * so anyone holding them sees the new state.
	 */
	private SubscriptionProviderFull subscriptionProvider;

	public SubscriptionManager() {
		// Uses the default configuration except for the public key, which Checkout uses to verify
		// purchase signatures; the key is rebuilt by joining four parts in a fixed order.
		mBilling = new Billing(StockApp.getInstance(), new Billing.DefaultConfiguration() {
			@Nonnull
			@Override
			public String getPublicKey() {
				return ObfuscateData.getLicenseKeyPart1() + ObfuscateData.getLicenseKeyPart2()
				+ ObfuscateData.getLicenseKeyPart3() + ObfuscateData.getLicenseKeyPart4();
			}
		});
		// Shows a toast each time the Play Store reports that purchases changed.
		mBilling.addPlayStoreListener(() -> GuiUtils.showToastResource(R.string.purchases_changed, 1));
		subscriptionProvider = new SubscriptionProviderFull();
	}

	/**
	 * Creates a checkout only when none exists, without a reset; a null activity changes nothing.
	 */
	private void attachIfNeeded(Activity activity) {
		if (activity != null && mCheckout == null) {
			attach(activity, false);
		}
	}

	/**
	 * Refreshes the complete group from stored state and also flags each owned item as
	 * billing-purchased. It returns true if any item is owned, and it visits every item even after
	 * a hit so all of them are refreshed.
	 */
	private boolean checkCompletePurchasedOffline() {
		boolean isCompletePurchased = false;
		for (SubscriptionItem subscriptionItem : subscriptionProvider.getCompleteSubscriptions()) {
			subscriptionItem.checkPurchasedOffline();
			boolean subscriptionPurchased = subscriptionItem.isPurchased();
			if (subscriptionPurchased) {
				isCompletePurchased = true;
				subscriptionItem.setBillingPurchased(true);
			}
		}
		return isCompletePurchased;
	}

	/**
	 * Same offline refresh for the simple group, with no result because its caller needs none.
	 */
	private void checkSimplePurchasedOffline() {
		for (SubscriptionItem subscriptionItem : subscriptionProvider.getSimpleSubscriptions()) {
			subscriptionItem.checkPurchasedOffline();
			if (subscriptionItem.isPurchased()) {
				subscriptionItem.setBillingPurchased(true);
			}
		}
	}

	/**
	 * Collects every SKU id of the given items, loads their inventory and writes the purchase
	 * state back onto each item. The callback gets whether the server answered, not whether
	 * anything is owned; an empty group reports false at once with no billing call.
	 */
	private void checkSubscriptionsPurchased(List<SubscriptionItem> subscriptionItems, BooleanResultCallback booleanResultCallback) {
		List<String> skuList = new ArrayList<>();

		if (subscriptionItems.size() == 0) {
			booleanResultCallback.onBooleanResult(false);
			return;
		}

		for (SubscriptionItem subscriptionItem: subscriptionItems) {
			skuList.addAll(subscriptionItem.getSkus());
		}

		getSkuList(skuList, skuItems -> {
			boolean onlineChecked = true;

			// No SKU data (no checkout, or nothing loaded) falls back to each item's offline check
			// and reports false, so callers treat the state as unverified.
			if (skuItems == null || skuItems.size() == 0) {

				for (SubscriptionItem subscriptionItem: subscriptionItems) {
					subscriptionItem.checkPurchasedOffline();
				}

				onlineChecked = false;

				booleanResultCallback.onBooleanResult(onlineChecked);
				return;
			}


			for (SubscriptionItem subscriptionItem: subscriptionItems) {

				SkuItem monthSku = subscriptionItem.getMonthSku();
				SkuItem yearSku = subscriptionItem.getYearSku();
				// Cleared before matching, so an item marked owned by an earlier check loses that
				// mark if the server no longer lists it as purchased.
				subscriptionItem.setBillingPurchased(false);
				boolean purchasedFromBillingServer = false;

				for (SkuItem skuItem: skuItems) {
					if (skuItem.getId().equals(monthSku.getId())) {
						monthSku.setOrderId(skuItem.getOrderId());
						monthSku.setToken(skuItem.getToken());
						if (skuItem.isPurchased()) {
							monthSku.setPurchased(true);
							subscriptionItem.setBillingPurchased(true);
							purchasedFromBillingServer = true;
						}

						// An in-app item the server does not list as purchased still counts as
						// owned when its purchase count exceeds one: a count of 2 gives 2 - 1 = 1
						// > 0, while a count of 1 gives 0 and does not.
						if (!purchasedFromBillingServer && subscriptionItem.isInApp()) {
							purchasedFromBillingServer = subscriptionItem.getPurchasedCount() - 1 > 0;
							if (purchasedFromBillingServer) {
								monthSku.setPurchased(true);
							}
						}
					}

					if (skuItem.getId().equals(yearSku.getId())) {
						yearSku.setOrderId(skuItem.getOrderId());
						yearSku.setToken(skuItem.getToken());
						if (skuItem.isPurchased()) {
							yearSku.setPurchased(true);
							subscriptionItem.setBillingPurchased(true);
							purchasedFromBillingServer = true;
						}

						if (!purchasedFromBillingServer && subscriptionItem.isInApp()) {
							purchasedFromBillingServer = subscriptionItem.getPurchasedCount() - 1 > 0;
							if (purchasedFromBillingServer) {
								yearSku.setPurchased(true);
							}
						}
					}
				}

				// The owned state is the server result, or else a grace period taken from the last
				// stored check. For example, if the server says not owned, the last check was true
				// and the period has not expired, the item stays purchased; once the period
				// expires it becomes false.
				boolean purchasedByOfflineCheck = purchasedFromBillingServer;
				if (!purchasedFromBillingServer
						&& subscriptionItem.getLastCheckResult().getValue()
						&& !subscriptionItem.offlineCheckPeriodExpired()) {
					purchasedByOfflineCheck = true;
				}

				subscriptionItem.setPurchased(purchasedByOfflineCheck);
			}

			booleanResultCallback.onBooleanResult(onlineChecked);
		});

	}

	/**
	 * Consumes the purchase named by the item's token. On success it marks the local item as not
	 * purchased before emitting true; errors go to the emitter unchanged.
	 */
	final void consume(SkuItem skuItem, SingleEmitter<Boolean> emitter, BillingRequests billingRequests) {
		billingRequests.consume(skuItem.getToken(), new EmptyRequestListener<Object>() {
			@Override
			public void onError(int response, @Nonnull Exception e) {
				if (!emitter.isDisposed()) {
					emitter.onError(e);
				}
			}

			@Override
			public void onSuccess(@Nonnull Object o) {
				if (!emitter.isDisposed()) {
					skuItem.setPurchased(false);
					emitter.onSuccess(true);
				}
			}
		});
	}

	/**
	 * Marks every item in the exact simple group as purchased; it is called only after the
	 * complete group is found owned.
	 */
	private void setCompletePurchased() {
		for (SubscriptionItem subscriptionItem: subscriptionProvider.getExactSimpleSubscriptions()) {
			subscriptionItem.setPurchased(true);
		}

	}

	/**
	 * With reset, any current checkout is stopped and a new one is always started. Without reset,
	 * an existing checkout is kept and only the activity reference is replaced. The checkout must
	 * be started before any inventory or purchase call.
	 */
	public void attach(Activity activity, boolean reset) {
		if (reset) {
			detach();
		}
		this.activityRef = new WeakReference<>(activity);

		if (reset || mCheckout == null) {
			mCheckout = Checkout.forActivity(activity, mBilling);
			mCheckout.start();
			Log.d("attach_purchase", "purchase start");
		}
	}

	/**
	 * These group checks read only the cached isPurchased flags. They make no billing call and
	 * reflect the last online or offline pass.
	 */
	boolean checkCompletePurchased() {
		for (SubscriptionItem subscriptionItem: subscriptionProvider.getCompleteSubscriptions()) {
			if (subscriptionItem.isPurchased()) {
				return true;
			}
		}
		return false;
	}

	boolean checkContrasPurchased() {
		for (SubscriptionItem subscriptionItem: subscriptionProvider.getContrasSubscriptions()) {
			if (subscriptionItem.isPurchased()) {
				return true;
			}
		}
		return false;
	}

	boolean checkPricePurchased() {
		for (SubscriptionItem subscriptionItem: subscriptionProvider.getPriceSubscriptions()) {
			if (subscriptionItem.isPurchased()) {
				return true;
			}
		}
		return false;
	}

	public boolean checkSimplePurchased() {
		for (SubscriptionItem subscriptionItem: subscriptionProvider.getSimpleSubscriptions()) {
			if (subscriptionItem.isPurchased()) {
				return true;
			}
		}
		return false;
	}

	boolean checkStorePurchased() {
		for (SubscriptionItem subscriptionItem: subscriptionProvider.getStoreSubscriptions()) {
			if (subscriptionItem.isPurchased()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the online check for one item when subscribed, attaching eagerly first. It emits
	 * whether the server answered, and the item itself holds the owned state afterwards.
	 */
	public Single<Boolean> checkSubscriptionPurchased(Activity activity, SubscriptionItem subscriptionItem) {
		attachIfNeeded(activity);
		return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
			List<SubscriptionItem> subscriptionItems = new ArrayList<>();
			subscriptionItems.add(subscriptionItem);
			checkSubscriptionsPurchased(subscriptionItems, booleanOnlineChecked -> {
				if (!emitter.isDisposed()) {
					emitter.onSuccess(booleanOnlineChecked);
				}
			});
		});
	}

	/**
	 * Marks the full group initialized, then checks the complete group online. If the server
	 * answered and an item is owned, the exact simple items are marked owned; otherwise the simple
	 * group is checked online. Both branches complete whatever the outcome.
	 */
	public Completable checkSubscriptions(Activity activity) {
		attachIfNeeded(activity);
		init();

		return Completable.create(emitter -> checkSubscriptionsPurchased(subscriptionProvider.getCompleteSubscriptions(), onlineChecked -> {
			if (emitter.isDisposed()) {
				return;
			}

			if (onlineChecked && checkCompletePurchased()) {
				setCompletePurchased();

				if (!emitter.isDisposed()) {
					emitter.onComplete();
				}
			} else {
				checkSubscriptionsPurchased(subscriptionProvider.getSimpleSubscriptions(), onlineChecked1 -> {
					if (!emitter.isDisposed()) {
						emitter.onComplete();
					}
				});
			}
		}));
	}

	/**
	 * Offline counterpart of checkSubscriptions, using the same complete-then-simple order; it
	 * runs synchronously when subscribed.
	 */
	public Completable checkSubscriptionsOffline() {
		return Completable.create(emitter -> {
			if (checkCompletePurchasedOffline()) {
				setCompletePurchased();
			} else {
				checkSimplePurchasedOffline();
			}

			if (!emitter.isDisposed()) {
				emitter.onComplete();
			}
		});
	}

	public boolean complete1PurchasePurchased() {
		return subscriptionProvider.getComplete1Purchase().isPurchased();
	}

	/**
	 * An item without a token has nothing to consume, so the Single succeeds with true at once;
	 * otherwise the consume waits until the checkout is ready.
	 */
	public Single<Boolean> consumePurchase(SkuItem skuItem) {
		if (TextUtils.isEmpty(skuItem.getToken())) {
			return Single.just(true);
		}

		return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
			if (mCheckout == null) {
				CommonUtils.logNonFatalException("Subscription manager start consume purchase error: \nsku: "
						+ skuItem.toString() + "\n" + CommonUtils.getDeviceInfo());
				if (!emitter.isDisposed()) {
					emitter.onError(new RuntimeException(ResUtils.getString(R.string.message_buy_error)
						.concat(": ").concat(ResUtils.getString(R.string.message_subscription_manager_not_started))));
				}
				return;
			}

			// consume is called from both ready overloads of the listener.
			mCheckout.whenReady(new Checkout.EmptyListener() {
				@Override
				public void onReady(@Nonnull BillingRequests billingRequests) {
					consume(skuItem, emitter, billingRequests);
				}

				@Override
				public void onReady(@Nonnull BillingRequests billingRequests, @Nonnull String product, boolean billingSupported) {
					consume(skuItem, emitter, billingRequests);
				}
			});
		});
	}

	/**
	 * Both parts are null-checked, so a second call does nothing more.
	 */
	public void detach() {
		if (mCheckout != null) {
			mCheckout.stop();
			mCheckout = null;
			Log.d("attach_purchase", "purchase stop");
		}
		if (activityRef != null) {
			activityRef.clear();
		}
	}

	public ArrayList<SubscriptionItem> getAllSubscriptions() {
		return subscriptionProvider.getAllSubscriptions();
	}

	/**
	 * Loads 'subs' and then 'inapp' for the same ids and passes the merged list. A null from
	 * either step counts as empty, so the callback always gets a list, possibly empty, and never
	 * null.
	 */
	protected void getSkuList(List<String> skus, SkuListCallback skuListCallback) {
		getSkuList(skus, "subs", skuItems1 -> getSkuList(skus, "inapp", skuItems2 -> {

			List<SkuItem> skuItems = new ArrayList<>();
			if (skuItems1 != null) {
				skuItems.addAll(skuItems1);
			}

			if (skuItems2 != null) {
				skuItems.addAll(skuItems2);
			}

			skuListCallback.callBackMethod(skuItems);

		}));
	}

	/**
	 * Loads SKU details and purchases for one product type. It attaches to the remembered activity
	 * if the checkout was dropped; if there is still no checkout, it logs the error and passes
	 * null.
	 */
	protected void getSkuList(final List<String> skus, String productType, final SkuListCallback skuListCallback) {
		Activity actAtr = activityRef.get();
		attachIfNeeded(actAtr);

		if (mCheckout == null) {
			CommonUtils.logNonFatalException("Subscription manager get sku list not started error: \n"
					+ "skus: " + TextUtils.join(", ", skus) + "\n" + CommonUtils.getDeviceInfo());
			skuListCallback.callBackMethod(null);
			return;
		}

		Inventory.Request inventoryRequest = Inventory.Request.create();
		inventoryRequest.loadPurchases(productType);
		inventoryRequest.loadSkus(productType, skus);

		mCheckout.loadInventory(inventoryRequest, products -> {

			List<SkuItem> skuItems = new ArrayList<>();
			// Each SKU of the requested type becomes a SkuItem with its title, description, id,
			// price and currency.
			Inventory.Product rawProduct = products.get(productType);

			for (Sku sku : rawProduct.getSkus()) {
				SkuItem skuItem = new SkuItem();
				Log.d("price_code", "currency = " + sku.detailedPrice.currency);
				skuItem.setName(sku.getDisplayTitle());
				skuItem.setDescription(sku.description);
				skuItem.setId(sku.id.code);
				skuItem.setPrice(sku.price);
				skuItem.setCurrency(sku.detailedPrice.currency);
				Log.d("billing_error", "sku currency = " + sku.detailedPrice.currency);
				// Ownership comes from the inventory, and the order id and token come from the
				// matching purchase; if several purchases share the id, the last one wins.
				boolean purchased = rawProduct.isPurchased(skuItem.getId());
				skuItem.setPurchased(purchased);

				for (Purchase purchase : rawProduct.getPurchases()) {
					if (purchase.sku.equals(sku.id.code)) {
						skuItem.setOrderId(purchase.orderId);
						skuItem.setToken(purchase.token);
					}
				}

				skuItems.add(skuItem);
			}

			skuListCallback.callBackMethod(skuItems);

		});
	}

	public SubscriptionProviderFull getSubscriptionProvider() {
		return subscriptionProvider;
	}

	/**
	 * Wraps the given list as it is; no counts are loaded here.
	 */
	public Single<ArrayList<SubscriptionItem>> getSubscriptionPurchaseCount(ArrayList<SubscriptionItem> subscriptionItems) {
		return Single.just(subscriptionItems);
	}

	/**
	 * Loads every provider SKU and passes each loaded SkuItem to every subscription item. If
	 * nothing loads, the items are emitted unchanged.
	 */
	public Single<ArrayList<SubscriptionItem>> getSubscriptions(Activity activity) {
		attachIfNeeded(activity);
		return Single.create(emitter -> getSkuList(subscriptionProvider.getSKUS(), skuItems -> {

			ArrayList<SubscriptionItem> subscriptionItems = subscriptionProvider.getAllSubscriptions();

			if (skuItems == null || skuItems.size() == 0) {
				if (!emitter.isDisposed()) {
					emitter.onSuccess(subscriptionItems);
				}
				return;
			}

			if (!emitter.isDisposed()) {
				for (SkuItem skuItem : skuItems) {
					for (SubscriptionItem subscriptionItem : subscriptionItems) {
						subscriptionItem.setSkuItem(skuItem);
					}
				}
			}

			if (!emitter.isDisposed()) {
				emitter.onSuccess(subscriptionItems);
			}
		}));
	}

	/**
	 * Complete items come first, followed by simple items.
	 */
	public Single<ArrayList<SubscriptionItem>> getSubscriptionsPurchaseCount() {
		ArrayList<SubscriptionItem> subscriptionItems = new ArrayList<>();
		subscriptionItems.addAll(subscriptionProvider.getCompleteSubscriptions());
		subscriptionItems.addAll(subscriptionProvider.getSimpleSubscriptions());

		return getSubscriptionPurchaseCount(subscriptionItems);
	}

	/**
	 * checkSubscriptions calls this before its online pass.
	 */
	public void init() {
		for (SubscriptionItem subscriptionItem: subscriptionProvider.getFullSubscriptions()) {
			subscriptionItem.setInitialized(true);
		}
	}

	public void load() {
	}

	/**
	 * Passes an activity result to the checkout so a pending purchase flow can finish, attaching
	 * first if needed; without a checkout it only logs.
	 */
	public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
		attachIfNeeded(activity);

		if (mCheckout == null) {
			CommonUtils.logNonFatalException("Subscription manager on result error: \n"
					+ "requestCode: " + requestCode + "\n" + CommonUtils.getDeviceInfo());
			return;
		}
		mCheckout.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does not attach, so attach must have run before. An item already flagged purchased emits
	 * false with no flow started. Otherwise it emits true on success or when the item is already
	 * owned and false when the user cancels; it emits BillingUnavailableException when billing is
	 * unavailable and a RuntimeException with a localized message for any other error.
	 */
	public Single<Boolean> startPurchase(String productType, final SkuItem skuItem) {
		return Single.create(emitter -> {
			if (mCheckout == null) {
				CommonUtils.logNonFatalException("Subscription manager start purchase error: \n"
						+ "sku: " + skuItem.toString() + "\n" + CommonUtils.getDeviceInfo());
				if (!emitter.isDisposed()) {
					emitter.onError(new RuntimeException(ResUtils.getString(R.string.message_buy_error)
						.concat(": ").concat(ResUtils.getString(R.string.message_subscription_manager_not_started))));
				}
				return;
			}

			if (!skuItem.isPurchased()) {
				mCheckout.startPurchaseFlow(productType, skuItem.getId(), null, new EmptyRequestListener<Purchase>() {

					@Override
					public void onError(int response, @Nonnull Exception e) {
						super.onError(response, e);
						if (!emitter.isDisposed()) {
							if (response == ResponseCodes.ITEM_ALREADY_OWNED) {
								skuItem.setPurchased(true);
								emitter.onSuccess(true);
							} else if (response == ResponseCodes.USER_CANCELED) {
								emitter.onSuccess(false);
							} else if (response == ResponseCodes.BILLING_UNAVAILABLE) {
								emitter.onError(new BillingUnavailableException(e.getLocalizedMessage()));
							} else {
								String errMsg = ResUtils.getString(R.string.message_buy_error) + ": " + e.getLocalizedMessage();
								emitter.onError(new RuntimeException(errMsg));
							}
						}
					}

					@Override
					public void onSuccess(@Nonnull Purchase purchase) {
						super.onSuccess(purchase);

						// A null purchase is only logged; the flow still reports success.
						if (purchase == null) {
							CommonUtils.logNonFatalException("Null purchase, skuItem = " + skuItem.toString());
						}

						if (!emitter.isDisposed()) {
							emitter.onSuccess(true);
						}
					}
				});
			} else {
				if (!emitter.isDisposed()) {
					emitter.onSuccess(false);
				}
			}
		});
	}
}
