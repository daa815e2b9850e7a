package app.model;

/**
 * Root of the marker types (Tag).
 */
public interface Marker {
}
