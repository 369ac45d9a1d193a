/*
 * Chooses a response converter by checking whether the requested type's text, such as a List of
 * BrochureRestResult, contains one of the three result class names. Any other type goes to the
 * base factory, which returns null so that Retrofit tries its next factory.
 */
package com.taltatia.common.restapi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

class RestApiConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type.toString().contains(BrochureRestResult.class.getName())) {
            return new BrochureResultConverter();
        } else if (type.toString().contains(PublisherRestResult.class.getName())) {
            return new PublisherResultConverter();
        } else if (type.toString().contains(BrochureIdPagePairsRestResult.class.getName())) {
            return new BrochureIdPagePairsResultConverter();
        } else {
            return super.responseBodyConverter(type, annotations, retrofit);
        }
    }
}
