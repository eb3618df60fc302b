/*
 * Holds named int identifiers that code can refer to by name instead of by raw number. Every
 * member is a public static final int with a literal initializer, so the class has no state, no
 * logic, no methods and no call order to respect. Because each initializer is a compile-time
 * constant, javac copies the value into any class that reads it, so a changed value reaches only
 * callers that are recompiled against this class. The same inlining lets any of these names serve
 * as a switch case label.
 */
package com.baidu.paysdk.lib;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the implicit public
 * no-argument one still exists, but an instance would hold nothing because every field is static.
 */
public final class R$id {
    /**
     * This first block is roughly sorted by name, not by value, so neighbouring lines are not
     * neighbouring numbers. balance_item_layout is 2131362482 while balance_tip two lines down is
     * 2131362171, a gap of 311. A constant's position in the file says nothing about its value.
     */
    public static final int balance_item_layout = 2131362482;
    public static final int balance_tip   = 2131362171;
    public static final int balance_tv   = 2131362183;
    public static final int bank_item_layout   = 2131361988;
    public static final int bank_item_title_layout   = 2131361986;
    /**
     * bank_listview (2131362810) and bd_wallet_bank_listview (2131361996) differ by 814. They are
     * separate identifiers: a value equal to one never equals the other in an == test or a switch
     * case.
     */
    public static final int bank_listview   = 2131362810;
    /**
     * bd_bank_info is 2131362719, while the similarly named bd_wallet_bank_info is 2131362713 and
     * bd_wallet_bank_info_layout is 2131362718. The three are not interchangeable despite the
     * shared words.
     */
    public static final int bd_bank_info   = 2131362719;
    public static final int bd_wallet_account_tip   = 2131362472;
    public static final int bd_wallet_amount   = 2131362762;
    public static final int bd_wallet_amount_layout   = 2131362761;
    public static final int bd_wallet_auth_layout   = 2131362641;
    /**
     * bd_wallet_balance_layout at 2131362464 opens a run with no gaps through 2131362491. Names in
     * it mix the bd_wallet_, wallet_ and unprefixed forms. For example, wallet_baizhuanfen_tip
     * (465) and bd_wallet_balance (466) follow it directly although they are declared hundreds of
     * lines away.
     */
    public static final int bd_wallet_balance_layout   = 2131362464;
    public static final int bd_wallet_balance_loginbtn   = 2131362479;
    public static final int bd_wallet_balance_title_layout   = 2131362480;
    public static final int bd_wallet_bank_info   = 2131362713;
    public static final int bd_wallet_bank_info_layout   = 2131362718;
    public static final int bd_wallet_bank_listview   = 2131361996;
    public static final int bd_wallet_banner_layout   = 2131362495;
    public static final int bd_wallet_charge_account_layout   = 2131362471;
    public static final int bd_wallet_charge_account_tips   = 2131362470;
    public static final int bd_wallet_clock_img   = 2131362778;
    public static final int bd_wallet_description   = 2131362627;
    public static final int bd_wallet_error_tip   = 2131362567;
    /**
     * The extra1 entries go layout, tip, value at 2131362669, 2131362670 and 2131362671. The
     * extra2 entries use the same order from 2131362673. bd_wallet_arrow, declared far below,
     * holds 2131362672 between the two groups. bd_wallet_extra_line and bd_wallet_extra_layout
     * hold 667 and 668 just before them.
     */
    public static final int bd_wallet_extra1   = 2131362671;
    public static final int bd_wallet_extra1_layout   = 2131362669;
    public static final int bd_wallet_extra1_tip   = 2131362670;
    public static final int bd_wallet_extra2   = 2131362675;
    public static final int bd_wallet_extra2_layout   = 2131362673;
    public static final int bd_wallet_extra2_tip   = 2131362674;
    public static final int bd_wallet_extra_layout   = 2131362668;
    public static final int bd_wallet_extra_line   = 2131362667;
    /**
     * bd_wallet_first_tab (2131361993), bd_wallet_second_tab (2131361994) and bd_wallet_viewPager
     * (2131361995) are consecutive even though they are declared apart. bd_wallet_bank_listview
     * follows at 2131361996.
     */
    public static final int bd_wallet_first_tab   = 2131361993;
    public static final int bd_wallet_focus_image   = 2131362626;
    /**
     * Three forget-password names carry three distinct values. bd_wallet_forget_pwd is 2131361982,
     * forget_pwd is 2131362154 and forget_pwd_confirm is 2131362163.
     */
    public static final int bd_wallet_forget_pwd   = 2131361982;
    public static final int bd_wallet_goods_desc   = 2131362661;
    public static final int bd_wallet_input_layout   = 2131362496;
    public static final int bd_wallet_kefu   = 2131362686;
    public static final int bd_wallet_loadmore_text   = 2131362541;
    public static final int bd_wallet_logo_layout   = 2131362570;
    public static final int bd_wallet_my_bank_network_not_avail   = 2131361984;
    public static final int bd_wallet_name_layout   = 2131362789;
    public static final int bd_wallet_order_layout   = 2131362676;
    /**
     * bd_wallet_paied (2131362704) and bd_wallet_status_paied (2131362693) are distinct values. A
     * check against one does not match the other.
     */
    public static final int bd_wallet_paied   = 2131362704;
    public static final int bd_wallet_pay   = 2131362685;
    /**
     * Each date/time pair holds adjacent values with the date first: rece is
     * 2131362695/2131362696, process is 2131362697/2131362698 and pay is 2131362699/2131362700.
     * Together they form one run from 695 to 700 in the last three digits, with
     * bd_wallet_time_layout at 694 directly before it.
     */
    public static final int bd_wallet_pay_date   = 2131362699;
    public static final int bd_wallet_pay_time   = 2131362700;
    public static final int bd_wallet_payee_account_layout   = 2131362808;
    public static final int bd_wallet_payee_name   = 2131362807;
    public static final int bd_wallet_payee_phone_del   = 2131362747;
    public static final int bd_wallet_payinfo_layout   = 2131362678;
    public static final int bd_wallet_payway_txt   = 2131362679;
    public static final int bd_wallet_price   = 2131362663;
    public static final int bd_wallet_price_tip   = 2131362662;
    public static final int bd_wallet_process_date   = 2131362697;
    public static final int bd_wallet_process_layout   = 2131362689;
    public static final int bd_wallet_process_time   = 2131362698;
    /**
     * bd_wallet_status_layout (701), bd_wallet_reced (702), bd_wallet_processing (703) and
     * bd_wallet_paied (704) run consecutively. Here processing is declared before reced although
     * its value is higher.
     */
    public static final int bd_wallet_processing   = 2131362703;
    public static final int bd_wallet_pull_up_view   = 2131362564;
    public static final int bd_wallet_pwd_set_layout   = 2131362651;
    public static final int bd_wallet_rece_date   = 2131362695;
    public static final int bd_wallet_rece_time   = 2131362696;
    public static final int bd_wallet_reced   = 2131362702;
    public static final int bd_wallet_refresh_bar   = 2131362569;
    /**
     * bd_wallet_result_layout (2131362659) through bd_wallet_to_sp (2131362666) take eight
     * consecutive values. In order they are layout, result, goods_desc, price_tip, price, save,
     * result_tip, to_sp.
     */
    public static final int bd_wallet_result   = 2131362660;
    public static final int bd_wallet_result_layout   = 2131362659;
    public static final int bd_wallet_result_tip   = 2131362665;
    public static final int bd_wallet_save   = 2131362664;
    public static final int bd_wallet_second_tab   = 2131361994;
    /**
     * bd_wallet_security_item_layout is 2131361954, one above the unprefixed security_item_layout
     * at 2131361953. The two names differ only by prefix, and so do their values, by exactly 1.
     */
    public static final int bd_wallet_security_item_layout   = 2131361954;
    public static final int bd_wallet_security_switch   = 2131361955;
    public static final int bd_wallet_security_tip_text   = 2131361956;
    public static final int bd_wallet_service_tips   = 2131361978;
    public static final int bd_wallet_sms_question   = 2131362712;
    /**
     * bd_wallet_sp_name (2131362677) through bd_wallet_kefu (2131362686) fill ten consecutive
     * values. bd_wallet_trans_type (680) and bd_wallet_trans_no (681) sit in the middle.
     */
    public static final int bd_wallet_sp_name   = 2131362677;
    public static final int bd_wallet_sp_no   = 2131362683;
    public static final int bd_wallet_sp_no_layout   = 2131362682;
    public static final int bd_wallet_status_end   = 2131362691;
    public static final int bd_wallet_status_ing   = 2131362692;
    public static final int bd_wallet_status_layout   = 2131362701;
    public static final int bd_wallet_status_line   = 2131362690;
    public static final int bd_wallet_status_paied   = 2131362693;
    public static final int bd_wallet_time_layout   = 2131362694;
    public static final int bd_wallet_trans_type   = 2131362680;
    public static final int bd_wallet_trans_no   = 2131362681;
    public static final int bd_wallet_transfer_info_layout   = 2131362751;
    public static final int bd_wallet_transfertime_layout   = 2131362793;
    public static final int bd_wallet_viewPager   = 2131361995;
    /**
     * btn1 through btn9 are consecutive, 2131362577 to 2131362585, so btn1 + 8 equals btn9. The
     * sequence does not continue to btn0. btn_x takes 2131362586 and btn0 takes 2131362587, so
     * btn0 - btn1 is 10, not -1.
     */
    public static final int btn1   = 2131362577;
    public static final int btn2   = 2131362578;
    public static final int btn3   = 2131362579;
    public static final int btn4   = 2131362580;
    public static final int btn5   = 2131362581;
    public static final int btn6   = 2131362582;
    public static final int btn7   = 2131362583;
    public static final int btn8   = 2131362584;
    public static final int btn9   = 2131362585;
    public static final int btn_close   = 2131362078;
    /**
     * btn_del at 2131362588 follows btn0 (2131362587), so the whole button group spans 577 to 588
     * in the last three digits.
     */
    public static final int btn_del   = 2131362588;
    public static final int btn_line   = 2131362537;
    public static final int btn_pay   = 2131362549;
    public static final int card_clear   = 2131362115;
    public static final int card_layout   = 2131362551;
    public static final int card_name   = 2131362111;
    public static final int cards_area   = 2131362086;
    public static final int channel_coupon_desc   = 2131362092;
    public static final int channel_coupon_layout   = 2131362091;
    /**
     * close is 2131362576 and closelayout is 2131362575, one below it. btn1 follows close directly
     * at 2131362577.
     */
    public static final int close   = 2131362576;
    public static final int closelayout   = 2131362575;
    public static final int cost_time   = 2131362795;
    public static final int cvv2_area   = 2131362124;
    public static final int cvv2_area_line   = 2131362123;
    public static final int data_area_line   = 2131362118;
    public static final int description_tip   = 2131362770;
    /**
     * dialog_btns (535), negative_btn (536), btn_line (537) and positive_btn (538) are
     * consecutive. The negative entry sits below btn_line and the positive entry above it.
     */
    public static final int dialog_btns   = 2131362535;
    public static final int dialog_button_layout   = 2131362594;
    public static final int dialog_image_tip   = 2131362139;
    public static final int dialog_msg   = 2131362412;
    /**
     * dialog_right_title (591), network_type_tips (592), content_view (593) and
     * dialog_button_layout (594) are consecutive. pwd_warp1 continues the run at 2131362595.
     */
    public static final int dialog_right_title   = 2131362591;
    public static final int divider   = 2131362179;
    public static final int dot_line_view1   = 2131362756;
    public static final int dot_line_view2   = 2131362760;
    public static final int dot_line_view3   = 2131362792;
    public static final int download_info   = 2131362562;
    public static final int download_speed   = 2131362563;
    public static final int ebpay_bank_area   = 2131362088;
    public static final int ebpay_bank_area_line   = 2131362087;
    public static final int ebpay_bank_name   = 2131362090;
    /**
     * The ebpay names ending in _id are one contiguous run from 2131361792 (ebpay_card_no_id) to
     * 2131361805 (ebpay_bond_card_list_id), and tag_pos follows at 2131361806. Two other ebpay
     * names ending in _id, ebpay_message_vcode_id and ebpay_get_vcode_id, lie outside this run.
     */
    public static final int ebpay_bank_name_id   = 2131361794;
    public static final int ebpay_bank_tip   = 2131362089;
    public static final int ebpay_bond_card_list_id   = 2131361805;
    public static final int ebpay_card_no_id   = 2131361792;
    public static final int ebpay_card_no_tip   = 2131362114;
    public static final int ebpay_clear   = 2131362149;
    public static final int ebpay_confirm_pay_pwd_id   = 2131361802;
    public static final int ebpay_coupon_check   = 2131362134;
    public static final int ebpay_coupon_date   = 2131362136;
    public static final int ebpay_coupon_discount   = 2131362137;
    public static final int ebpay_coupon_info   = 2131362135;
    public static final int ebpay_cvv2_id   = 2131361793;
    public static final int ebpay_cvv2_tip   = 2131362125;
    /**
     * ebpay_dialog_title (516), ebpay_dialog_title_close (517), ebpay_dialog_content_layout (518),
     * ebpay_dialog_content (519) and ebpay_dialog_spare1 (520) are consecutive. They directly
     * follow the title_back through top_txt_banner values 510 to 515.
     */
    public static final int ebpay_dialog_content_layout   = 2131362518;
    public static final int ebpay_dialog_spare1   = 2131362520;
    public static final int ebpay_dialog_title_close   = 2131362517;
    public static final int ebpay_discount   = 2131362144;
    public static final int ebpay_discount_check   = 2131362140;
    public static final int ebpay_discount_expiration   = 2131362143;
    public static final int ebpay_discount_layout   = 2131362061;
    public static final int ebpay_discount_tip   = 2131362065;
    public static final int ebpay_discount_title   = 2131362142;
    /**
     * ebpay_get_vcode_id (2131362049) sits next to ebpay_message_vcode_id (2131362048), far from
     * the 2131361792–2131361806 run of the other _id names.
     */
    public static final int ebpay_get_vcode_id   = 2131362049;
    public static final int ebpay_id_card_tip   = 2131362099;
    public static final int ebpay_identity_code_id   = 2131361797;
    public static final int ebpay_identity_type_id   = 2131361796;
    public static final int ebpay_message_vcode_area   = 2131362046;
    public static final int ebpay_mobile_phone_id   = 2131361798;
    public static final int ebpay_need_bind_card_id   = 2131361799;
    public static final int ebpay_next   = 2131362150;
    public static final int ebpay_order_no_tip   = 2131362059;
    public static final int ebpay_origin_price   = 2131362056;
    public static final int ebpay_other_tip   = 2131362069;
    public static final int ebpay_pay_pwd_id   = 2131361801;
    public static final int ebpay_pc_pass   = 2131362148;
    public static final int ebpay_pc_pass_tip   = 2131362147;
    public static final int ebpay_protocol   = 2131362108;
    public static final int ebpay_protocol_text   = 2131362109;
    public static final int ebpay_repair_ture_name_id   = 2131361800;
    public static final int ebpay_result_icon   = 2131362067;
    public static final int ebpay_result_tip   = 2131362068;
    public static final int ebpay_sp_name_tip   = 2131362057;
    public static final int ebpay_sub_title   = 2131362044;
    public static final int ebpay_tip_top_left   = 2131362045;
    public static final int ebpay_true_name_id   = 2131361795;
    public static final int ebpay_true_name_tip   = 2131362095;
    public static final int ebpay_type_id   = 2131361804;
    public static final int ebpay_valid_data_tip   = 2131362120;
    public static final int ebpay_vcode_tip   = 2131362047;
    public static final int ebpay_who_id   = 2131361803;
    /**
     * The set/confirm names mirror the plain ones at a fixed offset of 9 for four of them. pwd_tip
     * 151 maps to pwd_tip_confirm 160, pwd_input_box 152 to 161, error_area 153 to 162, and
     * forget_pwd 154 to 163. pwd_done 155 maps to pwd_done_confirm 165, an offset of 10, because
     * error_tip_confirm takes 164.
     */
    public static final int error_area   = 2131362153;
    public static final int error_area_confirm   = 2131362162;
    public static final int error_layout   = 2131362531;
    public static final int error_tip   = 2131362106;
    public static final int error_tip_confirm   = 2131362164;
    public static final int forget_pwd   = 2131362154;
    public static final int forget_pwd_confirm   = 2131362163;
    public static final int goods_name   = 2131362547;
    /**
     * goodsName (2131362418), goods_name (2131362547), ebpay_goods_name (2131362055) and
     * bd_wallet_goods_name (2131362492) are four separate values. Near-identical spelling does not
     * make them equal.
     */
    public static final int goodsName   = 2131362418;
    public static final int gotoPay_btn   = 2131362799;
    public static final int inner_view   = 2131362542;
    public static final int input_layout   = 2131362779;
    public static final int item_title   = 2131361987;
    public static final int layout   = 2131362555;
    public static final int layout_set   = 2131362156;
    /**
     * Several progress identifiers are distinct values and cannot substitute for one another.
     * loading_progress is 2131362062, loading_progress_bar is 2131362076, progress is 2131362561,
     * bd_wallet_progress_bar is 2131362571 and refresh_progress is 2131362726.
     */
    public static final int loading_progress   = 2131362062;
    public static final int loading_progress_bar   = 2131362076;
    public static final int message_vcode_area   = 2131362080;
    public static final int modify_forget_layout   = 2131361980;
    public static final int name_clear   = 2131362096;
    public static final int name_del   = 2131362784;
    public static final int name_tip   = 2131362739;
    public static final int negative_btn   = 2131362536;
    public static final int network_type_tips   = 2131362592;
    public static final int new_card   = 2131362173;
    public static final int next_btn   = 2131362083;
    public static final int notify_tip   = 2131362767;
    public static final int originalPrice   = 2131362419;
    /**
     * The pasdk_ names sit inside the same consecutive run as the paysdk_ names.
     * pasdk_id_vg_more_channels (410) follows paysdk_id_radiogroup (409), and
     * pasdk_id_network_error (413) follows dialog_msg (412).
     */
    public static final int pasdk_id_network_error   = 2131362413;
    public static final int pasdk_id_vg_more_channels   = 2131362410;
    /**
     * pwd_pay_layout (2131362521) through dialog_content_layout (2131362534) fill fourteen
     * consecutive values. pay_amount (523), the payment names (525–528), next (529) and pay_btn
     * (533) are among them.
     */
    public static final int pay_amount   = 2131362523;
    public static final int pay_amount_layout   = 2131362546;
    public static final int pay_amount_tip   = 2131362548;
    public static final int pay_balance_amount_tip   = 2131362545;
    public static final int pay_cancel   = 2131362074;
    public static final int payee_phone_del   = 2131362796;
    public static final int payment   = 2131362527;
    public static final int payment_area   = 2131362526;
    public static final int paysdk_id_devider   = 2131362403;
    public static final int paysdk_id_tv_desc   = 2131362408;
    public static final int phone_tip_img   = 2131362105;
    public static final int plugin_detail_layout   = 2131362556;
    public static final int plugin_download_tips   = 2131362559;
    public static final int plugin_image   = 2131362557;
    public static final int plugin_name   = 2131362558;
    public static final int positive_btn   = 2131362538;
    public static final int price   = 2131362420;
    public static final int progress   = 2131362561;
    public static final int progress_layout   = 2131362560;
    public static final int pwd_bg   = 2131362544;
    public static final int pwd_input   = 2131362607;
    public static final int pwd_input_box   = 2131362152;
    public static final int pwd_input_box_confirm   = 2131362161;
    public static final int pwd_input_box_set   = 2131362158;
    /**
     * pwd_iv and pwd_warp values interleave one-to-one. pwd_warpN is 2131362593 + 2N and pwd_iv_N
     * is 2131362594 + 2N. For N = 3 that gives 2131362599 and 2131362600. pwd_input follows
     * pwd_iv_6 at 2131362607.
     */
    public static final int pwd_iv_1   = 2131362596;
    public static final int pwd_iv_2   = 2131362598;
    public static final int pwd_iv_3   = 2131362600;
    public static final int pwd_iv_4   = 2131362602;
    public static final int pwd_iv_5   = 2131362604;
    public static final int pwd_iv_6   = 2131362606;
    public static final int pwd_tip   = 2131362151;
    public static final int pwd_tip_confirm   = 2131362160;
    public static final int pwd_tip_set   = 2131362157;
    public static final int qr_code_image   = 2131362724;
    public static final int qr_code_layout   = 2131362717;
    public static final int refresh_progress   = 2131362726;
    public static final int root   = 2131362554;
    public static final int root_view   = 2131362043;
    public static final int scan_code_image   = 2131362715;
    public static final int score_tip   = 2131362170;
    public static final int scrollview   = 2131361811;
    public static final int scrollview_container   = 2131362732;
    public static final int security_desp_1   = 2131361960;
    public static final int security_desp_2   = 2131361961;
    public static final int security_faq_img   = 2131361977;
    public static final int security_faq_layout   = 2131361976;
    public static final int sercrity_mobile_layout   = 2131361963;
    public static final int set_pwd_layout   = 2131362487;
    public static final int set_pwd_tips   = 2131362488;
    public static final int show_bank_info_line   = 2131362721;
    public static final int show_code   = 2131362731;
    public static final int show_code_help_tips   = 2131362714;
    public static final int sms_area   = 2131362707;
    public static final int sub_title   = 2131362085;
    /**
     * tag_pos (2131361806) continues the run of the ebpay _id names directly.
     */
    public static final int tag_pos   = 2131361806;
    public static final int tip_bottom_right   = 2131362081;
    public static final int tip_center_left   = 2131362116;
    public static final int tip_content   = 2131362553;
    public static final int tip_list_layout   = 2131362550;
    public static final int tip_type   = 2131362552;
    public static final int title   = 2131362012;
    public static final int title_left_btn   = 2131362424;
    public static final int title_right_btn   = 2131362426;
    public static final int title_text_center   = 2131362514;
    public static final int title_tv   = 2131362425;
    public static final int titlebar_right_imgzone2   = 2131362511;
    public static final int top_divider   = 2131362539;
    public static final int transfer_amount   = 2131362791;
    public static final int transfer_description   = 2131362798;
    public static final int transfer_description_layout   = 2131362769;
    public static final int transfer_info_img   = 2131362786;
    public static final int transfer_notify_user_layout   = 2131362766;
    public static final int true_name_area   = 2131362094;
    public static final int user_area   = 2131362093;
    public static final int user_name   = 2131362790;
    public static final int valid_data   = 2131362121;
    public static final int valid_date_area   = 2131362119;
    /**
     * version_no (2131361959) falls between security_title (958) and security_desp_1 (960). Its
     * value places it in the same 2131361952–2131361996 run as the security and bank-list names.
     */
    public static final int version_no   = 2131361959;
    public static final int wallet_bankcard   = 2131362783;
    public static final int wallet_base_toast_icon   = 2131362589;
    public static final int wallet_base_toast_message   = 2131362590;
    public static final int wallet_basic_point   = 2131362625;
    public static final int wallet_bottom_banner   = 2131362635;
    public static final int wallet_bottom_banner_icon   = 2131362636;
    public static final int wallet_cardnumber   = 2131362788;
    public static final int wallet_contacts   = 2131362615;
    public static final int wallet_discount   = 2131362620;
    public static final int wallet_face   = 2131362619;
    public static final int wallet_grid   = 2131362629;
    public static final int wallet_grid_tip   = 2131362628;
    public static final int wallet_home_basic_layout   = 2131362633;
    public static final int wallet_home_service_layout   = 2131362634;
    public static final int wallet_login   = 2131362655;
    public static final int wallet_mobile_layout   = 2131362612;
    public static final int wallet_my_bank_card_btn   = 2131362656;
    public static final int wallet_my_bank_content_layout   = 2131362653;
    public static final int wallet_my_bank_layout   = 2131362654;
    public static final int wallet_name   = 2131362614;
    public static final int wallet_operator   = 2131362616;
    public static final int wallet_payee_phone   = 2131362797;
    public static final int wallet_personal_empty_view_tip   = 2131362658;
    public static final int wallet_phone   = 2131362613;
    public static final int wallet_price   = 2131362621;
    /**
     * wallet_promotion (2131362608) opens a run with no gaps through
     * wallet_personal_empty_view_tip (2131362658). Names in it mix the wallet_, bd_wallet_ and
     * unprefixed forms, such as bank_bg at 644.
     */
    public static final int wallet_promotion   = 2131362608;
    public static final int wallet_promotion_txt   = 2131362610;
    public static final int wallet_to_charge   = 2131362618;
    public static final int wallet_top_banner   = 2131362630;
    public static final int wallet_top_banner_gallery   = 2131362631;
    public static final int wallet_top_banner_indicators   = 2131362632;
    /**
     * From this point the name order of the first block is no longer followed. Declaration order
     * has no effect on the constants, so a name may appear anywhere in the class.
     */
    public static final int title_block_layout = 2131361957;
    public static final int title_back    = 2131362510;
    public static final int wallet_transfer_notify_layout = 2131362745;
    public static final int wallet_transfer_amount = 2131362744;
    /**
     * paysdk_id_devider (2131362403) through webView (2131362427) take every value in between.
     * Here paysdk_id_cb is 405, paysdk_id_imageview 404 and paysdk_id_tv_name 406, so the
     * declaration order differs from the value order.
     */
    public static final int paysdk_id_cb   = 2131362405;
    public static final int paysdk_id_imageview   = 2131362404;
    public static final int paysdk_id_tv_name   = 2131362406;
    public static final int paysdk_id_tuijian_imageview   = 2131362407;
    public static final int paychannel_loading_layout   = 2131362411;
    public static final int paysdk_id_channellistview   = 2131362421;
    public static final int lbspay_cashier_wap   = 2131362416;
    public static final int lbspay_error_text   = 2131362414;
    public static final int lbspay_pay   = 2131362422;
    public static final int lbspay_pay_warp   = 2131362417;
    public static final int lbspay_reload   = 2131362415;
    public static final int titlebar   = 2131362423;
    public static final int webView   = 2131362427;
    public static final int bank_bg   = 2131362644;
    public static final int content_view   = 2131362593;
    public static final int contact_area   = 2131362102;
    public static final int content_layout   = 2131362084;
    public static final int code_layout   = 2131362722;
    public static final int confirm   = 2131362175;
    public static final int confirm_info_layout   = 2131362750;
    public static final int confirm_input_layout   = 2131362765;
    public static final int confirm_layout   = 2131362174;
    public static final int card_area   = 2131362113;
    public static final int card_area_line   = 2131362112;
    /**
     * credit_channel_coupon_layout (127) and credit_channel_coupon_desc (128) are separate from
     * channel_coupon_layout (091) and channel_coupon_desc (092). All four share the 2131362xxx
     * range.
     */
    public static final int credit_channel_coupon_desc   = 2131362128;
    public static final int credit_channel_coupon_layout   = 2131362127;
    public static final int cust_webview   = 2131362166;
    public static final int cvv_tip_img   = 2131362126;
    public static final int dialog_content_layout   = 2131362534;
    public static final int dialog_image   = 2131362138;
    public static final int dialog_title   = 2131362180;
    public static final int dialog_title_close   = 2131362181;
    public static final int ebpay_discount_info   = 2131362141;
    public static final int ebpay_dialog_content   = 2131362519;
    public static final int ebpay_dialog_title   = 2131362516;
    public static final int ebpay_final_price_tip   = 2131362063;
    public static final int ebpay_goods_name   = 2131362055;
    public static final int ebpay_origin_order_layout   = 2131362054;
    public static final int ebpay_sp_name   = 2131362058;
    public static final int ebpay_title_text   = 2131362077;
    public static final int ebpay_to_pay   = 2131362064;
    public static final int layout_pay   = 2131362082;





