/*
 * Holds view ids as public static ints for lookups elsewhere, either as literals or as values read
 * from R.id. The literal part keeps its written values whatever R holds; for example, 2131362047
 * is 0x7F0A00FF in hex, the suffix of its field name. The R part copies each value when the class
 * is first initialized, and every field except editChannels can be reassigned later by any class.
 * Several names differ only in case or separator yet read different ids, and one field aliases
 * another, so match the exact field when wiring up a view.
 */
package app.config;

/**
 * Resource ids, each field named after its hexadecimal value.
 */
public final class ViewIds {

	/**
	 * Blank lines group the literals into blocks of eight or nine fields, and no code relies on
	 * that grouping. The blocks are not in overall order of value: the block that starts with
	 * id7f0a0048 comes after blocks holding higher values. Look fields up by name.
	 */
	public static int id7f0a00ff = 2131362047;
	public static int id7f0a0259 = 2131362393;
	public static int id7f0a0325 = 2131362597;
	public static int id7f0a039d = 2131362717;
	public static int id7f0a0405 = 2131362821;
	public static int id7f0a0510 = 2131363088;
	public static int id7f0a0593 = 2131363219;
	public static int id7f0a05fd = 2131363325;
	
	public static int id7f0a0101 = 2131362049;
	public static int id7f0a025a = 2131362394;
	public static int id7f0a032e = 2131362606;
	public static int id7f0a039f = 2131362719;
	public static int id7f0a0406 = 2131362822;
	public static int id7f0a0511 = 2131363089;
	public static int id7f0a059b = 2131363227;
	public static int id7f0a061b = 2131363355;
	
	public static int id7f0a0102 = 2131362050;
	public static int id7f0a025b = 2131362395;
	public static int id7f0a032f = 2131362607;
	public static int id7f0a03a0 = 2131362720;
	public static int id7f0a0407 = 2131362823;
	public static int id7f0a0512 = 2131363090;
	public static int id7f0a059e = 2131363230;
	public static int id7f0a061c = 2131363356;
	
	public static int id7f0a0103 = 2131362051;
	public static int id7f0a0299 = 2131362457;
	public static int id7f0a0330 = 2131362608;
	public static int id7f0a03a1 = 2131362721;
	public static int id7f0a045e = 2131362910;
	public static int id7f0a0513 = 2131363091;
	public static int id7f0a05a3 = 2131363235;
	public static int id7f0a061d = 2131363357;
	
	public static int id7f0a0104 = 2131362052;
	public static int id7f0a029a = 2131362458;
	public static int id7f0a0333 = 2131362611;
	public static int id7f0a03a2 = 2131362722;
	public static int id7f0a0460 = 2131362912;
	public static int id7f0a0514 = 2131363092;
	public static int id7f0a05a4 = 2131363236;
	public static int id7f0a061e = 2131363358;
	
	public static int id7f0a0105 = 2131362053;
	public static int id7f0a029c = 2131362460;
	public static int id7f0a0334 = 2131362612;
	public static int id7f0a03a3 = 2131362723;
	public static int id7f0a0462 = 2131362914;
	public static int id7f0a0515 = 2131363093;
	public static int id7f0a05a5 = 2131363237;
	public static int id7f0a0627 = 2131363367;
	
	public static int id7f0a0109 = 2131362057;
	public static int id7f0a02a1 = 2131362465;
	public static int id7f0a0335 = 2131362613;
	public static int id7f0a03a4 = 2131362724;
	public static int id7f0a0463 = 2131362915;
	public static int id7f0a0516 = 2131363094;
	public static int id7f0a05ab = 2131363243;
	public static int id7f0a062f = 2131363375;
	
	public static int id7f0a0118 = 2131362072;
	public static int id7f0a02a2 = 2131362466;
	public static int id7f0a033a = 2131362618;
	public static int id7f0a03a5 = 2131362725;
	public static int id7f0a0465 = 2131362917;
	public static int id7f0a0517 = 2131363095;
	public static int id7f0a05ad = 2131363245;
	public static int id7f0a064f = 2131363407;
	
	public static int id7f0a0123 = 2131362083;
	public static int id7f0a02a3 = 2131362467;
	public static int id7f0a0340 = 2131362624;
	public static int id7f0a03a6 = 2131362726;
	public static int id7f0a0466 = 2131362918;
	public static int id7f0a0518 = 2131363096;
	public static int id7f0a05b1 = 2131363249;
	public static int id7f0a0650 = 2131363408;
	
	public static int id7f0a0124 = 2131362084;
	public static int id7f0a02a4 = 2131362468;
	public static int id7f0a0341 = 2131362625;
	public static int id7f0a03a7 = 2131362727;
	public static int id7f0a0467 = 2131362919;
	public static int id7f0a0519 = 2131363097;
	public static int id7f0a05b2 = 2131363250;
	public static int id7f0a0658 = 2131363416;
	
	public static int id7f0a0128 = 2131362088;
	public static int id7f0a02a5 = 2131362469;
	public static int id7f0a0342 = 2131362626;
	public static int id7f0a03a8 = 2131362728;
	public static int id7f0a0468 = 2131362920;
	public static int id7f0a051a = 2131363098;
	public static int id7f0a05b3 = 2131363251;
	public static int id7f0a065b = 2131363419;
	
	public static int id7f0a0129 = 2131362089;
	public static int id7f0a02aa = 2131362474;
	public static int id7f0a0343 = 2131362627;
	public static int id7f0a03a9 = 2131362729;
	public static int id7f0a0469 = 2131362921;
	public static int id7f0a051d = 2131363101;
	public static int id7f0a05b4 = 2131363252;
	public static int id7f0a065e = 2131363422;
	
	public static int id7f0a012a = 2131362090;
	public static int id7f0a02bc = 2131362492;
	public static int id7f0a0344 = 2131362628;
	public static int id7f0a03ab = 2131362731;
	public static int id7f0a046a = 2131362922;
	public static int id7f0a051f = 2131363103;
	public static int id7f0a05b7 = 2131363255;
	public static int id7f0a0662 = 2131363426;
	
