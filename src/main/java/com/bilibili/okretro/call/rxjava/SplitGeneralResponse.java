package com.bilibili.okretro.call.rxjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The method's type is the data of a general response, which is unwrapped (and checked). */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SplitGeneralResponse {
    /** A business code other than 0 is an error. */
    boolean strict() default true;

    /** 4xx bodies are read as general responses too. */
    boolean parse4XX() default false;
}
