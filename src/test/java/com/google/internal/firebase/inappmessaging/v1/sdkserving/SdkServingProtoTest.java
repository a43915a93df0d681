package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import io.grpc.MethodDescriptor;
import org.junit.Test;

public class SdkServingProtoTest {

    /** Messages build, serialize with the proto's field numbers and types, and parse back; the service marshals them. */
    @Test
    public void messagesBuildSerializeAndParse() throws Exception {
        AlreadySeenCampaign seen = AlreadySeenCampaign.newBuilder().setCampaignId("a").setImpressionTimestampMillis(5).build();
        AlreadySeenCampaignList list = AlreadySeenCampaignList.newBuilder().addAlreadySeenCampaigns(seen).build();
        // list: field 1 message {campaign_id = 1 string "a", impression_timestamp_millis = 2 int64 5}
        byte[] listBytes = {10, 5, 10, 1, 'a', 16, 5};
        assertArrayEquals(listBytes, list.toByteArray());
        assertEquals(list, AlreadySeenCampaignList.parseFrom(listBytes));

        // response: messages = 1 (its fields kept as unknown), expiration_epoch_timestamp_millis = 2 int64 7
        byte[] responseBytes = {10, 2, 8, 1, 16, 7};
        EligibleMessagesResponse response = EligibleMessagesResponse.parseFrom(responseBytes);
        assertEquals(1, response.getMessagesCount());
        assertEquals(7, response.getExpirationEpochTimestampMillis());
        assertArrayEquals(responseBytes, response.toByteArray());

        MethodDescriptor<FetchEligibleCampaignsRequest, EligibleMessagesResponse> method =
                InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod();
        assertEquals(response, method.parseResponse(method.streamResponse(response)));
    }
}
