// Stand-in for Play Billing's BillingFlowParams: the products to buy and the buyer's obfuscated ids.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Its ProductDetailsParams builder has no setOfferToken, which Play Billing's builder has for
 * subscription offers.
 */
public class BillingFlowParams {
    public static class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails mProductDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            /**
             * A null ProductDetails is kept here, while Play Billing's build() rejects it.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(mProductDetails);
            }
        }
    }

    final List<ProductDetailsParams> productDetailsParamsList;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    private BillingFlowParams(List<ProductDetailsParams> list, String accountId, String profileId) {
        productDetailsParamsList = list;
        obfuscatedAccountId = accountId;
        obfuscatedProfileId = profileId;
    }

    /** e.g. "[gem_1] account=a1 profile=p1", as PlayStore keeps the launched flows. */
    @Override
    public String toString() {
        List<String> ids = new ArrayList<>();
        for (ProductDetailsParams params : productDetailsParamsList) {
            ids.add(params.productDetails.getProductId());
        }
        return ids + " account=" + obfuscatedAccountId + " profile=" + obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<ProductDetailsParams> mList = new ArrayList<>();
        private String mAccountId;
        private String mProfileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            mList.clear();
            mList.addAll(list);
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            mAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            mProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * Builds even with an empty list; Play Billing's build() rejects a flow with no product
         * details.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(new ArrayList<>(mList), mAccountId, mProfileId);
        }
    }
}
