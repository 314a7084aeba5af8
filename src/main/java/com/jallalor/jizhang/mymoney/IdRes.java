/*
 * Gathers named int constants in a final class that has only static members. Each value is a
 * compile-time constant, so Java copies it into any class that reads it. A changed value takes
 * effect only after those classes are compiled again.
 */
package com.jallalor.jizhang.mymoney;

public final class IdRes
{
    /**
     * Values rise strictly in declaration order from this first entry to the last, so no two names
     * share a value. They are not consecutive, however: this one is followed by SHOW_ALL at
     * 2131296264, and 2131296263 is skipped.
     */
    public static final int NO_DEBUG = 2131296262;
    public static final int SHOW_ALL = 2131296264;
    public static final int SHOW_PATH = 2131296265;
    public static final int SHOW_PROGRESS = 2131296266;
    /**
     * The names run roughly alphabetically from here on. A new entry must take a value no other
     * name uses, and the gaps show that the next integer cannot be assumed free.
     */
    public static final int accelerate = 2131296287;
    /**
     * The action_ names form one run of values from 2131296439 up to 2131296455. After that,
     * actions jumps to 2131296457.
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
    public static final int actions = 2131296457;
    public static final int activity_chooser_view_content = 2131296458;
    public static final int add = 2131296460;
    public static final int alertTitle = 2131296502;
    public static final int aligned = 2131296503;
    public static final int animateToEnd = 2131296507;
    public static final int animateToStart = 2131296508;
    public static final int asConfigured = 2131296517;
    public static final int async = 2131296518;
    public static final int autoComplete = 2131296520;
    public static final int autoCompleteToEnd = 2131296521;
    public static final int autoCompleteToStart = 2131296522;
    public static final int baseline = 2131296527;
    public static final int blocking = 2131296573;
    public static final int bottom = 2131296575;
    public static final int bounce = 2131296578;
    public static final int buttonPanel = 2131296608;
    public static final int center = 2131296616;
    public static final int chain = 2131296619;
    public static final int checkbox = 2131296637;
    public static final int chronometer = 2131296654;
    public static final int content = 2131296681;
    public static final int contentPanel = 2131296682;
    public static final int cos = 2131296692;
    public static final int custom = 2131296695;
    public static final int customPanel = 2131296696;
    public static final int decelerate = 2131296715;
    public static final int decelerateAndComplete = 2131296716;
    public static final int decor_content_parent = 2131296717;
    public static final int default_activity_button = 2131296718;
    public static final int deltaRelative = 2131296719;
    public static final int dialog_background_text = 2131296732;
    public static final int dragDown = 2131296779;
    public static final int dragEnd = 2131296780;
    public static final int dragLeft = 2131296781;
    public static final int dragRight = 2131296782;
    public static final int dragStart = 2131296783;
    public static final int dragUp = 2131296784;
    public static final int easeIn = 2131296786;
    public static final int easeInOut = 2131296787;
    public static final int easeOut = 2131296788;
    public static final int edit_query = 2131296790;
    public static final int end = 2131296791;
    public static final int expand_activities_button = 2131296796;
    public static final int expanded_menu = 2131296797;
    public static final int flip = 2131296812;
    public static final int forever = 2131296816;
    public static final int gone = 2131296847;
    public static final int group_divider = 2131296850;
    public static final int home = 2131296854;
    public static final int honorRequest = 2131296889;
    public static final int icon = 2131296893;
    public static final int icon_group = 2131296894;
    public static final int ignore = 2131296896;
    public static final int ignoreRequest = 2131296897;
    public static final int image = 2131296898;
    public static final int info = 2131296913;
    public static final int invisible = 2131296928;
    public static final int italic = 2131296935;
    /**
     * The value after jumpToStart, 2131297045, is followed by layout at 2131297744, the widest
     * jump in the table.
     */
    public static final int jumpToEnd = 2131297044;
    public static final int jumpToStart = 2131297045;
    public static final int layout = 2131297744;
    public static final int left = 2131297755;
    /**
     * These two names sit on adjacent values, 2131297759 and 2131297760, with no entry between
     * them.
     */
    public static final int line1 = 2131297759;
    public static final int line3 = 2131297760;
    public static final int linear = 2131297761;
    public static final int listMode = 2131297762;
    public static final int list_item = 2131297763;
    public static final int message = 2131297780;
    public static final int middle = 2131297860;
    public static final int motion_base = 2131297882;
    public static final int multiply = 2131297903;
    public static final int none = 2131297937;
    public static final int normal = 2131297938;
    public static final int notification_background = 2131297940;
    public static final int notification_main_column = 2131297942;
    public static final int notification_main_column_container = 2131297943;
    public static final int packed = 2131297981;
    public static final int parent = 2131297983;
    public static final int parentPanel = 2131297984;
    public static final int parentRelative = 2131297985;
    public static final int path = 2131297988;
    public static final int pathRelative = 2131297989;
    public static final int percent = 2131297991;
    public static final int position = 2131298008;
    public static final int postLayout = 2131298009;
    public static final int progressBar = 2131298013;
    public static final int progress_circular = 2131298015;
    public static final int progress_horizontal = 2131298016;
    /**
     * Every name starting with qy_ lies in one unbroken block of consecutive values from
     * 2131298047 to 2131298171, so inserting an entry inside this block would collide with an
     * existing value.
     */
    public static final int qy_ad_badge = 2131298047;
    public static final int qy_ad_badge_text = 2131298048;
    public static final int qy_ad_trueview_autoopen_close = 2131298049;
    public static final int qy_ad_trueview_container = 2131298050;
    public static final int qy_ad_trueview_web_view_container = 2131298051;
    public static final int qy_auto_open_webview_title = 2131298052;
    public static final int qy_banner_ad_player_blank = 2131298053;
    public static final int qy_banner_ad_player_center_start = 2131298054;
    public static final int qy_banner_ad_player_completed = 2131298055;
    public static final int qy_banner_ad_player_completed_replay = 2131298056;
    public static final int qy_banner_ad_player_cover_image = 2131298057;
    public static final int qy_banner_ad_player_error = 2131298058;
    public static final int qy_banner_ad_player_loading = 2131298059;
    public static final int qy_banner_ad_player_retry = 2131298060;
    public static final int qy_banner_ad_player_volume = 2131298061;
    public static final int qy_banner_close_icon = 2131298062;
    public static final int qy_banner_core = 2131298063;
    public static final int qy_banner_core_bottom_guideline_h = 2131298064;
    public static final int qy_banner_download_btn = 2131298065;
    public static final int qy_banner_icon = 2131298066;
    public static final int qy_banner_name = 2131298067;
    public static final int qy_banner_title = 2131298068;
    public static final int qy_banner_title_btn_guideline_v = 2131298069;
    public static final int qy_banner_top_core_guideline_h = 2131298070;
    public static final int qy_banner_video_ad_container = 2131298071;
    public static final int qy_banner_view = 2131298072;
    public static final int qy_card_download_btn = 2131298073;
    public static final int qy_card_download_counts_img = 2131298074;
    public static final int qy_card_download_counts_text = 2131298075;
    public static final int qy_card_download_cycle_heart_img = 2131298076;
    public static final int qy_card_guideline = 2131298077;
    public static final int qy_card_icon_img = 2131298078;
    public static final int qy_card_load_more = 2131298079;
    public static final int qy_card_name_text = 2131298080;
    public static final int qy_card_score_stars_bar = 2131298081;
    public static final int qy_card_title_text = 2131298082;
    public static final int qy_card_view = 2131298083;
    public static final int qy_count_down_btn = 2131298084;
    public static final int qy_detail_page_back = 2131298085;
    public static final int qy_detail_page_close = 2131298086;
    public static final int qy_detail_page_share = 2131298087;
    public static final int qy_dialog_bottom_split_line = 2131298088;
    public static final int qy_dialog_conversion_btn = 2131298089;
    public static final int qy_dialog_conversion_img = 2131298090;
    public static final int qy_dialog_detail = 2131298091;
    public static final int qy_dialog_icon = 2131298092;
    public static final int qy_dialog_img = 2131298093;
    public static final int qy_dialog_load_more_btn = 2131298094;
    public static final int qy_dialog_msg = 2131298095;
    public static final int qy_dialog_negative_btn = 2131298096;
    public static final int qy_dialog_positive_btn = 2131298097;
    public static final int qy_empty_view_id = 2131298098;
    public static final int qy_feedback_btn = 2131298099;
    public static final int qy_feedback_contact = 2131298100;
    public static final int qy_feedback_detail_advice = 2131298101;
    public static final int qy_feedback_item1 = 2131298102;
    public static final int qy_feedback_item2 = 2131298103;
    public static final int qy_feedback_title = 2131298104;
    public static final int qy_interstitial_ad_badge = 2131298105;
    public static final int qy_interstitial_ad_button_container = 2131298106;
    public static final int qy_interstitial_ad_close_button = 2131298107;
    public static final int qy_interstitial_ad_html_view = 2131298108;
    public static final int qy_interstitial_ad_image_view = 2131298109;
    public static final int qy_interstitial_ad_player_loading = 2131298110;
    public static final int qy_interstitial_ad_title = 2131298111;
    public static final int qy_interstitial_ad_video_blank = 2131298112;
    public static final int qy_interstitial_ad_video_button_tittle = 2131298113;
    public static final int qy_interstitial_ad_video_volume = 2131298114;
    public static final int qy_interstitial_ad_video_volume_container = 2131298115;
    public static final int qy_loading_des_id = 2131298116;
    public static final int qy_loading_img_id = 2131298117;
    public static final int qy_loading_overlay_id = 2131298118;
    public static final int qy_reward_ad_container = 2131298119;
    public static final int qy_roll_ad_player_back = 2131298120;
    public static final int qy_roll_ad_player_bottom = 2131298121;
    public static final int qy_roll_ad_player_bottom_button = 2131298122;
    public static final int qy_roll_ad_player_center_start = 2131298123;
    public static final int qy_roll_ad_player_close_countdown = 2131298124;
    public static final int qy_roll_ad_player_complete_overlay_btn = 2131298125;
    public static final int qy_roll_ad_player_complete_overlay_icon = 2131298126;
    public static final int qy_roll_ad_player_complete_overlay_name = 2131298127;
    public static final int qy_roll_ad_player_completed = 2131298128;
    public static final int qy_roll_ad_player_countdown = 2131298129;
    public static final int qy_roll_ad_player_countdown_line = 2131298130;
    public static final int qy_roll_ad_player_error = 2131298131;
    public static final int qy_roll_ad_player_image = 2131298132;
    public static final int qy_roll_ad_player_loading = 2131298133;
    public static final int qy_roll_ad_player_retry = 2131298134;
    public static final int qy_roll_ad_player_title = 2131298135;
    public static final int qy_roll_ad_player_top = 2131298136;
    public static final int qy_roll_ad_player_volume = 2131298137;
    public static final int qy_splash_countdown = 2131298138;
    public static final int qy_splash_dsc = 2131298139;
    public static final int qy_splash_full_logo = 2131298140;
    public static final int qy_splash_full_screen_type = 2131298141;
    public static final int qy_splash_normal_btn_banner = 2131298142;
    public static final int qy_splash_normal_btn_title = 2131298143;
    public static final int qy_splash_normal_logo = 2131298144;
    public static final int qy_splash_normal_logo_banner = 2131298145;
    public static final int qy_splash_normal_screen_type = 2131298146;
    public static final int qy_splash_normal_title_banner = 2131298147;
    public static final int qy_splash_tittle = 2131298148;
    public static final int qy_trueview_close_img = 2131298149;
    public static final int qy_trueview_cover_img = 2131298150;
    public static final int qy_trueview_player = 2131298151;
    public static final int qy_trueview_view = 2131298152;
    public static final int qy_video_voice_img = 2131298153;
    public static final int qy_web_view_app_developer = 2131298154;
    public static final int qy_web_view_app_ext_info = 2131298155;
    public static final int qy_web_view_app_info = 2131298156;
    public static final int qy_web_view_app_name = 2131298157;
    public static final int qy_web_view_app_permission = 2131298158;
    public static final int qy_web_view_app_power_info = 2131298159;
    public static final int qy_web_view_app_privacy = 2131298160;
    public static final int qy_web_view_app_split = 2131298161;
    public static final int qy_web_view_app_version = 2131298162;
    public static final int qy_web_view_container = 2131298163;
    public static final int qy_web_view_download_btn = 2131298164;
    public static final int qy_web_view_pop_info = 2131298165;
    public static final int qy_web_view_pop_info_close = 2131298166;
    public static final int qy_web_view_progressbar = 2131298167;
    public static final int qy_webview_bottom = 2131298168;
    public static final int qy_webview_container = 2131298169;
    public static final int qy_webview_progressbar = 2131298170;
    public static final int qy_webview_top = 2131298171;
    /**
     * Values after the qy_ block resume at 2131298172, directly following qy_webview_top, and gaps
     * appear again from rectangles onward.
     */
    public static final int radio = 2131298172;
    public static final int rectangles = 2131298174;
    public static final int rectify_button_container = 2131298175;
    public static final int rectify_button_text = 2131298176;
    public static final int reverseSawtooth = 2131298185;
    public static final int right = 2131298186;
    public static final int right_icon = 2131298187;
    public static final int right_side = 2131298188;
    public static final int sawtooth = 2131298206;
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
    public static final int sin = 2131298279;
    public static final int spacer = 2131298294;
    public static final int spline = 2131298308;
    public static final int split_action_bar = 2131298309;
    public static final int spread = 2131298310;
    public static final int spread_inside = 2131298311;
    public static final int square = 2131298313;
    /**
     * The three src_ names hold the consecutive values 2131298314 to 2131298316.
     */
    public static final int src_atop = 2131298314;
    public static final int src_in = 2131298315;
    public static final int src_over = 2131298316;
    public static final int standard = 2131298317;
    public static final int start = 2131298318;
    public static final int startHorizontal = 2131298319;
    public static final int startVertical = 2131298320;
    public static final int staticLayout = 2131298324;
    public static final int staticPostLayout = 2131298325;
    public static final int stop = 2131298327;
    public static final int submenuarrow = 2131298332;
    public static final int submit_area = 2131298333;
    public static final int tabMode = 2131298336;
    public static final int tag_transition_group = 2131298346;
    public static final int tag_unhandled_key_event_manager = 2131298347;
    public static final int tag_unhandled_key_listeners = 2131298348;
    public static final int text = 2131298352;
    public static final int text2 = 2131298353;
    public static final int textSpacerNoButtons = 2131298355;
    public static final int textSpacerNoTitle = 2131298356;
    public static final int time = 2131298368;
    public static final int title = 2131298370;
    public static final int titleDividerNoCustom = 2131298371;
    public static final int title_template = 2131298374;
    public static final int top = 2131298381;
    public static final int topPanel = 2131298382;
    public static final int triangle = 2131298393;
    public static final int uniform = 2131298434;
    public static final int up = 2131298436;
    public static final int visible = 2131298474;
    public static final int wrap = 2131298516;
    /**
     * The last and largest value is 2131298517, which is one above wrap.
     */
    public static final int wrap_content = 2131298517;
}
