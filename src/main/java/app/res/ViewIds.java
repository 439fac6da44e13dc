/*
 * Declares a large table of static int fields, each initialised to the number that ends its name,
 * such as view_2131361905 holding 2131361905. None is final, so these are ordinary mutable
 * statics: any class may assign them, and every reader sees the latest store. No reference to them
 * is a compile-time constant, so they cannot serve as switch case labels or annotation values.
 * Declaration order is not numeric order, so code that walks or compares these fields must not
 * assume they ascend.
 */
package app.res;

public final class ViewIds {
    /**
     * Fields are laid out in runs of eight that step across several number ranges. This run goes
     * 2131361905, 2131362032, 2131362471, 2131362961, 2131363023, 2131363247, 2131363493,
     * 2131363563, and the next run restarts at 2131361906.
     */
    public static int view_2131361905 = 2131361905;

    public static int view_2131362032 = 2131362032;

    public static int view_2131362471 = 2131362471;

    public static int view_2131362961 = 2131362961;

    public static int view_2131363023 = 2131363023;

    public static int view_2131363247 = 2131363247;

    public static int view_2131363493 = 2131363493;

    public static int view_2131363563 = 2131363563;

    public static int view_2131361906 = 2131361906;

    public static int view_2131362033 = 2131362033;

    public static int view_2131362472 = 2131362472;

    public static int view_2131362963 = 2131362963;

    public static int view_2131363041 = 2131363041;

    public static int view_2131363301 = 2131363301;

    public static int view_2131363494 = 2131363494;

    public static int view_2131363564 = 2131363564;

    public static int view_2131361908 = 2131361908;

    public static int view_2131362034 = 2131362034;

    public static int view_2131362473 = 2131362473;

    public static int view_2131362964 = 2131362964;

    public static int view_2131363042 = 2131363042;

    public static int view_2131363302 = 2131363302;

    public static int view_2131363495 = 2131363495;

    public static int view_2131363565 = 2131363565;

    public static int view_2131361912 = 2131361912;

    public static int view_2131362073 = 2131362073;

    public static int view_2131362487 = 2131362487;

    public static int view_2131362965 = 2131362965;

    public static int view_2131363043 = 2131363043;

    public static int view_2131363305 = 2131363305;

    public static int view_2131363497 = 2131363497;

    public static int view_2131363566 = 2131363566;

    public static int view_2131361913 = 2131361913;

    public static int view_2131362074 = 2131362074;

    public static int view_2131362490 = 2131362490;

    public static int view_2131362967 = 2131362967;

    public static int view_2131363044 = 2131363044;

    public static int view_2131363314 = 2131363314;

    public static int view_2131363499 = 2131363499;

    public static int view_2131363567 = 2131363567;

    public static int view_2131361915 = 2131361915;

    public static int view_2131362107 = 2131362107;

    public static int view_2131362525 = 2131362525;

    public static int view_2131362968 = 2131362968;

    public static int view_2131363045 = 2131363045;

    public static int view_2131363315 = 2131363315;

    public static int view_2131363502 = 2131363502;

    public static int view_2131363568 = 2131363568;

    public static int view_2131361917 = 2131361917;

    public static int view_2131362108 = 2131362108;

    public static int view_2131362526 = 2131362526;

    public static int view_2131362969 = 2131362969;

    public static int view_2131363046 = 2131363046;

    public static int view_2131363316 = 2131363316;

    public static int view_2131363504 = 2131363504;

    public static int view_2131363569 = 2131363569;

    public static int view_2131361918 = 2131361918;

    public static int view_2131362109 = 2131362109;

    public static int view_2131362527 = 2131362527;

    public static int view_2131362970 = 2131362970;

    public static int view_2131363050 = 2131363050;

    public static int view_2131363318 = 2131363318;

    public static int view_2131363505 = 2131363505;

    public static int view_2131363570 = 2131363570;

    public static int view_2131361919 = 2131361919;

    public static int view_2131362110 = 2131362110;

    public static int view_2131362528 = 2131362528;

    public static int view_2131362971 = 2131362971;

    public static int view_2131363051 = 2131363051;

    public static int view_2131363360 = 2131363360;

    public static int view_2131363506 = 2131363506;

    public static int view_2131363571 = 2131363571;

