// Stand-in for the Xiaomi ad SDK's TemplateVideoView: the template's player, reporting taps on it.
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.view.View;

public class TemplateVideoView extends BaseVideoView {

    private TemplateVideoListener templateVideoListener;

    public TemplateVideoView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (templateVideoListener != null) {
                    templateVideoListener.onVideoClick(view);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (templateVideoListener != null) {
                    templateVideoListener.onVideoLongClick(view);
                }
                return true;
            }
        });
    }

    public void setTemplateVideoListener(TemplateVideoListener templateVideoListener) {
        this.templateVideoListener = templateVideoListener;
    }

    public interface TemplateVideoListener {
        void onVideoClick(View view);

        void onMuteChanged(boolean mute);

        void onVideoLongClick(View view);
    }
}
