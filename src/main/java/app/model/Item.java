/*
 * Declares a member-less DebugConfig subtype, so an Item can be passed to Matcher.matches.
 */
package app.model;

public interface Item extends DebugConfig {
}
