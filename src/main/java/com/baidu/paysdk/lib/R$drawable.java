/*
 * Maps each drawable resource name of this package to the integer ID that Android's resource
 * system looks up. Code passes R$drawable.x to calls such as setImageResource or
 * Resources.getDrawable instead of a string name. Only static constants live here: there is no
 * state, no method and no call order to respect. Each ID follows Android's 0xPPTTEEEE layout, with
 * package byte 0x7f, type byte 0x02 shared by every field in this class, and a 16-bit entry index
 * in the low half. For example, 0x7f02000b splits into package 0x7f, type 0x02 and entry 0x000b.
 */
package com.baidu.paysdk.lib;

/**
 * The class is final and holds only static members, so it acts as a namespace. Its fields are
 * compile-time constants, which javac copies into every class that reads them. A number edited
 * here therefore reaches a caller only after that caller is recompiled as well.
 */
public final class R$drawable {
    /**
     * The bd_wallet_ names form one unbroken run of 14 entries, 0x000b through 0x0018.
     */
    public static final int bd_wallet_arrow_down = 0x7f02000b;
    public static final int bd_wallet_arrow_up = 0x7f02000c;
    public static final int bd_wallet_faq_icon = 0x7f02000d;
    public static final int bd_wallet_h_line = 0x7f02000e;
    public static final int bd_wallet_pp_icon = 0x7f02000f;
    public static final int bd_wallet_pwd_icon = 0x7f020010;
    public static final int bd_wallet_pwd_item_selector = 0x7f020011;
    public static final int bd_wallet_scancode_refresh = 0x7f020012;
    public static final int bd_wallet_security_icon = 0x7f020013;
    public static final int bd_wallet_security_protection_icon = 0x7f020014;
    public static final int bd_wallet_single_item_bg = 0x7f020015;
    public static final int bd_wallet_single_item_hover_bg = 0x7f020016;
    public static final int bd_wallet_single_item_selector = 0x7f020017;
    public static final int bd_wallet_v_line = 0x7f020018;
    /**
     * The entry index jumps here from 0x0018 to 0x0058. An ID cannot be worked out by counting
     * fields or adding an offset to a neighbour's value, so always read the constant itself.
     */
    public static final int data = 0x7f020058;
    /**
     * The ebpay_ names fill 19 consecutive entries, 0x0067 through 0x0079.
     */
    public static final int ebpay_bg_check_box = 0x7f020067;
    public static final int ebpay_bg_check_box_seletor = 0x7f020068;
    public static final int ebpay_bg_checkbox_checked = 0x7f020069;
    public static final int ebpay_bg_checkbox_for_corner_coupon = 0x7f02006a;
    public static final int ebpay_bg_checkbox_for_coupon = 0x7f02006b;
    public static final int ebpay_bg_checkbox_normal = 0x7f02006c;
    public static final int ebpay_bg_checkbox_seletor = 0x7f02006d;
    public static final int ebpay_discount_icon = 0x7f02006e;
    public static final int ebpay_help_cvv = 0x7f02006f;
    public static final int ebpay_help_date = 0x7f020070;
    public static final int ebpay_list_selector = 0x7f020071;
    public static final int ebpay_pwdpay_check_bg = 0x7f020072;
    public static final int ebpay_pwdpay_check_disable = 0x7f020073;
    public static final int ebpay_pwdpay_check_sel = 0x7f020074;
    public static final int ebpay_pwdpay_next_gray = 0x7f020075;
    public static final int ebpay_pwdpay_radio_bg = 0x7f020076;
    public static final int ebpay_pwdpay_radio_sel = 0x7f020077;
    public static final int ebpay_pwdpay_save_tip_bg = 0x7f020078;
    public static final int ebpay_textview_bg_selector = 0x7f020079;
    /**
     * Across this class the values rise in the same order as the alphabetically sorted names, so a
     * field whose value breaks that order stands out. icon_refresh_focus sits alone at entry
     * 0x009e, between the ebpay_ and lbspay_ runs.
     */
    public static final int icon_refresh_focus = 0x7f02009e;
    /**
     * The lbspay_ names take 25 consecutive entries, 0x00b6 through 0x00ce. Each image state has
     * its own ID, such as lbspay_back_normal at 0x7f0200b8 and the following name at 0x7f0200b9.
     */
    public static final int lbspay_back = 0x7f0200b6;
    public static final int lbspay_back_bdmap = 0x7f0200b7;
    public static final int lbspay_back_normal = 0x7f0200b8;
    public static final int lbspay_back_pessed = 0x7f0200b9;
    public static final int lbspay_bdmap_pressed = 0x7f0200ba;
    public static final int lbspay_bg_custom_checkbox = 0x7f0200bb;
    public static final int lbspay_bg_custom_checkbox_off = 0x7f0200bc;
    public static final int lbspay_bg_custom_checkbox_on = 0x7f0200bd;
    public static final int lbspay_bg_list_item = 0x7f0200be;
    public static final int lbspay_button = 0x7f0200bf;
    public static final int lbspay_button_bdmap = 0x7f0200c0;
    public static final int lbspay_channel_default = 0x7f0200c1;
    public static final int lbspay_gray_button = 0x7f0200c2;
    public static final int lbspay_gray_default_btn = 0x7f0200c3;
    public static final int lbspay_gray_hover_btn = 0x7f0200c4;
    public static final int lbspay_hover_btn = 0x7f0200c5;
    public static final int lbspay_hover_btn_bdmap = 0x7f0200c6;
    public static final int lbspay_location_refresh_bdmap = 0x7f0200c7;
    public static final int lbspay_location_refresh_n = 0x7f0200c8;
    public static final int lbspay_location_refresh_p = 0x7f0200c9;
    public static final int lbspay_normal_btn = 0x7f0200ca;
    public static final int lbspay_normal_btn_bdmap = 0x7f0200cb;
    public static final int lbspay_refresh = 0x7f0200cc;
    public static final int lbspay_refresh_bdmap = 0x7f0200cd;
    public static final int lbspay_wanring = 0x7f0200ce;
    /**
     * paysdk_bg_arrow_down at 0x010a and the scancode_ pair at 0x0168 and 0x0169 are isolated
     * entries, with gaps on both sides.
     */
    public static final int paysdk_bg_arrow_down = 0x7f02010a;
    public static final int scancode_wallet_base_arrow = 0x7f020168;
    public static final int scancode_wallet_base_uparrow = 0x7f020169;
    /**
     * From here to the end, the wallet_ names fill 163 entries with no gaps, from 0x0179 to
     * 0x021b. The final field is therefore 0x7f02021b.
     */
    public static final int wallet_balance_bg_default_tips = 0x7f020179;
    public static final int wallet_balance_info_default = 0x7f02017a;
    public static final int wallet_balance_info_hover = 0x7f02017b;
    public static final int wallet_balance_info_selector = 0x7f02017c;
    public static final int wallet_balance_rect_grey_bg = 0x7f02017d;
    public static final int wallet_balance_rect_grey_pressed = 0x7f02017e;
    /**
     * The wallet_base_ names occupy 119 consecutive entries, 0x017f through 0x01f5.
     */
    public static final int wallet_base_action_bar_back_normal = 0x7f02017f;
    public static final int wallet_base_action_bar_back_pressed = 0x7f020180;
    public static final int wallet_base_arrow = 0x7f020181;
    public static final int wallet_base_arrow_expand_order = 0x7f020182;
    public static final int wallet_base_bank_item_bg = 0x7f020183;
    public static final int wallet_base_bank_item_hover_bg = 0x7f020184;
    public static final int wallet_base_bank_item_selector = 0x7f020185;
    public static final int wallet_base_banklogo_defult = 0x7f020186;
    public static final int wallet_base_bg_clear_selector = 0x7f020187;
    public static final int wallet_base_bg_input_error = 0x7f020188;
    public static final int wallet_base_bg_input_normal = 0x7f020189;
    public static final int wallet_base_bg_input_tip = 0x7f02018a;
    public static final int wallet_base_black_point_in_pwd = 0x7f02018b;
    public static final int wallet_base_bottom_1 = 0x7f02018c;
    public static final int wallet_base_bottom_1_hover = 0x7f02018d;
    public static final int wallet_base_bottom_1_none = 0x7f02018e;
    public static final int wallet_base_broken_line = 0x7f02018f;
    public static final int wallet_base_btn = 0x7f020190;
    public static final int wallet_base_btn_default_off = 0x7f020191;
    public static final int wallet_base_btn_disable = 0x7f020192;
    public static final int wallet_base_btn_pressed_on = 0x7f020193;
    public static final int wallet_base_btn_switch = 0x7f020194;
    public static final int wallet_base_clear_normal = 0x7f020195;
    public static final int wallet_base_clear_pressed = 0x7f020196;
    public static final int wallet_base_close_normal = 0x7f020197;
    public static final int wallet_base_close_pressed = 0x7f020198;
    /**
     * The normal, pressed and selector names of one control are three distinct IDs, 0x0197 to
     * 0x0199. Passing one of them never yields another's value.
     */
    public static final int wallet_base_close_selector = 0x7f020199;
    public static final int wallet_base_contacts_icon = 0x7f02019a;
    public static final int wallet_base_contacts_icon_normal = 0x7f02019b;
    public static final int wallet_base_contacts_icon_pressed = 0x7f02019c;
    public static final int wallet_base_corners_bg = 0x7f02019d;
    public static final int wallet_base_dash_btn_selector = 0x7f02019e;
    public static final int wallet_base_dashed_shape_normal = 0x7f02019f;
    public static final int wallet_base_dashed_shape_press = 0x7f0201a0;
    public static final int wallet_base_delete = 0x7f0201a1;
    public static final int wallet_base_delete_normal = 0x7f0201a2;
    public static final int wallet_base_delete_pressed = 0x7f0201a3;
    public static final int wallet_base_dialog_bg = 0x7f0201a4;
    public static final int wallet_base_dialog_btn_selector = 0x7f0201a5;
    public static final int wallet_base_dialog_leftbtn_press = 0x7f0201a6;
    public static final int wallet_base_dialog_leftbtn_selector = 0x7f0201a7;
    public static final int wallet_base_dialog_rightbtn_press = 0x7f0201a8;
    public static final int wallet_base_dialog_rightbtn_selector = 0x7f0201a9;
    public static final int wallet_base_dialog_singlebtn_press = 0x7f0201aa;
    public static final int wallet_base_ebpay_pwdpay_next = 0x7f0201ab;
    /**
     * The double underscore puts this name before wallet_base_history_item_bg, because '_' (0x5F)
     * orders below 'i' (0x69). That ordering is why its entry, 0x01ac, comes one below 0x01ad.
     */
    public static final int wallet_base_history__bg_border = 0x7f0201ac;
    public static final int wallet_base_history_item_bg = 0x7f0201ad;
    public static final int wallet_base_history_item_bg_pressed = 0x7f0201ae;
    public static final int wallet_base_history_item_selector = 0x7f0201af;
    public static final int wallet_base_ic_menu_h_line = 0x7f0201b0;
    public static final int wallet_base_icon_info = 0x7f0201b1;
    public static final int wallet_base_icon_more = 0x7f0201b2;
    public static final int wallet_base_indicator_arrow = 0x7f0201b3;
    public static final int wallet_base_info = 0x7f0201b4;
    public static final int wallet_base_info_btn_selector = 0x7f0201b5;
    public static final int wallet_base_info_dialog_bg = 0x7f0201b6;
    public static final int wallet_base_info_hover = 0x7f0201b7;
    public static final int wallet_base_listview_divider_line = 0x7f0201b8;
    public static final int wallet_base_listview_item_bg = 0x7f0201b9;
    public static final int wallet_base_loading = 0x7f0201ba;
    public static final int wallet_base_loading_gray = 0x7f0201bb;
    public static final int wallet_base_loading_img = 0x7f0201bc;
    public static final int wallet_base_loading_img_gray = 0x7f0201bd;
    public static final int wallet_base_menu_bg = 0x7f0201be;
    public static final int wallet_base_menu_item_bg = 0x7f0201bf;
    public static final int wallet_base_neg_btn_bg = 0x7f0201c0;
    public static final int wallet_base_neg_btn_normal = 0x7f0201c1;
    public static final int wallet_base_neg_btn_pressed = 0x7f0201c2;
    public static final int wallet_base_order_bottom_line = 0x7f0201c3;
    public static final int wallet_base_password_bg = 0x7f0201c4;
    public static final int wallet_base_pp_top_banner_bg = 0x7f0201c5;
    public static final int wallet_base_pp_top_banner_x = 0x7f0201c6;
    public static final int wallet_base_progressbar = 0x7f0201c7;
    public static final int wallet_base_pwdpay_activity_bg = 0x7f0201c8;
    public static final int wallet_base_pwdpay_banklist_bg = 0x7f0201c9;
    public static final int wallet_base_pwdpay_channel_activity_bg = 0x7f0201ca;
    public static final int wallet_base_pwdpay_close_normal = 0x7f0201cb;
    public static final int wallet_base_pwdpay_close_pressed = 0x7f0201cc;
    public static final int wallet_base_pwdpay_close_selector = 0x7f0201cd;
    public static final int wallet_base_pwdpay_down_selector = 0x7f0201ce;
    public static final int wallet_base_pwdpay_item_bg_down = 0x7f0201cf;
    public static final int wallet_base_pwdpay_item_bg_up = 0x7f0201d0;
    public static final int wallet_base_pwdpay_logo_disable = 0x7f0201d1;
    public static final int wallet_base_pwdpay_logo_normal = 0x7f0201d2;
    public static final int wallet_base_pwdpay_middle_selector = 0x7f0201d3;
    /**
     * The disable, normal and pressed backgrounds and their selector take four separate entries,
     * 0x01d4 through 0x01d7.
     */
    public static final int wallet_base_pwdpay_submit_bg_disable = 0x7f0201d4;
    public static final int wallet_base_pwdpay_submit_bg_normal = 0x7f0201d5;
    public static final int wallet_base_pwdpay_submit_bg_pressed = 0x7f0201d6;
    public static final int wallet_base_pwdpay_submit_selector = 0x7f0201d7;
    public static final int wallet_base_pwdpay_title_bg = 0x7f0201d8;
    public static final int wallet_base_pwdpay_up_selector = 0x7f0201d9;
    public static final int wallet_base_refresh_arrow = 0x7f0201da;
    public static final int wallet_base_refresh_loading = 0x7f0201db;
    public static final int wallet_base_refresh_loading_img = 0x7f0201dc;
    public static final int wallet_base_refresh_loading_small = 0x7f0201dd;
    public static final int wallet_base_refresh_loading_small_img = 0x7f0201de;
    public static final int wallet_base_result_fail = 0x7f0201df;
    public static final int wallet_base_result_success = 0x7f0201e0;
    public static final int wallet_base_result_success_benefit = 0x7f0201e1;
    /**
     * The wallet_base_safekeyboard_ names run through entries 0x01e2 to 0x01e9.
     */
    public static final int wallet_base_safekeyboard_close_default = 0x7f0201e2;
    public static final int wallet_base_safekeyboard_delete_default_bottom = 0x7f0201e3;
    public static final int wallet_base_safekeyboard_delete_icon = 0x7f0201e4;
    public static final int wallet_base_safekeyboard_delete_pressed_bottom = 0x7f0201e5;
    public static final int wallet_base_safekeyboard_delkey_selector = 0x7f0201e6;
    public static final int wallet_base_safekeyboard_numkey_default_bottom = 0x7f0201e7;
    public static final int wallet_base_safekeyboard_numkey_pressed_bottom = 0x7f0201e8;
    public static final int wallet_base_safekeyboard_numkey_selector = 0x7f0201e9;
    public static final int wallet_base_select_bank_item_selector = 0x7f0201ea;
    public static final int wallet_base_service_squared_item_bg = 0x7f0201eb;
    public static final int wallet_base_shape_scrollbar = 0x7f0201ec;
    public static final int wallet_base_six_no_bg_left = 0x7f0201ed;
    public static final int wallet_base_six_no_bg_midle = 0x7f0201ee;
    public static final int wallet_base_six_no_bg_right = 0x7f0201ef;
    public static final int wallet_base_tab_bar_bg = 0x7f0201f0;
    public static final int wallet_base_title_back_selector = 0x7f0201f1;
    public static final int wallet_base_toast_bg = 0x7f0201f2;
    public static final int wallet_base_trans_noneed_pay = 0x7f0201f3;
    public static final int wallet_base_trans_tip = 0x7f0201f4;
    public static final int wallet_base_uparrow = 0x7f0201f5;
    /**
     * The wallet_fp_ names take entries 0x01f6 to 0x01f8. The wallet_home_ names follow directly
     * with eight entries, 0x01f9 to 0x0200.
     */
    public static final int wallet_fp_bg_face = 0x7f0201f6;
    public static final int wallet_fp_rect_gray = 0x7f0201f7;
    public static final int wallet_fp_rect_red = 0x7f0201f8;
    public static final int wallet_home_focus_default = 0x7f0201f9;
    public static final int wallet_home_indicators = 0x7f0201fa;
    public static final int wallet_home_indicators_bg = 0x7f0201fb;
    public static final int wallet_home_item_bg = 0x7f0201fc;
    public static final int wallet_home_service_new = 0x7f0201fd;
    public static final int wallet_home_shape_indic_normal = 0x7f0201fe;
    public static final int wallet_home_shape_indic_selected = 0x7f0201ff;
    public static final int wallet_home_shape_red_point = 0x7f020200;
    /**
     * The wallet_personal_ names take 16 consecutive entries, 0x0201 through 0x0210.
     */
    public static final int wallet_personal_blue_color_bg_selector = 0x7f020201;
    public static final int wallet_personal_circle_blue = 0x7f020202;
    public static final int wallet_personal_circle_white = 0x7f020203;
    public static final int wallet_personal_input_box = 0x7f020204;
    public static final int wallet_personal_my_bank_card_list_item_bg_normal = 0x7f020205;
    public static final int wallet_personal_my_bank_card_list_item_bg_pressed = 0x7f020206;
    public static final int wallet_personal_mybank_bg = 0x7f020207;
    public static final int wallet_personal_mybankcar_bg = 0x7f020208;
    public static final int wallet_personal_overflow = 0x7f020209;
    public static final int wallet_personal_overflow_normal = 0x7f02020a;
    public static final int wallet_personal_overflow_pressed = 0x7f02020b;
    public static final int wallet_personal_right_arrow = 0x7f02020c;
    public static final int wallet_personal_service_img = 0x7f02020d;
    public static final int wallet_personal_to_be_certified = 0x7f02020e;
    public static final int wallet_personal_trans_need_pay = 0x7f02020f;
    public static final int wallet_personal_trans_process_tip_bg = 0x7f020210;
    /**
     * The wallet_scancode_ names take entries 0x0211 to 0x0215.
     */
    public static final int wallet_scancode_icon_refresh = 0x7f020211;
    public static final int wallet_scancode_img_line = 0x7f020212;
    public static final int wallet_scancode_img_tiaoma = 0x7f020213;
    public static final int wallet_scancode_logo = 0x7f020214;
    public static final int wallet_scancode_refresh = 0x7f020215;
    /**
     * The wallet_transfer_ names are the last six entries, 0x0216 through 0x021b.
     */
    public static final int wallet_transfer_account__no_name_bg = 0x7f020216;
    public static final int wallet_transfer_account_bg = 0x7f020217;
    public static final int wallet_transfer_banner = 0x7f020218;
    public static final int wallet_transfer_bg = 0x7f020219;
    public static final int wallet_transfer_blueline = 0x7f02021a;
    public static final int wallet_transfer_clock = 0x7f02021b;
}
