/*
 * Stand-in for the old Android support library's android.support.v4.app.Fragment (not served on
 * Maven Central). Glide 3.7.0 names it in its Glide.with(...) overloads and instanceof checks, so
 * the class must exist for the compiler and at run time; the app itself uses androidx fragments, so
 * nothing ever creates one.
 */
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment with its lifecycle.
 */
public class Fragment {
}
