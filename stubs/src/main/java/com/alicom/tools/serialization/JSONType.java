// Stand-in for Alicom's JSON tools: an anonymous subclass (new JSONType<T>() {}) names the type T
// that JSONUtils.fromJson makes.
package com.alicom.tools.serialization;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JSONType<T> {
    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
