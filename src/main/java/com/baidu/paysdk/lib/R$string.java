/*
 * Declares integer identifiers, one public constant per named text entry, so that other code can
 * refer to each entry by a symbolic name instead of a raw number. The class holds no state and
 * runs no logic: every member is a static final int set from a literal, and callers read them as
 * R$string.name without creating an instance. Fields are listed in alphabetical order of their
 * names, grouped by prefix, while their numeric values follow no such order, so position in the
 * list says nothing about the value.
 */
package com.baidu.paysdk.lib;

/**
 * Marked final so it cannot be subclassed; all of its content is class-level constants, so nothing
 * is gained from instances or inheritance.
 */
public final class R$string {

    /**
     * Each field here is a constant variable in the Java sense: static, final, primitive and set
     * from a literal. The compiler copies its value into every class that reads it, so changing a
     * number here has no effect on already compiled callers until they are rebuilt. The same rule
     * lets any of these fields be used as a case label in a switch statement.
     */
    public static final int bd_wallet_account_balance = 2131099837;

    public static final int bd_wallet_add_new_card = 2131100009;

    public static final int bd_wallet_auth_rightnow = 2131100021;

    /**
     * Alphabetical order puts this field after bd_wallet_auth_rightnow, yet its value 2131100020
     * is one less than that field's 2131100021. Code must not assume that neighbouring fields hold
     * increasing or consecutive numbers.
     */
    public static final int bd_wallet_auth_tip = 2131100020;

    public static final int bd_wallet_back = 2131099937;

    /**
     * The value drops from 2131099937 on the line above to 2131099836 here, a gap of 101, which
     * shows again that list order and numeric order are unrelated.
     */
    public static final int bd_wallet_balance = 2131099836;

    public static final int bd_wallet_balance_charge = 2131099840;

    public static final int bd_wallet_balance_charge_account = 2131099844;

    public static final int bd_wallet_balance_charge_account_tips = 2131099843;

    public static final int bd_wallet_balance_charge_tips = 2131099842;

    public static final int bd_wallet_balance_freeze_account_tips = 2131099839;

    public static final int bd_wallet_balance_goto_charge = 2131099845;

    public static final int bd_wallet_balance_pwd_setting_tip = 2131099848;

    public static final int bd_wallet_balance_pwd_setting_tip2 = 2131100017;

    public static final int bd_wallet_balance_setting_rightnow = 2131099940;

    public static final int bd_wallet_balance_tip = 2131099849;

    public static final int bd_wallet_balance_virtual_amount_dialog_tips = 2131099847;

    public static final int bd_wallet_balance_virtual_amount_dialog_title = 2131099846;

    public static final int bd_wallet_cancel_bind = 2131100014;

    public static final int bd_wallet_cancel_bind_tip = 2131100013;

    public static final int bd_wallet_cancel_bind_title = 2131100015;

    public static final int bd_wallet_check_balance = 2131099941;

    public static final int bd_wallet_close_trans = 2131099994;

    public static final int bd_wallet_close_trans_fail = 2131100005;

    public static final int bd_wallet_close_trans_success = 2131100006;

    public static final int bd_wallet_confirm_colose_trans = 2131100002;

    public static final int bd_wallet_confirm_pay = 2131099995;

    /**
     * bd_wallet_credit (2131099675) and bd_wallet_debit (2131099676) differ by one, but other
     * fields sit between them in the listing, so adjacency in value does not mean adjacency in the
     * file.
     */
    public static final int bd_wallet_credit = 2131099675;

    public static final int bd_wallet_day_quota = 2131099854;

    public static final int bd_wallet_debit = 2131099676;

    public static final int bd_wallet_disabled = 2131099651;

    public static final int bd_wallet_downloading = 2131099954;

    public static final int bd_wallet_enabled = 2131099650;

    public static final int bd_wallet_fail_tips = 2131099959;

    public static final int bd_wallet_fee = 2131099991;

    public static final int bd_wallet_fetch_cash_to_bankcard = 2131099841;

