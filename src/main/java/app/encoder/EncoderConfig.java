/*
 * Defines a registry of Firebase object and value encoders keyed by class; each register method
 * returns the config's own type T so calls can be chained.
 */
package app.encoder;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import androidx.annotation.NonNull;

public interface EncoderConfig<T extends EncoderConfig<T>> {
    @NonNull
    <U> T registerObjectEncoder(@NonNull Class<U> clazz, @NonNull ObjectEncoder<? super U> objectEncoder);

    @NonNull
    <U> T registerValueEncoder(
            @NonNull Class<U> clazz, @NonNull ValueEncoder<? super U> valueEncoder);
}
