package com.baidu.umoney.util;

public final class ApiUrls {
    /**
     * Every endpoint below is built from baseUrl when the class loads; setBaseUrl builds them
     * again from another base.
     */
    public static String baseUrl = "https://mob.loanapp.example/loan/";
    public static String deleteUserUrl = baseUrl + "deluser";
    public static String loanAgreementUrl = baseUrl + "loanagreement";
    public static String serviceAgreementUrl = baseUrl + "serviceagreement";
    public static String introductUrl = baseUrl + "introduct";
    public static String invitationCodeUrl = baseUrl + "invitationcode";
	public static String queryUrl = baseUrl + "query";
	public static String applyUrl = baseUrl + "apply";
	public static String encashUrl = baseUrl + "encash";
	public static String repayUrl = baseUrl + "repay";
	public static String systemUrl = baseUrl + "system";
    public static String setPasswordUrl = baseUrl + "password";
    public static String updateUrl = baseUrl + "update";

    /**
     * The Developers page saves another base as BASE_URL; the app applies it when it starts.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        deleteUserUrl = baseUrl + "deluser";
        loanAgreementUrl = baseUrl + "loanagreement";
        serviceAgreementUrl = baseUrl + "serviceagreement";
        introductUrl = baseUrl + "introduct";
        invitationCodeUrl = baseUrl + "invitationcode";
        queryUrl = baseUrl + "query";
        applyUrl = baseUrl + "apply";
        encashUrl = baseUrl + "encash";
        repayUrl = baseUrl + "repay";
        systemUrl = baseUrl + "system";
        setPasswordUrl = baseUrl + "password";
        updateUrl = baseUrl + "update";
    }
}
