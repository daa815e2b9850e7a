/*
 * Declares a member-less Container subtype, so any Group is also a Node.
 */
package app.model;

public interface Group extends Container {
}
