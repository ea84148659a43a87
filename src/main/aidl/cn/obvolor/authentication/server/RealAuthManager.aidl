package cn.obvolor.authentication.server;

import cn.obvolor.authentication.server.AuthenticateInfo;

interface RealAuthManager {
    int setUserInfo(String userCenterUrl, String imei, String appKey, String account, String password,
            String productId, String appType, String deviceType);
    int authenticate(String token, String userCenterUrl, String imei, String appKey, String account,
            String password, String productId, String appType, String deviceType, String appInfo);
    AuthenticateInfo getAuthenticateInfo();
    void release();
    int setAccountAttr(String token, String name, String headUrl);
    int cancelSetAccountAttr();
}
