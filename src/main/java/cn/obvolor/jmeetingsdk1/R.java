package cn.obvolor.jmeetingsdk1;

public final class R {
    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492876;
        public static final int AppTheme = 2131493034;
        public static final int jmetingsdk_CustomDialog = 2131493305;
        public static final int jmetingsdk_dialog = 2131493306;
        public static final int jmetingsdk_loading_dialog = 2131493307;
    }

    public static final class string {
        public static final int accesslink = 2131361951;
        public static final int add = 2131361959;
        public static final int app_name = 2131361986;
        public static final int ask_speak = 2131362002;
        public static final int attendingparties = 2131362005;
        public static final int baidutieba = 2131362013;
        public static final int baidutieba_client_inavailable = 2131362014;
        public static final int basis_info = 2131362015;
        public static final int bluetooth = 2131362019;
        public static final int callingameeting = 2131362058;
        public static final int callonthespeaker = 2131362059;
        public static final int camera_open_fail = 2131362063;
        public static final int cancel = 2131362068;
        public static final int cancelSpeak = 2131362069;
        public static final int cancel_speak = 2131362092;
        public static final int cancel_speak_fail = 2131362093;
        public static final int circleOfFriends = 2131362144;
        public static final int command_speak = 2131362172;
        public static final int command_speak_fail = 2131362173;
        public static final int consultation_name = 2131362200;
        public static final int consultation_name_no_null = 2131362201;
        public static final int consultation_room = 2131362204;
        public static final int copylink = 2131362219;
        public static final int default_no_floating_window_permission_hint = 2131362246;
        public static final int douban = 2131362281;
        public static final int dropbox = 2131362288;
        public static final int email = 2131362292;
        public static final int end_screen_share = 2131362439;
        public static final int evernote = 2131362445;
        public static final int exitMenu = 2131362449;
        public static final int facebook = 2131362453;
        public static final int facebookmessenger = 2131362454;
        public static final int finish = 2131362469;
        public static final int flickr = 2131362472;
        public static final int flow_info = 2131362473;
        public static final int foursquare = 2131362476;
        public static final int freedom_model = 2131362479;
        public static final int freemode = 2131362480;
        public static final int get_nubinfo_error = 2131362493;
        public static final int getting_in_word = 2131362502;
        public static final int give_mic = 2131362506;
        public static final int google_plus_client_inavailable = 2131362516;
        public static final int googleplus = 2131362517;
        public static final int have_add = 2131362550;
        public static final int have_invite = 2131362554;
        public static final int hint = 2131362565;
        public static final int host_model = 2131362569;
        public static final int host_order_speak = 2131362570;
        public static final int hostmode = 2131362571;
        public static final int iknow = 2131362577;
        public static final int initialization = 2131362594;
        public static final int initiatethewheat = 2131362597;
        public static final int input_num_no_exit = 2131362611;
        public static final int instagram = 2131362618;
        public static final int instagram_client_inavailable = 2131362619;
        public static final int instapager_email_or_password_incorrect = 2131362621;
        public static final int instapaper = 2131362622;
        public static final int instapaper_email = 2131362623;
        public static final int instapaper_login = 2131362624;
        public static final int instapaper_logining = 2131362625;
        public static final int instapaper_pwd = 2131362626;
        public static final int invitation = 2131362630;
        public static final int invite = 2131362631;
        public static final int invite_fail = 2131362633;
        public static final int invitedtoattend = 2131362638;
        public static final int invitedtoattendtheconsultation = 2131362639;
        public static final int invitedtoattendthemeeting = 2131362640;
        public static final int isCutin = 2131362698;
        public static final int is_open_video = 2131362701;
        public static final int join_meetting_people = 2131362724;
        public static final int kaixin = 2131362733;
        public static final int kakaostory = 2131362734;
        public static final int kakaostory_client_inavailable = 2131362735;
        public static final int kakaotalk = 2131362736;
        public static final int kakaotalk_client_inavailable = 2131362737;
        public static final int laiwang = 2131362740;
        public static final int laiwang_client_inavailable = 2131362741;
        public static final int laiwangmoments = 2131362742;
        public static final int letmesayafewwords = 2131362745;
        public static final int line = 2131362747;
        public static final int line_client_inavailable = 2131362748;
        public static final int linkedin = 2131362750;
        public static final int list_friends = 2131362751;
        public static final int livebroadcast = 2131362753;
        public static final int lock = 2131362764;
        public static final int makesure = 2131362784;
        public static final int me = 2131362786;
        public static final int meeting_name = 2131362801;
        public static final int meeting_name_not_null = 2131362802;
        public static final int meeting_room = 2131362808;
        public static final int meeting_room_bg_tip = 2131362809;
        public static final int meeting_room_menu_main_view_meeting_information = 2131362810;
        public static final int mic_open_fail = 2131362833;
        public static final int mingdao = 2131362834;
        public static final int mingdao_share_content = 2131362835;
        public static final int multi_share = 2131362866;
        public static final int neteasemicroblog = 2131362899;
        public static final int no_give_mic_people = 2131362932;
        public static final int no_people_speak = 2131362941;
        public static final int notification_message = 2131362969;
        public static final int notification_title = 2131362972;

        public static final int no_mic = 2131362935;
        public static final int net_state_bad_close_video = 2131362897;
        public static final int net_state_normal = 2131362898;
        public static final int no_camera_permission = 2131362922;
        public static final int no_floating_window_permission = 2131362930;
        public static final int openCamera = 2131363000;
        public static final int openalive = 2131363012;
        public static final int openthevideo = 2131363013;
        public static final int other_close_camera = 2131363020;
        public static final int password = 2131363032;
        public static final int permission_cancel = 2131363077;
        public static final int pinterest = 2131363096;
        public static final int pinterest_client_inavailable = 2131363097;
        public static final int please_turn_on_camera_permissions = 2131363114;
        public static final int pocket = 2131363120;
        public static final int pull_to_refresh = 2131363132;
        public static final int qq = 2131363140;
        public static final int qq_client_inavailable = 2131363142;
        public static final int quit = 2131363148;
        public static final int qzone = 2131363150;
        public static final int raise_hand = 2131363151;
        public static final int refreshing = 2131361901;
        public static final int release_to_refresh = 2131363183;
        public static final int renren = 2131363187;
        public static final int screen_share = 2131363303;
        public static final int screensharing = 2131363304;
        public static final int seeConsultation = 2131363312;
        public static final int select_a_friend = 2131363318;
        public static final int select_one_plat_at_least = 2131363322;
        public static final int selecttheSpeechwindow = 2131363329;
        public static final int sequence = 2131363347;
        public static final int shake2share = 2131363365;
        public static final int share = 2131363366;
        public static final int share_canceled = 2131363372;
        public static final int share_completed = 2131363374;
        public static final int share_failed = 2131363376;
        public static final int share_to = 2131363379;
        public static final int share_to_baidutieba = 2131363380;
        public static final int share_to_mingdao = 2131363381;
        public static final int share_to_qq = 2131363382;
        public static final int share_to_qzone = 2131363383;
        public static final int share_to_qzone_default = 2131363384;
        public static final int sharing = 2131363388;
        public static final int shortmessage = 2131363391;
        public static final int sinaweibo = 2131363394;
        public static final int sms = 2131363399;
        public static final int smsinvitation = 2131363400;
        public static final int sohumicroblog = 2131363401;
        public static final int sohusuishenkan = 2131363402;
        public static final int speak = 2131363404;
        public static final int speak_fail = 2131363405;
        public static final int speak_manager = 2131363406;
        public static final int start_screen_share = 2131363410;
        public static final int startmeeting = 2131363412;
        public static final int starttheconsultation = 2131363413;
        public static final int switchingCamera = 2131363446;
        public static final int tellaFriend = 2131363458;
        public static final int tencentweibo = 2131363460;
        public static final int thenameoftheconsultation = 2131363475;
        public static final int thewheat = 2131363476;
        public static final int tumblr = 2131363516;
        public static final int twitter = 2131363523;
        public static final int unnamed = 2131363637;
        public static final int unnormalStateofMeeting = 2131363638;
        public static final int use_login_button = 2131363657;
        public static final int user_have_join = 2131363660;
        public static final int videoformat = 2131363688;
        public static final int vkontakte = 2131363691;
        public static final int website = 2131363704;
        public static final int wechat = 2131363706;
        public static final int wechat_client_inavailable = 2131363707;
        public static final int wechatfavorite = 2131363708;
        public static final int wechatfriends = 2131363709;
        public static final int wechatinvited = 2131363710;
        public static final int wechatmoments = 2131363711;
        public static final int weibo_oauth_regiseter = 2131363713;
        public static final int weibo_upload_content = 2131363714;
        public static final int whatsapp = 2131363719;
        public static final int whatsapp_client_inavailable = 2131363720;
        public static final int not_invite_myself_join_meeting = 2131362962;
        public static final int yixin = 2131363750;
        public static final int yixin_client_inavailable = 2131363751;
        public static final int yixinmoments = 2131363752;
        public static final int youdao = 2131363760;
        public static final int pit_service_notifaction_title = 2131363099;
        public static final int pit_service_notifaction_content = 2131363098;
        public static final int net_error_wait_try = 2131362894;
        public static final int request_much_wait_try = 2131363194;
        public static final int nube_error = 2131362979;
        public static final int permission_setting = 2131363080;
        public static final int open_now = 2131363009;
        public static final int permission_handsetting = 2131363078;
        public static final int videoCall = 2131363675;
        public static final int videoMeeting = 2131363676;
        public static final int touch_return_meeting = 2131363511;
        public static final int touch_return_meeting_room_activity = 2131363512;
        public static final int no_internet_check_internet = 2131362933;
        public static final int resolution_more_vga = 2131363280;
        public static final int week = 2131363712;
        public static final int sure = 2131363442;
        public static final int second = 2131363309;
        public static final int xingqi = 2131363746;
        public static final int please_open_storage_permission = 2131363111;
        public static final int please_open_storage_camera_permission = 2131363109;
        public static final int please_open_storage_mic_permission = 2131363110;
        public static final int please_open_storage_camera_mic_permission = 2131363108;
        public static final int please_open_camera_mic_permission = 2131363107;
    }

    public static final class raw {
        public static final int jmeetingsdk_begin_speak = 2131230734;
        public static final int jmeetingsdk_exit = 2131230735;
        public static final int jmeetingsdk_incoming = 2131230736;
        public static final int jmeetingsdk_invite = 2131230737;
        public static final int jmeetingsdk_join = 2131230738;
        public static final int jmeetingsdk_request_speak = 2131230739;
    }

    public static final class styleable {
        public static final int[] SlidingUpPanelLayout = {
                2130772372, 2130772373,
                2130772374, 2130772375,
                2130772376, 2130772377,
                2130772378, 2130772379,
                2130772380, 2130772381,
                2130772382, 2130772383};
        public static final int SlidingUpPanelLayout_umanoPanelHeight = 0;
        public static final int SlidingUpPanelLayout_umanoShadowHeight = 1;
        public static final int SlidingUpPanelLayout_umanoParallaxOffset = 2;
        public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static final int SlidingUpPanelLayout_umanoDragView = 5;
        public static final int SlidingUpPanelLayout_umanoScrollableView = 6;
        public static final int SlidingUpPanelLayout_umanoOverlay = 7;
        public static final int SlidingUpPanelLayout_umanoClipPanel = 8;
        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 9;
        public static final int SlidingUpPanelLayout_umanoInitialState = 10;
        public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 11;
        public static final int[] SideBar = {
                2130771973, 2130771974,
                2130771979, 2130771980,
                2130771982};
        public static final int SideBar_chooseBackground = 0;
        public static final int SideBar_chooseColor = 1;
        public static final int SideBar_normalBackground = 2;
        public static final int SideBar_normalColor = 3;
        public static final int SideBar_sideTextSize = 4;
        public static final int[] RingProgressBar = {2130772263,
                2130772334, 2130772335,
                2130772336, 2130772337, 2130772338,
                2130772339, 2130772340};
        public static final int RingProgressBar_max = 0;
        public static final int RingProgressBar_roundColor = 1;
        public static final int RingProgressBar_roundProgressColor = 2;
        public static final int RingProgressBar_roundWidth = 3;
        public static final int RingProgressBar_textColor = 4;
        public static final int RingProgressBar_textSize = 5;
        public static final int RingProgressBar_textIsDisplayable = 6;
        public static final int RingProgressBar_mystyle = 7;
        // 圆形 图片
        public static final int jmeetingsdkRoundImageView_jmeetingsdkborderRadius = 0;
        public static final int jmeetingsdkRoundImageView_jmeetingsdktype = 1;
        public static final int RoundImageView_corner_radius = 0;
        public static final int RoundImageView_pressed_color = 1;
        public static final int RoundImageView_type = 2;
        public static final int jmeetingsdkCircleImageView_border_width = 0;
        public static final int jmeetingsdkCircleImageView_border_color = 1;

        public static final int[] RoundImageView =
                {
                        2130772341, 2130772342, 2130772343
                };
        public static final int[] jmeetingsdkRoundImageView =
                {
                        2130771968, 2130771969
                };
        public static final int[] jmeetingsdkCircleImageView =
                {
                        2130771970, 2130771971
                };
        public static final int Emojicon_emojiconSize = 0;
        public static final int Emojicon_emojiconAlignment = 1;
        public static final int Emojicon_emojiconTextStart = 2;
        public static final int Emojicon_emojiconTextLength = 3;
        public static final int Emojicon_emojiconUseSystemDefault = 4;
        public static final int[] Emojicon = {
                2130772255, 2130772256,
                2130772257, 2130772258,
                2130772259,};
        public static final int PullToZoomView_headerView = 0;
        public static final int PullToZoomView_contentView = 1;
        public static final int PullToZoomView_zoomView = 2;
        public static final int PullToZoomView_isHeaderParallax = 3;
        public static final int[] PullToZoomView = new int[]{
                2130772305, 2130772306, 2130772307, 2130772308};
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsCheckedTextColor = 3;
        public static final int PagerSlidingTabStrip_pstsUncheckedTextColor = 4;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 5;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 6;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 7;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 8;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 10;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 11;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
        public static final int[] PagerSlidingTabStrip = new int[]{2130772290,
                2130772291, 2130772292,
                2130772293, 2130772294,
                2130772295, 2130772296,
                2130772297, 2130772298,
                2130772299, 2130772300,
                2130772301, 2130772302};
        public static final int TwoTextView_ttLeftText = 0;
        public static final int TwoTextView_ttRightText = 1;
        public static final int TwoTextView_ttLeftTextSize = 2;
        public static final int TwoTextView_ttRightTextSize = 3;
        public static final int TwoTextView_ttLeftTextColor = 4;
        public static final int TwoTextView_ttRightTextColor = 5;
        public static final int[] TwoTextView = new int[]{2130772472,
                2130772473, 2130772474, 2130772475,
                2130772476, 2130772477};
    }

    public static final class xml {
        public static final int device_filter = 2131165191;
    }
}