    public static final int bd_wallet_forget_phone_pwd = 2131099654;

    public static final int bd_wallet_gathering_failed = 2131100019;

    public static final int bd_wallet_gathering_success = 2131100018;

    /**
     * Of the fields read so far, this value is the lowest; others such as bd_wallet_load_fail
     * (2131099649) and bd_wallet_enabled (2131099650) follow on from it numerically while
     * appearing far apart in the list.
     */
    public static final int bd_wallet_get_pwd_info_error = 2131099648;

    public static final int bd_wallet_how_much_can_withdraw = 2131099832;

    public static final int bd_wallet_how_much_withdraw_tip = 2131099831;

    public static final int bd_wallet_install = 2131099953;

    public static final int bd_wallet_install_complete = 2131099955;

    public static final int bd_wallet_kefu = 2131099992;

    public static final int bd_wallet_load_complete_tips = 2131099956;

    public static final int bd_wallet_load_error = 2131099920;

    public static final int bd_wallet_load_fail = 2131099649;

    public static final int bd_wallet_load_fail_tips = 2131099957;

    public static final int bd_wallet_login_now = 2131099922;

    public static final int bd_wallet_modify_phone_pwd = 2131099653;

    public static final int bd_wallet_money_transfer = 2131099915;

    public static final int bd_wallet_next_update_tips = 2131099961;

    public static final int bd_wallet_no_data = 2131100007;

    public static final int bd_wallet_no_more = 2131099921;

    public static final int bd_wallet_no_record = 2131099936;

    public static final int bd_wallet_non_update_home_index_btn = 2131099952;

    public static final int bd_wallet_non_wifi_info = 2131099949;

    public static final int bd_wallet_not_login = 2131099939;

    public static final int bd_wallet_own_parent_banks = 2131099677;

    public static final int bd_wallet_pay_handling = 2131099997;

    public static final int bd_wallet_pay_security = 2131099655;

    public static final int bd_wallet_pay_security_desp_1 = 2131099657;

    public static final int bd_wallet_pay_security_desp_2 = 2131099658;

    public static final int bd_wallet_pay_security_pp = 2131099659;

    public static final int bd_wallet_pay_security_pp_tip = 2131099668;

    public static final int bd_wallet_pay_security_pp_tip1 = 2131099669;

    public static final int bd_wallet_pay_security_prompt_set = 2131099673;

    public static final int bd_wallet_pay_security_protection = 2131099660;

    public static final int bd_wallet_pay_security_protection_install = 2131099663;

    public static final int bd_wallet_pay_security_protection_message_install = 2131099661;

    public static final int bd_wallet_pay_security_protection_message_update = 2131099662;

    public static final int bd_wallet_pay_security_protection_update = 2131099664;

    public static final int bd_wallet_pay_security_services_tip = 2131099667;

    public static final int bd_wallet_pay_security_set_fail = 2131099671;

    public static final int bd_wallet_pay_security_set_pay_pwd_tip = 2131099672;

    public static final int bd_wallet_pay_security_set_success = 2131099670;

    public static final int bd_wallet_pay_security_tip = 2131099665;

    public static final int bd_wallet_pay_security_title = 2131099656;

    /**
     * The field name is matched exactly by the compiler, so any caller must use the identifier as
     * written here; a name that differs by one letter would not compile.
     */
    public static final int bd_wallet_pay_securtiy_faq = 2131099666;

    public static final int bd_wallet_pay_success = 2131099998;

    public static final int bd_wallet_payway = 2131100000;

    public static final int bd_wallet_phone_pwd = 2131099652;

    public static final int bd_wallet_please_input_correct_charge_amount = 2131099851;

    public static final int bd_wallet_plugin_title = 2131099960;

    public static final int bd_wallet_rece_time = 2131099999;

    public static final int bd_wallet_received = 2131099996;

    public static final int bd_wallet_refresh_loading = 2131099916;

    public static final int bd_wallet_refresh_pull_down = 2131099917;

    public static final int bd_wallet_refresh_release = 2131099918;

