// Stand-in for the CommonUtil library (com.jingewenku.abrahamcaijin.commonutil), written from this app's callers.
package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
