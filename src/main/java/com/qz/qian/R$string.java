/*
 * Declares a fixed table of named int constants that other code refers to by name. Every value
 * sits in one contiguous block from 0x7f060000 to 0x7f0601e4 with no gaps and no repeats. Each of
 * the 485 fields takes exactly one of those values. Fields are listed in name order, but their
 * values do not follow that order, so callers must use the field name and never derive a value
 * from a neighbouring one. The class holds no mutable state and needs no call order; it only
 * supplies compile-time constants.
 */
package com.qz.qian;

/**
 * The class is final and declares only static constants, so it carries no instance state. Each
 * field is a static final int initialised with a literal, which makes it a Java constant variable.
 * The compiler copies such a value into every class that reads it, so a number changed here
 * reaches already-compiled callers only after they are rebuilt.
 */
public final class R$string {
    /**
     * The lowest thirteen values, 0x7f060000 to 0x7f06000c, go to abc_ fields spread through the
     * first part of this list. The next nine, 0x7f06000d to 0x7f060015, go to the cube_ptr_ fields
     * much further down. Four more abc_ fields then take 0x7f060016 to 0x7f060019, so a field's
     * position in the source says nothing about its numeric order.
     */
    public static final int abc_action_bar_home_description=0x7f060000;
    /**
     * This field is declared second but gets 0x7f060016, which falls after the whole cube_ptr_
     * block. Code that sorts or compares these identifiers numerically will therefore not see them
     * in declaration order.
     */
    public static final int abc_action_bar_home_description_format=0x7f060016;
    public static final int abc_action_bar_home_subtitle_description_format=0x7f060017;
    public static final int abc_action_bar_up_description=0x7f060001;
    public static final int abc_action_menu_overflow_description=0x7f060002;
    public static final int abc_action_mode_done=0x7f060003;
    public static final int abc_activity_chooser_view_see_all=0x7f060004;
    public static final int abc_activitychooserview_choose_application=0x7f060005;
    /**
     * This field sits alphabetically among the abc_searchview_ fields but belongs to the late abc_
     * group. Its value, 0x7f060018, is two above its predecessor's and eleven above the field that
     * follows it.
     */
    public static final int abc_search_hint=0x7f060018;
    public static final int abc_searchview_description_clear=0x7f060006;
    public static final int abc_searchview_description_query=0x7f060007;
    public static final int abc_searchview_description_search=0x7f060008;
    public static final int abc_searchview_description_submit=0x7f060009;
    public static final int abc_searchview_description_voice=0x7f06000a;
    public static final int abc_shareactionprovider_share_with=0x7f06000b;
    public static final int abc_shareactionprovider_share_with_application=0x7f06000c;
    /**
     * This is the last of the out-of-order abc_ group, taking 0x7f060019. Every value from
     * 0x7f06001a upward goes to a field that follows in the listing.
     */
    public static final int abc_toolbar_collapse_description=0x7f060019;
    /**
     * From this field on, values rise by exactly one per declared field until copy_success at
     * 0x7f060059. For example, account_info_account, six fields below, is 0x7f06001a + 6 =
     * 0x7f060020.
     */
    public static final int about_already_lastest_version=0x7f06001a;
    public static final int about_check_update=0x7f06001b;
    public static final int about_feedback=0x7f06001c;
    public static final int about_market_not_found=0x7f06001d;
    public static final int about_remark_friends=0x7f06001e;
    public static final int about_share_friends=0x7f06001f;
    public static final int account_info_account=0x7f060020;
    public static final int account_info_address=0x7f060021;
    public static final int account_info_authentication=0x7f060022;
    public static final int account_info_bank=0x7f060023;
    public static final int account_info_bank_cnt=0x7f060024;
    public static final int account_info_change_phone_number=0x7f060025;
    public static final int account_info_change_phone_number_cancel=0x7f060026;
    public static final int account_info_exit=0x7f060027;
    public static final int account_info_forget_trade_password=0x7f060028;
    public static final int account_info_has_authentication=0x7f060029;
    public static final int account_info_identification_card=0x7f06002a;
    public static final int account_info_modify_login_password=0x7f06002b;
    public static final int account_info_modify_trade_password=0x7f06002c;
    public static final int account_info_name=0x7f06002d;
    public static final int account_info_no_authentication=0x7f06002e;
    public static final int account_info_no_real_name=0x7f06002f;
    public static final int account_info_reset_pay_password=0x7f060030;
    public static final int account_info_set_trade_password=0x7f060031;
    public static final int account_info_title_name=0x7f060032;
    public static final int add_bank=0x7f060033;
    public static final int add_bank_bottom_intro=0x7f060034;
    public static final int add_bank_current_can_pay_bank_intro=0x7f060035;
    public static final int add_bank_top_intro=0x7f060036;
    public static final int all_interest_principal=0x7f060037;
    public static final int already_interest=0x7f060038;
    public static final int already_transfer=0x7f060039;
    public static final int app_exception_exit=0x7f06003a;
    public static final int app_exit_twice=0x7f06003b;
    public static final int app_intro_product_list_top=0x7f06003c;
    /**
     * Like every field here, this value is a compile-time constant, so it can serve as a case
     * label in a switch over an int identifier. Two labels drawn from this class can never clash,
     * because no two fields share a value.
     */
    public static final int app_name=0x7f06003d;
    public static final int app_version=0x7f06003e;
    public static final int app_view_title_account_balance=0x7f06003f;
    public static final int app_view_title_account_record=0x7f060040;
    public static final int app_view_title_balance_detail=0x7f060041;
    public static final int app_view_title_balance_withdraw=0x7f060042;
    public static final int app_view_title_record_detail=0x7f060043;
    public static final int app_view_title_right_close=0x7f060044;
    public static final int app_view_title_right_detail=0x7f060045;
    public static final int app_view_title_right_filter=0x7f060046;
    public static final int balance=0x7f060047;
    public static final int balance_withdraw_actual_amount_credited_format=0x7f060048;
    public static final int balance_withdraw_bank_card_name_format=0x7f060049;
    public static final int balance_withdraw_can_freewithdraw_money_format=0x7f06004a;
    public static final int balance_withdraw_can_withdraw_money_format=0x7f06004b;
    public static final int balance_withdraw_fee_format=0x7f06004c;
    public static final int bank_card_no_have_information=0x7f06004d;
    public static final int banner_intro=0x7f06004e;
    public static final int bind_bank_card_hint=0x7f06004f;
    public static final int can_withdraw_money=0x7f060050;
    public static final int cancel=0x7f060051;
    public static final int check_identity_current_number=0x7f060052;
    public static final int check_identity_title=0x7f060053;
    public static final int checking=0x7f060054;
    public static final int click_install=0x7f060055;
    public static final int complete_bankcard_info=0x7f060056;
    public static final int connect_service_exception=0x7f060057;
    public static final int connect_service_time_out=0x7f060058;
    public static final int copy_success=0x7f060059;
    /**
     * The nine cube_ptr_ fields keep 0x7f06000d to 0x7f060015, all lower than the copy_success
     * value just above. The one-per-field run therefore pauses here and resumes at 0x7f06005a with
     * the next field.
     */
    public static final int cube_ptr_hours_ago=0x7f06000d;
    public static final int cube_ptr_last_update=0x7f06000e;
    public static final int cube_ptr_minutes_ago=0x7f06000f;
    public static final int cube_ptr_pull_down=0x7f060010;
    public static final int cube_ptr_pull_down_to_refresh=0x7f060011;
    public static final int cube_ptr_refresh_complete=0x7f060012;
    public static final int cube_ptr_refreshing=0x7f060013;
    public static final int cube_ptr_release_to_refresh=0x7f060014;
    public static final int cube_ptr_seconds_ago=0x7f060015;
    /**
     * One-per-field numbering resumes here at 0x7f06005a and runs without a break to the final
     * field at 0x7f0601e4. Within this stretch, a value equals 0x7f06005a plus the number of
     * fields between it and this one. For example, custom_service_phone, five fields below, is
     * 0x7f06005f.
     */
    public static final int custom_service_invest_group1=0x7f06005a;
    public static final int custom_service_invest_group1_detail=0x7f06005b;
    public static final int custom_service_invest_group2=0x7f06005c;
    public static final int custom_service_invest_group2_detail=0x7f06005d;
    public static final int custom_service_invest_group_summary=0x7f06005e;
    public static final int custom_service_phone=0x7f06005f;
    public static final int custom_service_qq=0x7f060060;
    public static final int custom_service_qq_detail=0x7f060061;
    public static final int custom_service_time=0x7f060062;
    public static final int custom_service_title_name=0x7f060063;
    public static final int custom_service_weibo=0x7f060064;
    public static final int custom_service_weibo_detail=0x7f060065;
    public static final int custom_service_weixin=0x7f060066;
    public static final int custom_service_weixin_detail=0x7f060067;
    public static final int customer_phone=0x7f060068;
    public static final int day=0x7f060069;
    public static final int define_roundedimageview=0x7f06006a;
    public static final int disable_qbb_tips=0x7f06006b;
    public static final int download_filename=0x7f06006c;
    public static final int download_finish=0x7f06006d;
    public static final int duein_income=0x7f06006e;
    public static final int earning_cumulative_tips=0x7f06006f;
    public static final int error_image_url_cant_empty=0x7f060070;
    public static final int error_input_id_card=0x7f060071;
    public static final int error_input_real_name=0x7f060072;
    public static final int error_input_verify_code=0x7f060073;
    public static final int error_js_call_app_exception=0x7f060074;
    public static final int error_js_to_app_data_exception=0x7f060075;
    public static final int error_web_url_cant_empty=0x7f060076;
    public static final int expect_yield=0x7f060077;
    public static final int feedback_hint=0x7f060078;
    public static final int feedback_input_count_toast=0x7f060079;
    public static final int feedback_input_max=0x7f06007a;
    /**
     * This format_ field and the formate_ fields after it are separate constants with consecutive
     * values, 0x7f06007b and then 0x7f06007c onward. Callers must use whichever exact identifier
     * they need, since a misspelt prefix names a different field or none.
     */
    public static final int format_bank_pay_money_limit_notify=0x7f06007b;
    public static final int formate_balance_record_detail_poundage=0x7f06007c;
    public static final int formate_balance_record_detail_poundage_simple=0x7f06007d;
    public static final int formate_bank_pay_limit_money=0x7f06007e;
    public static final int formate_confirm_account_balance=0x7f06007f;
    public static final int formate_confirm_account_bank=0x7f060080;
    public static final int formate_confirm_bank_can_most_money=0x7f060081;
    public static final int formate_confirm_baobao_can_pay_money=0x7f060082;
    public static final int formate_confirm_can_pay_money=0x7f060083;
    public static final int formate_confirm_income_money=0x7f060084;
    public static final int formate_confirm_money=0x7f060085;
    public static final int formate_confirm_money_intro_invest_ed=0x7f060086;
    public static final int formate_confirm_money_intro_invest_ing=0x7f060087;
    public static final int formate_confirm_redpackage_all=0x7f060088;
    public static final int formate_lowest_money_input=0x7f060089;
    public static final int formate_lowest_recharge_money=0x7f06008a;
    public static final int formate_red_packet_select_already_selected_mone=0x7f06008b;
    public static final int formate_red_packet_select_intro=0x7f06008c;
    public static final int formate_red_packet_select_most_can_use_red=0x7f06008d;
    public static final int formate_red_packet_select_time_out=0x7f06008e;
    public static final int formate_tender_record_detail_extra_income=0x7f06008f;
    public static final int formate_tender_record_detail_repay_item_money=0x7f060090;
    public static final int formate_tender_record_detail_repay_item_title=0x7f060091;
    public static final int formate_tender_record_detail_repay_top_intro=0x7f060092;
    public static final int formate_tender_record_detail_surplus_days=0x7f060093;
    public static final int formate_tender_repay_plan=0x7f060094;
    public static final int gestrue_lock_again_make_lock_key=0x7f060095;
    public static final int gestrue_lock_dialog_title_forget_password=0x7f060096;
    public static final int gestrue_lock_dialog_title_switch_user=0x7f060097;
    public static final int gestrue_lock_lock_key_not_equal=0x7f060098;
    public static final int gestrue_lock_make_lock_key=0x7f060099;
    public static final int gestrue_lock_reset_lock_key=0x7f06009a;
    public static final int gestrue_lock_set_success=0x7f06009b;
    public static final int gestrue_lock_the_key_too_short=0x7f06009c;
    public static final int gestrue_lock_validate_count=0x7f06009d;
    /**
     * The run is still unbroken here: 0x7f06009e is 0x7f06005a + 68, matching the 68 fields
     * between custom_service_invest_group1 and this one.
     */
    public static final int get_interest_per_month=0x7f06009e;
    public static final int goto_buy=0x7f06009f;
    public static final int guide_back=0x7f0600a0;
    public static final int guide_my_invest_des=0x7f0600a1;
    public static final int guide_my_invest_qian_baobao_des=0x7f0600a2;
    public static final int guide_my_invest_qian_baobao_title=0x7f0600a3;
    public static final int guide_my_invest_recode_des=0x7f0600a4;
    public static final int guide_my_invest_recode_title=0x7f0600a5;
    public static final int guide_my_invest_title=0x7f0600a6;
    public static final int guide_next_step=0x7f0600a7;
    public static final int guide_over=0x7f0600a8;
    public static final int guide_qian_baobao_des_formate=0x7f0600a9;
    public static final int have_bank_use_one_card=0x7f0600aa;
    public static final int have_update=0x7f0600ab;
    public static final int hello_world=0x7f0600ac;
    public static final int hind_please_input_pay_password=0x7f0600ad;
    public static final int hind_please_input_phonenumber=0x7f0600ae;
    public static final int homepage_bottom_insurance_intro=0x7f0600af;
    public static final int homepage_goto_buy_button=0x7f0600b0;
    public static final int homepage_product_already_count_format=0x7f0600b1;
    public static final int homepage_product_become_invest_format=0x7f0600b2;
    public static final int homepage_product_invest_limit=0x7f0600b3;
    public static final int homepage_product_limit_invest_money_format=0x7f0600b4;
    public static final int homepage_product_name=0x7f0600b5;
    public static final int homepage_product_time_limit=0x7f0600b6;
    public static final int homepage_title_name=0x7f0600b7;
    public static final int homepage_top_lift_new_user=0x7f0600b8;
    public static final int http_exception_date_formate_wrong=0x7f0600b9;
    public static final int http_exception_parse=0x7f0600ba;
    public static final int http_internet_exception_connect=0x7f0600bb;
    public static final int input_again_to_ensure=0x7f0600bc;
    public static final int input_letter_and_number_error_tips=0x7f0600bd;
    public static final int install_now=0x7f0600be;
    public static final int item_balance_records_list_balance=0x7f0600bf;
    public static final int item_out_or_in_money=0x7f0600c0;
    public static final int item_unrepayment_count=0x7f0600c1;
    public static final int item_unused_redpacket_count=0x7f0600c2;
    public static final int item_withdrawal_records_name_cardno=0x7f0600c3;
    public static final int join_us=0x7f0600c4;
    public static final int least_one_yuan=0x7f0600c5;
    /**
     * The nine library_roundedimageview_ fields take the consecutive values 0x7f0600c6 to
     * 0x7f0600ce. They are ordinary members of this table and obey the same one-per-field rule as
     * their neighbours.
     */
    public static final int library_roundedimageview_author=0x7f0600c6;
    public static final int library_roundedimageview_authorWebsite=0x7f0600c7;
    public static final int library_roundedimageview_isOpenSource=0x7f0600c8;
    public static final int library_roundedimageview_libraryDescription=0x7f0600c9;
    public static final int library_roundedimageview_libraryName=0x7f0600ca;
    public static final int library_roundedimageview_libraryVersion=0x7f0600cb;
    public static final int library_roundedimageview_libraryWebsite=0x7f0600cc;
    public static final int library_roundedimageview_licenseId=0x7f0600cd;
    public static final int library_roundedimageview_repositoryLink=0x7f0600ce;
    public static final int loading_msg_404_not_found=0x7f0600cf;
    public static final int loading_msg_no_content=0x7f0600d0;
    public static final int loading_msg_no_wifi=0x7f0600d1;
    public static final int loading_refresh=0x7f0600d2;
    public static final int login=0x7f0600d3;
    public static final int login_checking_password=0x7f0600d4;
    public static final int login_checking_phone_number=0x7f0600d5;
    public static final int login_error_tips=0x7f0600d6;
    public static final int login_forget_password=0x7f0600d7;
    public static final int login_input_phone_number_or_register=0x7f0600d8;
    public static final int login_lock_user_tips=0x7f0600d9;
    public static final int login_next=0x7f0600da;
    public static final int login_password_modify_success=0x7f0600db;
    public static final int login_password_wrong=0x7f0600dc;
    public static final int login_please_input_password=0x7f0600dd;
    public static final int login_please_input_phone_number=0x7f0600de;
    public static final int login_please_input_true_phone_number=0x7f0600df;
    public static final int login_submit=0x7f0600e0;
    public static final int login_success=0x7f0600e1;
    public static final int logo_introduce=0x7f0600e2;
    public static final int mark_all_message_read=0x7f0600e3;
    public static final int me_sign_success=0x7f0600e4;
    public static final int menu_settings=0x7f0600e5;
    public static final int message_center=0x7f0600e6;
    public static final int message_notice_title_name=0x7f0600e7;
    public static final int more_about=0x7f0600e8;
    public static final int more_activity_center=0x7f0600e9;
    public static final int more_already_realname=0x7f0600ea;
    public static final int more_call_time=0x7f0600eb;
    public static final int more_click_realname=0x7f0600ec;
    public static final int more_comprehend_qian360=0x7f0600ed;
    public static final int more_customer_service=0x7f0600ee;
    public static final int more_goto_invest_product=0x7f0600ef;
    public static final int more_help_center=0x7f0600f0;
    public static final int more_invite_friends=0x7f0600f1;
    public static final int more_member_center=0x7f0600f2;
    public static final int more_platform_statistics=0x7f0600f3;
    public static final int more_please_login=0x7f0600f4;
    public static final int more_qian360_community=0x7f0600f5;
    public static final int more_title_name=0x7f0600f6;
    public static final int my_bank_once_pay_limit_format=0x7f0600f7;
    /**
     * my_red_packet (0x7f0600f8) and the next field, my_redpacket (0x7f0600f9), are two distinct
     * constants, not aliases. An identifier compared against one will not match the other.
     */
    public static final int my_red_packet=0x7f0600f8;
    public static final int my_redpacket=0x7f0600f9;
    public static final int mybank_account_balance=0x7f0600fa;
    public static final int mybank_mybankcard=0x7f0600fb;
    public static final int mybank_no_repay=0x7f0600fc;
    public static final int mybank_no_tender=0x7f0600fd;
    public static final int mybank_redpackge_reward=0x7f0600fe;
    public static final int newbee_task=0x7f0600ff;
    public static final int newhand_product_please_refresh=0x7f060100;
    public static final int notification_tickerText=0x7f060101;
    public static final int online_tender=0x7f060102;
    public static final int only_new_hand_can_invest=0x7f060103;
    public static final int out_money_over_least_limit=0x7f060104;
    public static final int out_money_over_today_limit=0x7f060105;
    public static final int part_transfer=0x7f060106;
    public static final int password_input_toast=0x7f060107;
    public static final int pay_baobao_count_no=0x7f060108;
    public static final int pay_dialog_intro_lianlian=0x7f060109;
    public static final int pay_dialog_intro_withholding=0x7f06010a;
    public static final int pay_type_by_balance=0x7f06010b;
    public static final int pay_type_by_bank=0x7f06010c;
    public static final int perfect_bank_card_information=0x7f06010d;
    public static final int please_input_effective_bank_card_number=0x7f06010e;
    public static final int please_input_id_card_number=0x7f06010f;
    public static final int please_input_real_name=0x7f060110;
    public static final int please_input_your_feedback=0x7f060111;
    public static final int please_login=0x7f060112;
    public static final int please_real_name=0x7f060113;
    public static final int please_select=0x7f060114;
    public static final int please_select_bank_card=0x7f060115;
    public static final int please_wait=0x7f060116;
    public static final int product_baobao_time_limit_intro=0x7f060117;
    public static final int product_calendar_award_tips=0x7f060118;
    public static final int product_calendar_no_record=0x7f060119;
    public static final int product_calendar_title_name=0x7f06011a;
    public static final int product_detail=0x7f06011b;
    public static final int product_detail_computer_dialog_hind_invest_money=0x7f06011c;
    public static final int product_detail_computer_dialog_intro=0x7f06011d;
    public static final int product_detail_computer_dialog_title=0x7f06011e;
    public static final int product_detail_sold_out=0x7f06011f;
    public static final int product_immediately_invest=0x7f060120;
    public static final int product_list_already_buy_count_format=0x7f060121;
    public static final int product_list_apr_baobao_format=0x7f060122;
    public static final int product_list_apr_format=0x7f060123;
    public static final int product_list_extra_apr=0x7f060124;
    public static final int product_list_limit_day_count_format=0x7f060125;
    /**
     * Each _font_size variant here and two fields below has its own value, one above its base
     * field's value: 0x7f060126 after 0x7f060125, and 0x7f060128 after 0x7f060127.
     */
    public static final int product_list_limit_day_count_format_font_size=0x7f060126;
    public static final int product_list_limit_month_count_format=0x7f060127;
    public static final int product_list_limit_month_count_format_font_size=0x7f060128;
    /**
     * The doubled underscore is part of this Java identifier, just as the trailing underscore is
     * part of purchase_ further down. References must spell both names exactly.
     */
    public static final int product_list_lowest__format=0x7f060129;
    public static final int product_list_year_apr=0x7f06012a;
    public static final int product_repayment=0x7f06012b;
    public static final int product_repayment_ing=0x7f06012c;
    public static final int product_time_limit_day_format=0x7f06012d;
    public static final int product_time_limit_month_format=0x7f06012e;
    public static final int productlist_titlebar_title=0x7f06012f;
    public static final int protocol=0x7f060130;
    public static final int ptr_pull_down_label=0x7f060131;
    public static final int ptr_pull_down_refreshing_label=0x7f060132;
    public static final int ptr_pull_down_release_label=0x7f060133;
    public static final int ptr_pull_up_label=0x7f060134;
    public static final int ptr_pull_up_refreshing_label=0x7f060135;
    public static final int ptr_pull_up_release_label=0x7f060136;
    public static final int purchase_=0x7f060137;
    public static final int purchase_format_expect_income=0x7f060138;
    public static final int purchase_format_top_intro=0x7f060139;
    public static final int purchase_only_new_hand_can_invest=0x7f06013a;
    public static final int qbb_can_out_money_format=0x7f06013b;
    public static final int qbb_in_money=0x7f06013c;
    public static final int qbb_out=0x7f06013d;
    public static final int qbb_out_money=0x7f06013e;
    public static final int qianbaobao_item_money=0x7f06013f;
    public static final int read_protocol=0x7f060140;
    public static final int reality_pay_money=0x7f060141;
    public static final int realname=0x7f060142;
    public static final int realname_phone_hint=0x7f060143;
    public static final int received_money=0x7f060144;
    public static final int recharge_balance=0x7f060145;
    public static final int red_packet_used_infor=0x7f060146;
    public static final int reg_btn_submit=0x7f060147;
    public static final int reg_text_verify=0x7f060148;
    public static final int register=0x7f060149;
    public static final int register_format_top_introduct=0x7f06014a;
    public static final int register_get_verify=0x7f06014b;
    public static final int register_get_verify_time_some_seconds_ago=0x7f06014c;
    public static final int register_i_do=0x7f06014d;
    public static final int register_input_login_password=0x7f06014e;
    public static final int register_input_login_password_tips=0x7f06014f;
    public static final int register_invest_code=0x7f060150;
    public static final int register_modify_phone_exit=0x7f060151;
    public static final int register_please_check_qian_protocol=0x7f060152;
    public static final int register_please_input_verify=0x7f060153;
    public static final int register_protocol=0x7f060154;
    public static final int register_setting_trade_password=0x7f060155;
    public static final int register_submit=0x7f060156;
    public static final int register_toast_faild=0x7f060157;
    public static final int register_toast_password_not_null=0x7f060158;
    public static final int register_toast_success=0x7f060159;
    public static final int register_toast_verify_not_null=0x7f06015a;
    public static final int register_trade_password_hind_text=0x7f06015b;
    public static final int register_verify_with_voice=0x7f06015c;
    public static final int register_verify_with_voice_phone_number=0x7f06015d;
    public static final int register_verify_with_voice_tips=0x7f06015e;
    /**
     * At this point the run gives 0x7f06015f, which is 0x7f06005a + 261 for the 261 fields since
     * the run resumed. That confirms no value has been skipped or reused.
     */
    public static final int regular_financial_item_already_interest=0x7f06015f;
    public static final int regular_financial_item_money=0x7f060160;
    public static final int regular_financial_item_wait_interest=0x7f060161;
    public static final int remind_later=0x7f060162;
    public static final int repayment_item_backplace=0x7f060163;
    public static final int repayment_item_interest=0x7f060164;
    public static final int repayment_item_return_date=0x7f060165;
    public static final int repayment_item_tender_date=0x7f060166;
    public static final int repayment_plan_repayment_accrual=0x7f060167;
    public static final int repayment_plan_repayment_corpus=0x7f060168;
    public static final int repayment_plan_repayment_time=0x7f060169;
    public static final int repayment_plan_title_computer_income=0x7f06016a;
    public static final int repayment_plan_title_repayment=0x7f06016b;
    public static final int rest_time_hour_minute=0x7f06016c;
    public static final int rest_time_second=0x7f06016d;
    public static final int retrieve=0x7f06016e;
    public static final int retrieve_toast_faild=0x7f06016f;
    public static final int retrieve_toast_password_not_null=0x7f060170;
    public static final int retrieve_toast_success=0x7f060171;
    public static final int retrieve_toast_verify_not_null=0x7f060172;
    public static final int rule=0x7f060173;
    public static final int score_store=0x7f060174;
    public static final int select_red_percent_top_intro_format=0x7f060175;
    public static final int sell_over=0x7f060176;
    public static final int send_success=0x7f060177;
    public static final int share_action_description=0x7f060178;
    public static final int share_app_description=0x7f060179;
    public static final int share_intro=0x7f06017a;
    public static final int share_product_description=0x7f06017b;
    public static final int share_result_cancel=0x7f06017c;
    public static final int share_result_deny=0x7f06017d;
    public static final int share_result_faild=0x7f06017e;
    public static final int share_result_success=0x7f06017f;
    public static final int share_to_qq_str=0x7f060180;
    public static final int share_to_weibo_str=0x7f060181;
    public static final int share_to_weixin_friends_str=0x7f060182;
    public static final int share_to_weixin_space_str=0x7f060183;
    public static final int shortcut_protocol=0x7f060184;
    public static final int shortcut_protocol_title=0x7f060185;
    public static final int show_detail=0x7f060186;
    public static final int signin_everyday=0x7f060187;
    public static final int sort=0x7f060188;
    public static final int start_computer_income=0x7f060189;
    public static final int status_bar_notification_info_overflow=0x7f06018a;
    /**
     * submit (0x7f06018b) and submit2 (0x7f06018c) are separate constants. A check against one
     * never matches the other.
     */
    public static final int submit=0x7f06018b;
    public static final int submit2=0x7f06018c;
    public static final int support_bank_and_limit_credit=0x7f06018d;
    public static final int sure=0x7f06018e;
    public static final int tab_homepage=0x7f06018f;
    public static final int tab_more=0x7f060190;
    public static final int tab_mybank=0x7f060191;
    public static final int tab_productlist=0x7f060192;
    public static final int tag_hot=0x7f060193;
    public static final int tag_newhand=0x7f060194;
    public static final int tag_presell=0x7f060195;
    public static final int ten_thousand=0x7f060196;
    public static final int tender_detail=0x7f060197;
    public static final int tender_record_title_name=0x7f060198;
    public static final int tender_result=0x7f060199;
    public static final int time_unit_month=0x7f06019a;
    public static final int title_message_notice_detail=0x7f06019b;
    public static final int title_select_bank=0x7f06019c;
    public static final int title_select_cash_red_packet=0x7f06019d;
    public static final int title_select_deductible_red_packet=0x7f06019e;
    public static final int title_tender_repay_plan=0x7f06019f;
    public static final int today_signed=0x7f0601a0;
    public static final int total_assets_sum=0x7f0601a1;
    public static final int total_assets_title=0x7f0601a2;
    public static final int trade_password_modify_success=0x7f0601a3;
    public static final int trade_password_reset_success=0x7f0601a4;
    public static final int trade_password_set_success=0x7f0601a5;
    public static final int transfer_apply=0x7f0601a6;
    public static final int transfer_detail=0x7f0601a7;
    public static final int transfer_income=0x7f0601a8;
    public static final int transfer_info=0x7f0601a9;
    public static final int transfer_protocol=0x7f0601aa;
    public static final int transfer_rate=0x7f0601ab;
    public static final int transfer_record=0x7f0601ac;
    public static final int transfer_record_account=0x7f0601ad;
    public static final int transfer_record_apply_money=0x7f0601ae;
    public static final int transfer_record_interest=0x7f0601af;
    /**
     * The four transfer_record_status_ fields take the consecutive values 0x7f0601b0 to
     * 0x7f0601b3. Because they are distinct constants, code can tell the four apart by comparing
     * the int alone.
     */
    public static final int transfer_record_status_applying=0x7f0601b0;
    public static final int transfer_record_status_cancel=0x7f0601b1;
    public static final int transfer_record_status_completed=0x7f0601b2;
    public static final int transfer_record_status_handling=0x7f0601b3;
    public static final int transfer_record_total_account=0x7f0601b4;
    public static final int transfer_record_total_interest=0x7f0601b5;
    public static final int transfer_result=0x7f0601b6;
    public static final int transfer_returned_sum_tips=0x7f0601b7;
    public static final int transfer_tips=0x7f0601b8;
    public static final int transfer_title=0x7f0601b9;
    public static final int transport_into=0x7f0601ba;
    public static final int two_passwords_not_same=0x7f0601bb;
    public static final int unbind_bank=0x7f0601bc;
    public static final int unbind_bank_cancel=0x7f0601bd;
    public static final int unbind_bank_cannot_balance_withdraw=0x7f0601be;
    public static final int unbind_bank_check_credential_time=0x7f0601bf;
    public static final int unbind_bank_check_id_timeout=0x7f0601c0;
    public static final int unbind_bank_dispose_cash=0x7f0601c1;
    public static final int unbind_bank_id_card_and_user=0x7f0601c2;
    public static final int unbind_bank_id_card_back=0x7f0601c3;
    public static final int unbind_bank_id_card_front=0x7f0601c4;
    public static final int unbind_bank_state_custom_service=0x7f0601c5;
    public static final int unbind_bank_state_failed_detail=0x7f0601c6;
    public static final int unbind_bank_state_failed_title=0x7f0601c7;
    public static final int unbind_bank_state_handling_detail=0x7f0601c8;
    public static final int unbind_bank_state_handling_title=0x7f0601c9;
    public static final int unbind_bank_state_repeat=0x7f0601ca;
    public static final int unbind_bank_success=0x7f0601cb;
    public static final int unbind_bank_take_picture_standard=0x7f0601cc;
    public static final int unbind_bank_txt=0x7f0601cd;
    public static final int unbind_bank_upload_credential_file=0x7f0601ce;
    public static final int unbind_bank_upload_file_size_tips=0x7f0601cf;
    public static final int unbind_bank_upload_progress=0x7f0601d0;
    /**
     * This field is declared right after unbind_bank_upload_progress and takes the next value,
     * 0x7f0601d0 + 1 = 0x7f0601d1. Its name has no effect on the number it holds.
     */
    public static final int unbind_bank_upload_progress_0_percent=0x7f0601d1;
    public static final int unbind_bank_upload_retry=0x7f0601d2;
    public static final int understand=0x7f0601d3;
    public static final int update_now=0x7f0601d4;
    public static final int updating=0x7f0601d5;
    public static final int wait_interest=0x7f0601d6;
    public static final int wait_interest_tips=0x7f0601d7;
    public static final int withdraw_failed=0x7f0601d8;
    public static final int withdraw_failure_money=0x7f0601d9;
    public static final int withdraw_success_money=0x7f0601da;
    public static final int withdraw_to_bank=0x7f0601db;
    public static final int withholding_error_no_password=0x7f0601dc;
    public static final int withholding_error_no_phone_number=0x7f0601dd;
    public static final int withholding_error_no_read_protocol=0x7f0601de;
    public static final int withholding_error_no_verify_code=0x7f0601df;
    public static final int withholding_get_verify_code=0x7f0601e0;
    public static final int withholding_i_do=0x7f0601e1;
    public static final int withholding_protocol=0x7f0601e2;
    public static final int withholding_protocol_title=0x7f0601e3;
    /**
     * This is the highest value in the table, 0x7f0601e4. With every number from 0x7f060000 up to
     * here already taken, the only free value directly above the block is 0x7f0601e5. Any two
     * fields sharing a value would break the one-to-one match between names and numbers that the
     * rest of the table keeps.
     */
    public static final int yuan=0x7f0601e4;
}
