/*
 * Lists the style and theme resource IDs of this package, for Android calls that take a style ID,
 * such as setTheme or a dialog's theme argument. Every value carries package byte 0x7f and type
 * byte 0x07.
 */
package com.baidu.paysdk.lib;

/**
 * Unlike the drawable and layout IDs, these values do not follow name order. EbpayThemeActivit is
 * 0x7f070017, while EbpayThemeActivitTranslucent is 0x7f070003, so a field's value cannot be
 * inferred from its position.
 */
public final class R$style {
    /**
     * The 26 fields use each entry from 0x0000 to 0x0019 exactly once. A new style here needs an
     * index not already taken.
     */
    public static final int EbpayActivityAnim = 0x7f070000;
    public static final int EbpayActivityAnim2 = 0x7f070001;
    public static final int EbpayPromptDialog = 0x7f070015;
    public static final int EbpayThemeActivit = 0x7f070017;
    public static final int EbpayThemeActivitTranslucent = 0x7f070003;
    public static final int EbpayThemeActivityBase = 0x7f070002;
    public static final int EbpayThemeActivityWelcome = 0x7f070004;
    public static final int EditCommonStyle = 0x7f070016;
    public static final int Theme_LBSPaySDK = 0x7f07000f;
    public static final int bd_wallet_custom_dialog_theme = 0x7f070014;
    public static final int bd_wallet_plugin_update_progressbar = 0x7f070018;
    public static final int bd_wallet_safekeyboard_popwindown_anim = 0x7f070019;
    /**
     * The lbs_titlebar_ styles hold entries 0x0005 to 0x0009, in the order layout, back_btn,
     * title, refresh_btn, divider.
     */
    public static final int lbs_checkbox = 0x7f07000b;
    public static final int lbs_confirm_pay_btn = 0x7f07000a;
    public static final int lbs_titlebar_back_btn = 0x7f070006;
    public static final int lbs_titlebar_divider = 0x7f070009;
    public static final int lbs_titlebar_layout = 0x7f070005;
    public static final int lbs_titlebar_refresh_btn = 0x7f070008;
    public static final int lbs_titlebar_title = 0x7f070007;
    public static final int lbspay_cashier_text_caption = 0x7f07000c;
    public static final int lbspay_cashier_text_subtitle = 0x7f07000e;
    public static final int lbspay_cashier_text_title = 0x7f07000d;
    /**
     * The wallet_titlebar_ styles hold entries 0x0010 to 0x0013, in the order layout, back_btn,
     * title, right_text.
     */
    public static final int wallet_titlebar_back_btn = 0x7f070011;
    public static final int wallet_titlebar_layout = 0x7f070010;
    public static final int wallet_titlebar_right_text = 0x7f070013;
    public static final int wallet_titlebar_title = 0x7f070012;
}
