// Stand-in for the CommonUtil library (com.jingewenku.abrahamcaijin.commonutil), written from this app's callers.
package com.jingewenku.abrahamcaijin.commonutil;

import android.util.Log;

public final class AppLogMessageMgr {
    private AppLogMessageMgr() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
