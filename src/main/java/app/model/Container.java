/*
 * Declares a member-less subtype of Node that Group and Section both extend.
 */
package app.model;

public interface Container extends Node {
}
