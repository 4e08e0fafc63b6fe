/*
 * Holds shared string and integer constants for the SDK: intent values that choose which screen
 * the login activity opens, and result codes and status strings put into callback results. It also
 * has enums that tag a result's kind or a statistics target. GBSdkAPI, for instance, puts
 * COMMON_LOGIN, READNOTICE or UPDATEPASSWORD under LOGIN_KEY in the intent it starts, and marks
 * results with RESPONSE_SUCCESS, STATUS_SUCCESS and a GBCallbackType.
 */
package com.lorravo.sdk.callback;

public class GBConstants {
    public static final String ACCOUNT_MANAGER = "account_manager";
    public static final String UPDATEPASSWORD = "update_password";
    public static final String READNOTICE = "notice";
    public static final String COMMON_LOGIN = "login";
    public static final String PERSONALINFO = "personal_info";
    public static final String PERSONALINFOFAIL = "personal_info_fail";
    public static final String WELCOME_FRAGMENT = "welcome";
    public static final String LOGIN_KEY = "login_key";
    //返回码
    public static final int RESPONSE_SUCCESS = 0;
    /**
     * These codes go in a result's code field; the pay flow goes on only when the order request's
     * code equals RESPONSE_SUCCESS, and any other value, these two included, is handled as
     * failure.
     */
    public static final int RESPONSE_ERROR = -1;
    public static final int RESPONSE_FAIL = 2;

    /**
     * The strings here are the exact key names, so editing one changes the key itself.
     */
    public static class ParamKey{
        public static final String GB_USERMARK = "usermark";
        public static final String GB_PAYMENT_TYPE = "paymentType";
        public static final String GB_PAY_CURRENCYTYPE = "currencyType";
        public static final String GB_AMOUNT = "amount";
        public static final String GB_PUBLICKEY = "publicKey";
        public static final String GB_ORDERNUMBER = "orderNumber";
        public static final String GB_PAY_QUANTITY = "payQuantity";
        public static final String GB_GOOGLE_SKUID = "sku";
        public static final String GB_PRODUCT_ID = "productId";
        public static final String GB_PRODUCT_NAME = "productName";
        public static final String GB_SERVERID = "serverId";
        public static final String GB_ROLENAME = "roleName";
        public static final String GB_ROLELEVEL = "roleLevel";

    }

    public static class  GBString{
        /**
         * The two status strings differ in case, so compare them exactly as written.
         */
        public static final String STATUS_SUCCESS = "success";
        public static final String STATUS_FAIL = "Failure";
        public static final String SUCCESS = "返回成功";
        public static final String FAIL = "返回失败";
        public static final String ERROR = "返回异常";
        public static final String INPUT_OK_EMAIL = "请输入正确的邮箱地址";
        public static final String INPUT_OK_SAME_PWD = "密码不一致";
        public static final String LOGIN_CANCEL = "取消登录";
    }

    //统计类型
    public static enum GBTjDataType {APPSFLYER, GOCPA, ALL, DEFAULT}
    //返回类型
    public static enum GBCallbackType{INIT, LOGIN, PAY, VERIFY, LOGOUT, DEFAULT}
}
