package app.encoder;

import com.google.firebase.encoders.d_2;
import com.google.firebase.encoders.f_2;

import annotation.NonNull;

/**
 * The self-bounded T lets each register call return the concrete config type, so calls can be
 * chained.
 */
public interface EncoderConfig<T extends EncoderConfig<T>> {
    @NonNull
    <U> T registerObjectEncoder(@NonNull Class<U> clazz, @NonNull f_2<? super U> objectEncoder);

    @NonNull
    <U> T registerValueEncoder(
            @NonNull Class<U> clazz, @NonNull d_2<? super U> valueEncoder);
}