    /**
     * Declarations from here on are spaced by blank lines and follow neither name nor value order.
     * Spacing and order change nothing about the values.
     */
    public static final int add_new_card   = 2131362131;

    public static final int amount_layout   = 2131362522;

    public static final int amount_tip   = 2131362742;

    public static final int back_btn   = 2131362716;

    public static final int baidu_wallet_logo   = 2131362725;







    /**
     * bank_bg_layout (2131362543) and bank_bg (2131362644) are unrelated values 101 apart, despite
     * sharing a name stem.
     */
    public static final int bank_bg_layout   = 2131362543;

    public static final int bank_logo   = 2131361989;

    public static final int bank_name   = 2131361990;

    public static final int bankcard_discount   = 2131362177;

    public static final int bankcard_layout   = 2131362172;

    public static final int bankcard_name   = 2131362176;

    public static final int bankcard_select   = 2131362178;

    public static final int bankcard_tip   = 2131362782;

    public static final int bd_transfer_wallet_account   = 2131362737;

    public static final int bd_wallet_arrow   = 2131362672;

    public static final int bd_wallet_auth_img   = 2131362642;

    public static final int bd_wallet_baizhuanfen   = 2131362486;

    public static final int bd_wallet_baizhuanfen_tip   = 2131362469;

    /**
     * The missing spaces around = do not affect anything. The value 2131362466 falls between
     * wallet_baizhuanfen_tip (465) and wallet_balance_charge_tip (467).
     */
    public static final int bd_wallet_balance=2131362466;

