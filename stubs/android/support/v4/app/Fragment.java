/*
 * Stands in for the old support library's Fragment (com.android.support:support-fragment). android-crop's
 * Crop class has overloads that take it, and javac needs the type to choose among them; the app itself
 * passes Activities only.
 */
package android.support.v4.app;

public class Fragment {
}
