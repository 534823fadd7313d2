/*
 * Wraps response bodies in an envelope after controller methods run. Whether to wrap is decided
 * per request from a request attribute, not from the method's annotation. String results need
 * separate handling because Spring writes them as text. The envelope built by the exception
 * handler passes unchanged through beforeBodyWrite.
 */
package com.caldanor.frame.security;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.caldanor.frame.exception.TinyResponseException;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * @Description: 对带有TinyResponse注解的请求，把返回数据封装为ResponseWrapper；
 * TinyResponseException封装为失败的ResponseWrapper
 *
 */
@RestControllerAdvice
public class TinyResponseAdvice implements ResponseBodyAdvice<Object> {

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Always true, so every body from every controller reaches beforeBodyWrite, which does the
        // filtering.
        return true;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        // The cast assumes the servlet stack; the attribute is only tested for null, so any value
        // under this key turns wrapping on.
        Object annotation = ((ServletServerHttpRequest) request).getServletRequest().getAttribute(PredefinedHeaderKey.RESPONSE_WRAPPER_ANN);
        // Skipping existing envelopes keeps the exception handler's result from being wrapped a
        // second time.
        if (annotation == null || body instanceof ResponseWrapper) {
            return body;
        }
        ResponseWrapper<Object> wrapper = new ResponseWrapper.Builder<>().success(body);
        // String返回值由StringHttpMessageConverter输出，需先转为JSON字符串
        if (StringHttpMessageConverter.class.isAssignableFrom(selectedConverterType)) {
            // Without this the String converter would send the envelope as text/plain, and WebTest
            // expects application/json; WriteMapNullValue keeps a null data field in the output.
            response.getHeaders().setContentType(MediaType.APPLICATION_JSON);
            return JSON.toJSONString(wrapper, SerializerFeature.WriteMapNullValue);
        }
        return wrapper;
    }

    @ExceptionHandler(TinyResponseException.class)
    public ResponseWrapper<Object> handleTinyResponseException(TinyResponseException e) {
        return new ResponseWrapper.Builder<>().failure(e.getResponseCode());
    }
}
