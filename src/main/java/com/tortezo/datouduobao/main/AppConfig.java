package com.tortezo.datouduobao.main;

/**
 * The shop's server settings. UserApi posts every command to baseUrl in a RELEASE build; BATE and
 * DEBUG builds go to their fixed test servers instead (see UserApi.sendSignedRequest).
 */
public class AppConfig {

    /**
     * The shop's command server for release builds; a host may point it elsewhere before the first
     * request.
     */
    public static String baseUrl = "http://shop.app.example/duobao/api";
}
