/*
 * Bridges a Unity game to the game SDK. The activity forwards its lifecycle and activity results
 * to the SDK, and public static methods, called from the Unity side, build SDK request objects
 * from plain strings or JSON and make one SDK call each. Results return to Unity through
 * UnitySDKCallBack.callback, either via the AldaNoSDKCallBack that InitSDK registers or directly,
 * as in GetUserInfo. Static methods that need the activity reach it through the static instance
 * set in onCreate. Avatar upload is a chain: invokePhoto gets storage permission, the picked image
 * is cropped square into tmpFile, and the crop result is re-encoded as JPEG and reported as an
 * "Upload" event.
 */
package com.aldano.dlam;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AldaNoConstant;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.NJLogEventConstant;
import com.aldano.sdk.common.AldaNoGameConfig;
import com.aldano.sdk.model.GameUser;
import com.aldano.sdk.model.NJShareInfo;
import com.aldano.sdk.model.NJShareInfoType;
import com.aldano.sdk.model.NJSharePattern;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.njad.AldaNoGameADSDK;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private int ErrorCode = -1;
    private String ErrorMessage = "Ranner";
    /**
     * Set in onCreate; doInvokePhoto and getCropImageIntent read it, so they require onCreate to
     * have run first.
     */
    private static MainActivity instance;
    private String callback;
    private String info;
    private Context mContext;
    /**
     * Crop output file chosen by getCropImageIntent and read back when the REQUEST_PICKED result
     * arrives; it holds only the most recently chosen path.
     */
    private File tmpFile;

    /**
     * Maps the integer keys Unity passes to EventTracking onto SDK event names; keys 1 to 19 are
     * defined, and any other key looks up null.
     */
    public static Map<Integer, String> eventPoints = new HashMap<Integer, String>() {{
        put(1, NJLogEventConstant.ACT_SDK_LOG_EVENT_AGREE);
        put(2, NJLogEventConstant.ACT_SDK_LOG_EVENT_CONFIG);
        put(3, NJLogEventConstant.ACT_SDK_LOG_EVENT_GAME_UPDATE);
        put(4, NJLogEventConstant.ACT_SDK_LOG_EVENT_DOWNLOAD_END);
        put(5, NJLogEventConstant.ACT_SDK_LOG_EVENT_LOADING_START);
        put(6, NJLogEventConstant.ACT_SDK_LOG_EVENT_LOADING_END);
        put(7, NJLogEventConstant.ACT_SDK_LOG_EVENT_MAIN_UI);
        put(8, NJLogEventConstant.ACT_SDK_LOG_EVENT_LOGIN_API);
        put(9, NJLogEventConstant.ACT_SDK_LOG_EVENT_LOGIN_UI);
        put(10, NJLogEventConstant.ACT_SDK_LOG_EVENT_LOGIN_UI_STAT);
        put(11, NJLogEventConstant.ACT_SDK_LOG_EVENT_CARD_UI);
        put(12, NJLogEventConstant.ACT_SDK_LOG_EVENT_CARD_UI_STAT);
        put(13, NJLogEventConstant.ACT_SDK_LOG_EVENT_GAME_LOGIN);
        put(14, NJLogEventConstant.ACT_SDK_LOG_EVENT_NOTICE_SHOW);
        put(15, NJLogEventConstant.ACT_SDK_LOG_EVENT_NOTICE_CLOSE);
        put(16, NJLogEventConstant.ACT_SDK_LOG_EVENT_GAME_START);
        put(17, NJLogEventConstant.LOGIN_TYPE_LOG_EVENT_JG_LOGIN);
        put(18, NJLogEventConstant.LOGIN_TYPE_LOG_EVENT_REST_LOGIN);
        put(19, NJLogEventConstant.LOGIN_TYPE_LOG_EVENT_AUTO_LOGIN);
    }};
    private boolean isShowPlayAD = false;
    private boolean mHasShowDownloadActive = false;
    /**
     * Request codes that tell the gallery pick result (REQUEST_PHOTO) from the crop result
     * (REQUEST_PICKED); they must differ, since onReqPhotoActivityResult branches on them before
     * anything is forwarded to the SDK.
     */
    private int REQUEST_PHOTO = 1001111;
    private int REQUEST_PICKED = 1001112;



    /**
     * Registers a new AldaNoSDKCallBack with the SDK, so results such as login, logout and pay
     * reach Unity through it; privacy consent is marked on the config before init reads it.
     */
    public void InitSDK()
    {
        Log.i("SdkBridge","StartInit");

        //横竖屏
        AldaNoGameConfig aldaNoGameConfig = new AldaNoGameConfig();
        aldaNoGameConfig.setOrientation(AldaNoConstant.ORIENTATION_LANDSCAPE);
        aldaNoGameConfig.setCpSurePrivate(true);//隐私协议同意
        AldaNoGameSDK.getInstance().init(this, aldaNoGameConfig, new AldaNoSDKCallBack());
        // Locks the activity to the sensor variant of the configured orientation; a value that is
        // neither landscape nor portrait falls back to sensor landscape.
        if (aldaNoGameConfig.getOrientation()==AldaNoConstant.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else if (aldaNoGameConfig.getOrientation()==AldaNoConstant.ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * The outcome reaches Unity through AldaNoSDKCallBack.onLoginResult as a "Login" event, not
     * through a return value; an exception thrown by the SDK call is printed and nothing is sent
     * to Unity.
     */
    public static void Login(boolean isAutoLogin)
    {
        Log.i("SdkBridge","StartLogin");
        try {
            AldaNoGameSDK.getInstance().login(isAutoLogin);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Example: key 7 sends ACT_SDK_LOG_EVENT_MAIN_UI; key 20 has no entry, so null is passed to
     * the SDK.
     */
    public static void EventTracking(int key)
    {
        try {
            AldaNoGameSDK.getInstance().statAPIStartEventLog(eventPoints.get(key));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the server and role IDs are filled in; adType goes to the ad SDK unchanged.
     */
    public static void LoadAD(String serverId, String roleId, String adType)
    {
        try {
            UserExtraData mUserExtraData = new UserExtraData();
            mUserExtraData.setServerID(serverId);
            mUserExtraData.setRoleID(roleId);
            AldaNoGameADSDK.getInstance().loadAD(mUserExtraData,adType);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void Logout()
    {
        Log.i("SdkBridge","StartLogout");
        try {
            AldaNoGameSDK.getInstance().logout();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void Exit()
    {
        Log.i("SdkBridge","StartExit");
        try {
            AldaNoGameSDK.getInstance().exit();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void QueryAntiAddiction()
    {
        Log.i("SdkBridge","StartQueryAntiAddiction");
        try {
            AldaNoGameSDK.getInstance().queryAntiAddiction();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Integer-status overload: each argument is copied straight onto PayParams and a GameUser,
     * with zoneid and zonename as server ID and name and gold as the money count. Unlike the
     * string overload, it sets no andr or party role name and has no try block, so an SDK
     * exception reaches the caller.
     */
    public static void Pay(int status, String amount, String setMonth_pay_amount, String payUrl, String order, String roleID, String roleName, String roleLevel, String zoneid, String zonename, String gold, String vip)
    {
        PayParams payParams = new PayParams();
        payParams.setStatus(status);
        payParams.setAmount(amount);
        payParams.setMonth_pay_amount(setMonth_pay_amount);
        payParams.setPay_url(payUrl);
        payParams.setOrder_no(order);
        GameUser gameUser = new GameUser();
        gameUser.setRoleID(roleID);
        gameUser.setRoleName(roleName);
        gameUser.setRoleLevel(roleLevel);
        gameUser.setServerId(zoneid);
        gameUser.setServerName(zonename);
        gameUser.setMoneyNum(gold);
        gameUser.setVip(vip);
        payParams.setGameUser(gameUser);
        AldaNoGameSDK.getInstance().pay(payParams);
    }

    /**
     * Sets FLAG_SECURE, which keeps the window's content out of screenshots and non-secure
     * displays; this class never clears the flag again.
     */
    public void ScreenShot()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void SendGameLoginResult(int GameUserId, String userName) {
    }

    public static void SendGameRegisterResult(int GameUserId, String userName) {
    }


    /**
     * Builds role data from a JSON object string. optString yields "" for absent keys, so
     * {"roleID":"42"} gives roleID "42" and every other field "". Invalid JSON is printed and the
     * unfilled UserExtraData is still returned, so callers always get an object. roleLevelIMTime
     * is not read here.
     */
    private static UserExtraData UserBaseData(String strRoleInfo) {
        Log.i("SdkBridge", strRoleInfo);
        UserExtraData userExtraData = new UserExtraData();
        try {
            JSONObject roleInfo = new JSONObject(strRoleInfo);
            userExtraData.setDataType(roleInfo.optString("dataType"));
            userExtraData.setRoleID(roleInfo.optString("roleID"));
            userExtraData.setRoleName(roleInfo.optString("roleName"));
            userExtraData.setRoleLevel(roleInfo.optString("roleLevel"));
            userExtraData.setServerID(roleInfo.optString("serverID"));
            userExtraData.setServerName(roleInfo.optString("serverName"));
            userExtraData.setRoleCTime(roleInfo.optString("roleCTime"));
            userExtraData.setProfessionID(roleInfo.optString("professionID"));
            userExtraData.setProfession(roleInfo.optString("profession"));
            userExtraData.setPower(roleInfo.optString("power"));
            userExtraData.setMoneyNum(roleInfo.optString("moneyNum"));
            userExtraData.setVip(roleInfo.optString("vip"));
            userExtraData.setGender(roleInfo.optString("gender"));
            userExtraData.setPartyID(roleInfo.optString("partyID"));
            userExtraData.setPartyName(roleInfo.optString("partyName"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userExtraData;
    }

    /**
     * JSON form of role reporting, taking one string from Unity; the fields come from
     * UserBaseData.
     */
    public static void SendGameRoleInfo(String strRoleInfo) {

        try {
            UserExtraData userExtraData = UserBaseData(strRoleInfo);
            AldaNoGameSDK.getInstance().reportGameRoleInfoApi(userExtraData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positional form of role reporting: each argument is copied as is, including roleLevelIMTime,
     * which the JSON path never sets; with no try block, SDK exceptions reach the caller.
     */
    public static void ReportGameRoleInfoApi(String dataType, String roleID, String roleName, String roleLevel, String serverID, String serverName, String roleCTime, String professionID, String profession, String power, String moneyNum, String vip, String roleLevelIMTime, String gender, String partyID, String partyName) {
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(dataType);
        userExtraData.setRoleID(roleID);
        userExtraData.setRoleName(roleName);
        userExtraData.setRoleLevel(roleLevel);
        userExtraData.setServerID(serverID);
        userExtraData.setServerName(serverName);
        userExtraData.setRoleCTime(roleCTime);
        userExtraData.setProfession(profession);
        userExtraData.setProfessionID(professionID);
        userExtraData.setPower(power);
        userExtraData.setMoneyNum(moneyNum);
        userExtraData.setVip(vip);
        userExtraData.setRoleLevelIMTime(roleLevelIMTime);
        userExtraData.setGender(gender);
        userExtraData.setPartyID(partyID);
        userExtraData.setPartyName(partyName);
        AldaNoGameSDK.getInstance().reportGameRoleInfoApi(userExtraData);
    }

    public static void ReportApiInfoApi(int INType, String Json) {
    }

    public static void ReportApiInfoApiCreate(int i, String Json) {

    }
    /**
     * typeIndex selects an NJSharePattern by declaration position, so 0 is the first constant; an
     * index outside the enum throws, is caught here, and nothing is shared.
     */
    public static void ShareWX(int typeIndex, String imagePath)
    {
        try {
            NJShareInfo shareInfo = new NJShareInfo();
            shareInfo.setSharePattern(NJSharePattern.values()[typeIndex]);
            shareInfo.setShareInfoType(NJShareInfoType.IMAGE);
            shareInfo.setImagePath(imagePath);
            AldaNoGameSDK.getInstance().shareForType(shareInfo);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached user from LocalUserBuffer and replies with a "GetUserInfo" event carrying
     * "1", "1" and a JSON string of uid, tokens, phone, safety level, fcm, channel IDs and Android
     * ID. Only JSONException is caught, and it sends "GetUserInfo" with just "0".
     */
    public static void GetUserInfo()
    {
        AldaNoUserModel infoModel = LocalUserBuffer.getInstance().getUserInfo();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("Uid", infoModel.getUid());
            userInfo.put("Actoken", infoModel.getActoken());
            userInfo.put("Phone", infoModel.getMobile());
            userInfo.put("Token", infoModel.getToken());
            userInfo.put("SafeLevel", infoModel.getSafe_level());
            userInfo.put("Fcm", infoModel.getFcm());
            userInfo.put("ChannelId", AldaNoGameSDK.getInstance().getChannelId());
            userInfo.put("SubChannelId", AldaNoGameSDK.getInstance().getSubChannel());
            userInfo.put("DevicedId", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getAndroidId());
            UnitySDKCallBack.callback("GetUserInfo", "1","1", userInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            UnitySDKCallBack.callback("GetUserInfo", "0");
        }
    }

    /**
     * Same reply shape as GetUserInfo, carrying the SDK public key, channel ID, sub-channel under
     * the key "Acid" and Android ID.
     */
    public static void GetConfigInfo()
    {
        AldaNoGameSDK mAldaNoGameSDK = AldaNoGameSDK.getInstance();
        try {
            JSONObject configInfo = new JSONObject();
            configInfo.put("Pubkey", mAldaNoGameSDK.getPubkey());
            configInfo.put("ChannelId", mAldaNoGameSDK.getChannelId());
            configInfo.put("Acid", mAldaNoGameSDK.getSubChannel());
            configInfo.put("DevicedId", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getAndroidId());
            UnitySDKCallBack.callback("GetConfigInfo", "1", "1", configInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            UnitySDKCallBack.callback("GetConfigInfo", "0");
        }
    }

    public static void ShowFloatMenu()
    {
        try {
            Log.i("SdkBridge","ShowFloatMenu");
            AldaNoGameSDK.getInstance().showFloatMenu();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates arrive as decimal strings, so "120" and "300" become 120 and 300; a non-numeric
     * value throws NumberFormatException, which is caught, and the menu is not shown.
     */
    public static void ShowFloatMenu(String mX,String mY)
    {
        try {
            Log.i("SdkBridge","ShowFloatMenuPosition");
            AldaNoGameSDK.getInstance().showFloatMenu(Integer.parseInt(mX),Integer.parseInt(mY));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void HideFloatMenu()
    {
        try {
            Log.i("SdkBridge","HideFloatMenu");
            AldaNoGameSDK.getInstance().hideFloatMenu();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Parses the same role JSON as SendGameRoleInfo; since invalid JSON still yields an unfilled
     * object, the questionnaire call is made anyway.
     */
    public static void ShowQuestion(String strRoleInfo){
        try {
            Log.i("SdkBridge","ShowQuestion" + strRoleInfo);
            UserExtraData userExtraData = UserBaseData(strRoleInfo);
            AldaNoGameSDK.getInstance().showQuestion(userExtraData);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The SDK is queried twice, once for the log and once for the result; the returned value is
     * the second answer.
     */
    public static boolean CheckShowQuestion()
    {
        Log.i("SdkBridge","CheckShowQuestion" + AldaNoGameSDK.getInstance().checkShowQuestion());
        return AldaNoGameSDK.getInstance().checkShowQuestion();
    }

    public static void ShowNotice()
    {
        try {
            Log.i("SdkBridge","ShowNotice");
            AldaNoGameSDK.getInstance().ShowNotice();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Calls the method named funcName on the Unity object "AndroidSZXKCallback" directly; null
     * params becomes an empty string, and any exception is swallowed without a log.
     */
    public static void sendCallback(String funcName, String params) {

        try {
            UnityPlayer.UnitySendMessage("AndroidSZXKCallback", funcName, params != null ? params : "");
        } catch (Exception e) {
        }
    }

    /**
     * The static ad-open flag is set before the ad SDK is initialized with this activity and its
     * callback handler.
     */
    private void InitADSDK()
    {
        AldaNoGameConfig.setAdOpen(true);
        AldaNoGameADSDK.getInstance().init(this,new SamplesNJSDKAdCallbackHandler());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialized right after the Unity player's onCreate, then instance is
        // published for the static methods, then the main SDK's onCreate runs; InitSDK is not
        // called here.
        InitADSDK();
        instance = this;
        AldaNoGameSDK.getInstance().onCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AldaNoGameSDK.getInstance().onNewIntent(intent);
    }

    /**
     * Called when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AldaNoGameSDK.getInstance().onDestroy();
    }

    /**
     * Called when an activity was paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AldaNoGameSDK.getInstance().onPause();
    }

    /**
     * Called when the activity is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AldaNoGameSDK.getInstance().onResume();
    }

    /**
     * Called when the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AldaNoGameSDK.getInstance().onStart();
    }

    /**
     * Called when the activity restarts after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        AldaNoGameSDK.getInstance().onRestart();
    }

    /**
     * Called when the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AldaNoGameSDK.getInstance().onStop();
    }


    /**
     * Call onActivityResult method for unity game.
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onReqPhotoActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Results not handled here go to the SDK
        AldaNoGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns true when a result belonged to the photo flow and was handled. A picked image with
     * RESULT_OK starts the crop; one with null data reports a cancel yet returns false, so the SDK
     * also sees it. A non-OK result for either code, such as the user backing out, returns false
     * with no Unity callback. A crop with RESULT_OK is always consumed.
     */
    private boolean onReqPhotoActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    doCropPhoto(data.getData());
                    return true;
                }
                callbackUnityUploadCancel("Photo is empty");
                return false;
            }
        } else if (requestCode == REQUEST_PICKED) {
            if (resultCode == RESULT_OK) {
                // tmpFile was set by getCropImageIntent before the crop started. If it is null,
                // the result is still consumed and a cancel is reported.
                if (tmpFile != null) {

                    String outPath = tmpFile.getPath();
                    Bitmap bm = null;
                    // From Android P on, the crop output is read through the content resolver from
                    // a file URI; older versions decode the path directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        try (InputStream in = MainActivity.this.getContentResolver().openInputStream(Uri.fromFile(tmpFile))) {
                            bm = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bm = BitmapFactory.decodeFile(outPath);
                    }
                    // A crop that left no readable picture reports a cancel.
                    if (bm == null) {
                        callbackUnityUploadCancel("Photo is empty");
                        return true;
                    }
                    // Re-encodes the bitmap as JPEG at quality 100 over the same path, so Unity
                    // always receives a JPEG file, reported as "Upload" with "200" and the path.
                    try {
                        FileOutputStream fos = new FileOutputStream(outPath);
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        callbackUnityUploadFile(outPath);
                        return true;
                    } catch (IOException e) {
                        callbackUnityUploadCancel(e.getMessage());
                        return true;
                    }
                } else {
                    callbackUnityUploadCancel("Temp file is null");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Class callback method
     */
    private void callbackUnityUploadFile(String path) {
        // The "Upload" event carries "200" with the file path on success, or "404" with a reason
        // from callbackUnityUploadCancel.
        UnitySDKCallBack.callback("Upload", "200", path);
    }

    private void callbackUnityUploadCancel(String message) {
        UnitySDKCallBack.callback("Upload", "404", message);
    }

    /**
     * 裁剪选中的照片
     */
    private void doCropPhoto(Uri mUri) {
        // getCropImageIntent also sets tmpFile, which the REQUEST_PICKED result reads; if no crop
        // activity is found, the cancel is reported here.
        Intent intent = getCropImageIntent(mUri);
        try {
            // 启动gallery去剪辑这个照片
            startActivityForResult(intent, REQUEST_PICKED);
        } catch (ActivityNotFoundException e) {
            callbackUnityUploadCancel(e.getMessage());
        }
    }

    /*
    剪切图片
     */
    private Intent getCropImageIntent(Uri photoUri) {
        // Output goes into a DlamIcon folder: public DCIM from Android P on, the app's external
        // files folder before it. The name is the current time in milliseconds plus ".jpg", so
        // each crop gets a new file; only the P branch deletes an existing file of that name.
        File outPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            File dir = checkAndCreateDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/DlamIcon/");
            outPath = new File(dir, System.currentTimeMillis()+".jpg");
            checkAndDeleteFile(outPath);
        } else {
            File dir = checkAndCreateDir(MainActivity.instance.getExternalFilesDir(null), "/DlamIcon/");
            outPath = new File(dir, System.currentTimeMillis()+".jpg");
        }
        tmpFile = outPath;
        Uri outputUri = Uri.fromFile(outPath);//传递路径
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");//可裁剪
        //X方向上的比例
        intent.putExtra("aspectX", 1);
        //Y方向上的比例
        intent.putExtra("aspectY", 1);
        //裁剪区的宽
        intent.putExtra("outputX", 256);
        //裁剪区的高
        intent.putExtra("outputY", 256);
        // With return-data false the crop writes to EXTRA_OUTPUT, which is why the result handler
        // reads tmpFile instead of the returned Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("circleCrop", "true");
        //输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * 创建文件夹
     */
    private File checkAndCreateDir(File file, String dirName) {
        // mkdir creates only the last folder level, so the parent must already exist; its result
        // is ignored and the File is returned either way.
        File baseFile = new File(file, dirName);
        if (!baseFile.exists()) {
            try {
                baseFile.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseFile;
    }

    /**
     * 删除文件
     */
    private void checkAndDeleteFile(File file) {
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测权限
     */
    private boolean checkPhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point for avatar upload. On Android M and later, SoulPermission checks write storage
     * permission and requests it if needed before the picker opens; on denial nothing happens and
     * Unity receives no Upload event. Earlier versions open the picker at once.
     */
    public static void invokePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    doInvokePhoto();
                }

                @Override
                public void onPermissionDenied(Permission permission) {
                }
            });
        } else {
            doInvokePhoto();
        }
    }

    /**
     * Opens an image picker through a chooser with REQUEST_PHOTO, so its result enters the crop
     * step.
     */
    private static void doInvokePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            instance.startActivityForResult(Intent.createChooser(intent, "Select Picture"), instance.REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            instance.callbackUnityUploadCancel(e.getMessage());
        }
    }

    /**
     * String-status overload taking a role JSON. status must be a decimal integer string ("1"
     * becomes 1), or Integer.parseInt throws before anything is sent. Invalid role JSON is printed
     * and the payment still goes to the SDK without a GameUser. Only this overload sets andr and
     * the party role name.
     */
    public static void Pay(String status, String order, String amount, String setMonth_pay_amount, String payUrl, String andr, String unityRoleInfo){
        Log.i("SdkBridge","StartPay");
        PayParams payParams = new PayParams();
        payParams.setStatus(Integer.parseInt(status));
        payParams.setOrder_no(order);
        //amount 支付金额
        payParams.setAmount(amount);
        payParams.setMonth_pay_amount(setMonth_pay_amount);
        payParams.setPay_url(payUrl);
        payParams.setAndr(andr);
        Log.i("SdkBridge",String.format("status:[%s] order:[%s] amount:[%s] setMonth_pay_amount:[%s] payUrl:[%s] andr:[%s] roleInfo:[%s]",status,order,amount,setMonth_pay_amount,payUrl,andr,unityRoleInfo));
        try {
            JSONObject roleInfo = new JSONObject(unityRoleInfo);
            GameUser gameUser = new GameUser();
            gameUser.setRoleID(roleInfo.optString("roleID"));
            gameUser.setRoleName(roleInfo.optString("roleName"));
            gameUser.setRoleLevel(roleInfo.optString("roleLevel"));
            gameUser.setServerName(roleInfo.optString("serverName"));
            gameUser.setServerId(roleInfo.optString("serverID"));
            gameUser.setMoneyNum(roleInfo.optString("moneyNum"));
            gameUser.setVip(roleInfo.optString("vip"));
            gameUser.setPartyRoleName(roleInfo.optString("partyRoleName"));
            payParams.setGameUser(gameUser);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AldaNoGameSDK.getInstance().pay(payParams);
    }

    /**
     * The bind code from the listener is sent as a "UserAuth" event in decimal text, so 0 becomes
     * "0".
     */
    public static void InvokeUserAuth(int thirdType)
    {
        AldaNoGameSDK.getInstance().userAuth(thirdType,new AuthUser.IAuthBindListener() {
            @Override
            public void onBind(int code) {
                UnitySDKCallBack.callback("UserAuth",Integer.toString(code));
            }
        });
    }


    public static void AIHelpShowAllFAQSections(){
        try {
            Log.i("SdkBridge","AIHelpShowAllFAQSections");
            AldaNoGameSDK.getInstance().AIHelpShowAllFAQSections();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void GoToCommunity()
    {
        try {
            Log.i("SdkBridge","GoToCommunity");
            AldaNoGameSDK.getInstance().gotoCommunity();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Crash reporting starts with the SDK's context rather than this activity; with no try block,
     * any exception reaches the caller.
     */
    public static void InitBugly(String AppId, boolean DebugMode)
    {
        CrashReport.initCrashReport(AldaNoGameSDK.getInstance().getContext(), AppId, DebugMode);
    }

    /**
     * Returns the initial -1; no code in this class assigns ErrorCode, and ErrorMessage likewise
     * keeps its initial value.
     */
    public int GetErrorCode()
    {
        return ErrorCode;
    }

    public String GetErrorMessage()
    {
        return ErrorMessage;
    }


}
