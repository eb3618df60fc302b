package com.baidu.umoney.util;

public final class ApiUrls {
    /**
     * Every endpoint below is built from baseUrl when the class loads; changing baseUrl later does
     * not update them.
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
}
