/*
 * Marks fields that StateHelper saves to and restores from a Bundle; it is kept at runtime so
 * reflection can find it.
 */
package com.renvotec.app.ui.components.state;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@kotlin.annotation.Target(allowedTargets = kotlin.annotation.AnnotationTarget.FIELD)
public @interface State {
}
