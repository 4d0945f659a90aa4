/*
 * Drives the ad flow through a UnityHost, which runs Unity-side calls, records the messages sent
 * to Unity and keeps every request the backend received. Ad results are compared as
 * "callbackType:code" pairs, and backend ad logs as "action:code" pairs. Most tests call InitSDK
 * and then drain messages with newMessages, so later checks see only what the step under test
 * produced. Each test stops its host in finally. The helpers build position and app-id models
 * directly, so the load chain and init can be driven without a backend round trip.
 */
package com.aldano.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.aldano.dlam.MainActivity;
import com.aldano.dlam.SamplesNJSDKAdCallbackHandler;
import com.aldano.dlam.UnityHost;
import com.aldano.sdk.ad.control.NJXMSDKControl;
import com.aldano.sdk.ad.util.NJADLogUtils;
import com.aldano.sdk.ad.util.NJADName;
import com.aldano.sdk.njad.AldaNoGameADSDK;
import com.aldano.sdk.njad.entity.AldaNoAdAppIdModel;
import com.aldano.sdk.njad.entity.AldaNoAdPositionIdModel;
import com.miui.zeus.landingpage.sdk.AdInfoCache;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNewPE;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.backend.BackendServer;

/** Ads from Unity's LoadAD down the load chain to the reward page, the game callbacks and the ad logs. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void loadAdShowsRewardVideoRewardsAndReportsClose() throws Exception {
        UnityHost host = new UnityHost();
        try {
            // Login with "false" is expected to fetch the ad app ids exactly once.
            host.call("InitSDK");
            host.call("Login", "false");
            assertEquals(1, host.backend.requests("/liquidate/ad/get_appid").size());
            // Drains the init and login messages so the next unity() call returns only the ad
            // results.
            host.newMessages();

            // The arguments are server id, role id and own position, as the request params below
            // show: s1 becomes server_id, r1001 becomes role_id and reward_1 becomes own_position.
            host.call("LoadAD", "s1", "r1001", "reward_1");
            // A good load gives two results in this order, load success 2003 and then reward
            // success 2005, before the page is closed.
            assertEquals(List.of("LoadAdSuccess:2003", "RewardAdSuccess:2005"), unity(host));
            Map<String, String> asked = host.backend.requests("/liquidate/ad/get_position_id").get(0).params;
            assertEquals(List.of("reward_1", "r1001", "s1"),
                    List.of(asked.get("own_position"), asked.get("role_id"), asked.get("server_id")));
            // The reward page is the last activity the host started.
            RewardVideoAdActivityNewPE page = (RewardVideoAdActivityNewPE) host.started.get(host.started.size() - 1);
            assertEquals(View.VISIBLE, page.endPageView.getVisibility());

            // Closing from the end page must finish the activity; the close result 2007 is only
            // checked after settle.
            page.endPageTemplate.getCloseBtnView().performClick();
            assertTrue(page.isFinishing());
            host.settle();
            assertEquals(List.of("AdCloseResult:2007"), unity(host));
            List<String> logs = new ArrayList<>();
            // Every ad log carries the caller's own position and a position id that appears in the
            // cached ad's video URL.
            for (BackendServer.Request log : host.backend.requests("/liquidate/ad/log")) {
                assertEquals("reward_1", log.params.get("own_position"));
                assertTrue(page.adInfo.getVideoUrl().contains(log.params.get("ad_position_id")));
                logs.add(actionAndCode(log));
            }
            // The three logs arrive in no fixed order, so both lists are sorted before they are
            // compared.
            List<String> expected = new ArrayList<>(List.of(NJADName.AD_SHOW_SUCCESS + ":202",
                    NJADName.AD_COMPLETE + ":207", NJADName.AD_REWARD_ARRIVED + ":205"));
            expected.sort(null);
            logs.sort(null);
            assertEquals(expected, logs);
        } finally {
            host.stop();
        }
    }

    @Test
    public void loadChainFallsBackToNextPositionAndFailsAtTheEnd() throws Exception {
        UnityHost host = new UnityHost();
        try {
            host.call("InitSDK");
            host.newMessages();
            // The handler is fed models built by positions(), so no position request goes to the
            // backend.
            ADSDKHandler handler = ADSDKHandler.getInstance();
            // Load error (empty id) on the first entry: the next one is shown.
            handler.loadAD(positions("", "p2"), "double", "r1", "s1", 0);
            // shownPosition also takes the started intent off the shadow's queue, so each check
            // sees only the newest page.
            assertEquals("p2", shownPosition());
            // No fill for the first entry: the next one is shown.
            handler.loadAD(positions("p1", "p2"), "double", "r1", "s1", 0);
            assertEquals("p1", shownPosition());
            // The listener is a static field; calling its loaded callback with a null ad stands
            // for "no fill" on p1, and the chain is expected to move on to p2.
            Field listener = NJXMSDKControl.class.getDeclaredField("listener");
            listener.setAccessible(true);
            ((MMAdRewardVideo.RewardVideoAdListener) listener.get(null)).onRewardVideoAdLoaded(null);
            assertEquals("p2", shownPosition());
            // Fallbacks that end in a shown page send nothing to Unity.
            assertEquals(List.of(), unity(host));

            // End of the list, a null entry (not skipped), no list: load fails.
            handler.loadAD(positions(""), "double", "r1", "s1", 0);
            handler.loadAD(positions(null, "p2"), "double", "r1", "s1", 0);
            handler.loadAD(new AldaNoAdPositionIdModel(), "double", "r1", "s1", 0);
            // None of the three failing loads starts an activity, and each one reports 2004.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(List.of("LoadAdFail:2004", "LoadAdFail:2004", "LoadAdFail:2004"), unity(host));
            // The fail logs are read only after settle.
            host.settle();
            // Each fail log names the entry that failed.
            List<String> failed = new ArrayList<>();
            for (BackendServer.Request log : host.backend.requests("/liquidate/ad/log")) {
                if (actionAndCode(log).equals(NJADName.AD_LOAD_FAIL + ":201")) {
                    failed.add(log.params.get("ad_position_id"));
                }
            }
            failed.sort(null);
            // The two empty ids and p1's missing fill each log a fail carrying their position id;
            // the null entry and the missing list add no fail log.
            assertEquals(List.of("", "", "p1"), failed);

            // Init: no config or a failing xiaomi init reports 2009; other sources are passed over.
            handler.init(null);
            handler.init(appIds("", "xiaomi"));
            handler.init(appIds("a1", "other"));
            assertEquals(List.of("AdInitResult:2009", "AdInitResult:2009"), unity(host));
        } finally {
            host.stop();
        }
    }

    @Test
    public void positionRequestsWithinOneSecondOfTheLastAreDropped() throws Exception {
        UnityHost host = new UnityHost();
        try {
            host.call("InitSDK");
            host.newMessages();
            // An empty own position makes the backend refuse, so each sent request answers 2004.
            MainActivity.LoadAD("s1", "r1", "");
            MainActivity.LoadAD("s1", "r1", "");
            host.settle();
            // The second call fell inside the one-second window: it sent no request and no result
            // to Unity.
            assertEquals(1, host.backend.requests("/liquidate/ad/get_position_id").size());
            assertEquals(List.of("LoadAdFail:2004"), unity(host));
            // After a full second the next call goes through again, which makes a second request.
            Thread.sleep(1000);
            MainActivity.LoadAD("s1", "r1", "");
            host.settle();
            assertEquals(2, host.backend.requests("/liquidate/ad/get_position_id").size());
            // The closing wait leaves a full second after the last request, so a later LoadAD in
            // the same run is not dropped by the window.
            Thread.sleep(1000);
        } finally {
            host.stop();
        }
    }

    @Test
    public void adLogsPairEachActionWithItsCode() throws Exception {
        UnityHost host = new UnityHost();
        try {
            host.call("InitSDK");
            // Each log method gets a map tagged with its own name as own_position, so the map
            // built below ties each method to the action and code it logged; for example,
            // getAdErrorLog gives AD_SHOW_FAIL with 400.
            NJADLogUtils.getAdShowLog(tagged("show"));
            NJADLogUtils.getAdErrorLog(tagged("error"));
            NJADLogUtils.getAdLoadSuccessLog(tagged("loaded"));
            NJADLogUtils.getAdLoadFailLog(tagged("loadFail"));
            NJADLogUtils.getAdClickLog(tagged("click"));
            NJADLogUtils.getAdCloseLog(tagged("close"));
            NJADLogUtils.getAdRewardArrivedSuccessLog(tagged("reward"));
            NJADLogUtils.getAdRewardArrivedFailLog(tagged("rewardFail"));
            NJADLogUtils.getAdVideoCompleteLog(tagged("complete"));
            NJADLogUtils.getAdSkippedVideoLog(tagged("skip"));
            host.settle();
            Map<String, String> got = new TreeMap<>();
            for (BackendServer.Request log : host.backend.requests("/liquidate/ad/log")) {
                got.put(log.params.get("own_position"), actionAndCode(log));
            }
            assertEquals(new TreeMap<>(Map.of("show", NJADName.AD_SHOW_SUCCESS + ":202",
                    "error", NJADName.AD_SHOW_FAIL + ":400", "loaded", NJADName.AD_LOAD_SUCCESS + ":200",
                    "loadFail", NJADName.AD_LOAD_FAIL + ":201", "click", NJADName.AD_CLICK + ":203",
                    "close", NJADName.AD_CLOSE + ":204", "reward", NJADName.AD_REWARD_ARRIVED + ":205",
                    "rewardFail", NJADName.AD_REWARD_ARRIVED_ERROR + ":206",
                    "complete", NJADName.AD_COMPLETE + ":207", "skip", NJADName.AD_SKIPPED_VIDEO + ":208")), got);
        } finally {
            host.stop();
        }
    }

    @Test
    public void adResultsReachUnityByCode() throws Exception {
        UnityHost host = new UnityHost();
        try {
            host.newMessages();
            // Of the ten codes, only seven reach Unity; 2001, 2002 and 2008 send nothing.
            for (int code : new int[]{2000, 2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009}) {
                AldaNoGameADSDK.getInstance().onResult(code, "m");
            }
            assertEquals(List.of("AdClickResult:2000", "LoadAdSuccess:2003", "LoadAdFail:2004",
                    "RewardAdSuccess:2005", "RewardAdFail:2006", "AdCloseResult:2007", "AdInitResult:2009"), unity(host));
            // After a second init, results go to its callback alone.
            List<String> current = new ArrayList<>();
            // Calling init again with a new handler replaces the Unity callback, so later results
            // go only to it; this handler overrides onAdLoadResult alone.
            AldaNoGameADSDK.getInstance().init(host.activity, new SamplesNJSDKAdCallbackHandler() {
                @Override
                public void onAdLoadResult(int code, String message) {
                    current.add("load " + code);
                }
            });
            AldaNoGameADSDK.getInstance().onResult(2003, "m");
            assertEquals(List.of("load 2003"), current);
            assertEquals(List.of(), unity(host));
        } finally {
            host.stop();
        }
    }

    /** "callbackType:code" of each new Unity message. */
    private static List<String> unity(UnityHost host) throws Exception {
        List<String> found = new ArrayList<>();
        for (String message : host.newMessages()) {
            // Each message has text before its JSON, so parsing starts at the first '{'.
            JSONObject json = new JSONObject(message.substring(message.indexOf('{')));
            found.add(json.getString("callbackType") + ":" + json.getString("code"));
        }
        return found;
    }

    private static String actionAndCode(BackendServer.Request log) throws Exception {
        // action_res is itself a JSON string, and its "code" is read as an int.
        return log.params.get("action") + ":" + new JSONObject(log.params.get("action_res")).getInt("code");
    }

    /** The position id of the reward page the chain started last, from the ad it cached. */
    private static String shownPosition() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent's identify_id is the key into AdInfoCache, and it must come from a load that
        // started a page. The id is the file name of the video URL between its last '/' and its
        // last '.', so "v/p2.x" gives "p2".
        String url = AdInfoCache.get(intent.getStringExtra("identify_id")).getVideoUrl();
        return url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
    }

    private static AldaNoAdPositionIdModel positions(String... ids) {
        List<AldaNoAdPositionIdModel.AdPositionInfoBean> list = new ArrayList<>();
        for (String id : ids) {
            AldaNoAdPositionIdModel.AdPositionInfoBean bean = null;
            // A null id adds a null entry, keeping its place in the list; every other entry is a
            // xiaomi entry with app id a1.
            if (id != null) {
                bean = new AldaNoAdPositionIdModel.AdPositionInfoBean();
                bean.setAd_position_id(id);
                bean.setAd_source("xiaomi");
                bean.setApp_id("a1");
            }
            list.add(bean);
        }
        AldaNoAdPositionIdModel model = new AldaNoAdPositionIdModel();
        model.setAd_position_info(list);
        return model;
    }

    private static AldaNoAdAppIdModel appIds(String appId, String source) {
        AldaNoAdAppIdModel.AppInfoBean bean = new AldaNoAdAppIdModel.AppInfoBean();
        bean.setApp_id(appId);
        bean.setAd_source(source);
        AldaNoAdAppIdModel model = new AldaNoAdAppIdModel();
        // The model holds a single app entry.
        model.setApp_info(List.of(bean));
        return model;
    }

    private static Map<String, Object> tagged(String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("own_position", tag);
        return map;
    }
}
