/*
 * Stand-in for the in-app billing helper's purchase: the billing service can't be had here.
 */
package com.telrotra.inapp.utils;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() { return mSku; }
}
