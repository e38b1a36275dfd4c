package evnonor.shortvideovfunnyapp;

public final class R {
  private R() {}

  public static final class anim {
    public static final int fade_in=2130771996;

    public static final int segmentdown=2130772015;

    public static final int segmentup=2130772016;

    public static final int slideup=2130772017;

    private anim() {}
  }

  public static final class color {
    public static final int bg=2131099681;

    public static final int black=2131099682;

    public static final int black_lite=2131099683;

    public static final int black_unselect=2131099684;

    public static final int blue=2131099685;

    public static final int blue_lite=2131099686;

    public static final int blue_mid=2131099687;

    public static final int colorAccent=2131099706;

    public static final int colorBlack=2131099707;

    public static final int colorPrimary=2131099708;

    public static final int colorPrimaryDark=2131099709;

    public static final int colorRedLight=2131099710;

    public static final int dark=2131099722;

    public static final int gray=2131099789;

    public static final int green=2131099790;

    public static final int ic_launcher_background=2131099793;

    public static final int icon=2131099794;

    public static final int text=2131100475;

    public static final int text_dark=2131100476;

    public static final int text_lite=2131100477;

    public static final int transparent=2131100480;

    public static final int white=2131100482;

    private color() {}
  }

  public static final class drawable {
    public static final int accounting=2131230842;

    public static final int back_player=2131230848;

    public static final int bg_cover=2131230849;

    public static final int bg_list_native_ad=2131230850;

    public static final int bg_tab_cat_selected=2131230851;

    public static final int bg_tab_cat_unselected=2131230852;

    public static final int border=2131230853;

    public static final int bottom_selector=2131230854;

    public static final int btn_bg=2131230855;

    public static final int button_bg=2131230865;

    public static final int circle=2131230866;

    public static final int corner_top=2131230887;

    public static final int cover=2131230888;

    public static final int custom_icon_insta=2131230889;

    public static final int custom_icon_share=2131230890;

    public static final int custom_icon_wa=2131230891;

    public static final int download=2131230897;

    public static final int emi_icon=2131230898;

    public static final int emidetails=2131230899;

    public static final int emipart=2131230900;

    public static final int fb=2131230980;

    public static final int folder=2131230981;

    public static final int history=2131230986;

    public static final int ic_back=2131230988;

    public static final int ic_baseline_arrow_back_24=2131230989;

    public static final int ic_baseline_feedback_24=2131230990;

    public static final int ic_baseline_more_24=2131230991;

    public static final int ic_baseline_policy_24=2131230992;

    public static final int ic_baseline_save_24=2131230993;

    public static final int ic_baseline_star_24=2131230994;

    public static final int ic_calender=2131230995;

    public static final int ic_camera=2131231002;

    public static final int ic_check=2131231003;

    public static final int ic_close=2131231008;

    public static final int ic_delete=2131231009;

    public static final int ic_download=2131231010;

    public static final int ic_download_1_black_24dp=2131231011;

    public static final int ic_dwnlnd=2131231012;

    public static final int ic_explore=2131231014;

    public static final int ic_eye=2131231015;

    public static final int ic_home=2131231016;

    public static final int ic_insta=2131231018;

    public static final int ic_launcher_background=2131231020;

    public static final int ic_launcher_foreground=2131231021;

    public static final int ic_menu=2131231025;

    public static final int ic_more_horizontal=2131231026;

    public static final int ic_my_video=2131231031;

    public static final int ic_person=2131231033;

    public static final int ic_quote=2131231034;

    public static final int ic_round_play_arrow_24=2131231035;

    public static final int ic_rsave_status=2131231036;

    public static final int ic_share=2131231038;

    public static final int ic_status=2131231039;

    public static final int ic_video=2131231040;

    public static final int ic_videocam=2131231041;

    public static final int input_bg=2131231044;

    public static final int insta=2131231045;

    public static final int jokes_icon=2131231046;

    public static final int logo=2131231047;

    public static final int meme_cover=2131231069;

    public static final int meme_icon=2131231070;

    public static final int mid_color_circle=2131231071;

    public static final int placeholder=2131231125;

    public static final int progress_layer=2131231126;

    public static final int rate_gif=2131231127;

    public static final int rate_icon=2131231128;

    public static final int round_corner=2131231129;

    public static final int round_local_fire_department_24=2131231130;

    public static final int round_missed_video_call_24=2131231131;

    public static final int round_play_arrow_24=2131231132;

    public static final int round_slow_motion_video_24=2131231133;

    public static final int share=2131231135;

    public static final int toggle=2131231138;

    public static final int togglewidget=2131231139;

    public static final int trans_bg=2131231142;

    public static final int wa_logo=2131231143;