    public static final int bd_wallet_refresh_time = 2131099919;

    public static final int bd_wallet_reload = 2131099938;

    public static final int bd_wallet_save_yuan = 2131099990;

    public static final int bd_wallet_set_phone_pwd = 2131099674;

    public static final int bd_wallet_sp_name = 2131099925;

    public static final int bd_wallet_sp_no = 2131099924;

    public static final int bd_wallet_tab_bill = 2131100001;

    public static final int bd_wallet_to_sp = 2131099993;

    public static final int bd_wallet_trans_cancel = 2131100003;

    public static final int bd_wallet_trans_detail = 2131099987;

    public static final int bd_wallet_trans_no = 2131099923;

    public static final int bd_wallet_trans_price = 2131099989;

    public static final int bd_wallet_trans_sucess = 2131099988;

    public static final int bd_wallet_trans_time = 2131099927;

    public static final int bd_wallet_trans_type = 2131099926;

    public static final int bd_wallet_transfer_price = 2131100008;

    public static final int bd_wallet_transfer_to = 2131100004;

    public static final int bd_wallet_unbind_sms_code_has_sent = 2131100016;

    public static final int bd_wallet_unlogin_tip = 2131099850;

    public static final int bd_wallet_update_again_btn = 2131099958;

    public static final int bd_wallet_update_btn = 2131099950;

    public static final int bd_wallet_update_ret_home_index_btn = 2131099951;

    public static final int bd_wallet_withdraw = 2131099835;

    public static final int bd_wallet_withdraw_btn_txt = 2131099833;

    public static final int bd_wallet_withdraw_card_invalid = 2131099827;

    public static final int bd_wallet_withdraw_info_dialog_title = 2131099852;

    public static final int bd_wallet_withdraw_no_card = 2131099826;

    public static final int bd_wallet_withdraw_repair = 2131099828;

    public static final int bd_wallet_withdraw_to_bank_tip = 2131099829;

    public static final int bd_wallet_withdraw_top_tip = 2131099834;

    public static final int bd_wallet_withdraw_userquota_info = 2131099853;

    public static final int bd_wallet_withdraw_verify_btn_txt = 2131099830;

    public static final int bd_wallet_yuan = 2131099896;

    /**
     * The ebpay_ group starts here. Its values are spread across the range used by the bd_wallet_
     * group. For example, 2131099762 here lies between bd_wallet_pay_security_title (2131099656)
     * and bd_wallet_balance (2131099836), so prefix does not map to a separate block of numbers.
     */
    public static final int ebpay_abandon_balance_charge = 2131099762;

    public static final int ebpay_abandon_pay = 2131099747;

    public static final int ebpay_abandon_withdraw = 2131099858;

    public static final int ebpay_accept = 2131099878;

    public static final int ebpay_account_safe = 2131099696;

    public static final int ebpay_add_bankcard = 2131099901;

    public static final int ebpay_add_debit = 2131099750;

    public static final int ebpay_add_debit_tip = 2131099749;

    public static final int ebpay_bank_belong = 2131099699;

    public static final int ebpay_bank_bind_phone = 2131099708;

    public static final int ebpay_bank_cvv2 = 2131099709;

    public static final int ebpay_bank_phone = 2131099928;

    public static final int ebpay_bd_my_coupon = 2131099870;

    public static final int ebpay_bd_my_wallet = 2131099869;

    public static final int ebpay_bd_wallet = 2131099868;

    public static final int ebpay_calc_payment_loading = 2131099775;

    public static final int ebpay_call_kefu = 2131099746;

    public static final int ebpay_cancel = 2131099876;

    public static final int ebpay_cancel_fill_info = 2131099737;

    public static final int ebpay_cancel_pay = 2131099754;

    public static final int ebpay_card_end_dim = 2131099703;

    public static final int ebpay_card_no = 2131099716;

    public static final int ebpay_card_tip = 2131099700;

    public static final int ebpay_check_pc_pass = 2131099779;

    public static final int ebpay_check_phone = 2131099712;

