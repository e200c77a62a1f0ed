/*
 * Runtime retention keeps this type annotation readable through reflection while running, carrying
 * exactly one class.
 */
package com.milelix.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果一个产品只有一个vh
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NormalH {
    // Uses the raw Class type, so any class can be named here.
    Class holderName();
}
