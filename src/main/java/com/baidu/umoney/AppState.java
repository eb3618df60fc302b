package com.baidu.umoney;

/**
 * What the apply and verify pages have typed so far, kept while the user moves between their
 * steps. Amounts are in fen.
 */
public final class AppState {

    // 申请人：姓名、身份证、银行卡、手机、验证码
    public static String name;
    public static String idNumber;
    public static String bankCard;
    public static String phone;
    public static String verifyCode;
    public static boolean agreed;
    public static int sourceType;
    public static String extraInfo;

    // 邀请码页：邀请码、申请金额、职业（"01"学生 "02"在职 "03"其他）、是否学员本人
    public static String invitationCode;
    /**
     * In fen: 10000 is 100 yuan.
     */
    public static int applyCredit;
    /**
     * Starts empty, not null, and clear resets it to empty as well.
     */
    public static String customerType = "";
    /**
     * Defaults to true, both here and in clear.
     */
    public static boolean isStudent = true;

    // 通讯录：条数与导出的文件路径，随申请一起上传
    public static int count;
    public static String contact;

    // 住址
    public static String provinceName;
    public static String cityName;
    public static String countryName;
    public static String provinceCode;
    public static String cityCode;
    public static String street;

    // 单位与学员
    public static String companyName;
    public static String companyPosition;
    public static String companyTelephone;
    public static String email;
    public static String studentName;
    public static String studentMobile;
    public static String studentIdCard;
    public static String relation;
    /**
     * Starts at -1, below any list index, and clear restores -1.
     */
    public static int relationIndex = -1;

    // 提额验证
    public static String emailPassword;
    public static String bankCardNumber;
    public static String bankMobile;
    public static String userName;
    public static String identityNumber;

    private AppState() {
    }

    /**
     * Empties every form. The exported contacts stay: they describe the device, not the form.
     */
    public static void clear() {
        // Every field except count and contact is reset, to the same defaults the declarations
        // give.
        name = null;
        idNumber = null;
        bankCard = null;
        phone = null;
        verifyCode = null;
        agreed = false;
        sourceType = 0;
        extraInfo = null;
        invitationCode = null;
        applyCredit = 0;
        customerType = "";
        isStudent = true;
        provinceName = null;
        cityName = null;
        countryName = null;
        provinceCode = null;
        cityCode = null;
        street = null;
        companyName = null;
        companyPosition = null;
        companyTelephone = null;
        email = null;
        studentName = null;
        studentMobile = null;
        studentIdCard = null;
        relation = null;
        relationIndex = -1;
        emailPassword = null;
        bankCardNumber = null;
        bankMobile = null;
        userName = null;
        identityNumber = null;
    }
}
