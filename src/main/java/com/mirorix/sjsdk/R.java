package com.mirorix.sjsdk;

public final class R {
	private R() {}

    public static final class color {
        private color() {}

        public static final int sj_aliceblue=0x7f050009;
        public static final int sj_antiquewhite=0x7f05000a;
        public static final int sj_aqua=0x7f05000b;
        public static final int sj_aquamarine=0x7f05000c;
        public static final int sj_azure=0x7f05000d;
        public static final int sj_beige=0x7f05000e;
        public static final int sj_bisque=0x7f05000f;
        public static final int sj_black=0x7f050010;
        public static final int sj_blanchedalmond=0x7f050011;
        public static final int sj_blue=0x7f050012;
        public static final int sj_blueviolet=0x7f050013;
        public static final int sj_brown=0x7f050014;
        public static final int sj_burlywood=0x7f050015;
        public static final int sj_cadetblue=0x7f050016;
        public static final int sj_chartreuse=0x7f050017;
        public static final int sj_chocolate=0x7f050018;
        public static final int sj_coral=0x7f050019;
        public static final int sj_cornflowerblue=0x7f05001a;
        public static final int sj_cornsilk=0x7f05001b;
        public static final int sj_crimson=0x7f05001c;
        public static final int sj_cyan=0x7f05001d;
        public static final int sj_darkblue=0x7f05001e;
        public static final int sj_darkcyan=0x7f05001f;
        public static final int sj_darkgoldenrod=0x7f050020;
        public static final int sj_darkgray=0x7f050021;
        public static final int sj_darkgreen=0x7f050022;
        public static final int sj_darkkhaki=0x7f050023;
        public static final int sj_darkmagenta=0x7f050024;
        public static final int sj_darkolivegreen=0x7f050025;
        public static final int sj_darkorange=0x7f050026;
        public static final int sj_darkorchid=0x7f050027;
        public static final int sj_darkred=0x7f050028;
        public static final int sj_darksalmon=0x7f050029;
        public static final int sj_darkseagreen=0x7f05002a;
        public static final int sj_darkslateblue=0x7f05002b;
        public static final int sj_darkslategray=0x7f05002c;
        public static final int sj_darkslategrey=0x7f05002d;
        public static final int sj_darkturquoise=0x7f05002e;
        public static final int sj_darkviolet=0x7f05002f;
        public static final int sj_deeppink=0x7f050030;
        public static final int sj_deepskyblue=0x7f050031;
        public static final int sj_dimgray=0x7f050032;
        public static final int sj_dimgrey=0x7f050033;
        public static final int sj_dodgerblue=0x7f050034;
        public static final int sj_firebrick=0x7f050035;
        public static final int sj_floralwhite=0x7f050036;
        public static final int sj_forestgreen=0x7f050037;
        public static final int sj_fuchsia=0x7f050038;
        public static final int sj_gainsboro=0x7f050039;
        public static final int sj_ghostwhite=0x7f05003a;
        public static final int sj_gold=0x7f05003b;
        public static final int sj_goldenrod=0x7f05003c;
        public static final int sj_gray=0x7f05003d;
        public static final int sj_green=0x7f05003e;
        public static final int sj_greenyellow=0x7f05003f;
        public static final int sj_grey=0x7f050040;
        public static final int sj_honeydew=0x7f050041;
        public static final int sj_hotpink=0x7f050042;
        public static final int sj_indianred=0x7f050043;
        public static final int sj_indigo=0x7f050044;
        public static final int sj_ivory=0x7f050045;
        public static final int sj_khaki=0x7f050046;
        public static final int sj_lavender=0x7f050047;
        public static final int sj_lavenderblush=0x7f050048;
        public static final int sj_lawngreen=0x7f050049;
        public static final int sj_lemonchiffon=0x7f05004a;
        public static final int sj_lightblue=0x7f05004b;
        public static final int sj_lightcoral=0x7f05004c;
        public static final int sj_lightcyan=0x7f05004d;
        public static final int sj_lightgoldenrodyellow=0x7f05004e;
        public static final int sj_lightgray=0x7f05004f;
        public static final int sj_lightgreen=0x7f050050;
        public static final int sj_lightpink=0x7f050051;
        public static final int sj_lightsalmon=0x7f050052;
        public static final int sj_lightseagreen=0x7f050053;
        public static final int sj_lightskyblue=0x7f050054;
        public static final int sj_lightslategray=0x7f050055;
        public static final int sj_lightslategrey=0x7f050056;
        public static final int sj_lightsteelblue=0x7f050057;
        public static final int sj_lightyellow=0x7f050058;
        public static final int sj_lime=0x7f050059;
        public static final int sj_limegreen=0x7f05005a;
        public static final int sj_linen=0x7f05005b;
        public static final int sj_magenta=0x7f05005c;
        public static final int sj_maroon=0x7f05005d;
        public static final int sj_mediumaquamarine=0x7f05005e;
        public static final int sj_mediumblue=0x7f05005f;
        public static final int sj_mediumorchid=0x7f050060;
        public static final int sj_mediumpurple=0x7f050061;
        public static final int sj_mediumseagreen=0x7f050062;
        public static final int sj_mediumslateblue=0x7f050063;
        public static final int sj_mediumspringgreen=0x7f050064;
        public static final int sj_mediumturquoise=0x7f050065;
        public static final int sj_mediumvioletred=0x7f050066;
        public static final int sj_midnightblue=0x7f050067;
        public static final int sj_mintcream=0x7f050068;
        public static final int sj_mistyrose=0x7f050069;
        public static final int sj_moccasin=0x7f05006a;
        public static final int sj_navajowhite=0x7f05006b;
        public static final int sj_navy=0x7f05006c;
        public static final int sj_oldlace=0x7f05006d;
        public static final int sj_olive=0x7f05006e;
        public static final int sj_olivedrab=0x7f05006f;
        public static final int sj_orange=0x7f050070;
        public static final int sj_orangered=0x7f050071;
        public static final int sj_orchid=0x7f050072;
        public static final int sj_palegoldenrod=0x7f050073;
        public static final int sj_palegreen=0x7f050074;
        public static final int sj_paleturquoise=0x7f050075;
        public static final int sj_palevioletred=0x7f050076;
        public static final int sj_papayawhip=0x7f050077;
        public static final int sj_peachpuff=0x7f050078;
        public static final int sj_peru=0x7f050079;
        public static final int sj_pink=0x7f05007a;
        public static final int sj_plum=0x7f05007b;
        public static final int sj_powderblue=0x7f05007c;
        public static final int sj_purple=0x7f05007d;
        public static final int sj_red=0x7f05007e;
        public static final int sj_rosybrown=0x7f05007f;
        public static final int sj_royalblue=0x7f050080;
        public static final int sj_saddlebrown=0x7f050081;
        public static final int sj_salmon=0x7f050082;
        public static final int sj_sandybrown=0x7f050083;
        public static final int sj_seagreen=0x7f050084;
        public static final int sj_seashell=0x7f050085;
        public static final int sj_sienna=0x7f050086;
        public static final int sj_silver=0x7f050087;
        public static final int sj_skyblue=0x7f050088;
        public static final int sj_slateblue=0x7f050089;
        public static final int sj_slategray=0x7f05008a;
        public static final int sj_slategrey=0x7f05008b;
        public static final int sj_snow=0x7f05008c;
        public static final int sj_springgreen=0x7f05008d;
        public static final int sj_steelblue=0x7f05008e;
        public static final int sj_tan=0x7f05008f;
        public static final int sj_teal=0x7f050090;
        public static final int sj_thistle=0x7f050091;
        public static final int sj_tomato=0x7f050092;
        public static final int sj_turquoise=0x7f050093;
        public static final int sj_violet=0x7f050094;
        public static final int sj_wheat=0x7f050095;
        public static final int sj_white=0x7f050096;
        public static final int sj_whitesmoke=0x7f050097;
        public static final int sj_yellow=0x7f050098;
    }

