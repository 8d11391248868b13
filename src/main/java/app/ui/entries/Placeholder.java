/*
 * Declares an empty class with no fields or methods.
 */
package app.ui.entries;

public class Placeholder {
}
