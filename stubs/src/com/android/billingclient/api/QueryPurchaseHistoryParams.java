// Stand-in for Play Billing's QueryPurchaseHistoryParams: the product type to query.
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {
    final String productType;

    private QueryPurchaseHistoryParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mProductType;

        public Builder setProductType(String productType) {
            mProductType = productType;
            return this;
        }

        /**
         * Builds with a null type; Play Billing's build() rejects it.
         */
        public QueryPurchaseHistoryParams build() {
            return new QueryPurchaseHistoryParams(mProductType);
        }
    }
}
