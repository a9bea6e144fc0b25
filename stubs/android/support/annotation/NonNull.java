// Stand-in for the support library's annotation (not on Maven Central): marks a value that is never null.
package android.support.annotation;

public @interface NonNull {
}
