/*
 * Defines one callback that receives an EncoderConfig to register encoders on.
 */
package app.encoder;

import androidx.annotation.NonNull;

public interface EncoderBuilder {

    void configure(@NonNull EncoderConfig<?> config);
}
