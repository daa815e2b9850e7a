/*
 * Declares a member-less subtype of Marker, so any Tag is also a Marker.
 */
package app.model;

public interface Tag extends Marker {
}
