// Stand-in for AndroidEventBus's subscriber annotation: marks a one-argument method that receives events of a tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * AndroidEventBus's Subscriber also has a mode() element.
     */
    String tag() default EventBus.DEFAULT_TAG;
}
