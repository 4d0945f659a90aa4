/*
 * Builds request maps holding a millisecond timestamp and the cached user's actoken, then hands
 * them to NJADApiNetUtils. Construction asks for the ad app id with blank role and server fields.
 * loadAD asks for a position id with the role, the server and the caller's placement filled in.
 */
package com.aldano.sdk.ad;

import android.app.Activity;

import com.aldano.sdk.ad.util.NJADApiNetUtils;
import com.aldano.sdk.model.IAD;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.LocalUserBuffer;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 广告
 */
public class ADModule implements IAD {

    // 游戏SDK调用接口==========================================================


    /**
     * 构造函数
     * @param activity
     */
    public ADModule(Activity activity) {
        LogUtil.i("ADModule   广告模块初始化");
        //获取广告AppId
        long time = System.currentTimeMillis();
        // role_id and server_id go out as empty strings here; only loadAD fills them, from
        // UserExtraData.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("actoken", LocalUserBuffer.getInstance().getUserInfo().getActoken());
        map.put("role_id", "");
        map.put("server_id", "");
        NJADApiNetUtils.getAdAppId(map);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported.
        return true;
    }

    /**
     * 加载广告方法
     */
    @Override
    public void loadAD(UserExtraData extraData, String ownPosition) {
        String roleId = extraData.getRoleID();
        String serverId = extraData.getServerID();
        LogUtil.i("ADModule   loadAD");
        long time = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timestamp", time);
        map.put("own_position", ownPosition);
        // The placement, role id and server id go into the map and are also passed as separate
        // arguments to getPositionId.
        map.put("actoken", LocalUserBuffer.getInstance().getUserInfo().getActoken());
        map.put("role_id", roleId);
        map.put("server_id", serverId);
        //获取广告POSITION_ID
        NJADApiNetUtils.getPositionId(map, ownPosition, roleId, serverId);
    }


}
