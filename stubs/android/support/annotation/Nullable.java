// Stand-in for the support library's annotation (not on Maven Central): marks a value that may be null.
package android.support.annotation;

public @interface Nullable {
}
