/*
 * Injection scope kept at runtime; scoped bindings yield a single instance per component.
 */
package com.renvotec.app.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudScope {
}
