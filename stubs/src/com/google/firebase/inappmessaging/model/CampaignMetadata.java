/* Stand-in for Firebase In-App Messaging's campaign data of a message. */
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
    private final String mCampaignId;
    private final String mCampaignName;
    private final boolean mIsTestMessage;

    public CampaignMetadata(String campaignId, String campaignName, boolean isTestMessage) {
        mCampaignId = campaignId;
        mCampaignName = campaignName;
        mIsTestMessage = isTestMessage;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    public String getCampaignName() {
        return mCampaignName;
    }

    public boolean getIsTestMessage() {
        return mIsTestMessage;
    }
}
