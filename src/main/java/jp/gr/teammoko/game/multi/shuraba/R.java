package jp.gr.teammoko.game.multi.shuraba;

public final class R {

    public static final class color {
        public static int ic_launcher_background = 2131034243;

        private color() {
        }
    }

    public static final class drawable {
        public static int close = 2131165310;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_webview = 2131427357;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class id {
        public static int ad_view_container = 2131230787;
        public static int imgbtnSetting = 2131230959;
        public static int privateBanner = 2131231075;
        public static int relativeRayout1 = 2131231082;
        public static int renderview = 2131231083;
        public static int webViewMain = 2131231214;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int default_web_client_id = 2131820604;
        public static int firebase_database_url = 2131820623;
        public static int gcm_defaultSenderId = 2131820624;
        public static int geolocation_msg = 2131821178;
        public static int google_api_key = 2131820737;
        public static int google_app_id = 2131820738;
        public static int google_crash_reporting_api_key = 2131820739;
        public static int google_storage_bucket = 2131820740;
        public static int hello_world = 2131820741;
        public static int menu_settings = 2131820776;
        public static int project_id = 2131820854;
        public static int serif_ane_gr21_aniheya_1 = 2131820863;
        public static int serif_ane_gr21_aniheya_2 = 2131820864;
        public static int serif_ane_gr21_gakkou_1 = 2131820865;
        public static int serif_ane_gr21_gakkou_2 = 2131820866;
        public static int serif_ane_gr21_gakkou_3 = 2131820867;
        public static int serif_ane_gr21_genkan_1 = 2131820868;
        public static int serif_ane_gr21_genkan_2 = 2131820869;
        public static int serif_ane_gr21_imoutoheya_1 = 2131820870;
        public static int serif_ane_gr21_imoutoheya_2 = 2131820871;
        public static int serif_ane_gr21_kittin_1 = 2131820872;
        public static int serif_ane_gr21_kittin_2 = 2131820873;
        public static int serif_ane_gr21_kittin_3 = 2131820874;
        public static int serif_ane_gr21_riving_1 = 2131820875;
        public static int serif_ane_gr21_riving_2 = 2131820876;
        public static int serif_ane_gr21_riving_3 = 2131820877;
        public static int serif_ane_gr21_soto_1 = 2131820878;
        public static int serif_ane_gr21_soto_2 = 2131820879;
        public static int serif_ane_gr22_gakkou_1 = 2131820880;
        public static int serif_ane_gr22_genkan_1 = 2131820881;
        public static int serif_ane_gr22_imoutoheya_1 = 2131820882;
        public static int serif_ane_gr23_aniheya_1 = 2131820883;
        public static int serif_ane_gr23_soto_1 = 2131820884;
        public static int serif_ane_gr24_aniheya_1 = 2131820885;
        public static int serif_ane_gr24_aniheya_2 = 2131820886;
        public static int serif_ane_gr24_aniheya_3 = 2131820887;
        public static int serif_ane_gr24_gakkou_1 = 2131820888;
        public static int serif_ane_gr24_gakkou_2 = 2131820889;
        public static int serif_ane_gr24_genkan_1 = 2131820890;
        public static int serif_ane_gr24_genkan_2 = 2131820891;
        public static int serif_ane_gr24_genkan_3 = 2131820892;
        public static int serif_ane_gr24_imoutoheya_1 = 2131820893;
        public static int serif_ane_gr24_imoutoheya_2 = 2131820894;
        public static int serif_ane_gr24_imoutoheya_3 = 2131820895;
        public static int serif_ane_gr24_kittin_1 = 2131820896;
        public static int serif_ane_gr24_kittin_2 = 2131820897;
        public static int serif_ane_gr24_kittin_3 = 2131820898;
        public static int serif_ane_gr24_riving_1 = 2131820899;
        public static int serif_ane_gr24_riving_2 = 2131820900;
        public static int serif_ane_gr24_riving_3 = 2131820901;
        public static int serif_ane_gr24_soto_1 = 2131820902;
        public static int serif_ane_gr24_soto_2 = 2131820903;
        public static int serif_ane_gr24_soto_3 = 2131820904;
        public static int serif_ane_gr25_aniheya_1 = 2131820905;
        public static int serif_ane_gr25_imoutoheya_1 = 2131820906;
        public static int serif_ane_gr25_kittin_1 = 2131820907;
        public static int serif_ane_gr25_riving_1 = 2131820908;
        public static int serif_ane_gr25_soto_1 = 2131820909;
        public static int serif_ane_gr26_aniheya_1 = 2131820910;
        public static int serif_ane_gr26_genkan_1 = 2131820911;
        public static int serif_ane_gr26_riving_1 = 2131820912;
        public static int serif_ane_gr27_aniheya_1 = 2131820913;
        public static int serif_ane_gr27_gakkou_1 = 2131820914;
        public static int serif_ane_gr27_gakkou_2 = 2131820915;
        public static int serif_ane_gr27_gakkou_3 = 2131820916;
        public static int serif_ane_gr27_genkan_1 = 2131820917;
        public static int serif_ane_gr27_genkan_2 = 2131820918;
        public static int serif_ane_gr27_genkan_3 = 2131820919;
        public static int serif_ane_gr27_imoutoheya_1 = 2131820920;
        public static int serif_ane_gr27_imoutoheya_2 = 2131820921;
        public static int serif_ane_gr27_kittin_1 = 2131820922;
        public static int serif_ane_gr27_kittin_2 = 2131820923;
        public static int serif_ane_gr27_kittin_3 = 2131820924;
        public static int serif_ane_gr27_riving_1 = 2131820925;
        public static int serif_ane_gr27_riving_2 = 2131820926;
        public static int serif_ane_gr27_soto_1 = 2131820927;
        public static int serif_ane_gr27_soto_2 = 2131820928;
        public static int serif_ane_gr27_soto_3 = 2131820929;
        public static int serif_ane_gr28_aniheya_1 = 2131820930;
        public static int serif_ane_gr28_aniheya_2 = 2131820931;
        public static int serif_ane_gr28_gakkou_1 = 2131820932;
        public static int serif_ane_gr28_gakkou_2 = 2131820933;
        public static int serif_ane_gr28_genkan_1 = 2131820934;
        public static int serif_ane_gr28_imoutoheya_1 = 2131820935;
        public static int serif_ane_gr28_imoutoheya_2 = 2131820936;
        public static int serif_ane_gr28_kittin_1 = 2131820937;
        public static int serif_ane_gr28_riving_1 = 2131820938;
        public static int serif_ane_gr28_soto_1 = 2131820939;
        public static int serif_ane_gr29_aniheya_1 = 2131820940;
        public static int serif_ane_gr29_gakkou_1 = 2131820941;
        public static int serif_ane_gr29_gakkou_2 = 2131820942;
        public static int serif_ane_gr29_gakkou_3 = 2131820943;
        public static int serif_ane_gr29_genkan_1 = 2131820944;
        public static int serif_ane_gr29_genkan_2 = 2131820945;
        public static int serif_ane_gr29_imoutoheya_1 = 2131820946;
        public static int serif_ane_gr29_kittin_1 = 2131820947;
        public static int serif_ane_gr29_kittin_2 = 2131820948;
        public static int serif_ane_gr29_riving_1 = 2131820949;
        public static int serif_ane_gr29_riving_2 = 2131820950;
        public static int serif_ane_gr29_soto_1 = 2131820951;
        public static int serif_ane_gr29_soto_2 = 2131820952;
        public static int serif_ane_gr29_soto_3 = 2131820953;
        public static int serif_ane_gr30_aniheya_1 = 2131820954;
        public static int serif_ane_gr30_gakkou_1 = 2131820955;
        public static int serif_ane_gr30_genkan_1 = 2131820956;
        public static int serif_ane_gr30_imoutoheya_1 = 2131820957;
        public static int serif_ane_gr30_kittin_1 = 2131820958;
        public static int serif_ane_gr30_riving_1 = 2131820959;
        public static int serif_ane_gr30_soto_1 = 2131820960;
        public static int serif_gr10_aniheya_1 = 2131820961;
        public static int serif_gr10_aniheya_no = 2131820962;
        public static int serif_gr10_aniheya_yes = 2131820963;
        public static int serif_gr10_riving_1 = 2131820964;
        public static int serif_gr11_imoutoheya_1 = 2131820965;
        public static int serif_gr11_riving_1 = 2131820966;
        public static int serif_gr11_soto_1 = 2131820967;
        public static int serif_gr12_aniheya_1 = 2131820968;
        public static int serif_gr12_aniheya_2 = 2131820969;
        public static int serif_gr12_gakkou_1 = 2131820970;
        public static int serif_gr12_gakkou_2 = 2131820971;
        public static int serif_gr12_genkan_1 = 2131820972;
        public static int serif_gr12_genkan_2 = 2131820973;
        public static int serif_gr12_imoutoheya_1 = 2131820974;
        public static int serif_gr12_imoutoheya_2 = 2131820975;
        public static int serif_gr12_kittin_1 = 2131820976;
        public static int serif_gr12_kittin_2 = 2131820977;
        public static int serif_gr12_riving_1 = 2131820978;
        public static int serif_gr12_riving_no = 2131820979;
        public static int serif_gr12_riving_yes = 2131820980;
        public static int serif_gr12_soto_1 = 2131820981;
        public static int serif_gr12_soto_2 = 2131820982;
        public static int serif_gr13_gakkou_1 = 2131820983;
        public static int serif_gr13_genkan_1 = 2131820984;
        public static int serif_gr13_riving_1 = 2131820985;
        public static int serif_gr14_aniheya_1 = 2131820986;
        public static int serif_gr14_gakkou_1 = 2131820987;
        public static int serif_gr14_kittin_1 = 2131820988;
        public static int serif_gr15_aniheya_1 = 2131820989;
        public static int serif_gr15_gakkou_1 = 2131820990;
        public static int serif_gr15_genkan_1 = 2131820991;
        public static int serif_gr15_genkan_2 = 2131820992;
        public static int serif_gr15_genkan_3 = 2131820993;
        public static int serif_gr15_imoutoheya_1 = 2131820994;
        public static int serif_gr15_imoutoheya_2 = 2131820995;
        public static int serif_gr15_kittin_1 = 2131820996;
        public static int serif_gr15_kittin_2 = 2131820997;
        public static int serif_gr15_riving_1 = 2131820998;
        public static int serif_gr15_riving_2 = 2131820999;
        public static int serif_gr15_riving_3 = 2131821000;
        public static int serif_gr15_soto_1 = 2131821001;
        public static int serif_gr15_soto_2 = 2131821002;
        public static int serif_gr15_soto_no = 2131821003;
        public static int serif_gr15_soto_yes = 2131821004;
        public static int serif_gr16_aniheya_1 = 2131821005;
        public static int serif_gr16_gakkou_1 = 2131821006;
        public static int serif_gr16_genkan_1 = 2131821007;
        public static int serif_gr16_riving_1 = 2131821008;
        public static int serif_gr17_aniheya_1 = 2131821009;
        public static int serif_gr17_gakkou_1 = 2131821010;
        public static int serif_gr17_kittin_1 = 2131821011;
        public static int serif_gr17_soto_1 = 2131821012;
        public static int serif_gr18_aniheya_1 = 2131821013;
        public static int serif_gr18_aniheya_2 = 2131821014;
        public static int serif_gr18_gakkou_1 = 2131821015;
        public static int serif_gr18_gakkou_2 = 2131821016;
        public static int serif_gr18_gakkou_3 = 2131821017;
        public static int serif_gr18_genkan_1 = 2131821018;
        public static int serif_gr18_genkan_2 = 2131821019;
        public static int serif_gr18_imoutoheya_1 = 2131821020;
        public static int serif_gr18_imoutoheya_2 = 2131821021;
        public static int serif_gr18_kittin_1 = 2131821022;
        public static int serif_gr18_kittin_2 = 2131821023;
        public static int serif_gr18_kittin_3 = 2131821024;
        public static int serif_gr18_riving_1 = 2131821025;
        public static int serif_gr18_riving_2 = 2131821026;
        public static int serif_gr18_soto_1 = 2131821027;
        public static int serif_gr18_soto_2 = 2131821028;
        public static int serif_gr18_soto_3 = 2131821029;
        public static int serif_gr19_aniheya_1 = 2131821030;
        public static int serif_gr19_genkan_1 = 2131821031;
        public static int serif_gr19_kittin_1 = 2131821032;
        public static int serif_gr19_soto_1 = 2131821033;
        public static int serif_gr1_imoutoheya_1 = 2131821034;
        public static int serif_gr1_imoutoheya_2 = 2131821035;
        public static int serif_gr1_imoutoheya_3 = 2131821036;
        public static int serif_gr1_kittin_1 = 2131821037;
        public static int serif_gr1_kittin_2 = 2131821038;
        public static int serif_gr1_kittin_3 = 2131821039;
        public static int serif_gr1_soto_1 = 2131821040;
        public static int serif_gr1_soto_2 = 2131821041;
        public static int serif_gr1_soto_3 = 2131821042;
        public static int serif_gr20_genkan_1 = 2131821043;
        public static int serif_gr20_imoutoheya_1 = 2131821044;
        public static int serif_gr20_riving_1 = 2131821045;
        public static int serif_gr20_soto_1 = 2131821046;
        public static int serif_gr3_genkan_1 = 2131821047;
        public static int serif_gr3_genkan_2 = 2131821048;
        public static int serif_gr3_riving_1 = 2131821049;
        public static int serif_gr3_riving_2 = 2131821050;
        public static int serif_gr3_riving_3 = 2131821051;
        public static int serif_gr4_genkan_1 = 2131821052;
        public static int serif_gr4_kittin_1 = 2131821053;
        public static int serif_gr4_soto_1 = 2131821054;
        public static int serif_gr5_riving_1 = 2131821055;
        public static int serif_gr6_aniheya_1 = 2131821056;
        public static int serif_gr6_aniheya_2 = 2131821057;
        public static int serif_gr6_genkan_1 = 2131821058;
        public static int serif_gr6_genkan_2 = 2131821059;
        public static int serif_gr6_genkan_3 = 2131821060;
        public static int serif_gr6_genkan_no = 2131821061;
        public static int serif_gr6_genkan_yes = 2131821062;
        public static int serif_gr6_imoutoheya_1 = 2131821063;
        public static int serif_gr6_imoutoheya_2 = 2131821064;
        public static int serif_gr6_imoutoheya_3 = 2131821065;
        public static int serif_gr6_imoutoheya_no = 2131821066;
        public static int serif_gr6_imoutoheya_yes = 2131821067;
        public static int serif_gr6_kittin_1 = 2131821068;
        public static int serif_gr6_kittin_2 = 2131821069;
        public static int serif_gr6_riving_1 = 2131821070;
        public static int serif_gr6_riving_2 = 2131821071;
        public static int serif_gr6_riving_3 = 2131821072;
        public static int serif_gr6_soto_1 = 2131821073;
        public static int serif_gr6_soto_2 = 2131821074;
        public static int serif_gr6_soto_3 = 2131821075;
        public static int serif_gr7_aniheya_1 = 2131821076;
        public static int serif_gr7_genkan_1 = 2131821077;
        public static int serif_gr7_soto_1 = 2131821078;
        public static int serif_gr8_imoutoheya_1 = 2131821079;
        public static int serif_gr8_kittin_1 = 2131821080;
        public static int serif_gr8_riving_1 = 2131821081;
        public static int serif_gr9_aniheya_1 = 2131821082;
        public static int serif_gr9_aniheya_2 = 2131821083;
        public static int serif_gr9_gakkou_1 = 2131821084;
        public static int serif_gr9_gakkou_2 = 2131821085;
        public static int serif_gr9_gakkou_3 = 2131821086;
        public static int serif_gr9_genkan_1 = 2131821087;
        public static int serif_gr9_genkan_2 = 2131821088;
        public static int serif_gr9_imoutoheya_1 = 2131821089;
        public static int serif_gr9_imoutoheya_2 = 2131821090;
        public static int serif_gr9_kittin_1 = 2131821091;
        public static int serif_gr9_kittin_2 = 2131821092;
        public static int serif_gr9_riving_1 = 2131821093;
        public static int serif_gr9_riving_2 = 2131821094;
        public static int serif_gr9_soto_1 = 2131821095;
        public static int serif_gr9_soto_2 = 2131821096;
        public static int serif_imouto_gr21_aniheya_1 = 2131821097;
        public static int serif_imouto_gr21_aniheya_2 = 2131821098;
        public static int serif_imouto_gr21_gakkou_1 = 2131821099;
        public static int serif_imouto_gr21_gakkou_2 = 2131821100;
        public static int serif_imouto_gr21_genkan_1 = 2131821101;
        public static int serif_imouto_gr21_genkan_2 = 2131821102;
        public static int serif_imouto_gr21_imoutoheya_1 = 2131821103;
        public static int serif_imouto_gr21_imoutoheya_2 = 2131821104;
        public static int serif_imouto_gr21_kittin_1 = 2131821105;
        public static int serif_imouto_gr21_kittin_2 = 2131821106;
        public static int serif_imouto_gr21_kittin_3 = 2131821107;
        public static int serif_imouto_gr21_riving_1 = 2131821108;
        public static int serif_imouto_gr21_riving_2 = 2131821109;
        public static int serif_imouto_gr21_riving_3 = 2131821110;
        public static int serif_imouto_gr21_soto_1 = 2131821111;
        public static int serif_imouto_gr21_soto_2 = 2131821112;
        public static int serif_imouto_gr22_aniheya_1 = 2131821113;
        public static int serif_imouto_gr22_gakkou_1 = 2131821114;
        public static int serif_imouto_gr22_gakkou_2 = 2131821115;
        public static int serif_imouto_gr22_imoutoheya_1 = 2131821116;
        public static int serif_imouto_gr23_riving_1 = 2131821117;
        public static int serif_imouto_gr23_soto_1 = 2131821118;
        public static int serif_imouto_gr24_aniheya_1 = 2131821119;
        public static int serif_imouto_gr24_aniheya_2 = 2131821120;
        public static int serif_imouto_gr24_gakkou_1 = 2131821121;
        public static int serif_imouto_gr24_gakkou_2 = 2131821122;
        public static int serif_imouto_gr24_genkan_1 = 2131821123;
        public static int serif_imouto_gr24_genkan_2 = 2131821124;
        public static int serif_imouto_gr24_genkan_3 = 2131821125;
        public static int serif_imouto_gr24_imoutoheya_1 = 2131821126;
        public static int serif_imouto_gr24_imoutoheya_2 = 2131821127;
        public static int serif_imouto_gr24_kittin_1 = 2131821128;
        public static int serif_imouto_gr24_riving_1 = 2131821129;
        public static int serif_imouto_gr24_riving_2 = 2131821130;
        public static int serif_imouto_gr24_riving_3 = 2131821131;
        public static int serif_imouto_gr24_soto_1 = 2131821132;
        public static int serif_imouto_gr24_soto_2 = 2131821133;
        public static int serif_imouto_gr24_soto_3 = 2131821134;
        public static int serif_imouto_gr25_gakkou_1 = 2131821135;
        public static int serif_imouto_gr25_imoutoheya_1 = 2131821136;
        public static int serif_imouto_gr25_kittin_1 = 2131821137;
        public static int serif_imouto_gr25_riving_1 = 2131821138;
        public static int serif_imouto_gr25_soto_1 = 2131821139;
        public static int serif_imouto_gr26_aniheya_1 = 2131821140;
        public static int serif_imouto_gr26_genkan_1 = 2131821141;
        public static int serif_imouto_gr26_riving_1 = 2131821142;
        public static int serif_imouto_gr27_aniheya_1 = 2131821143;
        public static int serif_imouto_gr27_aniheya_2 = 2131821144;
        public static int serif_imouto_gr27_gakkou_1 = 2131821145;
        public static int serif_imouto_gr27_gakkou_2 = 2131821146;
        public static int serif_imouto_gr27_genkan_1 = 2131821147;
        public static int serif_imouto_gr27_genkan_2 = 2131821148;
        public static int serif_imouto_gr27_genkan_3 = 2131821149;
        public static int serif_imouto_gr27_imoutoheya_1 = 2131821150;
        public static int serif_imouto_gr27_imoutoheya_2 = 2131821151;
        public static int serif_imouto_gr27_kittin_1 = 2131821152;
        public static int serif_imouto_gr27_kittin_2 = 2131821153;
        public static int serif_imouto_gr27_riving_1 = 2131821154;
        public static int serif_imouto_gr27_soto_1 = 2131821155;
        public static int serif_imouto_gr27_soto_2 = 2131821156;
        public static int serif_imouto_gr27_soto_3 = 2131821157;
        public static int serif_imouto_gr28_imoutoheya_1 = 2131821158;
        public static int serif_imouto_gr28_riving_1 = 2131821159;
        public static int serif_imouto_gr29_aniheya_1 = 2131821160;
        public static int serif_imouto_gr29_imoutoheya_1 = 2131821161;
        public static int serif_imouto_gr30_aniheya_1 = 2131821162;
        public static int serif_imouto_gr30_gakkou_1 = 2131821163;
        public static int serif_imouto_gr30_genkan_1 = 2131821164;
        public static int serif_imouto_gr30_imoutoheya_1 = 2131821165;
        public static int serif_imouto_gr30_kittin_1 = 2131821166;
        public static int serif_imouto_gr30_riving_1 = 2131821167;
        public static int serif_imouto_gr30_soto_1 = 2131821168;
        public static int serif_target_no = 2131821169;
        public static int serif_target_select_1 = 2131821170;
        public static int serif_target_yes = 2131821171;
        public static int title_activity_main = 2131821174;
        public static int wait_msg = 2131821177;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886087;

        private style() {
        }
    }

    private R() {
    }
}
