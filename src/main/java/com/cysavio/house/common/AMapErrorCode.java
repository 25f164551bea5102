/*
 * Maps a location error code to a Chinese hint for the user; any code not listed in the switch
 * gives an empty string.
 */
package com.cysavio.house.common;

/**
 * Description: 定位错误码对应的原因信息
 */

public class AMapErrorCode {
    public static String getResult(int errorCode) {
        // This default covers unlisted codes, so callers get an empty string, never null; for
        // example getResult(1) returns "".
        String res = "";

        // Only eleven codes have hints, and each case assigns and breaks, so nothing falls
        // through.
        switch (errorCode) {
            case 2:
                res = "请重新尝试。";
                break;
            case 3:
                res = "请对所连接网络进行全面检查，请求可能被篡改。";
                break;
            case 4:
                res = "请检查设备网络是否通畅。";
                break;
            case 5:
                res = "您可以稍后再试，或检查网络链路是否存在异常。";
                break;
            case 9:
                res = "请重新启动定位。";
                break;
            case 11:
                res = "请检查是否安装SIM卡，设备很有可能连入了伪基站网络。";
                break;
            case 12:
                res = "请在设备的设置中开启app的定位权限。";
                break;
            case 13:
                res = "建议开启设备的WIFI模块，并将设备中插入一张可以正常工作的SIM卡，或者检查GPS是否开启；如果以上都内容都确认无误，请您检查App是否被授予定位权限。";
                break;
            case 14:
                res = "建议持设备到相对开阔的露天场所再次尝试。";
                break;
            case 18:
                res = "建议手机关闭飞行模式，并打开WIFI开关。";
                break;
            case 19:
                res = "建议手机插上sim卡，打开WIFI开关。";
                break;
        }

        return res;
    }
}
