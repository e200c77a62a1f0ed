// Stand-in for MagicWindow's @MLinkRouter: marks an Activity as the target of the link keys given.
// The stand-in MLink reads it locally (registerWithAnnotation); nothing is sent off this machine.
package com.zxinsight.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkRouter {
    String[] keys();
}
