/*
 * Describes the single unary FetchEligibleCampaigns remote call, which sends one
 * FetchEligibleCampaignsRequest and receives one EligibleMessagesResponse, and provides client
 * stubs and a server base class for it. The method and service descriptors are built lazily on
 * first use and cached in static fields. Every stub and the server binding read them from there.
 * Clients choose a blocking, future-based or observer-based stub over a Channel. Servers subclass
 * the base class, whose binding routes incoming calls through MethodHandlers to the overridable
 * fetch method.
 */
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

@GrpcGenerated
public final class InAppMessagingSdkServingGrpc {
    /**
     * Fully qualified service name; it prefixes the full method name and names the service
     * descriptor, so it must match the name the server uses.
     */
    public static final String SERVICE_NAME = "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing";
    /**
     * Identifier for the fetch call; bindService and MethodHandlers use the literal 0, which must
     * stay equal to this value.
     */
    private static final int METHODID_FETCH_ELIGIBLE_CAMPAIGNS = 0;
    /**
     * Cached once built; volatile so a thread that sees a non-null value also sees the fully built
     * descriptor.
     */
    private static volatile MethodDescriptor<FetchEligibleCampaignsRequest, EligibleMessagesResponse> fetchEligibleCampaignsMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    private InAppMessagingSdkServingGrpc() {
    }

