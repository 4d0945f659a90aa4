/*
 * Opens one of three pages chosen by the page_action extra. Actions 1 and 2 show the agreement
 * fragment, and action 3 shows a web dialog for the h5_url extra. Any other value closes the
 * activity at once.
 */
package com.aldano.sdk.activity;

import android.os.Bundle;

import com.aldano.sdk.dialog.AldaNoWebDialog;
import com.aldano.sdk.fragment.AldaNoUserPrivacyPolicyFragment;
import com.aldano.sdk.utils.LogUtil;

/**
 * 用户协议、隐私政策、公告页面
 * page_action 1 用户协议  2 隐私政策  3 公告（h5_url）
 */
public class AldaNoActivity extends AldaNoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which falls through to finish().
        int action = getIntent().getIntExtra("page_action", 0);
        LogUtil.i("AldaNoActivity page_action = " + action);
        if (action == 1 || action == 2) {
            showFragment(AldaNoUserPrivacyPolicyFragment.newInstance(this, action));
        } else if (action == 3) {
            AldaNoWebDialog webDialog = AldaNoWebDialog.newInstance(this);
            Bundle bundle = new Bundle();
            // The URL reaches the dialog through its arguments bundle rather than a constructor
            // parameter.
            bundle.putString("h5_url", getIntent().getStringExtra("h5_url"));
            webDialog.setArguments(bundle);
            showFragment(webDialog);
        } else {
            finish();
        }
    }
}
