package com.aldano.sdk.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aldano.sdk.fragment.AldaNoBaseFragment;

/**
 * SDK页面基类，页面内容由AldaNoBaseFragment显示在android.R.id.content中
 */
public class AldaNoBaseActivity extends FragmentActivity {

    /**
     * The SDK's fragments get their activity from newInstance, so a restored one is replaced at
     * once, before it builds its view.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // The fragment shown gets the back press first; when it does not handle it, the page is
        // left.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof AldaNoBaseFragment && ((AldaNoBaseFragment) fragment).onBackPressed()) {
            return;
        }
        finish();
    }
}