    public static final class dimen {
        private dimen() {}

        public static final int padding_large=0x7f060003;
        public static final int padding_medium=0x7f060004;
        public static final int padding_small=0x7f060005;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher=0x7f020035;
    }

    public static final class id {
        private id() {}

        public static final int LinearLayout=0x7f09004f;
        public static final int Testlog=0x7f090061;
        public static final int logout=0x7f090062;
        public static final int progressBar1=0x7f090050;
        public static final int sj_float=0x7f090055;
        public static final int sj_float_view=0x7f090054;
        public static final int sj_log_life=0x7f09005e;
        public static final int sj_log_life_=0x7f09005f;
        public static final int sj_log_logout=0x7f090056;
        public static final int sj_log_logout_=0x7f090057;
        public static final int sj_log_pay=0x7f09005c;
        public static final int sj_log_pay_=0x7f09005d;
        public static final int sj_log_sub=0x7f09005a;
        public static final int sj_log_sub_=0x7f09005b;
        public static final int sj_log_swlogin=0x7f090058;
        public static final int sj_log_swlogin_=0x7f090059;
        public static final int sj_password=0x7f090053;
        public static final int sj_return=0x7f090064;
        public static final int sj_username=0x7f090052;
        public static final int switchlogin=0x7f090063;
        public static final int textView1=0x7f090060;
        public static final int tv=0x7f090051;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_splash=0x7f030001;
        public static final int sj_dialog_loading=0x7f030018;
        public static final int sj_dialog_login=0x7f030019;
        public static final int sj_float_view=0x7f03001a;
        public static final int sj_test_view=0x7f03001b;
        public static final int sj_usercenter_view=0x7f03001c;
    }

