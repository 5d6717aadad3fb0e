// Stand-in for the XUI library (com.xuexiang.xui), written from this app's callers.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.xuexiang.xui.R;

/** A text field whose validate() checks its text against the met_regexp pattern of its layout. */
public class MaterialEditText extends EditText {
    private final String regexp;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        regexp = a.getString(R.styleable.MaterialEditText_met_regexp);
        a.recycle();
    }

    public boolean validate() {
        // No error message is shown here, unlike XUI.
        return regexp == null || getText().toString().matches(regexp);
    }
}
