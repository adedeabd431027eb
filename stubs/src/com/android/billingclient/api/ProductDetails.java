// Stand-in for Play Billing's ProductDetails: read from the product's JSON in the store's catalog.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no getSubscriptionOfferDetails, unlike Play Billing's ProductDetails, so subscription offers
 * can't be read from it.
 */
public class ProductDetails {
    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject mJson;

        OneTimePurchaseOfferDetails(JSONObject json) {
            mJson = json;
        }

        public String getFormattedPrice() {
            return mJson.optString("formattedPrice");
        }

        public long getPriceAmountMicros() {
            return mJson.optLong("priceAmountMicros");
        }

        public String getPriceCurrencyCode() {
            return mJson.optString("priceCurrencyCode");
        }
    }

    private final JSONObject mJson;

    ProductDetails(String json) throws JSONException {
        mJson = new JSONObject(json);
    }

    public String getProductId() {
        return mJson.optString("productId");
    }

    public String getProductType() {
        return mJson.optString("type");
    }

    public String getName() {
        return mJson.optString("name");
    }

    public String getTitle() {
        return mJson.optString("title");
    }

    public String getDescription() {
        return mJson.optString("description");
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject offer = mJson.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }
}
