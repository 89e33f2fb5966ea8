/*
 * Static helpers. One checks whether a package is installed by asking PackageManager for it, one
 * compares the default locale's language with Japanese, and one returns the last dot-separated
 * segment of this app's package name.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class AppUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isJapanese() {
        return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static String getAppKey(Context context) {
        String packageName = context.getPackageName();
        // For org.garvivo.android.mitarashicatmemo this yields mitarashicatmemo. A name with no
        // dot yields the whole name, because lastIndexOf returns -1.
        return packageName.substring(packageName.lastIndexOf(".") + 1);
    }
}
