package com.privoza.networklibs.core.network;

import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * Reads a plain-text body as a String (Retrofit 2.0.0-beta2 ships no such converter). Added before
 * Gson's, which would take every type.
 */
class StringConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        // A null tells Retrofit to ask the next factory, so every type but String falls through to
        // Gson.
        if (type != String.class) return null;
        return (Converter<ResponseBody, String>) ResponseBody::string;
    }
}