	public static int id7f0a0134 = 2131362100;
	public static int id7f0a02bd = 2131362493;
	public static int id7f0a0345 = 2131362629;
	public static int id7f0a03ad = 2131362733;
	public static int id7f0a0472 = 2131362930;
	public static int id7f0a0522 = 2131363106;
	public static int id7f0a05b8 = 2131363256;
	public static int id7f0a0663 = 2131363427;
	
	public static int id7f0a0139 = 2131362105;
	public static int id7f0a02be = 2131362494;
	public static int id7f0a0346 = 2131362630;
	public static int id7f0a03ae = 2131362734;
	public static int id7f0a047e = 2131362942;
	public static int id7f0a0523 = 2131363107;
	public static int id7f0a05b9 = 2131363257;
	public static int id7f0a0666 = 2131363430;
	
	public static int id7f0a013a = 2131362106;
	public static int id7f0a02bf = 2131362495;
	public static int id7f0a0348 = 2131362632;
	public static int id7f0a03af = 2131362735;
	public static int id7f0a047f = 2131362943;
	public static int id7f0a0524 = 2131363108;
	public static int id7f0a05bc = 2131363260;
	public static int id7f0a0668 = 2131363432;
	
	public static int id7f0a01b2 = 2131362226;
	public static int id7f0a02c0 = 2131362496;
	public static int id7f0a0349 = 2131362633;
	public static int id7f0a03b0 = 2131362736;
	public static int id7f0a0480 = 2131362944;
	public static int id7f0a0525 = 2131363109;
	public static int id7f0a05bd = 2131363261;
	public static int id7f0a0676 = 2131363446;
	
	public static int id7f0a01bb = 2131362235;
	public static int id7f0a02c1 = 2131362497;
	public static int id7f0a0355 = 2131362645;
	public static int id7f0a03b1 = 2131362737;
	public static int id7f0a0481 = 2131362945;
	public static int id7f0a0526 = 2131363110;
	public static int id7f0a05be = 2131363262;
	public static int id7f0a0677 = 2131363447;
	
	public static int id7f0a01bc = 2131362236;
	public static int id7f0a02c2 = 2131362498;
	public static int id7f0a0357 = 2131362647;
	public static int id7f0a03b2 = 2131362738;
	public static int id7f0a0482 = 2131362946;
	public static int id7f0a052b = 2131363115;
	public static int id7f0a05bf = 2131363263;
	public static int id7f0a06d4 = 2131363540;
	
	public static int id7f0a01c5 = 2131362245;
	public static int id7f0a02c4 = 2131362500;
	public static int id7f0a0358 = 2131362648;
	public static int id7f0a03b3 = 2131362739;
	public static int id7f0a0483 = 2131362947;
	public static int id7f0a052c = 2131363116;
	public static int id7f0a05c0 = 2131363264;
	public static int id7f0a06fc = 2131363580;
	
	public static int id7f0a01c9 = 2131362249;
	public static int id7f0a02c5 = 2131362501;
	public static int id7f0a035a = 2131362650;
	public static int id7f0a03b4 = 2131362740;
	public static int id7f0a0488 = 2131362952;
	public static int id7f0a052d = 2131363117;
	public static int id7f0a05c1 = 2131363265;
	public static int id7f0a0705 = 2131363589;
	
	public static int id7f0a01ca = 2131362250;
	public static int id7f0a02c6 = 2131362502;
	public static int id7f0a0369 = 2131362665;
	public static int id7f0a03b5 = 2131362741;
	public static int id7f0a048a = 2131362954;
	public static int id7f0a052e = 2131363118;
	public static int id7f0a05c2 = 2131363266;
	public static int id7f0a0706 = 2131363590;
	
	public static int id7f0a01db = 2131362267;
	public static int id7f0a02c7 = 2131362503;
	public static int id7f0a036a = 2131362666;
	public static int id7f0a03b6 = 2131362742;
	public static int id7f0a048b = 2131362955;
	public static int id7f0a0531 = 2131363121;
	public static int id7f0a05c3 = 2131363267;
	public static int id7f0a0709 = 2131363593;
	
	public static int id7f0a01dc = 2131362268;
	public static int id7f0a02ca = 2131362506;
	public static int id7f0a0371 = 2131362673;
	public static int id7f0a03ba = 2131362746;
	public static int id7f0a048e = 2131362958;
	public static int id7f0a0532 = 2131363122;
	public static int id7f0a05c5 = 2131363269;
	public static int id7f0a0710 = 2131363600;

	public static int id7f0a01dd = 2131362269;
	public static int id7f0a02cb = 2131362507;
	public static int id7f0a0372 = 2131362674;
	public static int id7f0a03bb = 2131362747;
	public static int id7f0a048f = 2131362959;
	public static int id7f0a0533 = 2131363123;
	public static int id7f0a05c7 = 2131363271;
	public static int id7f0a0717 = 2131363607;
	
	public static int id7f0a01ec = 2131362284;
	public static int id7f0a02cd = 2131362509;
	public static int id7f0a0373 = 2131362675;
	public static int id7f0a03be = 2131362750;
	public static int id7f0a04d2 = 2131363026;
	public static int id7f0a0535 = 2131363125;
	public static int id7f0a05c8 = 2131363272;
	public static int id7f0a0718 = 2131363608;
	
	/**
	 * This block and those after it hold nine fields each, up to the block ending at id7f0a0743.
	 * There is no fixed block size to keep when adding a field.
	 */
	public static int id7f0a0048 = 2131361864;
	public static int id7f0a01ed = 2131362285;
	public static int id7f0a02ce = 2131362510;
	public static int id7f0a0374 = 2131362676;
	public static int id7f0a03c1 = 2131362753;
	public static int id7f0a04d3 = 2131363027;
	public static int id7f0a0536 = 2131363126;
	public static int id7f0a05c9 = 2131363273;
	public static int id7f0a0719 = 2131363609;
	