    public static final int wab=2131231144;

    public static final int whatsapp=2131231145;

    public static final int whatsapp_icon=2131231146;

    public static final int white_bg=2131231147;

    private drawable() {}
  }

  public static final class font {
    public static final int avenir_next_demi=2131296256;

    public static final int avenir_next_medium=2131296257;

    public static final int avenir_next_regular=2131296258;

    public static final int ionicons=2131296259;

    public static final int poppins=2131296260;

    public static final int poppins_bold=2131296261;

    public static final int poppins_light=2131296262;

    public static final int poppins_medium=2131296263;

    public static final int poppins_semibold=2131296264;

    private font() {}
  }

  public static final class id {
    public static final int Balance=2131361795;

    public static final int Interest=2131361798;

    public static final int Share=2131361806;

    public static final int ad_advertiser=2131361867;

    public static final int ad_body=2131361868;

    public static final int ad_call_to_action=2131361869;

    public static final int ad_choices_container=2131361870;

    public static final int ad_headline=2131361871;

    public static final int ad_icon=2131361872;

    public static final int ad_media=2131361873;

    public static final int ad_price=2131361875;

    public static final int ad_stars=2131361876;

    public static final int ad_store=2131361877;

    public static final int adview_linear_layout=2131361881;

    public static final int adview_status=2131361882;

    public static final int appTitle=2131361892;

    public static final int app_bar_layout=2131361893;

    public static final int apply=2131361894;

    public static final int back=2131361904;

    public static final int banner=2131361906;

    public static final int banner_top=2131361912;

    public static final int blur=2131361920;

    public static final int bottom_home=2131361924;

    public static final int bottom_latest=2131361925;

    public static final int bottom_nav=2131361926;

    public static final int bottom_quotes=2131361927;

    public static final int bottom_reel=2131361928;

    public static final int bottom_trending=2131361929;

    public static final int cancel_action=2131361943;

    public static final int canceling=2131361945;

    public static final int categoryBtn=2131361949;

    public static final int category_line=2131361950;

    public static final int cv_category=2131361987;

    public static final int cv_no=2131361988;

    public static final int cv_video_thumb=2131361989;

    public static final int cv_yes=2131361990;

    public static final int date=2131361992;

    public static final int delete=2131361998;

    public static final int downloading_progress_bar=2131362015;

    public static final int drawer_layout=2131362024;

    public static final int emi=2131362035;

    public static final int emiCalculator=2131362036;

    public static final int error_main=2131362043;

    public static final int error_title=2131362044;

    public static final int fab_download=2131362098;

    public static final int fab_expand_menu_button=2131362099;

    public static final int fab_fb=2131362100;

    public static final int fab_instagram=2131362101;

    public static final int fab_label=2131362102;

    public static final int fab_share=2131362103;

    public static final int fab_switchVersion=2131362104;

    public static final int fab_whatsapp=2131362105;

    public static final int finaldate=2131362111;

    public static final int footer=2131362123;

    public static final int fragment_container=2131362125;

    public static final int frame=2131362127;

    public static final int go_back=2131362133;

    public static final int grantPermission=2131362135;

    public static final int historyDate=2131362146;

    public static final int historyList=2131362147;

    public static final int historyPrincipal=2131362148;

    public static final int imageView=2131362161;

    public static final int imageView2=2131362162;

    public static final int image_loader=2131362164;

    public static final int image_view=2131362166;

    public static final int imgBack=2131362167;

    public static final int img_btn_delete=2131362168;

    public static final int img_btn_share=2131362169;

    public static final int img_re_post=2131362170;

    public static final int interestamoount=2131362175;

    public static final int ivCustomBannerAd=2131362181;

    public static final int iv_already_downloaded=2131362182;

    public static final int iv_back=2131362183;

    public static final int iv_download_video=2131362184;

    public static final int iv_eye=2131362185;

    public static final int iv_insta=2131362186;

    public static final int iv_share_video=2131362187;

    public static final int jokesBtn=2131362188;

    public static final int layout_close_dialog=2131362193;

    public static final int layout_dialog_main=2131362194;

    public static final int layout_main=2131362195;

    public static final int linearLayout=2131362203;

    public static final int linearLayout2=2131362204;

    public static final int linksMethod=2131362205;

    public static final int ll_tab=2131362208;

    public static final int llbottom=2131362209;

    public static final int llparent=2131362210;

    public static final int llprice=2131362211;

    public static final int loader_category=2131362212;

    public static final int loader_openCategory=2131362213;

    public static final int loader_quotes=2131362214;

    public static final int loader_videos=2131362215;

    public static final int main_tabbed=2131362218;

    public static final int mainlinear=2131362219;

