/*
 * A CheckBox subclass that adds no behavior; both constructors only forward to the platform
 * CheckBox.
 */
package com.p.lib.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class FontCheckBox extends CheckBox {

    public FontCheckBox(Context context) {
        super(context);
    }

    public FontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