    public static final int ebpay_check_pwd = 2131099751;

    public static final int ebpay_choose_confirm = 2131099715;

    public static final int ebpay_choose_credit_tip = 2131099694;

    public static final int ebpay_choose_credit_tip2 = 2131099695;

    public static final int ebpay_choose_credit_type = 2131099692;

    public static final int ebpay_choose_debit_type = 2131099693;

    public static final int ebpay_choose_modify_card = 2131099714;

    public static final int ebpay_choose_score_balnace_dialog_btn = 2131099765;

    public static final int ebpay_complete_pass = 2131099945;

    public static final int ebpay_complete_tip = 2131099734;

    public static final int ebpay_confirm = 2131099875;

    public static final int ebpay_confirm_abandon_balance_charge = 2131099761;

    public static final int ebpay_confirm_abandon_pay = 2131099874;

    public static final int ebpay_confirm_abandon_withdraw = 2131099857;

    public static final int ebpay_confirm_exit = 2131099873;

    public static final int ebpay_coupon = 2131099776;

    public static final int ebpay_cvv2_tip = 2131099731;

    /**
     * The two *_tip_title fields hold 2131099729 and 2131099730, and their matching *_tip fields
     * hold 2131099731 and 2131099732. The titles are numbered together and the tips together,
     * which is not the order the names produce when sorted.
     */
    public static final int ebpay_cvv2_tip_title = 2131099729;

    public static final int ebpay_date_tip = 2131099732;

    public static final int ebpay_date_tip_title = 2131099730;

    public static final int ebpay_discount_yuan = 2131099770;

    public static final int ebpay_error_cer = 2131099688;

    public static final int ebpay_error_cvv = 2131099684;

    public static final int ebpay_error_date = 2131099682;

    public static final int ebpay_error_id = 2131099686;

    public static final int ebpay_error_name = 2131099685;

    public static final int ebpay_error_phone = 2131099687;

    public static final int ebpay_exit = 2131099877;

    public static final int ebpay_fill_info = 2131099736;

    public static final int ebpay_final_price = 2131099771;

    public static final int ebpay_format_date = 2131099683;

    public static final int ebpay_get_sms_code = 2131099893;

    public static final int ebpay_get_sms_error = 2131099891;

    public static final int ebpay_hint_last4num = 2131099720;

    public static final int ebpay_id_card = 2131099706;

    public static final int ebpay_id_cardholder_id_cardnum = 2131099707;

    public static final int ebpay_img = 2131099907;

    public static final int ebpay_input_mobile_pwd = 2131099935;

    public static final int ebpay_input_pc_pass = 2131099777;

    public static final int ebpay_input_sms_code = 2131099895;

    public static final int ebpay_input_sms_vcode = 2131099745;

    public static final int ebpay_know = 2131099881;

    public static final int ebpay_last_nums = 2131099680;

    public static final int ebpay_loading = 2131099947;

    public static final int ebpay_mobile_tip = 2131099929;

    public static final int ebpay_modified_pwd = 2131099752;

    public static final int ebpay_modify_success = 2131099738;

    public static final int ebpay_musteasypay_activity = 2131099800;

    public static final int ebpay_musteasypay_other = 2131099802;

    public static final int ebpay_musteasypay_score = 2131099801;

    public static final int ebpay_name = 2131099705;

    public static final int ebpay_no_network = 2131099883;

    public static final int ebpay_no_pwd_complete_tip = 2131099735;

    public static final int ebpay_noactivity_balance = 2131099803;

    public static final int ebpay_noactivity_self = 2131099805;

    public static final int ebpay_noactivity_zhuanzhang = 2131099804;

    public static final int ebpay_nobalance_activity = 2131099790;

    public static final int ebpay_nobalance_balance = 2131099789;

    public static final int ebpay_nobalance_order = 2131099791;

    public static final int ebpay_nobalance_pwd = 2131099787;

    public static final int ebpay_nobalance_score = 2131099792;

    public static final int ebpay_nobalance_sp = 2131099788;