    public static final int bd_wallet_balance_history   = 2131362485;

    public static final int bd_wallet_balance_info_img   = 2131362481;

    public static final int bd_wallet_balance_pay_item_layout   = 2131362483;

    public static final int bd_wallet_balance_virtual_account   = 2131362468;

    public static final int bd_wallet_bank_card_triggle   = 2131362720;

    public static final int bd_wallet_bank_info_listview   = 2131362728;

    public static final int bd_wallet_charge_account   = 2131362473;

    public static final int bd_wallet_charge_account_del   = 2131362474;

    public static final int bd_wallet_credit   = 2131361991;

    public static final int bd_wallet_debit   = 2131361992;

    public static final int bd_wallet_divide_line   = 2131362764;

    public static final int bd_wallet_do   = 2131362568;

    public static final int bd_wallet_empty_img   = 2131362566;

    public static final int bd_wallet_empty_list   = 2131362565;

    public static final int bd_wallet_empty_view_tip   = 2131362477;

    public static final int bd_wallet_fetchcash_to_bankcard_item_layout   = 2131362484;

    public static final int bd_wallet_get_info_error   = 2131361985;

    public static final int bd_wallet_get_sms_code   = 2131362709;

    public static final int bd_wallet_kahao   = 2131362754;

    public static final int bd_wallet_kahao_layout   = 2131362753;

