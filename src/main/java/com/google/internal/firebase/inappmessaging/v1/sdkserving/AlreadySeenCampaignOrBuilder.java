/*
 * Reads a campaign id and an impression time in milliseconds, for both the message and its
 * builder.
 */
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AlreadySeenCampaignOrBuilder extends MessageLiteOrBuilder {
    String getCampaignId();

    /**
     * Same id as UTF-8 bytes.
     */
    ByteString getCampaignIdBytes();

    long getImpressionTimestampMillis();
}
