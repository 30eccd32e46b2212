/*
 * Stand-in for the in-app billing helper's inventory: the billing service can't be had here.
 */
package com.telrotra.inapp.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /** The purchase of that product, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
