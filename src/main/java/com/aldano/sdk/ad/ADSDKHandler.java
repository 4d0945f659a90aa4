/*
 * Runs a fallback chain over a list of ad positions. loadAD stores the placement, role id and
 * server id in the singleton, then tries the entry at the given index through NJXMSDKControl. When
 * that entry fails, the failure callback re-enters loadAD with the next index and the stored ids.
 * The chain ends with CODE_AD_LOAD_FAIL when the list is missing, the index passes its end or the
 * entry is null. init walks the app list and starts the Xiaomi SDK for each "xiaomi" entry.
 */
package com.aldano.sdk.ad;

import com.aldano.sdk.AldaNoCode;
import com.aldano.sdk.ad.control.NJXMSDKControl;
import com.aldano.sdk.ad.util.LoadADCallback;
import com.aldano.sdk.njad.AldaNoGameADSDK;
import com.aldano.sdk.njad.entity.AldaNoAdAppIdModel;
import com.aldano.sdk.njad.entity.AldaNoAdPositionIdModel;
import com.aldano.sdk.utils.LogUtil;

import java.util.List;

/**
 * 广告处理类
 * */
public class ADSDKHandler {
    /**
     * Created lazily on the first getInstance call, then reused by every later call.
     */
    private static ADSDKHandler instance = null;
    private String mAdSource="";
    private String mOwnPosition="";
    private String mRoleId="",mServerId="";


    //获取单例
    public static ADSDKHandler getInstance() {
        if (instance == null) {
            LogUtil.d("ADSDKHandler 初始化");
            instance = new ADSDKHandler();
        }
        return instance;
    }


    //加载失败回调
    private LoadADCallback mLoadADCallback = new LoadADCallback() {
        @Override
        public void onXMErrorCallback(AldaNoAdPositionIdModel adPositionInfo, int loadPosition) {
            // Retries with the following entry: a failure at index 1 calls loadAD with index 2 and
            // the ids saved by the last loadAD.
            loadAD(adPositionInfo,mOwnPosition,mRoleId,mServerId,loadPosition+1);
        }
    };

    /**
     * 广告轮询加载顺序
     * 先加载第一个，如果失败，再加载下一个
     * @param adPositionInfo
     * @param loadPosition
     */
    private void nextLoadAd(AldaNoAdPositionIdModel adPositionInfo, int loadPosition) {
        //没有广告信息或者信息为空时返回加载失败
        if (adPositionInfo == null || adPositionInfo.getAd_position_info() == null) {
            AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_LOAD_FAIL, "广告加载失败");
            return;
        }
        final List<AldaNoAdPositionIdModel.AdPositionInfoBean> adList = adPositionInfo.getAd_position_info();
        //如果大于广告列表中的广告数量说明循环一次了
        if (loadPosition >= adList.size()) {
            AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_LOAD_FAIL, "广告加载失败");
            return;
        }
        AldaNoAdPositionIdModel.AdPositionInfoBean aldaNoAdPositionIdData = adList.get(loadPosition);
        if (aldaNoAdPositionIdData == null) {
            AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_LOAD_FAIL, "广告加载失败");
            return;
        }
        //下一个要加载的广告
        mAdSource = adList.get(loadPosition).getAd_source();
        //加载小米
        LogUtil.d("load广告 小米加载广告");
        // Every entry is loaded through the Xiaomi control, whatever its ad_source.
        NJXMSDKControl.loadXM(adPositionInfo,loadPosition,mRoleId,mServerId,mOwnPosition,mLoadADCallback);
    }


    /**
     * 初始化广告渠道
     * */
    public void init(AldaNoAdAppIdModel adAppIdData) {
        LogUtil.d("init广告 初始化");
        if (adAppIdData == null || adAppIdData.getApp_info() == null) {
            AldaNoGameADSDK.getInstance().onResult(AldaNoCode.CODE_AD_INIT_FAIL, "广告初始化失败");
            return;
        }
        for (int i = 0; i < adAppIdData.getApp_info().size(); i++) {
            String appId = adAppIdData.getApp_info().get(i).getApp_id();
            String ad_source = adAppIdData.getApp_info().get(i).getAd_source();
            String app_name = adAppIdData.getApp_info().get(i).getApp_name();
            // Entries whose ad_source is anything other than "xiaomi" are skipped and produce no
            // result.
            switch (ad_source){
                case "xiaomi":
                    LogUtil.d("init广告 小米初始化");
                    NJXMSDKControl.initXM(appId,app_name);
                    break;
            }
        }
    }

    /**
     * 加载广告
     * @param adPositionIdModel
     * @param ownPosition
     * @param roleID
     * @param serverID
     * @param loadPosition
     */
    public void loadAD(AldaNoAdPositionIdModel adPositionIdModel, String ownPosition, String roleID, String serverID, int loadPosition) {
        LogUtil.d("load广告 加载广告---loadPosition:" + loadPosition);
        // These fields must be set before nextLoadAd, because the failure callback reads them when
        // it retries the next entry.
        mOwnPosition = ownPosition;
        this.mRoleId = roleID;
        this.mServerId = serverID;
        nextLoadAd(adPositionIdModel, loadPosition);
    }




}
