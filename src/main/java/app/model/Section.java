/*
 * Declares a member-less Container subtype, a sibling of Group under Container.
 */
package app.model;

public interface Section extends Container {
}
