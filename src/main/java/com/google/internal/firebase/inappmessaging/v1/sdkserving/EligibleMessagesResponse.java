package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EligibleMessagesResponse extends GeneratedMessageLite<EligibleMessagesResponse, EligibleMessagesResponse.Builder> implements com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder {
    public static final int EXPIRATION_EPOCH_TIMESTAMP_MILLIS_FIELD_NUMBER = 2;
    public static final int MESSAGES_FIELD_NUMBER = 1;
    private static final EligibleMessagesResponse DEFAULT_INSTANCE = new EligibleMessagesResponse();
    private long expirationEpochTimestampMillis_;
    private Internal.ProtobufList<com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent> messages_ = GeneratedMessageLite.emptyProtobufList();
    private static volatile Parser<EligibleMessagesResponse> PARSER;

    private EligibleMessagesResponse() {
    }

    public static EligibleMessagesResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static EligibleMessagesResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static EligibleMessagesResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static EligibleMessagesResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static EligibleMessagesResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static EligibleMessagesResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EligibleMessagesResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static EligibleMessagesResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static EligibleMessagesResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static EligibleMessagesResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EligibleMessagesResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<EligibleMessagesResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeMessages(int i) {
        ensureMessagesIsMutable();
        this.messages_.remove(i);
    }

    private void setExpirationEpochTimestampMillis(long value) {
        this.expirationEpochTimestampMillis_ = value;
    }

    private void setMessages(int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
        Objects.requireNonNull(campaignMessage);
        ensureMessagesIsMutable();
        this.messages_.set(i, campaignMessage);
    }

    public static EligibleMessagesResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setMessages(EligibleMessagesResponse eligibleMessagesResponse, int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
        eligibleMessagesResponse.setMessages(i, campaignMessage);
    }

    public static void addMessages(EligibleMessagesResponse eligibleMessagesResponse, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
        eligibleMessagesResponse.addMessages(campaignMessage);
    }

    public static void addMessages(EligibleMessagesResponse eligibleMessagesResponse, int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
        eligibleMessagesResponse.addMessages(i, campaignMessage);
    }

    public static void addAllMessages(EligibleMessagesResponse eligibleMessagesResponse, Iterable iterable) {
        eligibleMessagesResponse.addAllMessages(iterable);
    }

    public static void clearMessages(EligibleMessagesResponse eligibleMessagesResponse) {
        eligibleMessagesResponse.clearMessages();
    }

    public static void removeMessages(EligibleMessagesResponse eligibleMessagesResponse, int i) {
        eligibleMessagesResponse.removeMessages(i);
    }

    public static void setExpirationEpochTimestampMillis(EligibleMessagesResponse eligibleMessagesResponse, long value) {
        eligibleMessagesResponse.setExpirationEpochTimestampMillis(value);
    }

    public static void clearExpirationEpochTimestampMillis(EligibleMessagesResponse eligibleMessagesResponse) {
        eligibleMessagesResponse.clearExpirationEpochTimestampMillis();
    }

    private void addAllMessages(Iterable<? extends com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent> iterable) {
        ensureMessagesIsMutable();
        AbstractMessageLite.addAll(iterable, this.messages_);
    }

    private void addMessages(int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
        Objects.requireNonNull(campaignMessage);
        ensureMessagesIsMutable();
        this.messages_.add(i, campaignMessage);
    }

    private void addMessages(com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
        Objects.requireNonNull(campaignMessage);
        ensureMessagesIsMutable();
        this.messages_.add(campaignMessage);
    }

    private void clearExpirationEpochTimestampMillis() {
        this.expirationEpochTimestampMillis_ = 0;
    }

    private void clearMessages() {
        this.messages_ = GeneratedMessageLite.emptyProtobufList();
    }

    // Replaces an immutable list with a mutable copy before changing it.
    private void ensureMessagesIsMutable() {
        Internal.ProtobufList<com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent> messages = this.messages_;
        if (!messages.isModifiable()) {
            this.messages_ = GeneratedMessageLite.mutableCopy(messages);
        }
    }

    public static EligibleMessagesResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EligibleMessagesResponse eligibleMessagesResponse) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(eligibleMessagesResponse);
    }

    public static EligibleMessagesResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EligibleMessagesResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u0002", new Object[]{"messages_", com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent.class, "expirationEpochTimestampMillis_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EligibleMessagesResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EligibleMessagesResponse.class) {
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

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
    public int getMessagesCount() {
        return this.messages_.size();
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
    public long getExpirationEpochTimestampMillis() {
        return this.expirationEpochTimestampMillis_;
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
    public com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent getMessages(int i) {
        return this.messages_.get(i);
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
    public List<com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent> getMessagesList() {
        return this.messages_;
    }

    public com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContentOrBuilder getMessagesOrBuilder(int i) {
        return this.messages_.get(i);
    }

    public List<? extends com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContentOrBuilder> getMessagesOrBuilderList() {
        return this.messages_;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(EligibleMessagesResponse.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EligibleMessagesResponse, Builder> implements com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder {
        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
        public int getMessagesCount() {
            return instance.getMessagesCount();
        }

        public Builder addAllMessages(Iterable<? extends com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent> iterable) {
            copyOnWrite();
            EligibleMessagesResponse.addAllMessages(instance, iterable);
            return this;
        }

        public Builder addMessages(int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent.Builder builder) {
            copyOnWrite();
            EligibleMessagesResponse.addMessages(instance, i, builder.build());
            return this;
        }

        public Builder addMessages(int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
            copyOnWrite();
            EligibleMessagesResponse.addMessages(instance, i, campaignMessage);
            return this;
        }

        public Builder addMessages(com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent.Builder builder) {
            copyOnWrite();
            EligibleMessagesResponse.addMessages(instance, builder.build());
            return this;
        }

        public Builder addMessages(com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
            copyOnWrite();
            EligibleMessagesResponse.addMessages(instance, campaignMessage);
            return this;
        }

        public Builder clearMessages() {
            copyOnWrite();
            EligibleMessagesResponse.clearMessages(instance);
            return this;
        }

        public Builder clearExpirationEpochTimestampMillis() {
            copyOnWrite();
            EligibleMessagesResponse.clearExpirationEpochTimestampMillis(instance);
            return this;
        }

        public Builder removeMessages(int i) {
            copyOnWrite();
            EligibleMessagesResponse.removeMessages(instance, i);
            return this;
        }

        public Builder setExpirationEpochTimestampMillis(long value) {
            copyOnWrite();
            EligibleMessagesResponse.setExpirationEpochTimestampMillis(instance, value);
            return this;
        }

        public Builder setMessages(int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent.Builder builder) {
            copyOnWrite();
            EligibleMessagesResponse.setMessages(instance, i, builder.build());
            return this;
        }

        public Builder setMessages(int i, com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent campaignMessage) {
            copyOnWrite();
            EligibleMessagesResponse.setMessages(instance, i, campaignMessage);
            return this;
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
        public long getExpirationEpochTimestampMillis() {
            return instance.getExpirationEpochTimestampMillis();
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
        public com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent getMessages(int i) {
            return instance.getMessages(i);
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.EligibleMessagesResponseOrBuilder
        public List<com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent> getMessagesList() {
            return Collections.unmodifiableList(((EligibleMessagesResponse) instance).getMessagesList());
        }

        private Builder() {
            super(EligibleMessagesResponse.defaultInstance());
        }
    }
}