    public static final int ebpay_noeasypay_balance = 2131099799;

    public static final int ebpay_none_passid_tips = 2131099962;

    public static final int ebpay_noscroe_balance = 2131099794;

    public static final int ebpay_noscroe_order = 2131099798;

    public static final int ebpay_noscroe_order0 = 2131099796;

    public static final int ebpay_noscroe_pwd = 2131099793;

    public static final int ebpay_noscroe_self = 2131099797;

    public static final int ebpay_noscroe_zhuanzhang = 2131099795;

    public static final int ebpay_not_exit = 2131099879;

    public static final int ebpay_only_complete_top_left_tip = 2131099728;

    public static final int ebpay_operation_tip = 2131099930;

    public static final int ebpay_operation_tip_baidu_service_phonenum = 2131099931;

    public static final int ebpay_order_confirm = 2131099766;

    public static final int ebpay_order_no = 2131099768;

    public static final int ebpay_overdue_tip = 2131099774;

    public static final int ebpay_pass_locked_tip = 2131099898;

    public static final int ebpay_pass_tips = 2131099963;

    public static final int ebpay_passport_getpass = 2131099948;

    public static final int ebpay_pay_error_huafei = 2131099741;

    public static final int ebpay_pay_error_zhuanzhuang = 2131099742;

    public static final int ebpay_pay_fail = 2131099740;

    public static final int ebpay_pay_next = 2131099912;

    public static final int ebpay_pay_success = 2131099739;

    public static final int ebpay_pay_with_another_card = 2131099756;

    /**
     * ebpay_paying (2131099679) and ebpay_paying_2 (2131099904) are separate constants with
     * unrelated values. A suffix on a name does not make its value a neighbour of the unsuffixed
     * one.
     */
    public static final int ebpay_paying = 2131099679;

    public static final int ebpay_paying_2 = 2131099904;

    public static final int ebpay_payresult_huifei = 2131099689;

    public static final int ebpay_payresult_jiaoyi = 2131099691;

    public static final int ebpay_payresult_transfer = 2131099690;

    public static final int ebpay_pc_pass = 2131099778;

    public static final int ebpay_pwd_changed = 2131099725;

    public static final int ebpay_pwd_check_tip = 2131099722;

    public static final int ebpay_pwd_check_tip2 = 2131099723;

    public static final int ebpay_pwd_confim_tip = 2131099724;

    public static final int ebpay_pwd_done = 2131099890;

    public static final int ebpay_pwd_forget = 2131099934;

    public static final int ebpay_pwd_forget_success = 2131099726;

    public static final int ebpay_pwd_set_tip = 2131099721;

    public static final int ebpay_pwdpay_balance_pay = 2131099974;

    public static final int ebpay_pwdpay_balance_pre = 2131099785;

    public static final int ebpay_pwdpay_bankcard = 2131099783;

    public static final int ebpay_pwdpay_continue = 2131099782;

    public static final int ebpay_pwdpay_first_launch_tip = 2131099972;

    public static final int ebpay_pwdpay_payment_pre = 2131099973;

    public static final int ebpay_pwdpay_payment_select = 2131099784;

    public static final int ebpay_pwdpay_score_pre = 2131099786;

    public static final int ebpay_resend = 2131099892;

    public static final int ebpay_resolve_error = 2131099884;

    public static final int ebpay_safe_encrypt = 2131099711;

    public static final int ebpay_safe_handle = 2131099871;

    public static final int ebpay_save_tip = 2131099772;

    public static final int ebpay_select_other = 2131099710;

    public static final int ebpay_send_fail = 2131099681;

    public static final int ebpay_set_pc_pass = 2131099781;

    public static final int ebpay_set_pc_pass_tip = 2131099780;

    public static final int ebpay_set_phone_paycode = 2131099743;

    public static final int ebpay_set_pwd_success = 2131099897;

    public static final int ebpay_setting = 2131099886;

    public static final int ebpay_sms_sent = 2131099894;

    public static final int ebpay_sms_verify = 2131099744;