    public static final int bd_wallet_logo   = 2131362476;

    public static final int bd_wallet_modify_pwd   = 2131361981;

    public static final int bd_wallet_notify_phone   = 2131362748;

    public static final int bd_wallet_notify_user   = 2131362746;

    /**
     * The two wallet_pay_pp_top_banner names hold 2131362489 (ll) and 2131362490 (ib). They sit
     * between bd_wallet set_pwd_tips (488) and bd_wallet_trans_records (491) despite their
     * different prefix.
     */
    public static final int wallet_pay_pp_top_banner_ib   = 2131362490;

    public static final int wallet_pay_pp_top_banner_ll   = 2131362489;

    public static final int bd_wallet_payee_account   = 2131362801;

    public static final int bd_wallet_payee_account_triggle   = 2131362803;

    public static final int bd_wallet_payee_account_type   = 2131362809;

    public static final int bd_wallet_progress_bar   = 2131362571;

    public static final int bd_wallet_progress_footer   = 2131362540;

    public static final int bd_wallet_sms_code   = 2131362708;

    public static final int bd_wallet_time_tip   = 2131362503;

    public static final int bd_wallet_tip_img   = 2131362572;

    public static final int bd_wallet_tip_time   = 2131362574;

    public static final int bd_wallet_tip_title   = 2131362573;