    public static final int meme_play=2131362248;

    public static final int meme_thumbnail=2131362249;

    public static final int month=2131362257;

    public static final int months=2131362264;

    public static final int my_template=2131362290;

    public static final int nameid=2131362291;

    public static final int naming=2131362292;

    public static final int native_ad_body=2131362293;

    public static final int native_ad_call_to_action=2131362294;

    public static final int native_ad_container=2131362295;

    public static final int native_ad_icon=2131362296;

    public static final int native_ad_media=2131362297;

    public static final int native_ad_social_context=2131362298;

    public static final int native_ad_sponsored_label=2131362299;

    public static final int native_ad_title=2131362300;

    public static final int native_frame=2131362302;

    public static final int native_main_container=2131362303;

    public static final int nav_emi_calculator=2131362304;

    public static final int nav_feedback=2131362305;

    public static final int nav_more_apps=2131362306;

    public static final int nav_privacy_policy=2131362307;

    public static final int nav_rate=2131362308;

    public static final int nav_share=2131362309;

    public static final int nav_view=2131362310;

    public static final int nestScrollView=2131362318;

    public static final int notification_button=2131362328;

    public static final int notification_close=2131362329;

    public static final int notification_details_cover=2131362330;

    public static final int notification_details_coverContainer=2131362331;

    public static final int notification_details_message=2131362332;

    public static final int notification_details_title=2131362333;

    public static final int openNav=2131362343;

    public static final int openStatus=2131362344;

    public static final int p_bar=2131362367;

    public static final int playerview=2131362380;

    public static final int principal=2131362387;

    public static final int principalamoount=2131362388;

    public static final int profile=2131362389;

    public static final int progressP=2131362390;

    public static final int progress_bar=2131362391;

    public static final int progress_layout=2131362394;

    public static final int ratingBtn=2131362396;

    public static final int re_lyt=2131362399;

    public static final int recycler=2131362401;

    public static final int recycler_category=2131362402;

    public static final int recycler_openCategory=2131362403;

    public static final int recycler_quotes=2131362404;

    public static final int recycler_status_saver=2131362405;

    public static final int recycler_videos=2131362406;

    public static final int recycler_view=2131362407;

    public static final int removeadd=2131362408;

    public static final int rlNoadView=2131362417;

    public static final int rl_install=2131362418;

    public static final int rladView=2131362419;

    public static final int rladtext=2131362420;

    public static final int save=2131362424;

    public static final int scroller=2131362435;

    public static final int splash_root=2131362470;

    public static final int statusLoader=2131362487;

    public static final int swipe_refresh_layout=2131362495;

    public static final int tenure=2131362510;

    public static final int thumbnail=2131362528;

    public static final int togle=2131362537;

    public static final int tool_back=2131362538;

    public static final int tool_history=2131362539;

    public static final int tool_title=2131362540;

    public static final int toolbar=2131362541;

    public static final int toolbar_back=2131362542;

    public static final int toolbar_name=2131362543;

    public static final int totalinterest=2131362546;

    public static final int totalpayement=2131362547;

    public static final int totalprncipal=2131362548;

    public static final int tv_category=2131362561;

    public static final int tv_downloads=2131362562;

    public static final int tv_no=2131362563;

    public static final int tv_tab_english=2131362564;

    public static final int tv_tab_hindi=2131362565;

    public static final int tv_views=2131362566;

    public static final int tv_yes=2131362567;

    public static final int txt_category_title=2131362568;

    public static final int viewpager=2131362584;

    public static final int vpager=2131362587;

    public static final int wa_detail_image=2131362588;

    public static final int wa_detail_video=2131362589;

    public static final int wa_play=2131362590;

    public static final int wa_thumbnail=2131362591;

    public static final int webView=2131362592;

    public static final int year=2131362604;

    private id() {}
  }

  public static final class layout {
    public static final int activity_emi=2131558428;

    public static final int activity_latest_reels=2131558429;

    public static final int activity_main=2131558430;

    public static final int activity_main_drawer=2131558431;

    public static final int activity_meme_reels=2131558432;

    public static final int activity_open_catgeory=2131558433;

    public static final int activity_privacy_policy=2131558434;

    public static final int activity_reels=2131558435;

    public static final int activity_splash=2131558436;

    public static final int activity_status_details=2131558437;

    public static final int activity_status_saver=2131558438;

    public static final int activity_trending_reel=2131558439;

    public static final int activity_video=2131558440;

    public static final int activity_view_dp_image=2131558441;

    public static final int dialog_layout_exit_app=2131558465;

    public static final int dialog_notification=2131558466;

    public static final int file_name=2131558478;

    public static final int fragment_explore=2131558479;

    public static final int fragment_home=2131558480;

