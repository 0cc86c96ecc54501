/*
 * Field annotation retained at runtime for reflective lookup; its one boolean element defaults to
 * true when not given.
 */
package com.cynemex.passenger.module.function.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记忽略到的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RequestParametersIgnore {
    boolean value() default true;
}
