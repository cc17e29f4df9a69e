/*
 * Annotation carrying an array of classes, kept at runtime so it can be read through reflection.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime-retained list of classes.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeList {
    Class<?>[] value();
}
