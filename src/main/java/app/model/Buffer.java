/*
 * Declares a member-less subtype of Resource, so any Buffer is also a Resource.
 */
package app.model;

public interface Buffer extends Resource {
}
