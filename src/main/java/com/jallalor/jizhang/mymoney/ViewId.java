/*
 * Groups 154 named int constants and has no methods or instance state. Each value is a public
 * static final literal, so it is a compile-time constant that javac copies into every class that
 * reads it. Names run in ascending ASCII order and values rise strictly down the list, so no two
 * names share a value.
 */
package com.jallalor.jizhang.mymoney;

/**
 * Declared final, so no subclass can add entries; Java supplies a default constructor, but an
 * instance carries no data because every field is static. Since values are inlined, an edit here
 * reaches other classes only after they are recompiled.
 */
public final class ViewId {
    /**
     * Opens a contiguous block of 33 values, 2131296288 through 2131296320, shared by this name
     * and the 32 custom action names below.
     */
    public static final int accessibility_action_clickable_span = 2131296288;
    public static final int accessibility_custom_action_0 = 2131296289;
    /**
     * Suffixes sort as text, not as numbers: _1 (2131296290) is a prefix of _10, so _1 comes first
     * and _10 takes the next value, 2131296291, with _11 through _19 following one apart.
     */
    public static final int accessibility_custom_action_1 = 2131296290;
    public static final int accessibility_custom_action_10 = 2131296291;
    public static final int accessibility_custom_action_11 = 2131296292;
    public static final int accessibility_custom_action_12 = 2131296293;
    public static final int accessibility_custom_action_13 = 2131296294;
    public static final int accessibility_custom_action_14 = 2131296295;
    public static final int accessibility_custom_action_15 = 2131296296;
    public static final int accessibility_custom_action_16 = 2131296297;
    public static final int accessibility_custom_action_17 = 2131296298;
    public static final int accessibility_custom_action_18 = 2131296299;
    public static final int accessibility_custom_action_19 = 2131296300;
    /**
     * _2 lands at 2131296301, eleven above _1, because the ten names _10 to _19 sit between them;
     * _20 to _29 repeat the same pattern.
     */
    public static final int accessibility_custom_action_2 = 2131296301;
    public static final int accessibility_custom_action_20 = 2131296302;
    public static final int accessibility_custom_action_21 = 2131296303;
    public static final int accessibility_custom_action_22 = 2131296304;
    public static final int accessibility_custom_action_23 = 2131296305;
    public static final int accessibility_custom_action_24 = 2131296306;
    public static final int accessibility_custom_action_25 = 2131296307;
    public static final int accessibility_custom_action_26 = 2131296308;
    public static final int accessibility_custom_action_27 = 2131296309;
    public static final int accessibility_custom_action_28 = 2131296310;
    public static final int accessibility_custom_action_29 = 2131296311;
    /**
     * _3 at 2131296312 follows _29 (2131296311), and only _30 and _31 sit between it and _4 at
     * 2131296315, since no _32 is listed.
     */
    public static final int accessibility_custom_action_3 = 2131296312;
    public static final int accessibility_custom_action_30 = 2131296313;
    public static final int accessibility_custom_action_31 = 2131296314;
    public static final int accessibility_custom_action_4 = 2131296315;
    public static final int accessibility_custom_action_5 = 2131296316;
    public static final int accessibility_custom_action_6 = 2131296317;
    public static final int accessibility_custom_action_7 = 2131296318;
    public static final int accessibility_custom_action_8 = 2131296319;
    public static final int accessibility_custom_action_9 = 2131296320;
    /**
     * Values stop being contiguous here: action_bar is 2131296439, 119 above the 2131296320 before
     * it, and later gaps are wider, for example 824 from italic to line1.
     */
    public static final int action_bar = 2131296439;
    public static final int action_bar_activity_content = 2131296440;
    public static final int action_bar_container = 2131296441;
    public static final int action_bar_root = 2131296442;
    public static final int action_bar_spinner = 2131296443;
    public static final int action_bar_subtitle = 2131296444;
    public static final int action_bar_title = 2131296445;
    public static final int action_container = 2131296446;
    public static final int action_context_bar = 2131296447;
    public static final int action_divider = 2131296448;
    public static final int action_image = 2131296449;
    public static final int action_menu_divider = 2131296450;
    public static final int action_menu_presenter = 2131296451;
    public static final int action_mode_bar = 2131296452;
    public static final int action_mode_bar_stub = 2131296453;
    public static final int action_mode_close_button = 2131296454;
    public static final int action_text = 2131296455;
    /**
     * action_text sorts before actions because '_' (0x5F) is below 's' (0x73) in ASCII; actions
     * takes 2131296457, so 2131296456 does not appear in this list.
     */
    public static final int actions = 2131296457;
    public static final int activity_chooser_view_content = 2131296458;
    public static final int add = 2131296460;
    public static final int alertTitle = 2131296502;
    public static final int async = 2131296518;
    public static final int blocking = 2131296573;
    public static final int buttonPanel = 2131296608;
    public static final int checkbox = 2131296637;
    public static final int checked = 2131296638;
    public static final int chronometer = 2131296654;
    public static final int content = 2131296681;
    public static final int contentPanel = 2131296682;
    public static final int custom = 2131296695;
    public static final int customPanel = 2131296696;
    public static final int decor_content_parent = 2131296717;
    public static final int default_activity_button = 2131296718;
    public static final int dialog_button = 2131296735;
    public static final int edit_query = 2131296790;
    public static final int expand_activities_button = 2131296796;
    public static final int expanded_menu = 2131296797;
    public static final int forever = 2131296816;
    public static final int fragment_container_view_tag = 2131296838;
    public static final int glide_custom_view_target_tag = 2131296846;
    public static final int group_divider = 2131296850;
    public static final int home = 2131296854;
    public static final int icon = 2131296893;
    public static final int icon_group = 2131296894;
    public static final int image = 2131296898;
    public static final int info = 2131296913;
    public static final int italic = 2131296935;
    /**
     * line1 at 2131297759 and line3 at 2131297760 are adjacent values even though no line2 is
     * listed.
     */
    public static final int line1 = 2131297759;
    public static final int line3 = 2131297760;
    public static final int listMode = 2131297762;
    public static final int list_item = 2131297763;
    public static final int message = 2131297780;
    public static final int multiply = 2131297903;
    public static final int none = 2131297937;
    public static final int normal = 2131297938;
    public static final int notification_background = 2131297940;
    public static final int notification_main_column = 2131297942;
    public static final int notification_main_column_container = 2131297943;
    public static final int off = 2131297948;
    public static final int on = 2131297949;
    public static final int parentPanel = 2131297984;
    public static final int progress_circular = 2131298015;
    public static final int progress_horizontal = 2131298016;
    public static final int radio = 2131298172;
    public static final int right_icon = 2131298187;
    public static final int right_side = 2131298188;
    public static final int screen = 2131298209;
    public static final int scrollIndicatorDown = 2131298211;
    public static final int scrollIndicatorUp = 2131298212;
    public static final int scrollView = 2131298213;
    public static final int search_badge = 2131298215;
    public static final int search_bar = 2131298216;
    public static final int search_button = 2131298217;
    public static final int search_close_btn = 2131298218;
    public static final int search_edit_frame = 2131298219;
    public static final int search_go_btn = 2131298220;
    public static final int search_mag_icon = 2131298221;
    public static final int search_plate = 2131298222;
    public static final int search_src_text = 2131298223;
    public static final int search_voice_btn = 2131298224;
    public static final int select_dialog_listview = 2131298227;
    public static final int shortcut = 2131298252;
    public static final int spacer = 2131298294;
    public static final int special_effects_controller_view_tag = 2131298301;
    public static final int split_action_bar = 2131298309;
    public static final int src_atop = 2131298314;
    public static final int src_in = 2131298315;
    public static final int src_over = 2131298316;
    public static final int submenuarrow = 2131298332;
    public static final int submit_area = 2131298333;
    /**
     * tabMode comes before the tag_ names because 'b' precedes 'g'; the thirteen tag_ constants
     * after it take the consecutive values 2131298337 through 2131298349.
     */
    public static final int tabMode = 2131298336;
    public static final int tag_accessibility_actions = 2131298337;
    public static final int tag_accessibility_clickable_spans = 2131298338;
    public static final int tag_accessibility_heading = 2131298339;
    public static final int tag_accessibility_pane_title = 2131298340;
    public static final int tag_on_apply_window_listener = 2131298341;
    public static final int tag_on_receive_content_listener = 2131298342;
    public static final int tag_on_receive_content_mime_types = 2131298343;
    public static final int tag_screen_reader_focusable = 2131298344;
    public static final int tag_state_description = 2131298345;
    public static final int tag_transition_group = 2131298346;
    public static final int tag_unhandled_key_event_manager = 2131298347;
    public static final int tag_unhandled_key_listeners = 2131298348;
    public static final int tag_window_insets_animation_callback = 2131298349;
    /**
     * Digits and capitals sort below '_' and lowercase letters: text (2131298352) precedes text2
     * (2131298353) as its prefix, then textSpacerNoButtons and textSpacerNoTitle follow at
     * 2131298355 and 2131298356, with 2131298354 unused.
     */
    public static final int text = 2131298352;
    public static final int text2 = 2131298353;
    public static final int textSpacerNoButtons = 2131298355;
    public static final int textSpacerNoTitle = 2131298356;
    public static final int time = 2131298368;
    /**
     * title (2131298370) is a prefix of the next two names, and titleDividerNoCustom (2131298371)
     * precedes title_template (2131298374) because 'D' is 0x44 while '_' is 0x5F.
     */
    public static final int title = 2131298370;
    public static final int titleDividerNoCustom = 2131298371;
    public static final int title_template = 2131298374;
    public static final int topPanel = 2131298382;
    public static final int unchecked = 2131298433;
    public static final int uniform = 2131298434;
    public static final int up = 2131298436;
    public static final int view_tree_lifecycle_owner = 2131298471;
    public static final int view_tree_saved_state_registry_owner = 2131298472;
    public static final int view_tree_view_model_store_owner = 2131298473;
    public static final int visible_removing_fragment_view_tag = 2131298475;
    /**
     * wrap_content holds the largest value, 2131298517, which is 2229 above the first constant, so
     * the 154 names spread over a range of 2230 values.
     */
    public static final int wrap_content = 2131298517;
}
