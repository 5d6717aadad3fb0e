// Stand-in for the XUI library (com.xuexiang.xui), written from this app's callers.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A button whose plain colour background is drawn with fully rounded ends. */
public class RoundButton extends Button {
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XUI's rb_ attributes are ignored in this stub.
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(((ColorDrawable) getBackground()).getColor());
            round.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackground(round);
        }
    }
}
