package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route name(s) of a Fragment for the app's URL scheme (UrlSchemeProxy's fragment table).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FragmentSchemeName {

    String[] value();
}