    public static final int bd_wallet_to_sp   = 2131362666;

    public static final int bd_wallet_tobe_certitied_img   = 2131362645;

    public static final int bd_wallet_trans_amount   = 2131362493;

    public static final int bd_wallet_trans_records   = 2131362491;

    public static final int bd_wallet_trans_status   = 2131362688;

    public static final int bd_wallet_trans_time   = 2131362494;

    public static final int bd_wallet_transfer_account   = 2131362755;

    public static final int bd_wallet_transfer_account_amount   = 2131362763;

    public static final int bd_wallet_transfer_account_del   = 2131362802;

    public static final int bd_wallet_transfer_account_description  = 2131362771;

    public static final int bd_wallet_transfer_account_input_layout   = 2131362735;

    public static final int bd_wallet_transfer_account_name_layout   = 2131362757;

    public static final int bd_wallet_transfer_account_nextbtn  = 2131362749;

    public static final int bd_wallet_transfer_account_username   = 2131362759;

    public static final int bd_wallet_transfer_account_usertips   = 2131362772;

    public static final int bd_wallet_transfer_bankcard_number  = 2131362780;

    public static final int bd_wallet_transfer_banner_img   = 2131362800;

    public static final int bd_wallet_transfer_bg   = 2131362752;

    public static final int bd_wallet_transfer_gotopay_btn   = 2131362773;

