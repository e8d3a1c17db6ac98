/*
 * Retrofit converter factory that turns IntArray parameters into strings through
 * IntArray.toString.
 */
package com.obverel.wordpress.service;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Writes {@link IntArray} request parameters as their comma separated ids; other types are left
 * to the next factory.
 */
class IntArrayConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // An exact class match, so only the IntArray type itself is handled.
        if (type == IntArray.class) {
            return (Converter<IntArray, String>) IntArray::toString;
        }
        // Returning null tells Retrofit to ask the next factory for this type.
        return null;
    }
}
