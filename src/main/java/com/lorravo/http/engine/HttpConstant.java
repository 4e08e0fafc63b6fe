/*
 * Builds the SDK's endpoint URLs once, when the class loads, by joining a base host with a fixed
 * path. Each base host goes through host(), so one system property can send auth, business and API
 * calls together to a single server.
 */
package com.lorravo.http.engine;

public class HttpConstant {
    /**
     * The Java system property gameboss.host (for example http://127.0.0.1:18094) points every
     * host below at one server; without it the hosts stay as written.
     */
    private static final String HOST_SETTING = System.getProperty("gameboss.host");

    private static String host(String host) {
        return HOST_SETTING == null ? host : HOST_SETTING;
    }

    //后台地址
    public static final String BUSINESS_HOST_URL = host("https://auth.sdk-vendor.example") + "/o/mobile";
    public static final String HOST_URL = host("https://auth.sdk-vendor.example");
    /**
     * The override replaces this http API base too, so auth and API calls share one server and
     * scheme when it is set.
     */
    private static final String API_HOST_URL = host("http://api.sdk-vendor.example");

    //初始化请求地址
    public static final String INIT_URL = HOST_URL + "/access_token";

    //登录地址
    public static final String LOGIN_ACCESS_URL = HOST_URL + "/access_token";
    public static final String COMMON_LOGIN_URL = BUSINESS_HOST_URL + "/login/standard";
    public static final String BINDACCOUNT_LOGIN_URL = BUSINESS_HOST_URL + "/login/ExpUser/bindAccount";
    /**
     * Shares its path with FACEBOOK_LOGIN_URL, so both constants reach the same endpoint.
     */
    public static final String EXPUSER_LOGIN_URL = BUSINESS_HOST_URL + "/login/Taomee";
    public static final String SIGNIN_LOGIN_URL = BUSINESS_HOST_URL + "/login/registeAccount";
    public static final String FACEBOOK_LOGIN_URL = BUSINESS_HOST_URL + "/login/Taomee";
    public static final String FORGOT_PWD_URL = BUSINESS_HOST_URL + "/login/forgotPwd";
    public static final String UPDATE_PWD_URL = BUSINESS_HOST_URL + "/login/changePwd";

    //读取公告请求
    public static final String READ_INFO_URL =  API_HOST_URL + "/mobile/game/checkActivityIsOpen";

    //检查是否显示公告, 后接 gameCode
    public static final String CHECK_NEWS_URL = API_HOST_URL + "/mobile/game/checkNews/";

    //支付
    public static final String GOOGLEPURCHASE_PAY_URL = BUSINESS_HOST_URL + "/pay/googlePurchase";

    // 玩家信息请求
    public static final String PERSONAL_INFO_URL = HOST_URL + "/o/user/me";
}
