// Stand-in for the Xiaomi ad SDK's MimoTemplateScoreView: the app's rating and comment count.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

public class MimoTemplateScoreView extends TextView {

    public MimoTemplateScoreView(Context context) {
        super(context);
        setTextSize(12);
    }

    public void setScore(float score, long commentNum) {
        setText(String.format(Locale.getDefault(), "%.1f分  %d条评论", score, commentNum));
    }
}