    public static final int ebpay_sp_name = 2131099767;

    public static final int ebpay_ssl = 2131099885;

    public static final int ebpay_sub_title_find_pwd = 2131099719;

    public static final int ebpay_submit_pay = 2131099882;

    public static final int ebpay_supported_cards = 2131099753;

    public static final int ebpay_tip = 2131099906;

    public static final int ebpay_tip_balance_charge = 2131099763;

    public static final int ebpay_tip_compl = 2131099697;

    public static final int ebpay_tip_complete = 2131099733;

    public static final int ebpay_tip_find_pwd = 2131099698;

    public static final int ebpay_title_complete_info = 2131099718;

    public static final int ebpay_title_find_pwd = 2131099717;

    public static final int ebpay_to_pay = 2131099773;

    public static final int ebpay_tobe_active_set_pwd_tips = 2131099764;

    public static final int ebpay_true_name = 2131099704;

    public static final int ebpay_update_card = 2131099758;

    public static final int ebpay_update_credit_tip = 2131099757;

    public static final int ebpay_update_info_tips = 2131099909;

    public static final int ebpay_update_version_tips = 2131099908;

    public static final int ebpay_use_balance_pay = 2131099759;

    public static final int ebpay_use_balance_pay_debits_only_ext = 2131099760;

    public static final int ebpay_use_new_bankcard = 2131099678;

    public static final int ebpay_use_new_card = 2131099713;

    public static final int ebpay_valid_code_sent = 2131099727;

    public static final int ebpay_valid_date = 2131099701;

    public static final int ebpay_valid_mobile = 2131100010;

    public static final int ebpay_verify_pass = 2131099946;

    public static final int ebpay_wallet_banlance = 2131099933;

    public static final int ebpay_wallet_banlance_tip = 2131099932;

    public static final int ebpay_wallet_continue_pay = 2131099755;

    public static final int ebpay_withdraw_beyond_amount = 2131099859;

    public static final int ebpay_withdraw_failed = 2131099860;

    public static final int ebpay_withdraw_success = 2131099855;

    public static final int ebpay_withdraw_success_tips = 2131099856;

    public static final int ebpay_year_month = 2131099702;

    public static final int ebpay_yuan = 2131099769;

    public static final int ebpay_zhuanzhuang = 2131099748;

    /**
     * The fp_ group holds four constants. Three of them run 2131099887 to 2131099889, but they are
     * listed as get_data_fail, img, not_login, which gives the values 888, 887, 889. fp_pay_cancel
     * (2131099905) stands apart from the other three.
     */
    public static final int fp_get_data_fail = 2131099888;

    public static final int fp_img = 2131099887;

    public static final int fp_not_login = 2131099889;

    public static final int fp_pay_cancel = 2131099905;

    /**
     * The lbspay_ fields take values from 2131099806 to 2131099825 in a scrambled order.
     * lbspay_cancel (2131099814) is listed before lbspay_channel_choose (2131099808), while
     * lbspay_name (2131099806) and lbspay_title (2131099807) hold the lowest two.
     */
    public static final int lbspay_cancel = 2131099814;

    public static final int lbspay_channel_choose = 2131099808;

    public static final int lbspay_channel_more = 2131099809;

    public static final int lbspay_confirm = 2131099813;

    public static final int lbspay_get_cashier_cannel = 2131099822;

    public static final int lbspay_get_cashier_error = 2131099818;

    public static final int lbspay_get_cashier_net_error = 2131099819;

    public static final int lbspay_get_order = 2131099816;

    public static final int lbspay_get_pay_chanel = 2131099815;

    public static final int lbspay_isloading_pay_channel_warnning = 2131099825;

    public static final int lbspay_loading = 2131099821;

    public static final int lbspay_name = 2131099806;

    public static final int lbspay_no_selected_pay_channlel = 2131099824;

    public static final int lbspay_original_amount = 2131099811;

    public static final int lbspay_pay = 2131099810;

    public static final int lbspay_pay_amount = 2131099812;

