package rx.internal.util;

/**
 * Test-only stand-in for RxJava's own PlatformDependent. The library's version asks the system
 * class loader for android.os.Build, which under Robolectric is the plain android-all class outside
 * the sandbox whose static init dies on a native call; this one reports a plain JVM instead.
 */
public final class PlatformDependent {
    public static final int ANDROID_API_VERSION_IS_NOT_ANDROID = 0;

    public static boolean isAndroid() {
        return false;
    }

    public static int getAndroidApiVersion() {
        return ANDROID_API_VERSION_IS_NOT_ANDROID;
    }
}
