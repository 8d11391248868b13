/*
 * Declares a class with no members, so it holds no state or behavior.
 */
package app.support;

public class EmptyMarker {
}
