package app.encoder;

import annotation.NonNull;

public interface EncoderBuilder {

    /**
     * The wildcard accepts a config of any concrete type.
     */
    void configure(@NonNull EncoderConfig<?> config);
}
