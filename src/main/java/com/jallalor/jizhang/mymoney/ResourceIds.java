/*
 * Holds named int constants for resource ids, looked up by name, with no logic of its own. The
 * class is final and all its members are static final ints, which makes them compile-time
 * constants: callers copy the values into their own code, so changing a value here has no effect
 * on a caller until that caller is recompiled.
 */
package com.jallalor.jizhang.mymoney;

public final class ResourceIds {

  /**
   * Within each group the values rise in name order, but they are not a dense range; for example
   * 2131230730 is followed by 2131230732. Code must use the names instead of working out ids by
   * arithmetic.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_voice_search_api_material = 2131230760;

  public static final int abc_item_background_holo_dark = 2131230761;

  public static final int abc_item_background_holo_light = 2131230762;

  public static final int abc_list_divider_material = 2131230763;

  public static final int abc_list_divider_mtrl_alpha = 2131230764;

  public static final int abc_list_focused_holo = 2131230765;

  public static final int abc_list_longpressed_holo = 2131230766;

  public static final int abc_list_pressed_holo_dark = 2131230767;

  public static final int abc_list_pressed_holo_light = 2131230768;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

  public static final int abc_list_selector_background_transition_holo_light = 2131230770;

  public static final int abc_list_selector_disabled_holo_dark = 2131230771;

  public static final int abc_list_selector_disabled_holo_light = 2131230772;

  public static final int abc_list_selector_holo_dark = 2131230773;

  public static final int abc_list_selector_holo_light = 2131230774;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

  public static final int abc_popup_background_mtrl_mult = 2131230776;

  public static final int abc_ratingbar_indicator_material = 2131230777;

  public static final int abc_ratingbar_material = 2131230778;

  public static final int abc_ratingbar_small_material = 2131230779;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

  public static final int abc_seekbar_thumb_material = 2131230785;

  public static final int abc_seekbar_tick_mark_material = 2131230786;

  public static final int abc_seekbar_track_material = 2131230787;

  public static final int abc_spinner_mtrl_am_alpha = 2131230788;

  public static final int abc_spinner_textfield_background_material = 2131230789;

  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

  public static final int abc_textfield_default_mtrl_alpha = 2131230801;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_material = 2131230804;

  public static final int abc_vector_test = 2131230805;

  /**
   * The notification group starts a separate, higher range from the abc group, so values from
   * different groups cannot be assumed to be adjacent.
   */
  public static final int notification_action_background = 2131231747;

  public static final int notification_bg = 2131231748;

  public static final int notification_bg_low = 2131231749;

  public static final int notification_bg_low_normal = 2131231750;

  public static final int notification_bg_low_pressed = 2131231751;

  public static final int notification_bg_normal = 2131231752;

  public static final int notification_bg_normal_pressed = 2131231753;

  public static final int notification_icon_background = 2131231754;

  public static final int notification_template_icon_bg = 2131231755;

  public static final int notification_template_icon_low_bg = 2131231756;

  public static final int notification_tile_bg = 2131231757;

  public static final int notify_panel_notification_icon_bg = 2131231758;

  /**
   * The qy group is the largest run here, with each entry exactly one above the one before it,
   * from qy_ad_icon to qy_trueview_yellow_star.
   */
  public static final int qy_ad_icon = 2131231841;

  public static final int qy_back_2x = 2131231842;

  public static final int qy_bg_1dp_corner_grey_bg = 2131231843;

  public static final int qy_button_gradient_bg = 2131231844;

  public static final int qy_button_padding_bg = 2131231845;

  public static final int qy_click_hand = 2131231846;

  public static final int qy_click_ripple = 2131231847;

  public static final int qy_close_black = 2131231848;

  public static final int qy_close_round = 2131231849;

  public static final int qy_close_shadow = 2131231850;

  public static final int qy_close_white_2x = 2131231851;

  public static final int qy_default_overlay = 2131231852;

  public static final int qy_exit_dialog = 2131231853;

  public static final int qy_exit_dialog_bg = 2131231854;

  public static final int qy_exit_dialog_convert = 2131231855;

  public static final int qy_exit_dialog_cover_bg = 2131231856;

  public static final int qy_exit_dialog_icon_bg = 2131231857;

  public static final int qy_exit_dialog_negative_btn_bg = 2131231858;

  public static final int qy_exit_dialog_positive_btn_bg = 2131231859;

  public static final int qy_exit_dialog_with_icon_bg = 2131231860;

  public static final int qy_fg_2dp_stroke_round_white = 2131231861;

  public static final int qy_gift_for_countdown = 2131231862;

  public static final int qy_ic_interstitial_mute = 2131231863;

  public static final int qy_ic_interstitial_unmute = 2131231864;

  public static final int qy_ic_player_center_start = 2131231865;

  public static final int qy_ic_player_complete_replay = 2131231866;

  public static final int qy_ic_player_enlarge = 2131231867;

  public static final int qy_ic_player_mute = 2131231868;

  public static final int qy_ic_player_pause = 2131231869;

  public static final int qy_ic_player_replay = 2131231870;

  public static final int qy_ic_player_shrink = 2131231871;

  public static final int qy_ic_player_unmute = 2131231872;

  public static final int qy_more_2x = 2131231873;

  public static final int qy_palyer_bg_retry = 2131231874;

  public static final int qy_player_back_normal = 2131231875;

  public static final int qy_player_back_pressed = 2131231876;

  public static final int qy_player_button_corners_bg = 2131231877;

  public static final int qy_player_click_back_selector = 2131231878;

  public static final int qy_player_loading = 2131231879;

  public static final int qy_player_loading_2 = 2131231880;

  public static final int qy_player_text_corners_bg = 2131231881;

  public static final int qy_pop_bg = 2131231882;

  public static final int qy_pop_padding_bg = 2131231883;

  public static final int qy_rating_star_border = 2131231884;

  public static final int qy_rating_star_solid = 2131231885;

  public static final int qy_splash_ad_finger = 2131231886;

  public static final int qy_splash_btn_corners_bg = 2131231887;

  public static final int qy_splash_rectify_button_bg = 2131231888;

  public static final int qy_splash_screen_arrow = 2131231889;

  public static final int qy_splash_text_corners_bg = 2131231890;

  public static final int qy_trueview_acount = 2131231891;

  public static final int qy_trueview_appicon_border = 2131231892;

  public static final int qy_trueview_close_2x = 2131231893;

  public static final int qy_trueview_cycle = 2131231894;

  public static final int qy_trueview_gray_star = 2131231895;

  public static final int qy_trueview_yellow_star = 2131231896;

  /**
   * The two tooltip frame ids follow the qy group after a gap.
   */
  public static final int tooltip_frame_dark = 2131231908;

  public static final int tooltip_frame_light = 2131231909;
}
