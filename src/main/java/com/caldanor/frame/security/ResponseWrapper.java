/*
 * A response envelope of code, message, data and trace id, created only through the nested
 * Builder. success and failure set the code and message from ResponseCode.SUCCESS or a given
 * IResponseCode, and every path ends in build. build copies the current thread's MDC "traceId"
 * into the result.
 */
package com.caldanor.frame.security;

import org.slf4j.MDC;

/**
 * @Description: 返回数据的封装对象
 *
 */
public class ResponseWrapper<T> {
    private int code;
    private String msg;
    private T data;
    private String traceId;

    /**
     * Fields are copied from the builder at build time, so later builder calls do not change
     * wrappers already built.
     */
    private ResponseWrapper(Builder<T> builder){
        this.code = builder.code;
        this.msg = builder.message;
        this.data = builder.data;
        this.traceId = builder.traceId;
    }


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getTraceId() {
        return traceId;
    }
    public static class Builder<T>{
        private int code;
        private String message;
        private T data;
        private String traceId;
        /**
         * data is left as whatever was set earlier on this builder, or null if nothing was set.
         */
        public ResponseWrapper<T> success(){
            this.code(ResponseCode.SUCCESS.getCode());
            this.message(ResponseCode.SUCCESS.getMessage());
            return this.build();
        }

        public ResponseWrapper<T> success(T data){
            this.code(ResponseCode.SUCCESS.getCode());
            this.message(ResponseCode.SUCCESS.getMessage());
            this.data(data);
            return this.build();
        }

        /**
         * responseCode must be non-null, because both its code and its message are read.
         */
        public ResponseWrapper<T> failure(IResponseCode responseCode){
            this.code(responseCode.getCode());
            this.message(responseCode.getMessage());
            return this.build();
        }

        public ResponseWrapper<T> failure(IResponseCode responseCode, T data){
            this.code(responseCode.getCode());
            this.message(responseCode.getMessage());
            this.data(data);
            return this.build();
        }

        public Builder<T> code(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> message(String message) {
            this.message = message;
            return this;
        }

        public Builder<T> data(T data) {
            this.data = data;
            return this;
        }

        public ResponseWrapper<T> build() {
            // MDC values are per thread, so build must run on the thread that set "traceId";
            // otherwise traceId is null.
            this.traceId = MDC.get("traceId");
            return new ResponseWrapper<>(this);
        }
    }
}