	public static int id7f0a0062 = 2131361890;
	public static int id7f0a01ee = 2131362286;
	public static int id7f0a02cf = 2131362511;
	public static int id7f0a0375 = 2131362677;
	public static int id7f0a03c2 = 2131362754;
	public static int id7f0a04d4 = 2131363028;
	public static int id7f0a053f = 2131363135;
	public static int id7f0a05ca = 2131363274;
	public static int id7f0a071c = 2131363612;
	
	public static int id7f0a0063 = 2131361891;
	public static int id7f0a01ef = 2131362287;
	public static int id7f0a02d0 = 2131362512;
	public static int id7f0a0376 = 2131362678;
	public static int id7f0a03da = 2131362778;
	public static int id7f0a04d5 = 2131363029;
	public static int id7f0a0543 = 2131363139;
	public static int id7f0a05cb = 2131363275;
	public static int id7f0a0720 = 2131363616;
	
	public static int id7f0a0064 = 2131361892;
	public static int id7f0a01f0 = 2131362288;
	public static int id7f0a02d1 = 2131362513;
	public static int id7f0a0377 = 2131362679;
	public static int id7f0a03db = 2131362779;
	public static int id7f0a04d7 = 2131363031;
	public static int id7f0a0544 = 2131363140;
	public static int id7f0a05cc = 2131363276;
	public static int id7f0a0721 = 2131363617;
	
	public static int id7f0a008a = 2131361930;
	public static int id7f0a01f7 = 2131362295;
	public static int id7f0a02d2 = 2131362514;
	public static int id7f0a0378 = 2131362680;
	public static int id7f0a03de = 2131362782;
	public static int id7f0a04d8 = 2131363032;
	public static int id7f0a0545 = 2131363141;
	public static int id7f0a05cd = 2131363277;
	public static int id7f0a0722 = 2131363618;
	
	public static int id7f0a008e = 2131361934;
	public static int id7f0a01f8 = 2131362296;
	public static int id7f0a02d3 = 2131362515;
	public static int id7f0a0379 = 2131362681;
	public static int id7f0a03df = 2131362783;
	public static int id7f0a04dc = 2131363036;
	public static int id7f0a0547 = 2131363143;
	public static int id7f0a05ce = 2131363278;
	public static int id7f0a0723 = 2131363619;
	
	public static int id7f0a008f = 2131361935;
	public static int id7f0a01f9 = 2131362297;
	public static int id7f0a02d4 = 2131362516;
	public static int id7f0a037a = 2131362682;
	public static int id7f0a03e2 = 2131362786;
	public static int id7f0a04ef = 2131363055;
	public static int id7f0a0548 = 2131363144;
	public static int id7f0a05cf = 2131363279;
	public static int id7f0a0725 = 2131363621;
	
	public static int id7f0a0099 = 2131361945;
	public static int id7f0a01fa = 2131362298;
	public static int id7f0a02d5 = 2131362517;
	public static int id7f0a037b = 2131362683;
	public static int id7f0a03e3 = 2131362787;
	public static int id7f0a04f9 = 2131363065;
	public static int id7f0a0549 = 2131363145;
	public static int id7f0a05d0 = 2131363280;
	public static int id7f0a0726 = 2131363622;
	
	public static int id7f0a00ae = 2131361966;
	public static int id7f0a01fb = 2131362299;
	public static int id7f0a02d6 = 2131362518;
	public static int id7f0a037c = 2131362684;
	public static int id7f0a03e4 = 2131362788;
	public static int id7f0a04fb = 2131363067;
	public static int id7f0a054b = 2131363147;
	public static int id7f0a05d1 = 2131363281;
	public static int id7f0a0729 = 2131363625;
	
	public static int id7f0a00b6 = 2131361974;
	public static int id7f0a01fc = 2131362300;
	public static int id7f0a02d7 = 2131362519;
	public static int id7f0a037d = 2131362685;
	public static int id7f0a03e5 = 2131362789;
	public static int id7f0a04fc = 2131363068;
	public static int id7f0a054c = 2131363148;
	public static int id7f0a05d2 = 2131363282;
	public static int id7f0a073a = 2131363642;
	
	public static int id7f0a00b7 = 2131361975;
	public static int id7f0a0200 = 2131362304;
	public static int id7f0a02d9 = 2131362521;
	public static int id7f0a037e = 2131362686;
	public static int id7f0a03e6 = 2131362790;
	public static int id7f0a04fe = 2131363070;
	public static int id7f0a054d = 2131363149;
	public static int id7f0a05d3 = 2131363283;
	public static int id7f0a073c = 2131363644;
	
	public static int id7f0a00bb = 2131361979;
	public static int id7f0a0201 = 2131362305;
	public static int id7f0a02db = 2131362523;
	public static int id7f0a037f = 2131362687;
	public static int id7f0a03e7 = 2131362791;
	public static int id7f0a04ff = 2131363071;
	public static int id7f0a054e = 2131363150;
	public static int id7f0a05d4 = 2131363284;
	public static int id7f0a073d = 2131363645;
	/**
	 * No blank line separates this group from the groups before and after it, so three nine-field
	 * groups run together here.
	 */
	public static int id7f0a00bc = 2131361980;
	public static int id7f0a0206 = 2131362310;
	public static int id7f0a02eb = 2131362539;
	public static int id7f0a0381 = 2131362689;
	public static int id7f0a03e8 = 2131362792;
	public static int id7f0a0501 = 2131363073;
	public static int id7f0a054f = 2131363151;
	public static int id7f0a05d5 = 2131363285;
	public static int id7f0a073e = 2131363646;
	public static int id7f0a00c1 = 2131361985;
	public static int id7f0a0219 = 2131362329;
	public static int id7f0a02ec = 2131362540;
	public static int id7f0a0382 = 2131362690;
	public static int id7f0a03ea = 2131362794;
	public static int id7f0a0503 = 2131363075;
	public static int id7f0a0550 = 2131363152;
	public static int id7f0a05d6 = 2131363286;
	public static int id7f0a073f = 2131363647;
	
