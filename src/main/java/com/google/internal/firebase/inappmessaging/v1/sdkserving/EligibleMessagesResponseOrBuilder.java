/*
 * Read-only view shared by the response message and its builder: the expiration time in epoch
 * milliseconds plus the messages, by index, count or list.
 */
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface EligibleMessagesResponseOrBuilder extends MessageLiteOrBuilder {
    long getExpirationEpochTimestampMillis();

    com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent getMessages(int i);

    int getMessagesCount();

    List<com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent> getMessagesList();
}
