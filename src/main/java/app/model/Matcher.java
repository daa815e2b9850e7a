/*
 * Declares a single-method check returning whether one DebugConfig matches another, both annotated
 * non-null.
 */
package app.model;

import app.annotations.NotNull;

public interface Matcher {
    boolean matches(
            @NotNull DebugConfig node,
            @NotNull DebugConfig configureable);
}
