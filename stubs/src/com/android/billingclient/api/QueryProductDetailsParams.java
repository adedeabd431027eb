// Stand-in for Play Billing's QueryProductDetailsParams: the products (id and type) to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    public static class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String mProductId;
            private String mProductType;

            public Builder setProductId(String productId) {
                mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProductType = productType;
                return this;
            }

            /**
             * A null id or type is kept here; Play Billing's build() rejects both.
             */
            public Product build() {
                return new Product(mProductId, mProductType);
            }
        }
    }

    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Product> mProducts = new ArrayList<>();

        public Builder setProductList(List<Product> products) {
            mProducts.clear();
            mProducts.addAll(products);
            return this;
        }

        /**
         * No checks here; Play Billing's build() rejects an empty list or products of mixed types.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(new ArrayList<>(mProducts));
        }
    }
}