    public static final class string {
        private string() {}

        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
        public static final int menu_settings=0x7f070003;
        public static final int sj_UserCenter_title=0x7f070004;
        public static final int sj_alertContext=0x7f070005;
        public static final int sj_alertTitle=0x7f070006;
        public static final int sj_cancle=0x7f070007;
        public static final int sj_enter=0x7f070008;
        public static final int sj_log_init=0x7f070009;
        public static final int sj_log_life=0x7f07000a;
        public static final int sj_log_login=0x7f07000b;
        public static final int sj_log_logout=0x7f07000c;
        public static final int sj_log_pay=0x7f07000d;
        public static final int sj_log_sub=0x7f07000e;
        public static final int sj_log_swlogin=0x7f07000f;
        public static final int sj_loginAlert_num1=0x7f070010;
        public static final int sj_loginAlert_num2=0x7f070011;
        public static final int sj_loginAlert_password=0x7f070012;
        public static final int sj_loginAlert_title=0x7f070013;
        public static final int sj_loginAlert_username=0x7f070014;
        public static final int sj_payAlert_cancal=0x7f070015;
        public static final int sj_payAlert_success=0x7f070016;
        public static final int sj_payAlert_title=0x7f070017;
        public static final int sj_payError=0x7f070018;
        public static final int sj_payFailed=0x7f070019;
        public static final int sj_payWaitingNotice=0x7f07001a;
        public static final int sj_test_log=0x7f07001b;
        public static final int sj_test_logout=0x7f07001c;
        public static final int sj_test_no=0x7f07001d;
        public static final int sj_test_ok=0x7f07001e;
        public static final int sj_test_returngame=0x7f07001f;
        public static final int sj_test_switchlogin=0x7f070020;
        public static final int sj_title_activity_splash=0x7f070021;
        public static final int sj_update_alert_btn_install=0x7f070022;
        public static final int sj_update_alert_btn_update=0x7f070023;
        public static final int sj_update_download_progress=0x7f070024;
        public static final int sj_update_downloaded=0x7f070025;
        public static final int sj_update_error_file_already_exists=0x7f070026;
        public static final int sj_update_error_install_failed=0x7f070027;
        public static final int sj_update_error_insufficient_space=0x7f070028;
        public static final int sj_update_error_network=0x7f070029;
        public static final int sj_update_error_no_sdcard=0x7f07002a;
        public static final int sj_update_error_unkown=0x7f07002b;
        public static final int sj_update_msg=0x7f07002c;
        public static final int sj_update_notice_close_app=0x7f07002d;
        public static final int sj_update_title=0x7f07002e;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme=0x7f080002;
        public static final int sj_loadingDialogStyle=0x7f080015;
    }
}
