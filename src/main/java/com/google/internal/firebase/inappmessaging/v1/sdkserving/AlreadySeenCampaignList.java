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

public final class AlreadySeenCampaignList extends GeneratedMessageLite<AlreadySeenCampaignList, AlreadySeenCampaignList.Builder> implements AlreadySeenCampaignListOrBuilder {
    public static final int ALREADY_SEEN_CAMPAIGNS_FIELD_NUMBER = 1;
    private static final AlreadySeenCampaignList DEFAULT_INSTANCE;
    private static volatile Parser<AlreadySeenCampaignList> PARSER;
    private Internal.ProtobufList<AlreadySeenCampaign> alreadySeenCampaigns_ = GeneratedMessageLite.emptyProtobufList();

    static {
        AlreadySeenCampaignList alreadySeenCampaignList = new AlreadySeenCampaignList();
        DEFAULT_INSTANCE = alreadySeenCampaignList;
        GeneratedMessageLite.registerDefaultInstance(AlreadySeenCampaignList.class, alreadySeenCampaignList);
    }

    private AlreadySeenCampaignList() {
    }

    private void addAllAlreadySeenCampaigns(Iterable<? extends AlreadySeenCampaign> iterable) {
        ensureAlreadySeenCampaignsIsMutable();
        AbstractMessageLite.addAll(iterable, this.alreadySeenCampaigns_);
    }

    private void clearAlreadySeenCampaigns() {
        this.alreadySeenCampaigns_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureAlreadySeenCampaignsIsMutable() {
        Internal.ProtobufList<AlreadySeenCampaign> alreadySeenCampaigns = this.alreadySeenCampaigns_;
        if (alreadySeenCampaigns.isModifiable()) {
            return;
        }
        this.alreadySeenCampaigns_ = GeneratedMessageLite.mutableCopy(alreadySeenCampaigns);
    }

    public static AlreadySeenCampaignList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void removeAlreadySeenCampaigns(int index) {
        ensureAlreadySeenCampaignsIsMutable();
        this.alreadySeenCampaigns_.remove(index);
    }

    private void setAlreadySeenCampaigns(int index, AlreadySeenCampaign value) {
        value.getClass();
        ensureAlreadySeenCampaignsIsMutable();
        this.alreadySeenCampaigns_.set(index, value);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AlreadySeenCampaignList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<AlreadySeenCampaignList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AlreadySeenCampaignList();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"alreadySeenCampaigns_", AlreadySeenCampaign.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AlreadySeenCampaignList> parser = PARSER;
                if (parser == null) {
                    synchronized (AlreadySeenCampaignList.class) {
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

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignListOrBuilder
    public AlreadySeenCampaign getAlreadySeenCampaigns(int index) {
        return this.alreadySeenCampaigns_.get(index);
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignListOrBuilder
    public int getAlreadySeenCampaignsCount() {
        return this.alreadySeenCampaigns_.size();
    }

    @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignListOrBuilder
    public List<AlreadySeenCampaign> getAlreadySeenCampaignsList() {
        return this.alreadySeenCampaigns_;
    }

    public AlreadySeenCampaignOrBuilder getAlreadySeenCampaignsOrBuilder(int index) {
        return this.alreadySeenCampaigns_.get(index);
    }

    public List<? extends AlreadySeenCampaignOrBuilder> getAlreadySeenCampaignsOrBuilderList() {
        return this.alreadySeenCampaigns_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AlreadySeenCampaignList, Builder> implements AlreadySeenCampaignListOrBuilder {
        private Builder() {
            super(AlreadySeenCampaignList.DEFAULT_INSTANCE);
        }

        public Builder addAllAlreadySeenCampaigns(Iterable<? extends AlreadySeenCampaign> iterable) {
            copyOnWrite();
            this.instance.addAllAlreadySeenCampaigns(iterable);
            return this;
        }

        public Builder addAlreadySeenCampaigns(AlreadySeenCampaign alreadySeenCampaign) {
            copyOnWrite();
            this.instance.addAlreadySeenCampaigns(alreadySeenCampaign);
            return this;
        }

        public Builder clearAlreadySeenCampaigns() {
            copyOnWrite();
            this.instance.clearAlreadySeenCampaigns();
            return this;
        }

        public Builder removeAlreadySeenCampaigns(int index) {
            copyOnWrite();
            this.instance.removeAlreadySeenCampaigns(index);
            return this;
        }

        public Builder setAlreadySeenCampaigns(int index, AlreadySeenCampaign alreadySeenCampaign) {
            copyOnWrite();
            this.instance.setAlreadySeenCampaigns(index, alreadySeenCampaign);
            return this;
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignListOrBuilder
        public AlreadySeenCampaign getAlreadySeenCampaigns(int i) {
            return this.instance.getAlreadySeenCampaigns(i);
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignListOrBuilder
        public List<AlreadySeenCampaign> getAlreadySeenCampaignsList() {
            return Collections.unmodifiableList(((AlreadySeenCampaignList) this.instance).getAlreadySeenCampaignsList());
        }

        @Override // com.google.internal.firebase.inappmessaging.v1.sdkserving.AlreadySeenCampaignListOrBuilder
        public int getAlreadySeenCampaignsCount() {
            return this.instance.getAlreadySeenCampaignsCount();
        }

        public Builder setAlreadySeenCampaigns(int i, AlreadySeenCampaign.Builder builder) {
            copyOnWrite();
            this.instance.setAlreadySeenCampaigns(i, builder.build());
            return this;
        }

        public Builder addAlreadySeenCampaigns(int i, AlreadySeenCampaign.Builder builder) {
            copyOnWrite();
            this.instance.addAlreadySeenCampaigns(i, builder.build());
            return this;
        }

        public Builder addAlreadySeenCampaigns(int i, AlreadySeenCampaign alreadySeenCampaign) {
            copyOnWrite();
            this.instance.addAlreadySeenCampaigns(i, alreadySeenCampaign);
            return this;
        }

        public Builder addAlreadySeenCampaigns(AlreadySeenCampaign.Builder builder) {
            copyOnWrite();
            this.instance.addAlreadySeenCampaigns(builder.build());
            return this;
        }
    }

    private void addAlreadySeenCampaigns(int index, AlreadySeenCampaign value) {
        value.getClass();
        ensureAlreadySeenCampaignsIsMutable();
        this.alreadySeenCampaigns_.add(index, value);
    }

    private void addAlreadySeenCampaigns(AlreadySeenCampaign value) {
        value.getClass();
        ensureAlreadySeenCampaignsIsMutable();
        this.alreadySeenCampaigns_.add(value);
    }

    public static Builder newBuilder(AlreadySeenCampaignList prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AlreadySeenCampaignList parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AlreadySeenCampaignList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AlreadySeenCampaignList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AlreadySeenCampaignList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AlreadySeenCampaignList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AlreadySeenCampaignList parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AlreadySeenCampaignList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AlreadySeenCampaignList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AlreadySeenCampaignList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AlreadySeenCampaignList parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AlreadySeenCampaignList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