    @RpcMethod(fullMethodName = "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing/FetchEligibleCampaigns", methodType = MethodDescriptor.MethodType.UNARY, requestType = FetchEligibleCampaignsRequest.class, responseType = EligibleMessagesResponse.class)
    public static MethodDescriptor<FetchEligibleCampaignsRequest, EligibleMessagesResponse> getFetchEligibleCampaignsMethod() {
        // Reads the cached field once, then checks again under the class lock, so concurrent first
        // callers build and publish only one descriptor.
        MethodDescriptor<FetchEligibleCampaignsRequest, EligibleMessagesResponse> method = fetchEligibleCampaignsMethod;
        if (method == null) {
            synchronized (InAppMessagingSdkServingGrpc.class) {
                method = fetchEligibleCampaignsMethod;
                if (method == null) {
                    // Marks the call as unary and gives it marshallers that use each message's
                    // default instance to parse and serialize the lite protobuf bytes; the call is
                    // also sampled for local tracing.
                    method = MethodDescriptor.<FetchEligibleCampaignsRequest, EligibleMessagesResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "FetchEligibleCampaigns")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(FetchEligibleCampaignsRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(EligibleMessagesResponse.getDefaultInstance())).build();
                    fetchEligibleCampaignsMethod = method;
                }
            }
        }
        return method;
    }

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor descriptor = serviceDescriptor;
        if (descriptor == null) {
            synchronized (InAppMessagingSdkServingGrpc.class) {
                descriptor = serviceDescriptor;
                if (descriptor == null) {
                    // Builds the service descriptor from the fetch method, which may itself be
                    // built here for the first time; same double-checked locking as the method
                    // descriptor.
                    descriptor = ServiceDescriptor.newBuilder(SERVICE_NAME).addMethod(getFetchEligibleCampaignsMethod()).build();
                    serviceDescriptor = descriptor;
                }
            }
        }
        return descriptor;
    }

    /**
     * The anonymous factory lets the base class create the stub; the stub's build method later
     * makes copies carrying changed call options.
     */
    public static BlockingStub newBlockingStub(Channel channel) {
        return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<BlockingStub>() {
            @Override
            public BlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new BlockingStub(channel, callOptions);
            }
        }, channel);
    }

    public static FutureStub newFutureStub(Channel channel) {
        return AbstractFutureStub.newStub(new AbstractStub.StubFactory<FutureStub>() {
            @Override
            public FutureStub newStub(Channel channel, CallOptions callOptions) {
                return new FutureStub(channel, callOptions);
            }
        }, channel);
    }

    public static AsyncStub newStub(Channel channel) {
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<AsyncStub>() {
            @Override
            public AsyncStub newStub(Channel channel, CallOptions callOptions) {
                return new AsyncStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Adapts a service implementation to the server call interfaces, choosing the target method by
     * the id given at construction.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final InAppMessagingSdkServingImplBase serviceImpl;
        private final int methodId;

        public MethodHandlers(InAppMessagingSdkServingImplBase inAppMessagingSdkServingImplBase, int i) {
            this.serviceImpl = inAppMessagingSdkServingImplBase;
            this.methodId = i;
        }

        @Override
        public void invoke(Req req, StreamObserver<Resp> responseObserver) {
            // Only id 0 is dispatched, to the fetch method with the request and observer cast to
            // the concrete message types; any other id throws AssertionError.
            if (this.methodId == 0) {
                this.serviceImpl.fetchEligibleCampaigns((FetchEligibleCampaignsRequest) req, (StreamObserver<EligibleMessagesResponse>) responseObserver);
                return;
            }
            throw new AssertionError();
        }

        @Override
        public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
            // The service has no streaming calls, so this entry point always throws.
            throw new AssertionError();
        }
    }

    public static final class FutureStub extends AbstractFutureStub<FutureStub> {
        @Override // io.grpc.stub.AbstractStub
        public FutureStub build(Channel channel, CallOptions callOptions) {
            return new FutureStub(channel, callOptions);
        }

        /**
         * Starts the call and returns at once; the future completes with the single response or
         * fails with the call's error.
         */
        public ListenableFuture<EligibleMessagesResponse> fetchEligibleCampaigns(FetchEligibleCampaignsRequest eligibleCampaignsRequest) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod(), getCallOptions()), eligibleCampaignsRequest);
        }

        private FutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }
    }

    public static final class BlockingStub extends AbstractBlockingStub<BlockingStub> {
        @Override // io.grpc.stub.AbstractStub
        public BlockingStub build(Channel channel, CallOptions callOptions) {
            return new BlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the single response arrives; an error status is thrown
         * as an exception instead of returned.
         */
        public EligibleMessagesResponse fetchEligibleCampaigns(FetchEligibleCampaignsRequest eligibleCampaignsRequest) {
            return ClientCalls.blockingUnaryCall(getChannel(), InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod(), getCallOptions(), eligibleCampaignsRequest);
        }

        private BlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }
    }

    public static final class AsyncStub extends AbstractAsyncStub<AsyncStub> {
        @Override // io.grpc.stub.AbstractStub
        public AsyncStub build(Channel channel, CallOptions callOptions) {
            return new AsyncStub(channel, callOptions);
        }

        /**
         * Returns without waiting; the response and completion, or the error, are delivered to the
         * observer.
         */
        public void fetchEligibleCampaigns(FetchEligibleCampaignsRequest eligibleCampaignsRequest, StreamObserver<EligibleMessagesResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod(), getCallOptions()), eligibleCampaignsRequest, responseObserver);
        }

        private AsyncStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }
    }

    public static abstract class InAppMessagingSdkServingImplBase implements BindableService {
        @Override // io.grpc.BindableService
        public final ServerServiceDefinition bindService() {
            // Registers the fetch method with a unary handler whose id 0 routes calls back to this
            // instance's fetchEligibleCampaigns.
            return ServerServiceDefinition.builder(InAppMessagingSdkServingGrpc.getServiceDescriptor()).addMethod(InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(this, 0))).build();
        }

        public void fetchEligibleCampaigns(FetchEligibleCampaignsRequest eligibleCampaignsRequest, StreamObserver<EligibleMessagesResponse> responseObserver) {
            // Default answer for servers that do not override this method: the call is closed with
            // an UNIMPLEMENTED status.
            ServerCalls.asyncUnimplementedUnaryCall(InAppMessagingSdkServingGrpc.getFetchEligibleCampaignsMethod(), responseObserver);
        }
    }
}
