/*
 * Declares a member-less subtype of Node, shared by Item, Leaf and Matcher's parameters.
 */
package app.model;

public interface DebugConfig extends Node {
}
