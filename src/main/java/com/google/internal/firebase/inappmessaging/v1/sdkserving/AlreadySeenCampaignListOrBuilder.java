/*
 * Read access to a list of AlreadySeenCampaign entries, shared by the message and its builder.
 */
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface AlreadySeenCampaignListOrBuilder extends MessageLiteOrBuilder {
    /**
     * Index must be below getAlreadySeenCampaignsCount().
     */
    AlreadySeenCampaign getAlreadySeenCampaigns(int index);

    int getAlreadySeenCampaignsCount();

    List<AlreadySeenCampaign> getAlreadySeenCampaignsList();
}
