// Stand-in for the Xiaomi ad SDK's MimoTemplateSixElementsView: the app's developer and version,
// and links to its privacy policy, permissions and introduction.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MimoTemplateSixElementsView extends LinearLayout {

    private final TextView infoView;
    private String privacyUrl;
    private String permissionUrl;
    private String introductionUrl;
    private OnItemClickListener listener;

    public MimoTemplateSixElementsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0x99000000);
        infoView = text(this, "");
        LinearLayout links = new LinearLayout(context);
        addView(links);
        text(links, "隐私").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrivacyClick(view, privacyUrl);
                }
            }
        });
        text(links, "权限").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPermissionClick(view, permissionUrl);
                }
            }
        });
        text(links, "介绍").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onIntroductionClick(view, introductionUrl);
                }
            }
        });
    }

    private static TextView text(LinearLayout parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(10);
        view.setTextColor(Color.WHITE);
        view.setPadding(8, 4, 8, 4);
        parent.addView(view);
        return view;
    }

    public void setAppInfo(String appName, String developer, String version, String privacyUrl,
                           String permissionUrl, String introductionUrl, boolean showAppName) {
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
        this.introductionUrl = introductionUrl;
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{showAppName ? appName : null, developer, version}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        infoView.setText(TextUtils.join("  ", parts));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onPrivacyClick(View view, String url);

        void onPermissionClick(View view, String url);

        void onIntroductionClick(View view, String url);
    }
}