    /**
     * bd_wallet_transfer_info_img (2131362743) and transfer_info_img (2131362786) are two distinct
     * values 43 apart.
     */
    public static final int bd_wallet_transfer_info_img   = 2131362743;

    public static final int bd_wallet_transfer_main_next_btn   = 2131362804;

    public static final int bd_wallet_transfer_payee_history_layout   = 2131362806;

    /**
     * Three phone-related names in the transfer group are distinct values: bd_wallet_notify_phone
     * is 2131362748, bd_wallet_transfer_payee_phone is 2131362768 and wallet_payee_phone is
     * 2131362797.
     */
    public static final int bd_wallet_transfer_payee_phone  = 2131362768;

    public static final int bd_wallet_transfer_time   = 2131362794;

    public static final int bd_wallet_unbind_btn   = 2131362711;

    public static final int bd_wallet_unbind_sms_code_error_tip   = 2131362710;

    public static final int bd_wallet_unbind_tip   = 2131362706;

    public static final int bd_wallet_unlogin_layout  = 2131362478;

    public static final int bd_wallet_username   = 2131362758;

    public static final int bd_wallet_verify_mobile   = 2131362705;

    /**
     * bd_wallet_withdraw_bank_layout (2131362497) through withdraw_success_bt (2131362509) are
     * consecutive. bd_wallet_time_tip (503) and the ebpay_withdraw result names (506–508) fall
     * inside the run.
     */
    public static final int bd_wallet_withdraw_amount_layout  = 2131362500;

