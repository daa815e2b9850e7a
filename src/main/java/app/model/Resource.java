package app.model;

/**
 * Root of the resource types (Buffer, Handle).
 */
public interface Resource {
}
