/*
 * Stand-in for desugar's ThrowableExtension (a build-tool runtime class that Android's desugaring
 * puts into code; not served by Maven Central). On the JVM, Throwable prints itself.
 */
package com.google.devtools.build.android.desugar.runtime;

public class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
