/*
 * Gson target that wraps one DataEntity of WeChat and app credential strings under the key data.
 */
package com.cysavio.house.net.pojo;

public class Data_Get_WeChat {
    /**
     * data : {"wechat_aeskey":"12345678+12345678+12345678","wechat_token":"1234561"}
     */

    public DataEntity data;

    /**
     * Has more fields than the sample above shows. Gson leaves any field whose key is missing from
     * the JSON as null.
     */
    public static class DataEntity {
        /**
         * wechat_aeskey : 12345678+12345678+12345678
         * wechat_token : 1234561
         */

        public String wechat_aeskey;
        public String wechat_token;
        public String wxapp_secret;
        public String wxapp_appid;
        // 微信AppID和密钥
        public String appid;
        public String appsecret;

        // APP的appid和appsecret
        public String app_appid;
        public String app_appsecret;

        public String open_mp_appid;
        public String open_mp_appsecret;
        public String open_mp_token;
        public String open_mp_aeskey;



        public String type;

    }
}
