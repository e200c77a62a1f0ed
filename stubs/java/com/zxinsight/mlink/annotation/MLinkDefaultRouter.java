// Stand-in for MagicWindow's @MLinkDefaultRouter: marks the Activity meant for links that carry
// no known key. The stand-in MLink cannot tell such links from other Uris, so it routes none of
// them there. Nothing is sent off this machine.
package com.zxinsight.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkDefaultRouter {
}