    public static int view_2131361920 = 2131361920;

    public static int view_2131362111 = 2131362111;

    public static int view_2131362529 = 2131362529;

    public static int view_2131362972 = 2131362972;

    public static int view_2131363058 = 2131363058;

    public static int view_2131363362 = 2131363362;

    public static int view_2131363507 = 2131363507;

    public static int view_2131363572 = 2131363572;

    public static int view_2131361921 = 2131361921;

    public static int view_2131362112 = 2131362112;

    public static int view_2131362530 = 2131362530;

    public static int view_2131362973 = 2131362973;

    public static int view_2131363059 = 2131363059;

    public static int view_2131363364 = 2131363364;

    public static int view_2131363508 = 2131363508;

    public static int view_2131363574 = 2131363574;

    public static int view_2131361922 = 2131361922;

    public static int view_2131362113 = 2131362113;

    public static int view_2131362531 = 2131362531;

    public static int view_2131362975 = 2131362975;

    public static int view_2131363060 = 2131363060;

    public static int view_2131363370 = 2131363370;

    public static int view_2131363509 = 2131363509;

    public static int view_2131363576 = 2131363576;

    public static int view_2131361941 = 2131361941;

    public static int view_2131362229 = 2131362229;

    public static int view_2131362532 = 2131362532;

    public static int view_2131362977 = 2131362977;

    public static int view_2131363061 = 2131363061;

    public static int view_2131363374 = 2131363374;

    public static int view_2131363510 = 2131363510;

    public static int view_2131363577 = 2131363577;

    public static int view_2131361942 = 2131361942;

    public static int view_2131362230 = 2131362230;

    public static int view_2131362533 = 2131362533;

    public static int view_2131362978 = 2131362978;

    public static int view_2131363062 = 2131363062;

    public static int view_2131363402 = 2131363402;

    public static int view_2131363511 = 2131363511;

    public static int view_2131363578 = 2131363578;

    public static int view_2131361943 = 2131361943;

    public static int view_2131362231 = 2131362231;

    public static int view_2131362534 = 2131362534;

    public static int view_2131362979 = 2131362979;

    public static int view_2131363112 = 2131363112;

    public static int view_2131363420 = 2131363420;

    public static int view_2131363512 = 2131363512;

    public static int view_2131363584 = 2131363584;

    public static int view_2131361944 = 2131361944;

    public static int view_2131362232 = 2131362232;

    public static int view_2131362535 = 2131362535;

    public static int view_2131362981 = 2131362981;

    public static int view_2131363113 = 2131363113;

    public static int view_2131363421 = 2131363421;

    public static int view_2131363513 = 2131363513;

    public static int view_2131363585 = 2131363585;

    public static int view_2131361948 = 2131361948;

    public static int view_2131362233 = 2131362233;

    public static int view_2131362558 = 2131362558;

    public static int view_2131362982 = 2131362982;

    public static int view_2131363127 = 2131363127;

    public static int view_2131363422 = 2131363422;

    public static int view_2131363514 = 2131363514;

    public static int view_2131363586 = 2131363586;

    public static int view_2131361949 = 2131361949;

    public static int view_2131362234 = 2131362234;

    public static int view_2131362560 = 2131362560;

    public static int view_2131362983 = 2131362983;

    public static int view_2131363128 = 2131363128;

    public static int view_2131363457 = 2131363457;

    public static int view_2131363515 = 2131363515;

    public static int view_2131363591 = 2131363591;

    public static int view_2131361950 = 2131361950;

    public static int view_2131362237 = 2131362237;

    public static int view_2131362561 = 2131362561;

    public static int view_2131362984 = 2131362984;

    public static int view_2131363129 = 2131363129;

    public static int view_2131363458 = 2131363458;

    public static int view_2131363516 = 2131363516;

    public static int view_2131363592 = 2131363592;

    public static int view_2131361951 = 2131361951;

    public static int view_2131362238 = 2131362238;

    public static int view_2131362562 = 2131362562;

    public static int view_2131362985 = 2131362985;

    public static int view_2131363130 = 2131363130;

    public static int view_2131363459 = 2131363459;

    public static int view_2131363517 = 2131363517;

    public static int view_2131363594 = 2131363594;

