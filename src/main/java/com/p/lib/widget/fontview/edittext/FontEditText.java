/*
 * An EditText subclass that adds no behavior; its two constructors only forward to the platform
 * EditText.
 */
package com.p.lib.widget.fontview.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FontEditText extends EditText {

    public FontEditText(Context context) {
        super(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