    public static final int fragment_meme=2131558481;

    public static final int fragment_quotes=2131558482;

    public static final int fragment_quotes_sub=2131558483;

    public static final int fragment_statement=2131558484;

    public static final int fragment_status_save=2131558485;

    public static final int full_native_item=2131558486;

    public static final int full_native_view=2131558487;

    public static final int history=2131558490;

    public static final int history_element=2131558491;

    public static final int item_dp_swipe=2131558495;

    public static final int item_meme=2131558496;

    public static final int item_player_controler=2131558497;

    public static final int item_quotes=2131558498;

    public static final int item_status=2131558499;

    public static final int item_thumbnail_list=2131558500;

    public static final int item_video=2131558501;

    public static final int items_category_main=2131558502;

    public static final int layout_empty=2131558503;

    public static final int native_ad_item_facebook=2131558557;

    public static final int native_ad_view=2131558558;

    public static final int native_ads_item=2131558559;

    public static final int native_item_ads_container=2131558560;

    public static final int nav_header=2131558561;

    public static final int toolbar=2131558584;

    private layout() {}
  }

  public static final class menu {
    public static final int bottom_menu=2131689472;

    public static final int main_menu=2131689473;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=2131755008;

    public static final int ic_launcher_foreground=2131755009;

    public static final int ic_launcher_round=2131755010;

    private mipmap() {}
  }

  public static final class raw {
    public static final int error=2131886081;

    public static final int not_found=2131886084;

    private raw() {}
  }

  public static final class string {
    public static final int admob_app_id=2131951643;

    public static final int app_name=2131951645;

    public static final int balance=2131951647;

    public static final int calculate=2131951654;

    public static final int com_google_firebase_crashlytics_mapping_file_id=2131951667;

    public static final int convert_pdf=2131951686;

    public static final int default_web_client_id=2131951688;

    public static final int emi_calculator=2131951689;

    public static final int emi_monthly_payment=2131951690;

    public static final int emi_statistics=2131951691;

    public static final int enter_inputs=2131951692;

    public static final int firebase_database_url=2131951755;

    public static final int first_emi=2131951756;

    public static final int gcm_defaultSenderId=2131951757;

    public static final int google_api_key=2131951758;

    public static final int google_app_id=2131951759;

    public static final int google_crash_reporting_api_key=2131951760;

    public static final int google_storage_bucket=2131951761;

    public static final int hello_blank_fragment=2131951762;

    public static final int history=2131951764;

    public static final int interest=2131951766;

    public static final int interest_rate_should_be_less_than_50_percent=2131951767;

    public static final int loan_last_date=2131951769;

    public static final int loan_tenure=2131951770;

    public static final int max_30yr=2131951813;

    public static final int max_50_per_annum=2131951814;

    public static final int month=2131951817;

    public static final int my_name=2131951880;

    public static final int name=2131951881;

    public static final int percent_symbol=2131951903;

    public static final int principal=2131951907;

    public static final int principal_amount=2131951908;

    public static final int project_id=2131951909;

    public static final int save=2131951917;

    public static final int save_as=2131951918;

    public static final int select_language=2131951923;

    public static final int share_result=2131951924;

    public static final int slogan=2131951927;

    public static final int statistics=2131951928;

    public static final int tenure_should_be_less_than_30_years=2131951930;

    public static final int total_interest=2131951932;

    public static final int total_payment_n_principal_interest=2131951933;

    public static final int total_principal=2131951934;

    public static final int use=2131951935;

    public static final int year=2131951937;

    public static final int zero=2131951938;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme=2132017166;

    public static final int AppThemeReel=2132017170;

    public static final int AppThemeSplash=2132017171;

    public static final int AppTheme_AppBarOverlay=2132017167;

    public static final int AppTheme_NoActionBar=2132017168;

    public static final int AppTheme_PopupOverlay=2132017169;

    public static final int BottomNavigationView=2132017448;

    public static final int CircularDeterminateProgressBar=2132017452;

    public static final int MyCustomTabLayout=2132017521;

    public static final int MyCustomTabText=2132017522;

    public static final int MyToolbar=2132017523;

    public static final int RatingBar=2132017538;

    public static final int TabLayoutStyle=2132017618;

    public static final int TextAppearance=2132017619;

    public static final int TextAppearance_BottomNavigationView=2132017668;

    public static final int TextAppearance_BottomNavigationView_Active=2132017669;

    public static final int TextAppearance_BottomNavigationView_Inactive=2132017670;

    public static final int ToolBarOverlayTheme=2132017969;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules=2132148224;

    public static final int data_extraction_rules=2132148225;

    public static final int path_provider=2132148227;

    private xml() {}
  }
}
