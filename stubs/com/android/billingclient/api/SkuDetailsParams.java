package com.android.billingclient.api;

import java.util.List;

/**
 * STAND-IN for the Play Billing client's product query (see {@link BillingClient}).
 */
public final class SkuDetailsParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Both setters drop their argument, where the library's builder keeps the list and type
         * for the query.
         */
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
