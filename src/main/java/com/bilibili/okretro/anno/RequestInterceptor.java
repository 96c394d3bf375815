package com.bilibili.okretro.anno;

import com.bilibili.okretro.interceptor.IRequestInterceptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The interceptor that prepares this method's requests (headers, common params, signature). */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestInterceptor {
    Class<? extends IRequestInterceptor> value();
}
