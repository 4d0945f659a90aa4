// Stand-in for the Xiaomi ad SDK's MimoTemplateMarkView: the app's tags in one line.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

public class MimoTemplateMarkView extends TextView {

    public MimoTemplateMarkView(Context context) {
        super(context);
        setTextSize(12);
    }

    public void setMark(List<String> tags) {
        setText(TextUtils.join(" | ", tags));
    }
}