    public static final int lbspay_pay_cancel = 2131099817;

    public static final int lbspay_recommend_usersal_cards = 2131099823;

    public static final int lbspay_reload = 2131099820;

    public static final int lbspay_title = 2131099807;

    /**
     * This field and pay_code_tips (2131100023) sit just below the scan_code_ fields, whose values
     * span 2131100024 to 2131100032. That band continues numerically into show_code_help_tips at
     * 2131100031, even though the alphabetical listing separates these names.
     */
    public static final int open_scancode_btn_tips = 2131100022;

    public static final int pay_code_tips = 2131100023;

    public static final int scan_code_add_bank_card = 2131100024;

    public static final int scan_code_change_bank_card = 2131100030;

    public static final int scan_code_fresh_tips = 2131100029;

    public static final int scan_code_pay_price = 2131100026;

    public static final int scan_code_pay_type = 2131100032;

    public static final int scan_code_protocol = 2131100025;

    public static final int scan_code_user_help = 2131100027;

    public static final int scan_code_user_rule = 2131100028;

    public static final int show_code_help_tips = 2131100031;

    /**
     * The wallet_ group is the last prefix in alphabetical order. Like the others, its values are
     * scattered: wallet_baizhuanfen is 2131099862 while wallet_transfer_homepage_title further
     * down is 2131100033.
     */
    public static final int wallet_baizhuanfen = 2131099862;

    public static final int wallet_baizhuanfen_tip = 2131099867;

    public static final int wallet_balance_history = 2131099861;

    public static final int wallet_balance_titile = 2131099838;

    public static final int wallet_base_bind_success = 2131099964;

    public static final int wallet_base_charge = 2131099913;

    public static final int wallet_base_help_phone_no = 2131099902;

    public static final int wallet_base_loading = 2131099872;

    public static final int wallet_base_login_fail = 2131099911;

    public static final int wallet_base_mode_credit = 2131099899;

    public static final int wallet_base_mode_debit = 2131099900;

    public static final int wallet_base_next_step = 2131099880;

    public static final int wallet_base_please_login = 2131099910;

    public static final int wallet_base_safekeyboard_title = 2131099971;

    public static final int wallet_base_security_pp_top_banner = 2131099903;

    public static final int wallet_base_set_pwd_tips = 2131099965;

    public static final int wallet_base_wrong_number = 2131099914;

    public static final int wallet_card_num = 2131099943;

    public static final int wallet_conversion = 2131099864;

    public static final int wallet_curr_baizhuanfen = 2131099865;

    public static final int wallet_dian = 2131099863;

    public static final int wallet_fp_charge_now = 2131099977;

    public static final int wallet_fp_discount = 2131099979;

    public static final int wallet_fp_mobile_hint = 2131099981;

    public static final int wallet_fp_my_number = 2131099982;

    public static final int wallet_fp_no_faces = 2131099984;

    public static final int wallet_fp_price = 2131099978;

    public static final int wallet_fp_promotion = 2131099980;

    public static final int wallet_fp_promotion_tip = 2131099983;

    public static final int wallet_fp_select_null_number = 2131099976;

    public static final int wallet_fp_select_wrong_number = 2131099975;

    public static final int wallet_get_score_fail = 2131099866;

    public static final int wallet_personal_bank_list_login_tip = 2131099985;

    public static final int wallet_personal_my_bank_card = 2131100012;

    public static final int wallet_personal_no_bank_card_tip = 2131099986;

    public static final int wallet_personal_sms_code_empty_warning = 2131100011;

    public static final int wallet_plugin_downloading = 2131099968;

    public static final int wallet_plugin_network_style_tips = 2131099969;

    public static final int wallet_plugin_update_content_tips = 2131099970;

    public static final int wallet_plugin_update_tips = 2131099966;

    public static final int wallet_plugin_updateing_tips = 2131099967;

    public static final int wallet_recommend_services = 2131099942;

    public static final int wallet_score_dian = 2131099944;

