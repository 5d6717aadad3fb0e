// Stand-in for the XUI library (com.xuexiang.xui), written from this app's callers.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** Short toasts for a failure and for a success; show() puts them on screen. */
public final class XToast {
    private XToast() {
    }

    /**
     * Plain here; XUI styles it.
     */
    public static Toast error(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