    public static int view_2131361952 = 2131361952;

    public static int view_2131362239 = 2131362239;

    public static int view_2131362563 = 2131362563;

    public static int view_2131362986 = 2131362986;

    public static int view_2131363131 = 2131363131;

    public static int view_2131363460 = 2131363460;

    public static int view_2131363518 = 2131363518;

    public static int view_2131363595 = 2131363595;

    public static int view_2131361953 = 2131361953;

    public static int view_2131362240 = 2131362240;

    public static int view_2131362564 = 2131362564;

    public static int view_2131362987 = 2131362987;

    public static int view_2131363132 = 2131363132;

    public static int view_2131363461 = 2131363461;

    public static int view_2131363519 = 2131363519;

    public static int view_2131363596 = 2131363596;

    public static int view_2131361954 = 2131361954;

    public static int view_2131362241 = 2131362241;

    public static int view_2131362565 = 2131362565;

    public static int view_2131362988 = 2131362988;

    public static int view_2131363133 = 2131363133;

    public static int view_2131363462 = 2131363462;

    public static int view_2131363520 = 2131363520;

    public static int view_2131363597 = 2131363597;

    public static int view_2131361955 = 2131361955;

    public static int view_2131362258 = 2131362258;

    public static int view_2131362566 = 2131362566;

    public static int view_2131362990 = 2131362990;

    public static int view_2131363134 = 2131363134;

    public static int view_2131363463 = 2131363463;

    public static int view_2131363521 = 2131363521;

    public static int view_2131363598 = 2131363598;

    public static int view_2131361956 = 2131361956;

    public static int view_2131362259 = 2131362259;

    public static int view_2131362567 = 2131362567;

    public static int view_2131362991 = 2131362991;

    public static int view_2131363181 = 2131363181;

    public static int view_2131363464 = 2131363464;

    public static int view_2131363522 = 2131363522;

    public static int view_2131363601 = 2131363601;

    public static int view_2131361958 = 2131361958;

    public static int view_2131362260 = 2131362260;

    public static int view_2131362568 = 2131362568;

    public static int view_2131362992 = 2131362992;

    public static int view_2131363182 = 2131363182;

    public static int view_2131363465 = 2131363465;

    public static int view_2131363523 = 2131363523;

    public static int view_2131363614 = 2131363614;

    /**
     * This run has nine fields and starts at 2131361806, below every value declared above it, so
     * the smallest value is not at the top of the class.
     */
    public static int view_2131361806 = 2131361806;

    public static int view_2131361959 = 2131361959;

    public static int view_2131362261 = 2131362261;

    public static int view_2131362576 = 2131362576;

    public static int view_2131362993 = 2131362993;

    public static int view_2131363183 = 2131363183;

    public static int view_2131363466 = 2131363466;

    public static int view_2131363524 = 2131363524;

    public static int view_2131363615 = 2131363615;

    public static int view_2131361807 = 2131361807;

    public static int view_2131361961 = 2131361961;

    public static int view_2131362262 = 2131362262;

    public static int view_2131362577 = 2131362577;

    public static int view_2131362994 = 2131362994;

    public static int view_2131363194 = 2131363194;

    public static int view_2131363467 = 2131363467;

    public static int view_2131363525 = 2131363525;

    public static int view_2131361808 = 2131361808;

    public static int view_2131361962 = 2131361962;

    public static int view_2131362290 = 2131362290;

    public static int view_2131362579 = 2131362579;

    public static int view_2131362995 = 2131362995;

    public static int view_2131363195 = 2131363195;

    public static int view_2131363468 = 2131363468;

    public static int view_2131363526 = 2131363526;

    public static int view_2131361809 = 2131361809;

    public static int view_2131361963 = 2131361963;

    public static int view_2131362311 = 2131362311;

    public static int view_2131362635 = 2131362635;

    public static int view_2131362996 = 2131362996;

    public static int view_2131363196 = 2131363196;

    public static int view_2131363469 = 2131363469;

    public static int view_2131363527 = 2131363527;

    public static int view_2131361810 = 2131361810;

    public static int view_2131361964 = 2131361964;

    public static int view_2131362312 = 2131362312;

    public static int view_2131362636 = 2131362636;

    public static int view_2131362997 = 2131362997;

