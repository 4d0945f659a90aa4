// Stand-in for the LeBian SDK's IDownloadProportionCallback: download progress in percent.
package com.galtenor.lbsdk;

public interface IDownloadProportionCallback {
    void onDownloadProportion(int progress);
}
