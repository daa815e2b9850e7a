/*
 * Declares a member-less subtype of Resource, parallel to Buffer in this package.
 */
package app.model;

public interface Handle extends Resource {
}