    public static final int bd_wallet_withdraw_bank_layout  = 2131362497;

    public static final int bd_wallet_withdraw_bank_selection_layout  = 2131362505;

    public static final int bd_wallet_withdraw_btn   = 2131362504;

    public static final int bd_wallet_withdraw_how_much   = 2131362501;

    public static final int bd_wallet_withdraw_info_img  = 2131362502;

    public static final int bd_wallet_withdraw_selected_bank   = 2131362499;

    public static final int bd_wallet_withdraw_tip   = 2131362498;

    public static final int bdactionbar   = 2131361952;

    /**
     * btn0 is declared here and btn_x two entries below. Their values 2131362587 and 2131362586
     * come after btn9 (2131362585).
     */
    public static final int btn0   = 2131362587;

    public static final int btn_x   = 2131362586;

    public static final int card_name_area   = 2131362110;

    public static final int date_tip_img   = 2131362122;

    /**
     * ebpay_error_tip (2131362050), error_tip (2131362106) and bd_wallet_error_tip (2131362567)
     * are three separate values.
     */
    public static final int ebpay_error_tip   = 2131362050;

    public static final int ebpay_next_btn   = 2131362051;

    public static final int ebpay_order_no   = 2131362060;

    public static final int ebpay_phone_tip   = 2131362104;

    public static final int ebpay_save_tip   = 2131362066;

    public static final int ebpay_score_tip   = 2131362117;

    public static final int ebpay_set_pass   = 2131362133;

    public static final int ebpay_set_pass_tip   = 2131362132;

    public static final int ebpay_tip_bottom_right   = 2131362052;

    public static final int ebpay_withdraw_other_tip   = 2131362508;

    public static final int ebpay_withdraw_result_icon   = 2131362506;

    public static final int ebpay_withdraw_result_tip   = 2131362507;

    /**
     * hongbao_layout (072) lies in the low run that includes pay_success_bt (071),
     * select_paytype_bt (073), pay_cancel (074) and welcome_page (075).
     */
    public static final int hongbao_layout  = 2131362072;

    public static final int id_card_area   = 2131362098;

    public static final int id_card_clear   = 2131362101;

    public static final int id_card_line   = 2131362097;

    public static final int mobile_phone_area   = 2131362103;

    public static final int pay_layout = 2131362532;

    public static final int pay_success_bt   = 2131362071;

    public static final int protocol_area   = 2131362107;

    public static final int pwd_done   = 2131362155;

    public static final int pwd_done_confirm   = 2131362165;

    public static final int scroll_items_layout   = 2131361962;

    public static final int security_mobile_pwd_layout   = 2131361964;

    public static final int security_phone_pay_img   = 2131361965;

    public static final int security_pp_divider   = 2131361971;

    public static final int security_pp_img   = 2131361973;

    public static final int security_pp_layout   = 2131361972;

    public static final int security_protection_detail   = 2131361969;

    public static final int security_protection_img   = 2131361968;

    public static final int security_protection_layout   = 2131361967;

    public static final int security_protection_layout_divider   = 2131361966;

    public static final int security_protection_status  = 2131361970;

    public static final int security_service_number   = 2131361979;

    public static final int security_tips_img   = 2131361975;

    public static final int security_tips_layout   = 2131361974;

    public static final int security_title   = 2131361958;

    public static final int select_pay_card   = 2131362129;

    public static final int select_paytype_bt   = 2131362073;

    public static final int bd_wallet_close_trans   = 2131362684;

    public static final int bd_wallet_goods_name   = 2131362492;

    public static final int bd_wallet_gotocharge_btn   = 2131362475;

    public static final int bd_wallet_payee_history_listview   = 2131362805;

    public static final int bd_wallet_set_pwd   = 2131361983;

    public static final int bd_wallet_setpwd_img   = 2131362652;

    public static final int bd_wallet_sp_icon   = 2131362687;

    public static final int btn_next   = 2131362184;

    public static final int ebpay_baizhuanfen_tip   = 2131362070;

