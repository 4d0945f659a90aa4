/*
 * Polls the server on a Timer to learn whether the current user has submitted a questionnaire,
 * then reports the answer through the proxy callback's onQuestionResult. startQueryOrderTimeTask
 * creates one Timer that fires first after 1 s and then every 2 s. Each tick takes its own number
 * from the shared queryCount and posts the user's credentials. A reply with is_submit 1, or the
 * reply or failure of the third query, reports a result, cancels the Timer through
 * stopQuestionTimeTask and resets the count.
 */
package com.aldano.sdk.widget;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.ProxyCallbackHandler;
import com.aldano.sdk.http.NJHttpConstant;
import com.aldano.sdk.http.NJHttpRequestCallback;
import com.aldano.sdk.http.NJHttpUtil;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NJQuestionTimeMonitor {


    /**
     * Non-null while polling runs; startQueryOrderTimeTask returns at once if it is set, so a
     * second call does not start a second poller.
     */
    private Timer mTimer;


    /**
     * 启动延迟时长
     */
    private int delayStartTime = 1000;
    /**
     * 调用间隔时长
     */
    private int delayTime = 2000;

    private static volatile NJQuestionTimeMonitor instance;
    private NJQuestionTimeMonitor() {}
    public static NJQuestionTimeMonitor getInstance() {
        if (instance == null) {
            synchronized (NJQuestionTimeMonitor.class) {
                if (instance == null) {
                    instance = new NJQuestionTimeMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Shared across ticks and reset to 0 only when a result is reported. With the default delays,
     * queries 1, 2 and 3 go out at about 1 s, 3 s and 5 s.
     */
    private volatile int queryCount = 0;

    /**
     * 定时查询提交结果
     */
    public void startQueryOrderTimeTask(final HashMap params) {
        if (mTimer != null) {
            return;
        }
        LogUtil.i("启动startQueryOrderTimeTask");
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each query keeps its own number, so its reply is judged by it even when the next
                // tick has already counted on.
                final int count = ++queryCount;
                LogUtil.i(" 次数 : " + count);
                AldaNoUserModel userInfo = LocalUserBuffer.getInstance().getUserInfo();
                HashMap map = new HashMap();
                // With no stored user the map stays empty, and the request is still sent.
                if (null != userInfo) {
                    map.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());
                    map.put("acToken", userInfo.getActoken());
                    map.put("uid", userInfo.getUid());
                    map.put("timestamp", System.currentTimeMillis());
                }

                NJHttpUtil.getInstance().httpPost(NJHttpConstant.HTTP_SEARCH_ANSWER2, map, new NJHttpRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.i(" 提交结果 onSuccess : " + result);
                        // A null or empty body is ignored, so it neither reports a result nor
                        // stops polling, even on the third query.
                        if (null != result && !result.equals("")) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                int is_submit = jsonObject.optInt("is_submit");
                                int survey_id = jsonObject.optInt("survey_id");
                                LogUtil.i(" is_submit : " + is_submit);
                                if (is_submit == 1) {
                                    //提交成功
                                    ProxyCallbackHandler.getInstance().getTargetCallBack().onQuestionResult(true, "提交成功");
                                    stopQuestionTimeTask();
                                    queryCount = 0;
                                } else {
                                    // Unsubmitted replies to queries 1 and 2 are dropped and
                                    // polling goes on; only the third query's reply ends it with a
                                    // false result.
                                    if (count == 3) {
                                        //第3次查询仍未提交，停止查询逻辑
                                        ProxyCallbackHandler.getInstance().getTargetCallBack().onQuestionResult(false, "未提交问卷");
                                        stopQuestionTimeTask();
                                        queryCount = 0;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed body is handled as a failure, so on the third query
                                // it also ends polling with false.
                                onFail(NJHttpConstant.ANALYZINGERROR, "解析异常");
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        LogUtil.e(" 提交结果 onFail : code=" + errorCode + "  message=" + errorMsg);
                        // Failures of earlier queries are only logged, and the next tick tries
                        // again.
                        if (count == 3) {
                            //第3次查询失败，停止查询逻辑
                            ProxyCallbackHandler.getInstance().getTargetCallBack().onQuestionResult(false, errorMsg);
                            stopQuestionTimeTask();
                            queryCount = 0;
                        }
                    }
                }.callbackOnUI(AldaNoGameSDK.getInstance().getContext()));
            }
        }, delayStartTime, delayTime);
    }

    /**
     * Does nothing when no Timer exists. A cancelled Timer cannot be scheduled again, so the field
     * is cleared to let the next start create a new one.
     */
    public void stopQuestionTimeTask() {
        if (mTimer != null) {
            LogUtil.i("关闭startQueryOrderTimeTask");
            mTimer.cancel();
            mTimer = null;
        }
    }
}