	public static int id7f0a00c2 = 2131361986;
	public static int id7f0a0241 = 2131362369;
	public static int id7f0a02f1 = 2131362545;
	public static int id7f0a0383 = 2131362691;
	public static int id7f0a03ed = 2131362797;
	public static int id7f0a0504 = 2131363076;
	public static int id7f0a0555 = 2131363157;
	public static int id7f0a05d7 = 2131363287;
	public static int id7f0a0740 = 2131363648;
	
	public static int id7f0a00c3 = 2131361987;
	public static int id7f0a0242 = 2131362370;
	public static int id7f0a02f6 = 2131362550;
	public static int id7f0a0385 = 2131362693;
	public static int id7f0a03f4 = 2131362804;
	public static int id7f0a0505 = 2131363077;
	public static int id7f0a0556 = 2131363158;
	/**
	 * Within its column, id7f0a05c6 sits between id7f0a05d7 above and id7f0a05d8 below. Even the
	 * columns are not strictly ordered by value.
	 */
	public static int id7f0a05c6 = 2131363270;
	public static int id7f0a0741 = 2131363649;
	
	public static int id7f0a00d8 = 2131362008;
	public static int id7f0a0243 = 2131362371;
	public static int id7f0a02f7 = 2131362551;
	public static int id7f0a0386 = 2131362694;
	public static int id7f0a03f5 = 2131362805;
	public static int id7f0a0506 = 2131363078;
	public static int id7f0a0557 = 2131363159;
	public static int id7f0a05d8 = 2131363288;
	public static int id7f0a0742 = 2131363650;
	
	public static int id7f0a00e8 = 2131362024;
	public static int id7f0a0244 = 2131362372;
	public static int id7f0a02f8 = 2131362552;
	public static int id7f0a038f = 2131362703;
	public static int id7f0a03f6 = 2131362806;
	public static int id7f0a0507 = 2131363079;
	public static int id7f0a0558 = 2131363160;
	public static int id7f0a05da = 2131363290;
	public static int id7f0a0743 = 2131363651;

	/**
	 * The remaining literal blocks drop back to eight fields each.
	 */
	public static int id7f0a00e9 = 2131362025;
	public static int id7f0a0245 = 2131362373;
	public static int id7f0a02f9 = 2131362553;
	public static int id7f0a0395 = 2131362709;
	public static int id7f0a03f7 = 2131362807;
	public static int id7f0a0508 = 2131363080;
	public static int id7f0a055c = 2131363164;
	public static int id7f0a05db = 2131363291;

	public static int id7f0a00ec = 2131362028;
	public static int id7f0a024a = 2131362378;
	public static int id7f0a02fa = 2131362554;
	public static int id7f0a0396 = 2131362710;
	public static int id7f0a03f9 = 2131362809;
	public static int id7f0a0509 = 2131363081;
	public static int id7f0a055d = 2131363165;
	public static int id7f0a05dd = 2131363293;

	public static int id7f0a00f4 = 2131362036;
	public static int id7f0a024b = 2131362379;
	public static int id7f0a02fb = 2131362555;
	public static int id7f0a0397 = 2131362711;
	public static int id7f0a03fa = 2131362810;
	public static int id7f0a050a = 2131363082;
	public static int id7f0a055e = 2131363166;
	public static int id7f0a05e0 = 2131363296;

	public static int id7f0a00f5 = 2131362037;
	public static int id7f0a024d = 2131362381;
	public static int id7f0a030c = 2131362572;
	public static int id7f0a0398 = 2131362712;
	public static int id7f0a03fc = 2131362812;
	public static int id7f0a050b = 2131363083;
	public static int id7f0a0560 = 2131363168;
	public static int id7f0a05e7 = 2131363303;

	public static int id7f0a00f6 = 2131362038;
	public static int id7f0a024e = 2131362382;
	public static int id7f0a030e = 2131362574;
	public static int id7f0a0399 = 2131362713;
	public static int id7f0a03ff = 2131362815;
	public static int id7f0a050c = 2131363084;
	public static int id7f0a0566 = 2131363174;
	public static int id7f0a05f9 = 2131363321;

	public static int id7f0a00f7 = 2131362039;
	public static int id7f0a024f = 2131362383;
	public static int id7f0a0322 = 2131362594;
	public static int id7f0a039a = 2131362714;
	public static int id7f0a0400 = 2131362816;
	public static int id7f0a050d = 2131363085;
	public static int id7f0a0567 = 2131363175;
	public static int id7f0a05fa = 2131363322;

	public static int id7f0a00fc = 2131362044;
	public static int id7f0a0250 = 2131362384;
	public static int id7f0a0323 = 2131362595;
	public static int id7f0a039b = 2131362715;
	public static int id7f0a0401 = 2131362817;
	public static int id7f0a050e = 2131363086;
	public static int id7f0a0568 = 2131363176;
	public static int id7f0a05fb = 2131363323;

	public static int id7f0a00fd = 2131362045;
	public static int id7f0a0258 = 2131362392;
	public static int id7f0a0324 = 2131362596;
	public static int id7f0a039c = 2131362716;
	public static int id7f0a0404 = 2131362820;
	public static int id7f0a050f = 2131363087;
	public static int id7f0a0578 = 2131363192;
	public static int id7f0a05fc = 2131363324;