    /**
     * Its value 2131100040 falls inside the band used by the wallet_transfer_ fields below,
     * between wallet_transfer_hot_bank (2131100039) and wallet_transferauth_info_dialog_title
     * (2131100041). Sharing a band of numbers does not imply sharing a prefix.
     */
    public static final int wallet_select_correct_phonenumber = 2131100040;

    /**
     * The wallet_transfer_ fields hold values from 2131100033 (homepage_title) up to 2131100079
     * (error_phonenumber), listed alphabetically. For example, above_dayquota_tips (2131100058)
     * comes before above_oncequota_tips (2131100057).
     */
    public static final int wallet_transfer_above_dayquota_tips = 2131100058;

    public static final int wallet_transfer_above_oncequota_tips = 2131100057;

    public static final int wallet_transfer_account = 2131100069;

    public static final int wallet_transfer_account_baifubao = 2131100065;

    public static final int wallet_transfer_account_hint = 2131100036;

    public static final int wallet_transfer_account_not_baifubao = 2131100066;

    public static final int wallet_transfer_account_tip1 = 2131100064;

    public static final int wallet_transfer_account_title = 2131100063;

    public static final int wallet_transfer_amount = 2131100048;

    public static final int wallet_transfer_amount_tip = 2131100051;

    public static final int wallet_transfer_bankcard = 2131100046;

    public static final int wallet_transfer_cardholder = 2131100049;

    public static final int wallet_transfer_cardnotips1 = 2131100045;

    public static final int wallet_transfer_collect_tip = 2131100078;

    public static final int wallet_transfer_confirm_title = 2131100056;

    public static final int wallet_transfer_cost_time_tip = 2131100050;

    public static final int wallet_transfer_decrption_tip = 2131100053;

    public static final int wallet_transfer_description_hint = 2131100055;

    public static final int wallet_transfer_error_account = 2131100067;

    public static final int wallet_transfer_error_phonenumber = 2131100079;

    public static final int wallet_transfer_fail = 2131100037;

    public static final int wallet_transfer_goto_pay = 2131100043;

    public static final int wallet_transfer_homepage_title = 2131100033;

    public static final int wallet_transfer_hot_bank = 2131100039;

    public static final int wallet_transfer_illega_account = 2131100059;

    public static final int wallet_transfer_name = 2131100047;

    public static final int wallet_transfer_name_invalid = 2131100034;

    public static final int wallet_transfer_no_passid_is_email = 2131100073;

    public static final int wallet_transfer_no_passid_is_phone = 2131100072;

    public static final int wallet_transfer_none_baifubao_user_tips = 2131100075;

    public static final int wallet_transfer_notify_hint = 2131100054;

    public static final int wallet_transfer_notify_user = 2131100052;

    public static final int wallet_transfer_payee_account_hint = 2131100060;

    public static final int wallet_transfer_payee_account_tip = 2131100061;

    public static final int wallet_transfer_payee_name_tip = 2131100062;

    public static final int wallet_transfer_recv_sms_tips = 2131100076;

    public static final int wallet_transfer_select_bank = 2131100042;

    public static final int wallet_transfer_sure_receive = 2131100070;

    public static final int wallet_transfer_title1 = 2131100044;

    public static final int wallet_transfer_to_contact = 2131100077;

    public static final int wallet_transfer_transfer_bankcard_title = 2131100068;

    public static final int wallet_transfer_unrealname_has_passid = 2131100071;

    public static final int wallet_transfer_userquota_info = 2131100035;

    public static final int wallet_transfer_walletuser_tips = 2131100074;

    public static final int wallet_transferauth_info_dialog_title = 2131100041;

    /**
     * This is the last constant in the list. New entries would be placed by name rather than
     * appended here, and nothing in the class enforces either the ordering or distinct values; the
     * compiler rejects two equal values only when both appear as case labels of the same switch.
     */
    public static final int wallet_transfering = 2131100038;
    
    /**
     * An explicit public no-argument constructor with an empty body. Creating an instance sets up
     * nothing, because every member belongs to the class itself.
     */
    public R$string() {
    }
}