    /**
     * ebpay_message_vcode_id (2131362048) directly follows ebpay_vcode_tip (047) and
     * ebpay_message_vcode_area (046). The unprefixed message_vcode_area is a separate value at
     * 2131362080.
     */
    public static final int ebpay_message_vcode_id   = 2131362048;

    public static final int id_card   = 2131362100;

    public static final int layout_confirm   = 2131362159;

    public static final int line   = 2131362723;

    public static final int listview_bottom_line   = 2131362729;

    public static final int listview_layout   = 2131362727;

    public static final int lv_bond_card_list   = 2131362130;

    public static final int mask_view   = 2131362730;

    /**
     * next (2131362529), ebpay_next (2131362150), next_btn (2131362083), ebpay_next_btn
     * (2131362051) and btn_next (2131362184) are five distinct values. Code must use the exact
     * name it needs.
     */
    public static final int next   = 2131362529;

    public static final int pay_amount_before_channel   = 2131362524;

    public static final int pay_btn   = 2131362533;

    public static final int pay_success_benefit_content   = 2131362146;

    public static final int pay_success_benifit_title   = 2131362145;

    public static final int payment_discount   = 2131362528;

    public static final int payment_layout   = 2131362525;

    public static final int paysdk_id_radiogroup   = 2131362409;

    public static final int pwd_pay_layout   = 2131362521;

    /**
     * The pwd_warpN values are the odd-position members of the interleaved run described at
     * pwd_iv_1. pwd_warp1 is 2131362595 and each later one is 2 higher.
     */
    public static final int pwd_warp1   = 2131362595;

    public static final int pwd_warp2   = 2131362597;

    public static final int pwd_warp3   = 2131362599;

    public static final int pwd_warp4   = 2131362601;

    public static final int pwd_warp5   = 2131362603;

    public static final int pwd_warp6   = 2131362605;

    /**
     * score_tip_first_launch (2131362530), score_tip (2131362170), ebpay_score_tip (2131362117)
     * and score_tv (2131362182) are four distinct values.
     */
    public static final int score_tip_first_launch   = 2131362530;

    public static final int score_tv   = 2131362182;

    public static final int security_item_layout   = 2131361953;

    public static final int tip_container   = 2131362774;

    /**
     * Prefixed and unprefixed forms differ in value. tip_top_left is 2131362079 while
     * ebpay_tip_top_left is 2131362045. tip_bottom_right is 2131362081 while
     * ebpay_tip_bottom_right is 2131362052.
     */
    public static final int tip_top_left   = 2131362079;

    public static final int titlebar_right_imgzone2_img   = 2131362512;

    public static final int titlebar_right_imgzone2_notify   = 2131362513;

    public static final int top_txt_banner   = 2131362515;

    public static final int tv_bank_name   = 2131362167;

    public static final int tv_card_no   = 2131362168;

    public static final int tv_selected   = 2131362169;

    public static final int wallet_baizhuanfen_tip   = 2131362465;

    public static final int wallet_balance_charge_tip   = 2131362467;

    public static final int wallet_basic_icon   = 2131362622;

    public static final int wallet_basic_type   = 2131362623;

    public static final int wallet_basic_value   = 2131362624;

    /**
     * wallet_bottom_banner_close (637) follows wallet_bottom_banner (635) and
     * wallet_bottom_banner_icon (636). wallet_service_icon continues the run at 638.
     */
    public static final int wallet_bottom_banner_close   = 2131362637;

    public static final int wallet_btn_layout   = 2131362053;

    public static final int wallet_charge_promotion_img   = 2131362609;

    public static final int wallet_face_layout   = 2131362617;

    public static final int wallet_personal_bank_detail_webview   = 2131362643;

    public static final int wallet_personal_icon_layout   = 2131362646;

    public static final int wallet_personal_logo   = 2131362657;

    public static final int wallet_personal_my_bank_card_icon   = 2131362647;

    public static final int wallet_personal_my_bank_card_name   = 2131362648;

    public static final int wallet_personal_my_bank_card_no   = 2131362650;

    public static final int wallet_personal_my_bank_card_type   = 2131362649;

    public static final int wallet_promotion_desc   = 2131362611;

    public static final int wallet_service_icon   = 2131362638;

    public static final int wallet_service_new   = 2131362640;

    public static final int wallet_service_type   = 2131362639;

    /**
     * wallet_transfer_account_title1 (2131362733) opens a run that continues without gaps to
     * bank_listview (2131362810). The run mixes the wallet_transfer_, bd_wallet_transfer_,
     * bd_transfer_ and unprefixed names, for example name_tip at 739 and dot_line_view1 at 756.
     */
    public static final int wallet_transfer_account_title1   = 2131362733;

    public static final int wallet_transfer_account_title2   = 2131362734;

    public static final int wallet_transfer_amount_layout   = 2131362741;

    public static final int wallet_transfer_bank_layout   = 2131362781;

    public static final int wallet_transfer_cardnumber_layout   = 2131362736;

    public static final int wallet_transfer_costtime   = 2131362777;

    public static final int wallet_transfer_name_layout   = 2131362738;

    public static final int wallet_transfer_nextbtn   = 2131362787;

    public static final int wallet_transfer_title1   = 2131362776;

    public static final int wallet_transfer_title_layout   = 2131362775;

    public static final int wallet_truename   = 2131362740;

    public static final int wallet_username   = 2131362785;

    public static final int welcome_page   = 2131362075;

    /**
     * withdraw_success_bt (2131362509) closes the withdraw run. title_back, declared much earlier,
     * continues the numbering at 2131362510.
     */
    public static final int withdraw_success_bt   = 2131362509;

}
