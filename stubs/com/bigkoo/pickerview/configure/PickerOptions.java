// Stand-in for the picker library's settings holder, shared by the builders and the picker views:
// written for this project.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** year, month, day, hour, minute, second */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isDialog;
    public boolean isCenterLabel = true;
    public boolean outSideCancelable = true;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int contentTextSize = 18;
    public ViewGroup decorView;
    public int option1, option2, option3;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
