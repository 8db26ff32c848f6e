// Stand-in for ru.noties.scrollable.CanScrollVerticallyDelegate of the Scrollable library (not
// served by the registry). Written from the app's call sites.
package ru.noties.scrollable;

/**
 * Answers whether the content can still scroll in the given vertical direction (negative: up,
 * positive: down), so an enclosing scrollable layout knows when to take over the gesture.
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
