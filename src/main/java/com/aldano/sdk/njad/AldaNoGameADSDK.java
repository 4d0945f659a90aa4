/*
 * Holds one shared ad front end: init stores the activity and the required ad callback, makes that
 * callback the target of ProxyADCallbackHandler and starts ad setup through ComponentFactory,
 * while loadAD hands requests to AldaNoAD. Results come back through onResult, which first routes
 * the code to the matching callback method and then calls every IAldaNoSDKListener. Listeners are
 * kept in lists keyed by their interface class, each list created on first use.
 */
package com.aldano.sdk.njad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aldano.sdk.IAldaNoSDKListener;
import com.aldano.sdk.AldaNoSDKParams;
import com.aldano.sdk.common.IBaseListener;
import com.aldano.sdk.model.AldaNoAD;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Single entry point for ad features. Ad results go first to the one IAldaNoADSDKCallBack held by
 * ProxyADCallbackHandler, then to every registered IAldaNoSDKListener.
 */
public class AldaNoGameADSDK {
    /**
     * 广告回调
     */
    public static final int TYPE_AD = 3;

    /**
     * Created lazily by getInstance; the field is public, so other code can read it directly.
     */
    public static AldaNoGameADSDK instance;
    private Activity mActivity;
    private Application mApplication;
    private AldaNoSDKParams sdkParams;
    /**
     * Set only by init; onResult passes it to the proxy, where a null value leaves the proxy's
     * current target in place.
     */
    private IAldaNoADSDKCallBack xySDKListener;
    /**
     * Bound to the main looper at construction, so runOnMainThread can post from any thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Each interface class maps to its own ArrayList; the generic signature of addListener ties
     * each listener to its key's type, which the unchecked cast in getOrCreateListeners relies on.
     */
    private Map<Class<? extends IBaseListener>, Collection<? extends IBaseListener>> listeners = new HashMap<>();

    /**
     * 构造方法私有化
     */
    private AldaNoGameADSDK() {
    }

    /**
     * 得到实例化对象
     *
     * @return
     */
    public static AldaNoGameADSDK getInstance() {
        if (instance == null) {
            instance = new AldaNoGameADSDK();
            LogUtil.e("AldaNoGameADSDK.....init");
        }
        return instance;
    }
    private <T extends IBaseListener> Collection<T> getListeners(Class<T> tClass) {
        // A read-only copy, so a listener may add or remove listeners while it is walked.
        return Collections.unmodifiableCollection(new ArrayList<>(getOrCreateListeners(tClass)));
    }

    /**
     * ArrayList keeps duplicates, so adding the same listener twice makes onResult call it twice.
     */
    public <T extends IBaseListener> void addListener(Class<T> tClass, T listener) {
        Collection<T> vector = getOrCreateListeners(tClass);
        vector.add(listener);
    }
    public void addSDKListener(IAldaNoSDKListener listener) {
        addListener(IAldaNoSDKListener.class, listener);
    }
    /**
     * 获取Application
     *
     * @return
     */
    public Application getApplication() {
        return mApplication;
    }
    /**
     * 获取当前Activity
     *
     * @return
     */
    public Activity getContext() {
        return mActivity;
    }
    /**
     * The first request for a type stores a new empty list, so later adds, removes and reads share
     * it; removeListener on a type never added therefore also creates an empty entry.
     */
    public synchronized <T extends IBaseListener> Collection<T> getOrCreateListeners(Class<T> type) {
        Collection<T> types = (Collection<T>) listeners.get(type);
        if (types == null) {
            types = new ArrayList<>();
            listeners.put(type, types);
        }
        return types;
    }
    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity, IAldaNoADSDKCallBack listener) {
        LogUtil.i("init...AldaNoGameADSDK");
        mActivity = activity;
        // mActivity is already set when this check throws, so an init that fails here still
        // replaces the stored activity.
        if(listener == null){
            throw new NullPointerException("The IAldaNoADSDKCallBack can not be null!");
        }
        this.xySDKListener = listener;
        // A second init with another listener makes it the proxy target.
        ProxyADCallbackHandler.getInstance().setTargetCallBack(xySDKListener);
        // The proxy target is set first, so it is in place before ad setup begins.
        AldaNoGameADSDK.getInstance().initAllConfigs(activity);
    }



    /**
     * 初始化 所有配置
     */
    public void initAllConfigs(Context context) {
        LogUtil.e("AldaNoGameADSDK initAllConfigs 初始化游戏模块");
        ComponentFactory.getInstance().initAD(context);
        sdkParams = ComponentFactory.getInstance().getSDKChannelConfigData(context);
    }
    public void loadAD(UserExtraData extraData, String positionId) {

        LogUtil.i("initAD ");
        AldaNoAD.getInstance().loadAD(extraData, positionId);
    }

    /**
     * 回调消息
     *
     * @param code    结果码
     * @param message 结果信息
     */
    public void onResult(int code, String message) {
        LogUtil.i("AldaNoSDK Action Result:" + "code:" + code + ";msg:" + message);
        // The ad callback runs before the general listeners.
        ProxyADCallbackHandler.getInstance().setTargetCallBack(xySDKListener).handleMessage(code, message);
        for (IAldaNoSDKListener listener : getListeners(IAldaNoSDKListener.class)) {
            listener.onResult(code, message);
        }
    }

    public <T extends IBaseListener> void removeListener(Class<T> tClass, T listener) {
        Collection<T> vector = getOrCreateListeners(tClass);
        // ArrayList.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        vector.remove(listener);
    }
    /**
     * 主线程执行代码片段
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            // post queues the runnable even when already on the main thread, so it runs after the
            // current work finishes rather than inline.
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    public void setApplication(Application mApplication) {
        this.mApplication = mApplication;
    }
}