	/**
	 * From here every value comes from R.id at class initialization. The list is mostly
	 * alphabetical, but searchField, sortGroup, filterGroup, drawerLayout, navigationDrawer and
	 * castMenuItem sit out of place, and a final block follows after a blank line. Search by name
	 * rather than by position.
	 */
	public static int G1 = R.id.G1;
	public static int G3 = R.id.G3;
	public static int H3 = R.id.H3;
	public static int J3 = R.id.J3;
	public static int L3 = R.id.L3;
	public static int M3 = R.id.M3;
	public static int N3 = R.id.N3;
	public static int PLAYER_VIEW = R.id.PLAYER_VIEW;
	public static int account_email_view = R.id.account_email_view;
	public static int account_help = R.id.account_help;
	public static int actionButton = R.id.actionButton;
	public static int actionContainer = R.id.actionContainer;
	public static int actorsHeader = R.id.actorsHeader;
	public static int actorsText = R.id.actorsText;
	public static int adContainer = R.id.adContainer;
	public static int adFrame = R.id.adFrame;
	/**
	 * These three field names copy their R.id names exactly, including the run-together
	 * settingsswitch, so a rename on either side has to be matched on the other.
	 */
	public static int adjust_settingsswitch = R.id.adjust_settingsswitch;
	public static int amazonSsoView = R.id.amazonSsoView;
	public static int analytics_settingsswitch = R.id.analytics_settingsswitch;
	public static int appBarLayout = R.id.appBarLayout;
	public static int appboy_settingsswitch = R.id.appboy_settingsswitch;
	public static int aspectRatioLayout = R.id.aspectRatioLayout;
	public static int audioHeader = R.id.audioHeader;
	public static int audioTitle = R.id.audioTitle;
	public static int b4 = R.id.b4;
	public static int backButton = R.id.backButton;
	public static int backdropContainer = R.id.backdropContainer;
	public static int backdropImage = R.id.backdropImage;
	public static int bottomFrame = R.id.bottomFrame;
	public static int bottomRightText = R.id.bottomRightText;
	public static int bottomSheetActions = R.id.bottomSheetActions;
	public static int brandLogo = R.id.brandLogo;
	public static int brandStatement = R.id.brandStatement;
	public static int buyButton = R.id.buyButton;
	public static int buyPrice = R.id.buyPrice;
	public static int caption = R.id.caption;
	public static int card = R.id.card;
	public static int cardView = R.id.cardView;
	public static int carouselHeaderContainer = R.id.carouselHeaderContainer;
	public static int carouselHeaderTextView = R.id.carouselHeaderTextView;
	public static int carouselRecyclerview = R.id.carouselRecyclerview;
	public static int castController = R.id.castController;
	public static int castControllerDialogRecycler = R.id.castControllerDialogRecycler;
	public static int castControlsTitle = R.id.castControlsTitle;
	public static int channelBadge = R.id.channelBadge;
	public static int channelContainer = R.id.channelContainer;
	public static int channelDivider = R.id.channelDivider;
	public static int channelEpisode = R.id.channelEpisode;
	/**
	 * LayoutIds.channelGrid has the same name but reads R.layout.channel_grid. The two ids are not
	 * interchangeable.
	 */
	public static int channelGrid = R.id.channelGrid;
	public static int channelHighlight = R.id.channelHighlight;
	public static int channelInfo = R.id.channelInfo;
	public static int channelList = R.id.channelList;
	public static int channelLiveBadge = R.id.channelLiveBadge;
	public static int channelLogo = R.id.channelLogo;
	public static int channelNumber = R.id.channelNumber;
	public static int channelProgress = R.id.channelProgress;
	public static int channelRating = R.id.channelRating;
	public static int channelRecordingIcon = R.id.channelRecordingIcon;
	public static int channelRoot = R.id.channelRoot;
	public static int channelSpinner = R.id.channelSpinner;
	public static int channelStatus = R.id.channelStatus;
	public static int channelTitle = R.id.channelTitle;
	public static int channelTouchArea = R.id.channelTouchArea;
	public static int channel_ad_container = R.id.channel_ad_container;
	public static int closeButton = R.id.closeButton;
	public static int consent_more_info = R.id.consent_more_info;
	public static int consent_switch = R.id.consent_switch;
	/**
	 * LayoutIds.content has the same name but reads R.layout.content, so it is a layout id, not
	 * this view id.
	 */
	public static int content = R.id.content;
	public static int contentBarrier = R.id.contentBarrier;
	public static int contentContainer = R.id.contentContainer;
	public static int contentImage = R.id.contentImage;
	public static int contentLayout = R.id.contentLayout;
	public static int contentProgress = R.id.contentProgress;
	public static int contentSubtitle = R.id.contentSubtitle;
	public static int contentTitle = R.id.contentTitle;
	public static int controls = R.id.controls;
	public static int controlsLayout = R.id.controlsLayout;
	public static int controlsPinProtection = R.id.controlsPinProtection;
	public static int controlsProgress = R.id.controlsProgress;
	public static int controlsView = R.id.controlsView;
	public static int coordinatorLayout = R.id.coordinatorLayout;
	public static int countText = R.id.countText;
	public static int creditsLayout = R.id.creditsLayout;
	public static int creditsView = R.id.creditsView;
	public static int descriptionContainer = R.id.descriptionContainer;
	public static int descriptionText = R.id.descriptionText;
	public static int descriptionView = R.id.descriptionView;
	public static int detailPager = R.id.detailPager;
	public static int detailTabs = R.id.detailTabs;
	public static int detailText = R.id.detailText;
	public static int detailTitle = R.id.detailTitle;
	public static int detailsContainer = R.id.detailsContainer;
	public static int developer_settings_item = R.id.developer_settings_item;
	public static int directorHeader = R.id.directorHeader;
	public static int directorText = R.id.directorText;
	public static int dismissButton = R.id.dismissButton;
	public static int divider = R.id.divider;
	public static int donutFrame = R.id.donutFrame;
	public static int donutProgress = R.id.donutProgress;
	public static int donutSubtitle = R.id.donutSubtitle;
	public static int donutTitle = R.id.donutTitle;
	public static int drawer_channels = R.id.drawer_channels;
	public static int drawer_guide = R.id.drawer_guide;
	public static int drawer_highlights = R.id.drawer_highlights;
	public static int drawer_hubtype_recordings = R.id.drawer_hubtype_recordings;
	public static int drawer_live_preview = R.id.drawer_live_preview;
	public static int drawer_settings = R.id.drawer_settings;
	public static int drawer_shop = R.id.drawer_shop;
	public static int drawer_upsell_recordings = R.id.drawer_upsell_recordings;
	public static int drawer_vod = R.id.drawer_vod;
	/**
	 * This is the only final field in the class. Unlike every other field here, it cannot be
	 * reassigned after the class is initialized.
	 */
	public static final int editChannels = R.id.editChannels;
	public static int editFilterAndSortView = R.id.editFilterAndSortView;
	public static int emailInput = R.id.emailInput;
	public static int emailSsoView = R.id.emailSsoView;
	public static int emailTextView = R.id.emailTextView;
	public static int emptyView = R.id.emptyView;
	public static int episodeCount = R.id.episodeCount;
	public static int episodeDescriptionTextView = R.id.episodeDescriptionTextView;
	public static int episodeTitle = R.id.episodeTitle;
	public static int episodesRecyclerView = R.id.episodesRecyclerView;
	public static int expandableEmptyText = R.id.expandableEmptyText;
	public static int expandableListView = R.id.expandableListView;
	/**
	 * This field sits out of alphabetical order among the expandable and expiration entries.
	 */
	public static int searchField = R.id.searchField;
	public static int expirationContainer = R.id.expirationContainer;
	public static int expirationIcon = R.id.expirationIcon;
	public static int expirationStatus = R.id.expirationStatus;
	public static int extraContainer = R.id.extraContainer;
	public static int facebookSsoView = R.id.facebookSsoView;
	public static int footer = R.id.footer;
	public static int footerText = R.id.footerText;
	public static int forgotPasswordContainer = R.id.forgotPasswordContainer;
	public static int forgotPin = R.id.forgotPin;
	public static int goToSeriesButton = R.id.goToSeriesButton;
	public static int googleSsoView = R.id.googleSsoView;
	public static int greyOutView = R.id.greyOutView;
	public static int groupIndicator = R.id.groupIndicator;
	public static int groupStatus = R.id.groupStatus;
	public static int groupTitle = R.id.groupTitle;
	public static int guideButton = R.id.guideButton;
	public static int guideline = R.id.guideline;
	public static int headline = R.id.headline;
	public static int hubToggleSwitch = R.id.hubToggleSwitch;
	public static int imageCardDetail = R.id.imageCardDetail;
	public static int imageCardGuideline = R.id.imageCardGuideline;
	public static int imageCardImage = R.id.imageCardImage;
	public static int imageCardSubtitle = R.id.imageCardSubtitle;
	public static int imageCardTitle = R.id.imageCardTitle;
	public static int imageGradient = R.id.imageGradient;
	public static int in_app_messaging_container = R.id.in_app_messaging_container;
	public static int in_app_messaging_divider = R.id.in_app_messaging_divider;
	public static int infoButton = R.id.infoButton;
	public static int infoContainer = R.id.infoContainer;
	public static int itemImageView = R.id.itemImageView;
	public static int itemLiveProgressBarView = R.id.itemLiveProgressBarView;
	public static int itemLiveProgressTimeTextView = R.id.itemLiveProgressTimeTextView;
	public static int itemLiveThumbImageView = R.id.itemLiveThumbImageView;
	public static int itemLogoDraweeView = R.id.itemLogoDraweeView;
	public static int itemSubtitle = R.id.itemSubtitle;
	public static int itemTitle = R.id.itemTitle;
	public static int item_text = R.id.item_text;
	public static int k3 = R.id.k3;
	public static int l1 = R.id.l1;
	public static int layout_settings_consents = R.id.layout_settings_consents;
	public static int liveProgressTimeTextView = R.id.liveProgressTimeTextView;
	public static int loadingIndicator = R.id.loadingIndicator;
	public static int loadingView = R.id.loadingView;
	public static int loginButton = R.id.loginButton;
	public static int loginProgressView = R.id.loginProgressView;
	public static int loginView = R.id.loginView;
	public static int loginViewGroup = R.id.loginViewGroup;
	public static int loginWebView = R.id.loginWebView;
	public static int logo = R.id.logo;
	public static int logoContainer = R.id.logoContainer;
	public static int logoutTextView = R.id.logoutTextView;
	public static int mainAppBar = R.id.mainAppBar;
	public static int mainFrameBottom = R.id.mainFrameBottom;
	public static int mainFrameOverlay = R.id.mainFrameOverlay;
	public static int mainFrameTop = R.id.mainFrameTop;
	public static int mainRecordingNumber = R.id.mainRecordingNumber;
	public static int mainRecyclerView = R.id.mainRecyclerView;
	public static int mainScrollContent = R.id.mainScrollContent;
	public static int manage_account_buttonFlow = R.id.manage_account_buttonFlow;
	public static int messageText = R.id.messageText;
	public static int metadataView = R.id.metadataView;
	/**
	 * mobile_bitrate_settingsspinner and wifi_bitrate_settingsspinner, further down, read two
	 * separate R.id values.
	 */
	public static int mobile_bitrate_settingsspinner = R.id.mobile_bitrate_settingsspinner;
	public static int moreDescriptionLabel = R.id.moreDescriptionLabel;
	public static int moreInfoTextView = R.id.moreInfoTextView;
	public static int moreLabel = R.id.moreLabel;
	public static int noticeLabel = R.id.noticeLabel;
	public static int noticeText = R.id.noticeText;
	public static int onboardingContainer = R.id.onboardingContainer;
	public static int orderOptionDescription = R.id.orderOptionDescription;
	public static int orderOptionType = R.id.orderOptionType;
	public static int overlay = R.id.overlay;
	public static int overlayFrame = R.id.overlayFrame;
	/**
	 * overview and overviewLayout read two different ids.
	 */
	public static int overview = R.id.overview;
	public static int overviewLayout = R.id.overviewLayout;
	public static int passwordProgressView = R.id.passwordProgressView;
	public static int passwordTextView = R.id.passwordTextView;
	public static int passwordViewGroup = R.id.passwordViewGroup;
	public static int pauseAd = R.id.pauseAd;
	public static int pauseAdImage = R.id.pauseAdImage;
	public static int pauseAdsContainer = R.id.pauseAdsContainer;
	public static int pinBlockedProgress = R.id.pinBlockedProgress;
	public static int pinBlockedViews = R.id.pinBlockedViews;
	public static int pinContent = R.id.pinContent;
	public static int pinField1 = R.id.pinField1;
	public static int pinField2 = R.id.pinField2;
	public static int pinField3 = R.id.pinField3;
	public static int pinField4 = R.id.pinField4;
	public static int pinHeading = R.id.pinHeading;
	public static int pinInputFields = R.id.pinInputFields;
	public static int pip_divider = R.id.pip_divider;
	public static int placeholder = R.id.placeholder;
	public static int playHint = R.id.playHint;
	public static int playText = R.id.playText;
	/**
	 * LayoutIds also has playerControlView and playerControls, but those read R.layout. These two
	 * read R.id, so a caller must take them from this class when looking up a view.
	 */
	public static int playerControlView = R.id.playerControlView;
	public static int playerControls = R.id.playerControls;
	public static int playerControlsBackgroundImage = R.id.playerControlsBackgroundImage;
	public static int playerControlsBackgroundOverlay = R.id.playerControlsBackgroundOverlay;
	public static int playerControlsButtonClose = R.id.playerControlsButtonClose;
	public static int playerControlsButtonForward = R.id.playerControlsButtonForward;
	public static int playerControlsButtonLive = R.id.playerControlsButtonLive;
	public static int playerControlsButtonPlayPause = R.id.playerControlsButtonPlayPause;
	public static int playerControlsButtonRestart = R.id.playerControlsButtonRestart;
	public static int playerControlsButtonRewind = R.id.playerControlsButtonRewind;
	public static int playerControlsChannelIcon = R.id.playerControlsChannelIcon;
	public static int playerControlsFullscreenButton = R.id.playerControlsFullscreenButton;
	public static int playerControlsHeader = R.id.playerControlsHeader;
	public static int playerControlsMain = R.id.playerControlsMain;
	public static int playerControlsMediaMenuButton = R.id.playerControlsMediaMenuButton;
	public static int playerControlsPipButton = R.id.playerControlsPipButton;
	public static int playerControlsProgress = R.id.playerControlsProgress;
	public static int playerControlsRecordingButton = R.id.playerControlsRecordingButton;
	public static int playerControlsRemainingTime = R.id.playerControlsRemainingTime;
	public static int playerControlsSkipAdsButton = R.id.playerControlsSkipAdsButton;
	public static int playerControlsSubtitle = R.id.playerControlsSubtitle;
	public static int playerControlsTitle = R.id.playerControlsTitle;
	public static int playerControlsVolumeButton = R.id.playerControlsVolumeButton;
	public static int playerDescription = R.id.playerDescription;
	public static int playerLayout = R.id.playerLayout;
	/**
	 * youthPinProtectionView further down reads this same R.id value. Both fields always start
	 * with the same id, though either one can be reassigned alone.
	 */
	public static int playerPinProtection = R.id.playerPinProtection;
	public static int playerProgress = R.id.playerProgress;
	public static int playerTitle = R.id.playerTitle;
	public static int posterImage = R.id.posterImage;
	public static int primaryButton = R.id.primaryButton;
	public static int progressBar = R.id.progressBar;
	public static int quality = R.id.quality;
	public static int ratingBar = R.id.ratingBar;
	public static int recallHint = R.id.recallHint;
	public static int recallLabel = R.id.recallLabel;
	public static int recordingButton = R.id.recordingButton;
	public static int recordingButtonContainer = R.id.recordingButtonContainer;
	public static int recordingButtonText = R.id.recordingButtonText;
	public static int recordingStatusIcon = R.id.recordingStatusIcon;
	public static int recordingStatusLiveIcon = R.id.recordingStatusLiveIcon;
	public static int recordingStatusLiveIconTextView = R.id.recordingStatusLiveIconTextView;
	public static int recyclerView = R.id.recyclerView;
	/**
	 * sortGroup and filterGroup sit out of alphabetical order, between recyclerView and
	 * refreshButton.
	 */
	public static int sortGroup = R.id.sortGroup;
	public static int filterGroup = R.id.filterGroup;
	public static int refreshButton = R.id.refreshButton;
	public static int rentButton = R.id.rentButton;
	public static int rentPrice = R.id.rentPrice;
	public static int replayButton = R.id.replayButton;
	public static int retryButton = R.id.retryButton;
	public static int ribbon = R.id.ribbon;
	public static int row = R.id.row;
	public static int rowLabel = R.id.rowLabel;
	public static int scrollActionButton = R.id.scrollActionButton;
	public static int scrollFirstText = R.id.scrollFirstText;
	public static int scrollIcon = R.id.scrollIcon;
	public static int scrollSecondText = R.id.scrollSecondText;
	public static int seasonAndEpisodeNoTextView = R.id.seasonAndEpisodeNoTextView;
	public static int seasonPager = R.id.seasonPager;
	public static int seasonTabs = R.id.seasonTabs;
	public static int seasons = R.id.seasons;
	/**
	 * LayoutIds.seekBar has the same name but reads R.layout.seek_bar.
	 */
	public static int seekBar = R.id.seekBar;
	public static int selectedOverlay = R.id.selectedOverlay;
	public static int send_feedback_view = R.id.send_feedback_view;
	public static int seriesImage = R.id.seriesImage;
	public static int seriesTitle = R.id.seriesTitle;
	public static int settings_appboy_divider = R.id.settings_appboy_divider;
	public static int settings_appboy_header = R.id.settings_appboy_header;
	public static int settings_debug_info = R.id.settings_debug_info;
	public static int settings_imprint = R.id.settings_imprint;
	public static int settings_imprint_divider = R.id.settings_imprint_divider;
	public static int settings_pip_label = R.id.settings_pip_label;
	public static int settings_pip_switch = R.id.settings_pip_switch;
	public static int settings_privacy_policy = R.id.settings_privacy_policy;
	public static int settings_privacy_settings = R.id.settings_privacy_settings;
	/**
	 * settings_spinner and settings_switch are view ids. The similarly named settings_spinner_view
	 * and settings_switch_view in LayoutIds are layout ids.
	 */
	public static int settings_spinner = R.id.settings_spinner;
	public static int settings_spinner_label = R.id.settings_spinner_label;
	public static int settings_switch = R.id.settings_switch;
	public static int settings_switch_label = R.id.settings_switch_label;
	public static int settings_version_number = R.id.settings_version_number;
	public static int settings_video_info = R.id.settings_video_info;
	/**
	 * settings_zapi_environment and zapi_environment_spinner read different R.id values, and so do
	 * settings_zrs_environment and zrs_environment_spinner.
	 */
	public static int settings_zapi_environment = R.id.settings_zapi_environment;
	public static int settings_zrs_environment = R.id.settings_zrs_environment;
	public static int signUpButton = R.id.signUpButton;
	/**
	 * slidingTabs and sliding_tab_layout read two separate ids despite their similar names.
	 */
	public static int slidingTabs = R.id.slidingTabs;
	public static int sliding_tab_layout = R.id.sliding_tab_layout;
	public static int spacer = R.id.spacer;
	public static int spinner = R.id.spinner;
	public static int spinnerLabel = R.id.spinnerLabel;
	public static int statusText = R.id.statusText;
	public static int subNavigation = R.id.subNavigation;
	/**
	 * subTitle, subtitle and subtitleView are three separate ids. The case difference between the
	 * first two is significant.
	 */
	public static int subTitle = R.id.subTitle;
	public static int subTitleHeader = R.id.subTitleHeader;
	public static int submitContainer = R.id.submitContainer;
	public static int subtitle = R.id.subtitle;
	public static int subtitleView = R.id.subtitleView;
	public static int surfaceView = R.id.surfaceView;
	public static int swipeRefreshLayout = R.id.swipeRefreshLayout;
	public static int switchLabel = R.id.switchLabel;
	public static int tabLayout = R.id.tabLayout;
	public static int tabTitle = R.id.tabTitle;
	public static int teaserButton = R.id.teaserButton;
	public static int textRowDivider = R.id.textRowDivider;
	public static int textRowMessage = R.id.textRowMessage;
	/**
	 * These three are view ids. LayoutIds.textRow, the layout id with the matching prefix, is a
	 * separate value.
	 */
	public static int textRowTitle = R.id.textRowTitle;
	public static int thumbnail = R.id.thumbnail;
	public static int time = R.id.time;
	public static int title = R.id.title;
	/**
	 * title, titleText and titleTextView each read their own R.id entry.
	 */
	public static int titleText = R.id.titleText;
	public static int titleTextView = R.id.titleTextView;
	public static int toggle = R.id.toggle;
	public static int toggleSelection = R.id.toggleSelection;
	public static int toolbar = R.id.toolbar;
	/**
	 * drawerLayout, navigationDrawer and castMenuItem sit out of alphabetical order, between
	 * toolbar and topLeftText.
	 */
	public static int drawerLayout = R.id.drawerLayout;
	public static int navigationDrawer = R.id.navigationDrawer;
	public static int castMenuItem = R.id.castMenuItem;
	public static int topLeftText = R.id.topLeftText;
	public static int topRightText = R.id.topRightText;
	public static int tosTextView = R.id.tosTextView;
	/**
	 * twoTextSubtitle and twoTextTitle are view ids. LayoutIds.twoText is the layout id with the
	 * same prefix.
	 */
	public static int twoTextSubtitle = R.id.twoTextSubtitle;
	public static int twoTextTitle = R.id.twoTextTitle;
	public static int upsellButton = R.id.upsellButton;
	public static int value = R.id.value;
	public static int videoController = R.id.videoController;
	/**
	 * viewPager and viewpager differ only in case and read two different R.id values.
	 */
	public static int viewPager = R.id.viewPager;
	public static int viewRoot = R.id.viewRoot;
	public static int viewpager = R.id.viewpager;
	public static int visit_support_view = R.id.visit_support_view;
	/**
	 * LayoutIds.vpView has the same name but reads R.layout.vp_view.
	 */
	public static int vpView = R.id.vpView;
	public static int watchLiveButton = R.id.watchLiveButton;
	public static int webView = R.id.webView;
	public static int wifi_bitrate_settingsspinner = R.id.wifi_bitrate_settingsspinner;
	/**
	 * This field reads R.id.playerPinProtection, the same value as playerPinProtection above, not
	 * an id named after itself.
	 */
	public static int youthPinProtectionView = R.id.playerPinProtection;
	public static int zapBar = R.id.zapBar;
	public static int zapi_environment_spinner = R.id.zapi_environment_spinner;
	/**
	 * These four zapping page ids are view ids. LayoutIds.zapping is the layout id with the
	 * matching name.
	 */
	public static int zappingPageCenter = R.id.zappingPageCenter;
	public static int zappingPageLeft = R.id.zappingPageLeft;
	public static int zappingPageOverlay = R.id.zappingPageOverlay;
	public static int zappingPageRight = R.id.zappingPageRight;
	public static int zrs_environment_spinner = R.id.zrs_environment_spinner;

	/**
	 * This last block follows the alphabetical list without being merged into it.
	 */
	public static int label = R.id.label;
	public static int optionText = R.id.optionText;
	public static int confirmButton = R.id.confirmButton;
	public static int hubRecyclerView = R.id.hubRecyclerView;
	public static int hubLoading = R.id.hubLoading;
	public static int hubEmptyState = R.id.hubEmptyState;
	public static int hubSubMenuContainer = R.id.hubSubMenuContainer;
	public static int hubContentContainer = R.id.hubContentContainer;
}
