package app.model;

/**
 * Root of the configuration node types (Container, DebugConfig).
 */
public interface Node {
}