    public static int view_2131363197 = 2131363197;

    public static int view_2131363470 = 2131363470;

    public static int view_2131363528 = 2131363528;

    public static int view_2131361811 = 2131361811;

    public static int view_2131361965 = 2131361965;

    public static int view_2131362313 = 2131362313;

    public static int view_2131362638 = 2131362638;

    public static int view_2131362998 = 2131362998;

    public static int view_2131363198 = 2131363198;

    public static int view_2131363471 = 2131363471;

    public static int view_2131363529 = 2131363529;

    public static int view_2131361812 = 2131361812;

    public static int view_2131361971 = 2131361971;

    public static int view_2131362314 = 2131362314;

    public static int view_2131362639 = 2131362639;

    public static int view_2131362999 = 2131362999;

    public static int view_2131363199 = 2131363199;

    public static int view_2131363472 = 2131363472;

    public static int view_2131363530 = 2131363530;

    public static int view_2131361813 = 2131361813;

    public static int view_2131361995 = 2131361995;

    public static int view_2131362315 = 2131362315;

    public static int view_2131362654 = 2131362654;

    public static int view_2131363000 = 2131363000;

    public static int view_2131363200 = 2131363200;

    public static int view_2131363474 = 2131363474;

    public static int view_2131363531 = 2131363531;

    public static int view_2131361814 = 2131361814;

    public static int view_2131361996 = 2131361996;

    public static int view_2131362316 = 2131362316;

    public static int view_2131362656 = 2131362656;

    public static int view_2131363001 = 2131363001;

    public static int view_2131363202 = 2131363202;

    public static int view_2131363475 = 2131363475;

    public static int view_2131363533 = 2131363533;

    public static int view_2131361815 = 2131361815;

    public static int view_2131361997 = 2131361997;

    public static int view_2131362317 = 2131362317;

    public static int view_2131362657 = 2131362657;

    public static int view_2131363002 = 2131363002;

    public static int view_2131363204 = 2131363204;

    public static int view_2131363476 = 2131363476;

    public static int view_2131363535 = 2131363535;

    public static int view_2131361816 = 2131361816;

    public static int view_2131361998 = 2131361998;

    public static int view_2131362318 = 2131362318;

    public static int view_2131362658 = 2131362658;

    public static int view_2131363004 = 2131363004;

    public static int view_2131363206 = 2131363206;

    public static int view_2131363477 = 2131363477;

    public static int view_2131363547 = 2131363547;

    public static int view_2131361817 = 2131361817;

    public static int view_2131361999 = 2131361999;

    public static int view_2131362319 = 2131362319;

    public static int view_2131362659 = 2131362659;

    public static int view_2131363005 = 2131363005;

    public static int view_2131363207 = 2131363207;

    public static int view_2131363478 = 2131363478;

    public static int view_2131363548 = 2131363548;

    public static int view_2131361818 = 2131361818;

    public static int view_2131362000 = 2131362000;

    public static int view_2131362320 = 2131362320;

    public static int view_2131362696 = 2131362696;

    public static int view_2131363006 = 2131363006;

    public static int view_2131363208 = 2131363208;

    public static int view_2131363479 = 2131363479;

    public static int view_2131363549 = 2131363549;

    public static int view_2131361819 = 2131361819;

    public static int view_2131362001 = 2131362001;

    public static int view_2131362321 = 2131362321;

    public static int view_2131362697 = 2131362697;

    public static int view_2131363007 = 2131363007;

    public static int view_2131363209 = 2131363209;

    public static int view_2131363480 = 2131363480;

    public static int view_2131363550 = 2131363550;

    public static int view_2131361820 = 2131361820;

    public static int view_2131362002 = 2131362002;

    public static int view_2131362322 = 2131362322;

    public static int view_2131362698 = 2131362698;

    public static int view_2131363009 = 2131363009;

    public static int view_2131363210 = 2131363210;

    public static int view_2131363481 = 2131363481;

    public static int view_2131363551 = 2131363551;

    public static int view_2131361821 = 2131361821;

    public static int view_2131362003 = 2131362003;

    public static int view_2131362323 = 2131362323;

    public static int view_2131362699 = 2131362699;

    public static int view_2131363010 = 2131363010;

