// Stand-in for the CommonUtil library (com.jingewenku.abrahamcaijin.commonutil), written from this app's callers.
package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppApplicationMgr {
    private AppApplicationMgr() {
    }

    /** The manifest's versionName, or "" when the package manager does not know this package. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
