/* Stand-in for Firebase In-App Messaging's message: its type, campaign, extra data and action. */
package com.google.firebase.inappmessaging.model;

import java.util.Map;

/**
 * Concrete and built directly, unlike Firebase's abstract InAppMessage with a subclass per
 * template.
 */
public class InAppMessage {
    private final MessageType mMessageType;
    private final CampaignMetadata mCampaignMetadata;
    private final Map<String, String> mData;
    private final Action mAction;

    public InAppMessage(MessageType messageType, CampaignMetadata campaignMetadata, Map<String, String> data, Action action) {
        mMessageType = messageType;
        mCampaignMetadata = campaignMetadata;
        mData = data;
        mAction = action;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public CampaignMetadata getCampaignMetadata() {
        return mCampaignMetadata;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Action getAction() {
        return mAction;
    }
}
