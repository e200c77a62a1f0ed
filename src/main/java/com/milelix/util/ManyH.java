/*
 * Runtime retention keeps this type annotation readable through reflection, so its holder classes
 * can be looked up while running.
 */
package com.milelix.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果一个产品了多个vh
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ManyH {
    // Holder classes are listed as an array.
    Class[] holders();
}
