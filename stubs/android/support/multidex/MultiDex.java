// Stand-in for android.support.multidex.MultiDex (the support multidex library), which no
// registry here serves.
package android.support.multidex;

import android.content.Context;

/** Multidex installer. */
public final class MultiDex {

    private MultiDex() {
    }

    /**
     * On a device this would add the secondary dex files to the class loader. On the host (JVM and
     * Robolectric) every class is already on the class path, so there is nothing to do.
     */
    public static void install(Context context) {
    }
}
