/*
 * Holds integer ids under string-resource names: abc_ names, qy_ names and two others. Each
 * constant is a compile-time int, so callers get the value copied in when they compile, and a
 * changed value here reaches them only after they are rebuilt.
 */
package com.jallalor.jizhang.mymoney;

public final class StringResourceIds {
    /**
     * The abc_ entries step by one from 2131820545 to 2131820571, one value per name.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * The qy_ entries also step by one, from 2131821355 to 2131821378.
     */
    public static final int qy_ad_text = 2131821355;
    public static final int qy_back = 2131821356;
    public static final int qy_btn_title_detail = 2131821357;
    public static final int qy_btn_title_download = 2131821358;
    public static final int qy_button_submit = 2131821359;
    public static final int qy_click_to_restart = 2131821360;
    public static final int qy_close_ad = 2131821361;
    public static final int qy_download = 2131821362;
    public static final int qy_feedback_detail_contact_hint = 2131821363;
    public static final int qy_feedback_detail_message_hint = 2131821364;
    public static final int qy_feedback_title = 2131821365;
    public static final int qy_learn_more = 2131821366;
    public static final int qy_loading = 2131821367;
    public static final int qy_loading_des_text = 2131821368;
    public static final int qy_no_url = 2131821369;
    public static final int qy_player_error = 2131821370;
    public static final int qy_replay = 2131821371;
    public static final int qy_scale_button = 2131821372;
    public static final int qy_tips_not_wifi = 2131821373;
    public static final int qy_tips_not_wifi_cancel = 2131821374;
    public static final int qy_tips_not_wifi_confirm = 2131821375;
    public static final int qy_turn_button = 2131821376;
    public static final int qy_video_begin = 2131821377;
    public static final int qy_video_loading_failed = 2131821378;
    /**
     * These last two values lie outside both runs; no value in the class repeats.
     */
    public static final int search_menu_title = 2131821447;
    public static final int status_bar_notification_info_overflow = 2131821496;
}
