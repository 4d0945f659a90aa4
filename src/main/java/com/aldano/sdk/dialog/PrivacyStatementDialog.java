/*
 * Shows a two-panel privacy consent dialog and reports the user's choice through an IButtonClick
 * callback. The first panel has summary text with two tappable links, and each opens
 * AldaNoActivity with a different page_action value. Deny on the first panel only switches to the
 * second panel. There, agree returns to the first panel and deny calls onNegative. Agree on the
 * first panel calls onPositive and then closes the dialog. Every dismissal calls onDismiss. show()
 * rebuilds all views and listeners on the UI thread each time, replacing the public view fields of
 * the shared instance.
 */
package com.aldano.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldano.sdk.activity.AldaNoActivity;
import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoResourceUtil;

public class PrivacyStatementDialog {

    /**
     * The dialog most recently built by show(); dismissDialog acts on it.
     */
    private Dialog njCustomDialog;
    /**
     * These public view fields point at the latest dialog's views and change on every show().
     */
    public TextView mSureTv;
    public TextView mSureTv2;
    public TextView mDenyTv;
    public TextView mDenyTv2;
    public TextView mPrivacyResumeTv;
    public TextView mPrivacyTitleTv;
    /**
     * Activity from the last show(); link taps start AldaNoActivity from it.
     */
    private Activity mContext;
    public LinearLayout ll_privacy_statement1;
    public LinearLayout ll_privacy_statement2;

    /**
     * One ClickableSpan covers the whole label; a tap opens AldaNoActivity with page_action 2. The
     * colour is fixed and there is no underline.
     */
    private SpannableString buildPrivacySpannableString(String text) {
        SpannableString message = new SpannableString(text);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mContext != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AldaNoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("page_action", 2);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4DA1E9"));
                ds.setUnderlineText(false);
            }
        }, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return message;
    }

    /**
     * Same as the privacy link, but with page_action 1; used for the user agreement label.
     */
    private SpannableString buildUserSpannableString(String text) {
        SpannableString message = new SpannableString(text);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mContext != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AldaNoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("page_action", 1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4DA1E9"));
                ds.setUnderlineText(false);
            }
        }, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return message;
    }

    /**
     * The button handlers call buttonClick directly, so it must be non-null. The dismiss listener
     * is the only place that checks it.
     */
    private Dialog generateDialogRegisterEvents(Activity mContext, final IButtonClick buttonClick) {
        this.mContext = mContext;
        njCustomDialog = AldaNoDialogUtil.getCustomDialog(mContext, AldaNoResourceUtil.getLayout(mContext, "dialog_privacy_statement"));
        ll_privacy_statement1 = njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "ll_privacy_statement1"));
        ll_privacy_statement2 = njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "ll_privacy_statement2"));
        mDenyTv =  njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "tv_deny"));
        mDenyTv2 =  njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "tv_deny2"));
        mPrivacyTitleTv =  njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "tv_privacy_title"));
        mSureTv = njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "tv_sure"));
        mSureTv2 = njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "tv_sure2"));
        mPrivacyResumeTv = njCustomDialog.findViewById(AldaNoResourceUtil.getId(mContext, "tv_privacy_resume"));
        // First-panel deny reports nothing; it only swaps to the second panel.
        mDenyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_privacy_statement1.setVisibility(View.GONE);
                ll_privacy_statement2.setVisibility(View.VISIBLE);
            }
        });
        mDenyTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is up to onNegative; the base implementation closes the dialog.
                buttonClick.onNegative(njCustomDialog);

            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissDialog after onPositive closes the dialog even if an override leaves it
                // open.
                buttonClick.onPositive(njCustomDialog);
                dismissDialog();

            }
        });
        mSureTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second-panel agree does not accept; it just returns to the first panel.
                ll_privacy_statement1.setVisibility(View.VISIBLE);
                ll_privacy_statement2.setVisibility(View.GONE);

            }
        });
        // Fires for every way the dialog closes: accept, a closing onNegative, dismissDialog, or a
        // replacement in show().
        njCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (buttonClick != null){
                    buttonClick.onDismiss();
                }
            }
        });
        initPrivacy(mPrivacyResumeTv);
        return njCustomDialog;
    }

    static PrivacyStatementDialog _INSTANCE;

    public static synchronized PrivacyStatementDialog getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new PrivacyStatementDialog();
        }
        return _INSTANCE;
    }

    public PrivacyStatementDialog() {
    }

    /**
     * Builds the text in order: the resource string, the user agreement link, the privacy link,
     * then the closing sentence. LinkMovementMethod is needed for the spans to receive taps.
     */
    private void initPrivacy(TextView mPrivacyResumeTv) {
        if (mContext != null) {
            mPrivacyResumeTv.setText(AldaNoResourceUtil.getString(mContext, "warm_prompt_content_new"));
            mPrivacyResumeTv.append(buildUserSpannableString("《用户协议》"));
            mPrivacyResumeTv.append(buildPrivacySpannableString("《隐私政策》"));
            // This closing sentence is fixed in code rather than read from resources.
            mPrivacyResumeTv.append("各条款，了解我们对您个人信息的处理规则及申请权限的目的。" + "点击同意按钮代表你已同意前述协议及本指引。");
            mPrivacyResumeTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * @method dismissDialog
     * @Description: 关闭隐私声明弹窗
     */
    public void dismissDialog() {
        if (njCustomDialog != null) {
            njCustomDialog.dismiss();
        }
    }

    /**
     * Base callback whose default accept and deny close the dialog; subclasses override to act on
     * the choice.
     */
    public static class IButtonClick {
        public IButtonClick() {

        }

        public void onPositive(Dialog dialog) {
            if (dialog != null) {
                // cancel() also dismisses, so the following dismiss() only matters if cancel left
                // it open.
                dialog.cancel();
                dialog.dismiss();
            }
        }

        public void onNegative(Dialog dialog) {
            if (dialog != null) {
                dialog.cancel();
                dialog.dismiss();
            }
        }

        /**
         * No-op by default; called from the dismiss listener.
         */
        public void onDismiss(){

        }
    }


    /**
     * buttonClick is captured by the new dialog's listeners; each call rebuilds the dialog from
     * scratch.
     */
    public void show(final Activity context, final IButtonClick buttonClick) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Dismissing the old dialog also runs its dismiss listener, so the earlier
                // callback's onDismiss fires first.
                if (njCustomDialog != null && njCustomDialog.isShowing()) {
                    LogUtil.e("njCustomDialog is showing ");
                    njCustomDialog.dismiss();
                    njCustomDialog = null;
                }
                njCustomDialog = generateDialogRegisterEvents(context, buttonClick);
                if (njCustomDialog == null) {
                    LogUtil.e("The update dialog target is null!");
                    return;
                }
                njCustomDialog.show();
            }
        });
    }
}
