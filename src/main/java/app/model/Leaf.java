/*
 * Declares a member-less DebugConfig subtype, so a Leaf can be passed to Matcher.matches.
 */
package app.model;

public interface Leaf extends DebugConfig {
}
