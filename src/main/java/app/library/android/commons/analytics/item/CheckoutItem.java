/*
 * Plain holder in which price defaults to 0 and currency to null until set.
 */
package app.library.android.commons.analytics.item;

/**
 * Price and currency reported with the checkout and purchase analytics events.
 */
public class CheckoutItem {

    public double price;
    public String currency;
}
