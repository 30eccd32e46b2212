/*
 * Stand-in for the in-app billing helper: the billing service can't be had here, so this one
 * owns nothing and answers every purchase flow as not paid. Only a test's own call to
 * registerOwnedPurchase makes a product owned.
 */
package com.telrotra.inapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private static final Set<String> sOwnedSkus = new HashSet<String>();

    public boolean mAsyncInProgress = false;

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** For tests only: the service will report this product as owned. */
    public static void registerOwnedPurchase(String sku) {
        sOwnedSkus.add(sku);
    }

    /** For tests only: back to a user who owns nothing. */
    public static void clearOwnedPurchases() {
        sOwnedSkus.clear();
    }

    /**
     * This reports success at once. The real helper binds to the billing service and answers
     * later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : sOwnedSkus) {
            inventory.mPurchaseMap.put(sku, new Purchase(sku));
        }
        listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (sOwnedSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid"), null);
        }
    }

    /**
     * This always returns false. The real helper takes the result for its own request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
