/*
 * Drives RewardVideoAdActivityNewPE the way the ad SDK starts it. `open` caches a BaseAdInfo under
 * an id, registers a Proxy listener that records each callback's method name into `calls`, builds
 * the activity with that id as the "identify_id" extra, and advances the clock 500 ms. `play` then
 * moves the main looper's clock in whole seconds, so the page's per-second ticks fall between
 * checks. `part` reads the countdown, reward tip and skip button from the top bar, and the tests
 * check them, the skip modes, the back key and the callback order.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miui.zeus.landingpage.sdk.AdInfoCache;
import com.miui.zeus.landingpage.sdk.RewardAdCallbackHolder;
import com.miui.zeus.landingpage.sdk.RewardStateManager;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reward-video page's own rules, driven the way the ad SDK starts it, with the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoPageTest {
    /** The listener calls the page made, by name, in order. */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void shortVideoCountsDownToItsEndAndOffersSkipAfterSkipTime() {
        // A 15 s video in skip mode 1.
        RewardVideoAdActivityNewPE page = open("short", 15000, 1);
        play(3);
        // After 3 s of play the countdown shows 15 − 3 = 12, and the progress bar shows 3/15 =
        // 20%.
        assertEquals("12", part(page, 0).getText().toString());
        assertEquals(20, page.progressBar.getProgress());
        // Skip stays hidden until the 5 s skip time.
        assertEquals(View.GONE, part(page, 2).getVisibility());
        play(2);
        assertEquals(View.VISIBLE, part(page, 2).getVisibility());
        // A progress report from the player moves the countdown to the player's position instead
        // of the page's own ticks.
        page.onVideoProgress(12400, 15000);
        assertEquals("3", part(page, 0).getText().toString());
    }

    @Test
    public void longVideoCountsDownToThirtySecondsAndRewardsOnce() {
        // At 45 s the video is longer than 30 s, so the countdown runs to 30 s, not to the video's
        // end.
        RewardVideoAdActivityNewPE page = open("long", 45000, 1);
        play(3);
        // 30 − 3 = 27.
        assertEquals("27", part(page, 0).getText().toString());
        page.onVideoProgress(12400, 45000);
        assertEquals("17", part(page, 0).getText().toString());
        // At 30 s the reward is reached: the countdown hides, the reward tip shows, and onReward
        // fires exactly once.
        play(27);
        assertEquals(View.GONE, part(page, 0).getVisibility());
        assertEquals(View.VISIBLE, part(page, 1).getVisibility());
        assertEquals(1, Collections.frequency(calls, "onReward"));
        // Playing on to the end of the video brings up the end page.
        play(15);
        assertEquals(View.VISIBLE, page.endPageView.getVisibility());
        // Its close button dismisses the ad, ending the callback order below.
        page.endPageTemplate.getCloseBtnView().performClick();
        assertEquals(List.of("onAdPresent", "onVideoStart", "onReward", "onVideoComplete", "onAdDismissed"), calls);
    }

    @Test
    public void skipClosesInMode0AndShowsEndPageInOtherModes() {
        RewardVideoAdActivityNewPE closing = open("mode0", 15000, 0);
        play(5);
        // In mode 0, skip after the skip time closes the page with no reward and no onVideoSkip.
        part(closing, 2).performClick();
        assertTrue(closing.isFinishing());
        assertEquals(List.of("onAdPresent", "onVideoStart", "onAdDismissed"), calls);

        calls.clear();
        RewardVideoAdActivityNewPE ending = open("mode1", 15000, 1);
        play(2);
        part(ending, 2).performClick(); // before the skip time a tap on skip is an ad click
        assertEquals(View.VISIBLE, ending.mainPageView.getVisibility());
        play(3);
        // In mode 1, the same tap after 5 s swaps to the end page, and the activity stays open.
        part(ending, 2).performClick();
        assertFalse(ending.isFinishing());
        assertEquals(View.GONE, ending.mainPageView.getVisibility());
        assertEquals(View.VISIBLE, ending.endPageView.getVisibility());
        assertEquals(List.of("onAdPresent", "onVideoStart", "onAdClick", "onVideoSkip"), calls);
    }

    @Test
    public void skipMode2AsksUntilThisAdsRewardIsUnlocked() {
        RewardVideoAdActivityNewPE page = open("mode2", 15000, 2);
        play(5);
        // An unlock for another ad's id leaves this page's countdown showing.
        RewardStateManager.getInstance().notifyRewardUnlocked("another-ad");
        assertEquals(View.VISIBLE, part(page, 0).getVisibility());
        assertEquals(View.GONE, part(page, 1).getVisibility());
        // Before this ad is unlocked, skip in mode 2 asks in a dialog, pauses the video, and keeps
        // the page open.
        part(page, 2).performClick();
        // The dialog is shown through the main looper, so it has to run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.videoView.isPlaying());
        assertFalse(page.isFinishing());

        // This ad's own unlock swaps the countdown for the reward tip without calling onReward
        // yet.
        RewardStateManager.getInstance().notifyRewardUnlocked("mode2");
        assertEquals(View.GONE, part(page, 0).getVisibility());
        assertEquals(View.VISIBLE, part(page, 1).getVisibility());
        assertFalse(calls.contains("onReward"));
        // Skip now closes the page and the dialog, calling onReward and then onAdDismissed.
        part(page, 2).performClick();
        assertTrue(page.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("onReward", "onAdDismissed"), calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void backOnVideoOnlyWarnsAndOnEndPageCloses() {
        RewardVideoAdActivityNewPE page = open("back", 15000, 1);
        play(2);
        // Back while the video plays only shows the press-back toast.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(page.getResources().getIdentifier("mimo_reward_video_press_back_msg", "string",
                page.getPackageName())), ShadowToast.getTextOfLatestToast());
        // 2.5 s plus 13 s passes the 15 s end, which brings up the end page.
        play(13);
        assertEquals(View.VISIBLE, page.endPageView.getVisibility());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Here the video ends before the reward, so onVideoComplete comes before onReward.
        assertEquals(List.of("onAdPresent", "onVideoStart", "onVideoComplete", "onReward", "onAdDismissed"), calls);
    }

    /** Starts the page as the ad SDK does, for a vertical video ad skippable after 5 s. */
    private RewardVideoAdActivityNewPE open(String id, long durationMs, int skipMode) {
        // A vertical ad, skippable after 5 s, with the given skip mode and duration.
        BaseAdInfo info = new BaseAdInfo();
        info.setId(id);
        info.setVerticalAd(true);
        info.setSkipMode(skipMode);
        info.setSkipAfterTime(5000);
        info.setVideoUrl("https://example.com/" + id + ".mp4");
        info.setVideoDuration(durationMs);
        info.setLandingPageUrl("https://example.com/" + id);
        // The page finds this info by the same id it gets in its intent.
        AdInfoCache.put(id, info);
        RewardAdCallbackHolder.getInstance().setInteractionListener(id, (RewardVideoAd.RewardVideoInteractionListener)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RewardVideoAd.RewardVideoInteractionListener.class},
                        (proxy, method, args) -> {
                            // Only the method name is kept; null is returned for every call.
                            calls.add(method.getName());
                            return null;
                        }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardVideoAdActivityNewPE.class)
                .putExtra("identify_id", id);
        // setup runs the activity through create, start and resume, as a real launch would.
        RewardVideoAdActivityNewPE page = Robolectric.buildActivity(RewardVideoAdActivityNewPE.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // ticks fall mid-way between plays
        return page;
    }

    private static void play(int seconds) {
        // Advances the main looper's clock, running every tick that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Countdown (0), reward tip (1) and skip button (2) of the page's top bar. */
    private static TextView part(RewardVideoAdActivityNewPE page, int index) {
        // The cast assumes each child of the bar is a TextView.
        return (TextView) page.skipCountDownView.getChildAt(index);
    }
}
