// Stand-in for Firebase Realtime Database (not served on Maven Central): subclass it to name a
// generic type for DataSnapshot.getValue.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type getType() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) c.getGenericSuperclass()).getRawType() != GenericTypeIndicator.class) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
