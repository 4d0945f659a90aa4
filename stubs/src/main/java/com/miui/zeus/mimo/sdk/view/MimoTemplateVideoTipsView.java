// Stand-in for the Xiaomi ad SDK's MimoTemplateVideoTipsView: the panel over the video with the
// ad's details, its app links and action button, closed by its close button.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class MimoTemplateVideoTipsView extends RelativeLayout {

    private final TextView titleView;
    private final TextView summaryView;
    private final MimoTemplateSixElementsView sixElementsView;
    private final DownloadBtnView downloadView;
    private OnDismissListener dismissListener;
    private OnItemClickListener itemClickListener;

    public MimoTemplateVideoTipsView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        panelParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(panel, panelParams);

        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(20);
        closeView.setTextColor(Color.DKGRAY);
        panel.addView(closeView);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onCloseClick(view);
                }
                setVisibility(GONE);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        OnClickListener adClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onAdClick(view);
                }
            }
        };
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setOnClickListener(adClick);
        panel.addView(titleView);
        summaryView = new TextView(context);
        summaryView.setTextColor(Color.DKGRAY);
        summaryView.setOnClickListener(adClick);
        panel.addView(summaryView);

        sixElementsView = new MimoTemplateSixElementsView(context);
        sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
            @Override
            public void onPrivacyClick(View view, String url) {
                if (itemClickListener != null) {
                    itemClickListener.onPrivacyClick(view, url);
                }
            }

            @Override
            public void onPermissionClick(View view, String url) {
                if (itemClickListener != null) {
                    itemClickListener.onPermissionClick(view, url);
                }
            }

            @Override
            public void onIntroductionClick(View view, String url) {
                if (itemClickListener != null) {
                    itemClickListener.onIntroductionClick(view, url);
                }
            }
        });
        panel.addView(sixElementsView);

        downloadView = new DownloadBtnView(context);
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onDownloadClick(view);
                }
            }
        });
        panel.addView(downloadView);
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        titleView.setText(adInfo.getTitle());
        summaryView.setText(adInfo.getSummary());
        sixElementsView.setAppInfo(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(),
                adInfo.getAppPrivacy(), adInfo.getAppPermission(), adInfo.getAppIntroduction(), true);
        downloadView.bindAdInfo(adInfo, false, true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnItemClickListener {
        void onCloseClick(View view);

        void onPrivacyClick(View view, String url);

        void onAdClick(View view);

        void onPermissionClick(View view, String url);

        void onDownloadClick(View view);

        void onIntroductionClick(View view, String url);
    }
}
