/*
 * Base fragment whose back handler returns false, leaving the press unhandled.
 */
package com.aldano.sdk.fragment;

import androidx.fragment.app.Fragment;

public class AldaNoBaseFragment extends Fragment {

    public boolean onBackPressed() {
        return false;
    }
}