    public static int view_2131363211 = 2131363211;

    public static int view_2131363482 = 2131363482;

    public static int view_2131363552 = 2131363552;

    public static int view_2131361822 = 2131361822;

    public static int view_2131362004 = 2131362004;

    public static int view_2131362324 = 2131362324;

    public static int view_2131362700 = 2131362700;

    public static int view_2131363011 = 2131363011;

    public static int view_2131363212 = 2131363212;

    public static int view_2131363483 = 2131363483;

    public static int view_2131363553 = 2131363553;

    public static int view_2131361823 = 2131361823;

    public static int view_2131362005 = 2131362005;

    public static int view_2131362325 = 2131362325;

    public static int view_2131362701 = 2131362701;

    public static int view_2131363012 = 2131363012;

    public static int view_2131363213 = 2131363213;

    public static int view_2131363484 = 2131363484;

    public static int view_2131363554 = 2131363554;

    public static int view_2131361824 = 2131361824;

    public static int view_2131362006 = 2131362006;

    public static int view_2131362326 = 2131362326;

    public static int view_2131362702 = 2131362702;

    public static int view_2131363013 = 2131363013;

    public static int view_2131363214 = 2131363214;

    public static int view_2131363485 = 2131363485;

    public static int view_2131363555 = 2131363555;

    public static int view_2131361825 = 2131361825;

    public static int view_2131362007 = 2131362007;

    public static int view_2131362331 = 2131362331;

    public static int view_2131362743 = 2131362743;

    public static int view_2131363014 = 2131363014;

    public static int view_2131363215 = 2131363215;

    public static int view_2131363486 = 2131363486;

    public static int view_2131363556 = 2131363556;

    public static int view_2131361826 = 2131361826;

    public static int view_2131362017 = 2131362017;

    public static int view_2131362332 = 2131362332;

    public static int view_2131362744 = 2131362744;

    public static int view_2131363016 = 2131363016;

    public static int view_2131363216 = 2131363216;

    public static int view_2131363487 = 2131363487;

    public static int view_2131363557 = 2131363557;

    public static int view_2131361827 = 2131361827;

    public static int view_2131362018 = 2131362018;

    public static int view_2131362344 = 2131362344;

    public static int view_2131362748 = 2131362748;

    public static int view_2131363017 = 2131363017;

    public static int view_2131363218 = 2131363218;

    public static int view_2131363488 = 2131363488;

    public static int view_2131363558 = 2131363558;

    public static int view_2131361828 = 2131361828;

    public static int view_2131362019 = 2131362019;

    public static int view_2131362345 = 2131362345;

    public static int view_2131362749 = 2131362749;

    public static int view_2131363018 = 2131363018;

    public static int view_2131363222 = 2131363222;

    public static int view_2131363489 = 2131363489;

    public static int view_2131363559 = 2131363559;

    public static int view_2131361829 = 2131361829;

    public static int view_2131362020 = 2131362020;

    public static int view_2131362346 = 2131362346;

    public static int view_2131362908 = 2131362908;

    public static int view_2131363019 = 2131363019;

    public static int view_2131363231 = 2131363231;

    public static int view_2131363490 = 2131363490;

    public static int view_2131363560 = 2131363560;

    /**
     * The last two runs start at 2131361903 and 2131361904, just below the first field's value, so
     * a field's number cannot be predicted from its position.
     */
    public static int view_2131361903 = 2131361903;

    public static int view_2131362021 = 2131362021;

    public static int view_2131362347 = 2131362347;

    public static int view_2131362911 = 2131362911;

    public static int view_2131363020 = 2131363020;

    public static int view_2131363233 = 2131363233;

    public static int view_2131363491 = 2131363491;

    public static int view_2131363561 = 2131363561;

    public static int view_2131361904 = 2131361904;

    public static int view_2131362031 = 2131362031;

    public static int view_2131362470 = 2131362470;

    public static int view_2131362957 = 2131362957;

    public static int view_2131363021 = 2131363021;

    public static int view_2131363246 = 2131363246;

    public static int view_2131363492 = 2131363492;

    /**
     * Each name carries its own value, so renaming a field without changing its value, or the
     * reverse, breaks the match between the two.
     */
    public static int view_2131363562 = 2131363562;
}
