package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AlreadySeenCampaign extends GeneratedMessageLite<AlreadySeenCampaign, AlreadySeenCampaign.Builder> implements AlreadySeenCampaignOrBuilder {
    public static final int CAMPAIGN_ID_FIELD_NUMBER = 1;
    private static final AlreadySeenCampaign DEFAULT_INSTANCE;
    public static final int IMPRESSION_TIMESTAMP_MILLIS_FIELD_NUMBER = 2;
    private static volatile Parser<AlreadySeenCampaign> PARSER;
    private long impressionTimestampMillis_;
    private String campaignId_ = "";

    static {
        AlreadySeenCampaign alreadySeenCampaign = new AlreadySeenCampaign();
        DEFAULT_INSTANCE = alreadySeenCampaign;
        GeneratedMessageLite.registerDefaultInstance(AlreadySeenCampaign.class, alreadySeenCampaign);
    }

    private AlreadySeenCampaign() {
    }

    private void clearCampaignId() {
        this.campaignId_ = getDefaultInstance().getCampaignId();
    }

    private void clearImpressionTimestampMillis() {
        this.impressionTimestampMillis_ = 0L;
    }

    public static AlreadySeenCampaign getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setCampaignId(String str) {
        str.getClass();
        this.campaignId_ = str;
    }

    private void setCampaignIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.campaignId_ = value.toStringUtf8();
    }

    private void setImpressionTimestampMillis(long value) {
        this.impressionTimestampMillis_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AlreadySeenCampaign parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<AlreadySeenCampaign> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AlreadySeenCampaign();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0002", new Object[]{"campaignId_", "impressionTimestampMillis_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AlreadySeenCampaign> parser = PARSER;
                if (parser == null) {
                    synchronized (AlreadySeenCampaign.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignOrBuilder
    public String getCampaignId() {
        return this.campaignId_;
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignOrBuilder
    public ByteString getCampaignIdBytes() {
        return ByteString.copyFromUtf8(this.campaignId_);
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignOrBuilder
    public long getImpressionTimestampMillis() {
        return this.impressionTimestampMillis_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AlreadySeenCampaign, Builder> implements AlreadySeenCampaignOrBuilder {
        private Builder() {
            super(AlreadySeenCampaign.DEFAULT_INSTANCE);
        }

        public Builder clearCampaignId() {
            copyOnWrite();
            this.instance.clearCampaignId();
            return this;
        }

        public Builder clearImpressionTimestampMillis() {
            copyOnWrite();
            this.instance.clearImpressionTimestampMillis();
            return this;
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignOrBuilder
        public String getCampaignId() {
            return this.instance.getCampaignId();
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignOrBuilder
        public ByteString getCampaignIdBytes() {
            return this.instance.getCampaignIdBytes();
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignOrBuilder
        public long getImpressionTimestampMillis() {
            return this.instance.getImpressionTimestampMillis();
        }

        public Builder setCampaignId(String str) {
            copyOnWrite();
            this.instance.setCampaignId(str);
            return this;
        }

        public Builder setCampaignIdBytes(ByteString value) {
            copyOnWrite();
            this.instance.setCampaignIdBytes(value);
            return this;
        }

        public Builder setImpressionTimestampMillis(long j) {
            copyOnWrite();
            this.instance.setImpressionTimestampMillis(j);
            return this;
        }
    }

    public static Builder newBuilder(AlreadySeenCampaign prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AlreadySeenCampaign parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AlreadySeenCampaign parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AlreadySeenCampaign parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AlreadySeenCampaign parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AlreadySeenCampaign parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AlreadySeenCampaign parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AlreadySeenCampaign parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AlreadySeenCampaign parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AlreadySeenCampaign parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AlreadySeenCampaign parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AlreadySeenCampaign parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
