/*
 * Runs a Runnable on the main thread by posting it to a Handler bound to the main Looper.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
