/*
 * Base OkHttp callback that turns a server reply into onSuccess or onFail. onResponse reads the
 * body as JSON with status, message and data fields: status 200 hands data to onSuccess, other
 * statuses go to onFail, and read or parse problems become local codes from NJHttpConstant.
 * resultSuccess and resultFail post to the UI thread when callbackOnUI supplied an activity;
 * otherwise the handler runs on OkHttp's worker thread. NJHttpUtil stores the sent parameters here
 * before enqueueing.
 */
package com.aldano.sdk.http;

import android.app.Activity;
import android.text.TextUtils;

import com.aldano.sdk.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app内部http请求回调
 */

public abstract class NJHttpRequestCallback implements Callback{

    private Activity mActivity;
    private Map params;

    @Override
    public void onFailure(Call call, IOException e) {
        // Every network or I/O failure reports UNKNOWN with the exception text, which can be null.
        resultFail(NJHttpConstant.UNKNOWN, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        String result = null;
        try {
            // If reading the body fails, result stays null and falls into the empty-response
            // branch below.
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.e("http result:" + result);
        if(TextUtils.isEmpty(result)){
            resultFail(NJHttpConstant.REQUEST_RESPONSE_EXCEPTION, "无响应");
        }else {
            try {
                JSONObject json = new JSONObject(result);
                // optInt gives 0 when status is missing or not a number, so such replies go to
                // onFail with the message.
                int status = json.optInt("status");
                String msg = json.optString("message");
                String data = json.optString("data");
                if(status == 200){
                    resultSuccess(data);
                }else if (status==4022){
                    resultFail(status, data);
                }else {
                    resultFail(status, msg);
                }
            } catch (JSONException e) {
                resultFail(NJHttpConstant.ANALYZINGERROR, "解析异常");
            }
        }
    }

    public final void resultSuccess(final String result){
        if(mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        }else{
            onSuccess(result);
        }
    }

    public final void resultFail(final int code, final String message){
        if(mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFail(code, message);
                }
            });
        }else{
            onFail(code, message);
        }
    }

    public abstract void onSuccess(String result);

    /**
     * Optional to override; the default does nothing, so failures are silently dropped.
     */
    public void onFail(int code, String message){}

    public NJHttpRequestCallback callbackOnUI(Activity activity) {
        mActivity = activity;
        return this;
    }

    public void setRequestParams(Map params){
        this.params = params;
    }

    public Map getRequestParams(){
        return this.params;
    }

    /**
     * The flag is ignored; it only returns this so calls can be chained.
     */
    public NJHttpRequestCallback setBaseParam(boolean addBaseParam){
        return this;
    }

    public Class<Object> getSuperclassTypeParameter() {
        // For a direct subclass this is always Object.class, because NJHttpRequestCallback itself
        // declares no type arguments.
        Class<Object> tClass = getSuperClassGenricType(getClass(), 0);
        return tClass;
    }

    /**
     * 通过反射, 获得定义Class时声明的父类的泛型参数的类型.
     * 如public BookManager extends GenricManager<Book>
     *
     * @param clazz clazz The class to introspect
     * @param index the Index of the generic ddeclaration,start from 0.
     * @return the index generic declaration, or Object.class if cannot be determined
     */
    public static Class<Object> getSuperClassGenricType(Class clazz, int index) {
        // Example: for class A extends B<String>, index 0 gives String.class and index 1 gives
        // Object.class.
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        // An argument that is itself generic, such as List<String>, or a type variable is not a
        // Class and also yields Object.class.
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class<Object>) params[index];
    }

}
