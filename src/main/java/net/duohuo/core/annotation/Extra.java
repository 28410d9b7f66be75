package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A String field filled from the launching Intent (or a fragment's arguments): key {@link #name()}
 * (the field name when empty), then its underscore form; {@link #def()} when the value is empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Extra {

    String name() default "";

    String def() default "";
}
