/*
 * Shared constants and mutable state for the network layer: base and web page URLs, endpoint path
 * strings, and static session fields (city, token, coordinates, registration ID). ImpJHHttp reads
 * that state on every request, so setting these fields changes the next request built.
 */
package com.cysavio.house.net;

public class Api {

    /**
     * Kept as a string, the same type as the error field in SharedResponse.
     */
    public static final String SUCCESS_CODE = "0";
    public static final String APP_URL = "http://service.example/house";
    public static final String baseUrl = "http://service.example/";
    public static final String baseApiUrl = baseUrl + "api.php";
    public static final String IMAGE_URL = "";
    public static final String host = "service.example";
    public static final String KEY_LOGIN_DATA = "loginData"; // 登录信息key

    // 首页WEB地址
    public static final String HOME_URL_CARD = Api.APP_URL + "/index.html#/orderlist"; // 卡券
    public static final String HOME_URL_COMPANY = Api.APP_URL + "/index.html#/company"; // 同城企业
    public static final String HOME_URL_FIND = Api.APP_URL + "/index.html#/near";

    /**
     * Not final, unlike the constants above. ImpJHHttp sends the literal "1.0" as CLIENT_VER
     * instead of reading this field.
     */
    public static String CLIENT_VER = "";
    /**
     * ImpJHHttp reads this field, token, lat and lng each time it builds a request, so a new value
     * affects only later requests.
     */
    public static String CITY_ID = "0551";
    public static String token = "";
    public static String registrationID = "";
    public static String lng = "";  // 当前经度
    public static String lat = "";  // 当前纬度

    public static String WX_APP_ID = "";
    public static String WX_APP_APPSECRET = "";

    /**
     * ImpJHHttp.post overwrites this on every call with whatever is stored under the Hawk key
     * "registerID".
     */
    public static String REGISTRATION_ID = "";

    /**
     * This path and the ones below it are passed as the api argument of JHHttp.post and sent in
     * the API form field, not in the URL.
     */
    public static final String GET_CITY = "client/data/city";

    public static final String GET_WECHAT = "client/data/get_wechat";

    public static final String API_LGOIN = "client/passport/login";     // 登录

    public static final String API_LGOIN_OUT = "client/passport/loginout";     // 退出

    public static final String API_USER_CENTER = "client/house/ucenter/index";     // 用户中心

    public static final String WAIMAI_PASSWAD = "client/member/passwd";

    public static final String WAIMAI_VERIFY = "magic/verify";

    public static final String API_CITY_ID = "magic/citycode";

    public static final String WXBIND = "client/passport/wxbind";

    public static final String WXLOGIN = "client/passport/wxlogin";

    public static final String SHEQU_SMS_VERIFICATION = "magic/sendsms"; // 短信验证
    public static final String SHEQU_USSERFOGOT = "client/passport/forgot"; //找回密码
    public static final String SHEQU_REGISTER = "client/passport/signup"; // 注册
    public static final String API_SERVICE_PERSON_LIST = "client/house/service/stafflist"; // 服务人员列表
    public static final String API_HOME_LIST = "client/house/index";  // 获取首页列表
    public static final String API_PACKAGE_CARD_LIST = "client/house/card/index";  // 领取卡券列表
    public static final String API_ENTERPRISE_LIST = "client/house/company/index";  // 同城企业列表
    public static final String API_CATE_LIST = "client/house/service/cate";  // 服务分类列表


    public static final String API_PAY_CARD = "client/payment/card";     // 卡券支付
    public static final String API_PAY_MONEY = "client/payment/money";     // 余额支付
    public static final String API_PAY_CHAJIA = "client/payment/spread";     // 差价支付

    public static final String WAIMAI_ADDRESS_LIST="client/house/addr/items"; // 服务地址列表


    public static final String API_PAY_ORDER = "client/payment/order";

}
