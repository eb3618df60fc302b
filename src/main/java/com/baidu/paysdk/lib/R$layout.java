/*
 * Gives each layout resource of this package its integer ID, the value passed to calls such as
 * setContentView or LayoutInflater.inflate to build a screen, dialog or list row. The class holds
 * only static compile-time constants, with no state or call order. Every value carries package
 * byte 0x7f and type byte 0x03, so 0x7f03000e splits into type 0x03 and entry 0x000e.
 */
package com.baidu.paysdk.lib;

/**
 * Values rise with the alphabetical order of the names, but in four separate runs: 0x000e–0x0013,
 * 0x0030–0x0045, 0x0071–0x0075 and 0x0083–0x00bb.
 */
public final class R$layout {
    /**
     * The bd_wallet_ layouts are six consecutive entries ending at 0x0013.
     */
    public static final int bd_wallet_activity_pp = 0x7f03000e;
    public static final int bd_wallet_activity_securitycenter = 0x7f03000f;
    public static final int bd_wallet_pwd_manager = 0x7f030010;
    public static final int bd_wallet_sign_bank_info = 0x7f030011;
    public static final int bd_wallet_sign_channel_list = 0x7f030012;
    public static final int bd_wallet_sign_channel_page = 0x7f030013;
    /**
     * Between 0x0013 and this entry, 0x0030, lie indices that no field of this class uses. No ID
     * here can be derived from a neighbour across that gap.
     */
    public static final int ebpay_activity_bind_sms = 0x7f030030;
    public static final int ebpay_activity_order_home = 0x7f030031;
    public static final int ebpay_activity_pay_result = 0x7f030032;
    public static final int ebpay_activity_welcome = 0x7f030033;
    public static final int ebpay_layout_abc_sms = 0x7f030034;
    public static final int ebpay_layout_base_bind = 0x7f030035;
    public static final int ebpay_layout_bind_card_detail = 0x7f030036;
    public static final int ebpay_layout_bind_card_no = 0x7f030037;
    public static final int ebpay_layout_bind_creditcard_detail = 0x7f030038;
    public static final int ebpay_layout_bond_card_view = 0x7f030039;
    public static final int ebpay_layout_coupon_item = 0x7f03003a;
    public static final int ebpay_layout_dialog_image = 0x7f03003b;
    public static final int ebpay_layout_discount_item = 0x7f03003c;
    public static final int ebpay_layout_pay_result_benefit = 0x7f03003d;
    public static final int ebpay_layout_pc_pass = 0x7f03003e;
    public static final int ebpay_layout_set_pwd = 0x7f03003f;
    public static final int ebpay_layout_setandconfirm_pwd = 0x7f030040;
    public static final int ebpay_layout_webview = 0x7f030041;
    public static final int ebpay_list_item_bond_card_select = 0x7f030042;
    public static final int ebpay_pwdpay_payment_select = 0x7f030043;
    public static final int ebpay_pwdpay_payment_select_item = 0x7f030044;
    public static final int ebpay_select_balance_dialog = 0x7f030045;
    /**
     * The five lbspay_ layouts take entries 0x0071 to 0x0075.
     */
    public static final int lbspay_customview_channel = 0x7f030071;
    public static final int lbspay_customview_channel_list = 0x7f030072;
    public static final int lbspay_layout_cashier = 0x7f030073;
    public static final int lbspay_layout_titlebar = 0x7f030074;
    public static final int lbspay_layout_wappay = 0x7f030075;
    /**
     * The wallet_ layouts fill 57 consecutive entries, so the last field,
     * wallet_transfer_select_bank, is 0x7f0300bb.
     */
    public static final int wallet_balance_baizhuanfen = 0x7f030083;
    public static final int wallet_balance_charge = 0x7f030084;
    public static final int wallet_balance_empty_view_logo = 0x7f030085;
    public static final int wallet_balance_main = 0x7f030086;
    public static final int wallet_balance_trans = 0x7f030087;
    public static final int wallet_balance_trans_item = 0x7f030088;
    public static final int wallet_balance_withdraw = 0x7f030089;
    public static final int wallet_balance_withdraw_result = 0x7f03008a;
    public static final int wallet_base_action_bar = 0x7f03008b;
    public static final int wallet_base_banner_notice_layout = 0x7f03008c;
    public static final int wallet_base_dialog_notitle = 0x7f03008d;
    public static final int wallet_base_dialog_tip = 0x7f03008e;
    public static final int wallet_base_ebpay_pwdpay_activity = 0x7f03008f;
    public static final int wallet_base_layout_dialog_base = 0x7f030090;
    public static final int wallet_base_layout_loading_dialog = 0x7f030091;
    public static final int wallet_base_load_more = 0x7f030092;
    public static final int wallet_base_menu_item_view = 0x7f030093;
    public static final int wallet_base_one_key_pay = 0x7f030094;
    public static final int wallet_base_one_key_tip_layout = 0x7f030095;
    public static final int wallet_base_plugin = 0x7f030096;
    public static final int wallet_base_pluginl_detail = 0x7f030097;
    public static final int wallet_base_records_content = 0x7f030098;
    public static final int wallet_base_refresh_bar = 0x7f030099;
    public static final int wallet_base_safekeyboard_popupwindow = 0x7f03009a;
    public static final int wallet_base_toast = 0x7f03009b;
    public static final int wallet_base_update_layout_dialog_base = 0x7f03009c;
    public static final int wallet_base_view_six_pwd = 0x7f03009d;
    public static final int wallet_fp_charge = 0x7f03009e;
    public static final int wallet_fp_face_item = 0x7f03009f;
    public static final int wallet_fp_history_item = 0x7f0300a0;
    public static final int wallet_home_basic_item = 0x7f0300a1;
    public static final int wallet_home_focus_image_celllayout = 0x7f0300a2;
    public static final int wallet_home_grid_layout = 0x7f0300a3;
    public static final int wallet_home_main = 0x7f0300a4;
    public static final int wallet_home_service_item = 0x7f0300a5;
    /**
     * The wallet_personal_ layouts take nine entries, 0x00a6 through 0x00ae.
     */
    public static final int wallet_personal_bank_card_detail = 0x7f0300a6;
    public static final int wallet_personal_bank_card_list_item = 0x7f0300a7;
    public static final int wallet_personal_bank_cards = 0x7f0300a8;
    public static final int wallet_personal_empty_view_logo = 0x7f0300a9;
    public static final int wallet_personal_trans_detail = 0x7f0300aa;
    public static final int wallet_personal_trans_item = 0x7f0300ab;
    public static final int wallet_personal_trans_records = 0x7f0300ac;
    public static final int wallet_personal_transfer_process = 0x7f0300ad;
    public static final int wallet_personal_unbind_sms = 0x7f0300ae;
    public static final int wallet_scancode_bankinfo_item = 0x7f0300af;
    public static final int wallet_scancode_open_view = 0x7f0300b0;
    public static final int wallet_scancode_pwdpay_activity = 0x7f0300b1;
    public static final int wallet_scancode_show_code = 0x7f0300b2;
    /**
     * The wallet_transfer_ layouts close the class with entries 0x00b3 through 0x00bb.
     */
    public static final int wallet_transfer_account = 0x7f0300b3;
    public static final int wallet_transfer_account_confirm = 0x7f0300b4;
    public static final int wallet_transfer_auth_dialog = 0x7f0300b5;
    public static final int wallet_transfer_bank_info = 0x7f0300b6;
    public static final int wallet_transfer_bankcard = 0x7f0300b7;
    public static final int wallet_transfer_confirm = 0x7f0300b8;
    public static final int wallet_transfer_main = 0x7f0300b9;
    public static final int wallet_transfer_payee_history_item = 0x7f0300ba;
    public static final int wallet_transfer_select_bank = 0x7f0300bb;
}
