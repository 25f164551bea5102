/*
 * Returns the one ImpJHHttp created when this class loads, typed as JHHttp.
 */
package com.cysavio.house.net;

public class JHHttpFactory {
    public static ImpJHHttp impJHHttp = new ImpJHHttp();

    public static JHHttp getJHHttpInstance() {
        return impJHHttp;
    }
}
