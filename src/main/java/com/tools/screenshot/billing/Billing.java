/*
 * Abstract base for billing implementations: two LiveData fields, one for the owned purchases and
 * one for the latest store result, which subclasses set and observers read.
 */
package com.tools.screenshot.billing;

import androidx.lifecycle.MutableLiveData;

import com.abatra.library.android.commons.lifecycle.LifeCycleObserver;

import app.screenshot.core.billing.PurchaseRecord;
import app.screenshot.core.billing.PurchaseResult;

import java.util.Collection;

/**
 * The user's purchases and the store's answer, published while the observing lifecycle lives.
 */
public abstract class Billing implements LifeCycleObserver {

    public final MutableLiveData<Collection<PurchaseRecord>> purchases = new MutableLiveData<>();
    public final MutableLiveData<PurchaseResult> purchaseResult = new MutableLiveData<>();
}
