/*
 * Holds layout resource ids as public static ints that other code reads instead of the ids
 * themselves. The first part stores fixed integer literals, which keep the value written here
 * whatever R holds. For example, 2131558556 is 0x7F0D009C in hex, the suffix of its field name.
 * The second part copies values out of R.layout, and in one case R.menu, when the class is first
 * initialized, so those fields follow R. Several fields in that part share one R value, so editing
 * the resource behind one of them affects every alias.
 */
package app.config;

/**
 * Resource ids, each field named after its hexadecimal value.
 */
public final class LayoutIds {

	/**
	 * Blank lines split the literals into pairs and short runs, but no code here ties the fields
	 * of a block together. Each value stands on its own.
	 */
	public static int layout7f0d009c = 2131558556;
	public static int layout7f0d016e = 2131558766;
	
	public static int layout7f0d009d = 2131558557;
	public static int layout7f0d016f = 2131558767;
	
	public static int layout7f0d009e = 2131558558;
	public static int layout7f0d0184 = 2131558788;
	
	public static int layout7f0d009f = 2131558559;
	public static int layout7f0d0185 = 2131558789;
	
	public static int layout7f0d00a0 = 2131558560;
	public static int layout7f0d0186 = 2131558790;
	
	public static int layout7f0d00a2 = 2131558562;
	public static int layout7f0d0187 = 2131558791;
	
	public static int layout7f0d00a3 = 2131558563;
	public static int layout7f0d0188 = 2131558792;
	
	public static int layout7f0d00a4 = 2131558564;
	public static int layout7f0d0189 = 2131558793;
	
	public static int layout7f0d00a7 = 2131558567;
	public static int layout7f0d018a = 2131558794;
	
	public static int layout7f0d00a8 = 2131558568;
	public static int layout7f0d018b = 2131558795;
	
	public static int layout7f0d00aa = 2131558570;
	public static int layout7f0d018c = 2131558796;

	public static int layout7f0d00ab = 2131558571;
	public static int layout7f0d018f = 2131558799;
	
	public static int layout7f0d00ac = 2131558572;
	public static int layout7f0d0190 = 2131558800;
	
	public static int layout7f0d00ad = 2131558573;
	public static int layout7f0d0191 = 2131558801;
	
	public static int layout7f0d00b1 = 2131558577;
	public static int layout7f0d0192 = 2131558802;
	
	public static int layout7f0d00b2 = 2131558578;
	public static int layout7f0d0193 = 2131558803;
	
	public static int layout7f0d00b3 = 2131558579;
	public static int layout7f0d0194 = 2131558804;
	
	public static int layout7f0d00b6 = 2131558582;
	public static int layout7f0d0195 = 2131558805;
	
	public static int layout7f0d00b7 = 2131558583;
	public static int layout7f0d0198 = 2131558808;
	
	public static int layout7f0d00b8 = 2131558584;
	public static int layout7f0d0199 = 2131558809;
	
	public static int layout7f0d00b9 = 2131558585;
	public static int layout7f0d019a = 2131558810;
	
	/**
	 * These five literals form one run with no partner, unlike the pairs around them.
	 */
	public static int layout7f0d00ba = 2131558586;
	public static int layout7f0d00bb = 2131558587;
	public static int layout7f0d00bc = 2131558588;
	public static int layout7f0d00bd = 2131558589;
	public static int layout7f0d00be = 2131558590;
	
	/**
	 * From here the pairs start at lower values than the run above, so the literals are not in
	 * ascending order across the list. Find a field by its name, not by its position.
	 */
	public static int layout7f0d001c = 2131558428;
	public static int layout7f0d00bf = 2131558591;
	
	public static int layout7f0d001d = 2131558429;
	public static int layout7f0d00c4 = 2131558596;
	
	public static int layout7f0d001e = 2131558430;
	public static int layout7f0d00c5 = 2131558597;
	
	public static int layout7f0d001f = 2131558431;
	public static int layout7f0d00c6 = 2131558598;
	
	public static int layout7f0d0022 = 2131558434;
	public static int layout7f0d00c7 = 2131558599;
	
	public static int layout7f0d0028 = 2131558440;
	public static int layout7f0d00c8 = 2131558600;

	public static int layout7f0d0030 = 2131558448;
	public static int layout7f0d00c9 = 2131558601;
	
	public static int layout7f0d004f = 2131558479;
	public static int layout7f0d00ca = 2131558602;
	
	public static int layout7f0d0068 = 2131558504;
	public static int layout7f0d00d9 = 2131558617;
	
	public static int layout7f0d006a = 2131558506;
	public static int layout7f0d0117 = 2131558679;
	
	public static int layout7f0d0079 = 2131558521;
	public static int layout7f0d0118 = 2131558680;
	
	public static int layout7f0d007a = 2131558522;
	public static int layout7f0d011c = 2131558684;
	
	public static int layout7f0d007b = 2131558523;
	public static int layout7f0d011d = 2131558685;

	public static int layout7f0d007f = 2131558527;
	public static int layout7f0d0148 = 2131558728;

	public static int layout7f0d0083 = 2131558531;
	public static int layout7f0d014c = 2131558732;
	
	public static int layout7f0d0084 = 2131558532;
	public static int layout7f0d015d = 2131558749;
	
	public static int layout7f0d0085 = 2131558533;
	public static int layout7f0d0162 = 2131558754;
	
	public static int layout7f0d0087 = 2131558535;
	public static int layout7f0d0163 = 2131558755;
	
	public static int layout7f0d0088 = 2131558536;
	public static int layout7f0d0164 = 2131558756;
	
	public static int layout7f0d0089 = 2131558537;
	public static int layout7f0d0165 = 2131558757;
	
	public static int layout7f0d008a = 2131558538;
	public static int layout7f0d0168 = 2131558760;
	
	public static int layout7f0d008d = 2131558541;
	public static int layout7f0d0169 = 2131558761;
	
	public static int layout7f0d0097 = 2131558551;
	public static int layout7f0d016a = 2131558762;
	
	public static int layout7f0d0098 = 2131558552;
	public static int layout7f0d016b = 2131558763;
	
	public static int layout7f0d0099 = 2131558553;
	public static int layout7f0d016c = 2131558764;
	
	public static int layout7f0d009b = 2131558555;
	public static int layout7f0d016d = 2131558765;
	/**
	 * From here each field is read from R when the class is first initialized. None of these
	 * fields is final, so any class can reassign one at run time, and every later reader sees the
	 * new value.
	 */
	public static int recordingBottomSheet = R.layout.recording_bottom_sheet;
	public static int progressDonut = R.layout.progress_donut;
	/**
	 * This field shares its name with ViewIds.channelGrid, which reads R.id instead of R.layout.
	 * The two hold different ids and cannot stand in for each other.
	 */
	public static int channelGrid = R.layout.channel_grid;
	public static int channelItem = R.layout.channel_item;
	public static int channelListFragment = R.layout.channel_list_fragment;
	public static int channelListGroup = R.layout.channel_list_group;
	public static int channelListItem = R.layout.channel_list_item;
	public static int fragmentGuide = R.layout.fragment_guide;
	public static int fragment_channel_pager = R.layout.fragment_channel_pager;
	public static int guideAdLayout = R.layout.guide_ad_layout;
	public static int powerGuide = R.layout.power_guide;
	public static int spinnerItem = R.layout.spinner_item;
	/**
	 * tabItem reads tabbed_tab_item while tab_item reads tab_item, so these two similar names
	 * refer to different layouts.
	 */
	public static int tabItem = R.layout.tabbed_tab_item;
	public static int tab_item = R.layout.tab_item;
	public static int tabbedFragment = R.layout.tabbed_fragment;
	public static int loginWebviewFragment = R.layout.login_webview_fragment;

	public static int vodDetailsPage = R.layout.vod_details_page;
	public static int vodDetailsOverview = R.layout.vod_details_overview;
	public static int vodDetailsCredits = R.layout.vod_details_credits;
	public static int vodPurchaseBottomSheet = R.layout.vod_purchase_bottom_sheet;
	public static int orderOptionItem = R.layout.order_option_item;
	public static int vodPurchaseConfirmationBottomSheet = R.layout.vod_purchase_confirmation_bottom_sheet;
	public static int vodSeriesSeasonFragment = R.layout.vod_series_season_fragment;
	public static int fragmentVodSeriesDetails = R.layout.fragment_vod_series_details;
	public static int filterAndSortOptionsDialog = R.layout.filter_and_sort_options_dialog;
	public static int fragmentSeriesSeason = R.layout.fragment_series_season;
	public static int fragmentHub = R.layout.fragment_hub;
	public static int fragmentHubSubMenu = R.layout.fragment_hub_sub_menu;
	public static int activityDetails = R.layout.activity_details;
	public static int activityMobile = R.layout.activity_mobile;
	public static int fragment_search_results = R.layout.fragment_search_results;
	public static int search_results_list_item = R.layout.search_results_list_item;
	public static int searchGroupHeader = R.layout.search_group_header;
	public static int searchItemProgram = R.layout.search_item_program;
	public static int searchItemChannel = R.layout.search_item_channel;
	public static int searchItemVod = R.layout.search_item_vod;
	public static int textRow = R.layout.text_row;
	public static int infoPanel = R.layout.info_panel;
	public static int detailDescriptionPage = R.layout.detail_description_page;
	public static int detailCreditsPage = R.layout.detail_credits_page;
	public static int programDetailsLayout = R.layout.program_details_layout;
	public static int nextDetailsLayout = R.layout.next_details_layout;
	public static int viewPauseAd = R.layout.view_pause_ad;
	public static int castControllerDialog = R.layout.cast_controller_dialog;
	/**
	 * ViewIds.youthPinProtectionView holds the R.id value playerPinProtection, not this layout id,
	 * despite the matching name.
	 */
	public static int youthPinProtection = R.layout.youth_pin_protection;
	public static int PLAYER_FRAGMENT = R.layout.player_fragment;
	public static int zapping = R.layout.zapping;
	public static int player = R.layout.player;
	/**
	 * playerControls and playerControlView also exist in ViewIds, where they hold R.id values.
	 * Check which class a caller imports before swapping one for the other.
	 */
	public static int playerControls = R.layout.player_controls;
	public static int playerControlView = R.layout.player_control_view;
	/**
	 * ViewIds.seekBar has the same name but holds an R.id value.
	 */
	public static int seekBar = R.layout.seek_bar;
	public static int upsellRecordings = R.layout.upsell_recordings;
	/**
	 * This field reads R.menu, not R.layout, so it holds a menu resource id even though it sits
	 * among the layout ids.
	 */
	public static int filterAndSortOptions = R.menu.filter_and_sort_options;
	public static int seriesEpisodeItem = R.layout.series_episode_item;
	public static int bitrate_spinner_item = R.layout.bitrate_spinner_item;
	public static int consent_item = R.layout.consent_item;
	public static int environment_spinner_item = R.layout.environment_spinner_item;
	public static int fragment_settings = R.layout.fragment_settings;
	public static int settings_spinner_view = R.layout.settings_spinner_view;
	public static int settings_switch_view = R.layout.settings_switch_view;
	/**
	 * This field reads marquee_vod_series_teaser. That is a different resource from
	 * vod_series_teaser, which vodSeriesTeaserLayout reads further down, despite the similar field
	 * name.
	 */
	public static int vodSeriesTeaser = R.layout.marquee_vod_series_teaser;
	/**
	 * programTeaserLayout and gridTeaserItem read the same R value. The teaser fields below follow
	 * the same scheme: a layout field plus grid or basic item fields that alias one resource. The
	 * exceptions are basicTeaserItem, which reads its own basic_teaser_item, and
	 * providerTeaserLayout, which has no alias.
	 */
	public static int programTeaserLayout = R.layout.program_teaser;
	public static int gridTeaserItem = R.layout.program_teaser;
	public static int basicTeaserItem = R.layout.basic_teaser_item;
	/**
	 * All three series teaser fields hold the same id, series_teaser.
	 */
	public static int seriesTeaserLayout = R.layout.series_teaser;
	public static int gridSeriesTeaserItem = R.layout.series_teaser;
	public static int basicSeriesTeaserItem = R.layout.series_teaser;
	/**
	 * Both editorial fields read editorial_teaser.
	 */
	public static int editorialTeaserLayout = R.layout.editorial_teaser;
	public static int gridEditorialTeaserItem = R.layout.editorial_teaser;
	/**
	 * Both external fields read external_teaser.
	 */
	public static int externalTeaserLayout = R.layout.external_teaser;
	public static int gridExternalTeaserItem = R.layout.external_teaser;
	public static int providerTeaserLayout = R.layout.provider_teaser;
	/**
	 * Both episode fields read vod_episode_teaser_item.
	 */
	public static int vodEpisodeTeaserLayout = R.layout.vod_episode_teaser_item;
	public static int gridVodEpisodeTeaserItem = R.layout.vod_episode_teaser_item;
	/**
	 * Both movie fields read vod_movie_teaser_item.
	 */
	public static int vodMovieTeaserLayout = R.layout.vod_movie_teaser_item;
	public static int gridVodMovieTeaserItem = R.layout.vod_movie_teaser_item;
	/**
	 * Both fields read vod_series_teaser, unlike vodSeriesTeaser above.
	 */
	public static int vodSeriesTeaserLayout = R.layout.vod_series_teaser;
	public static int gridVodSeriesTeaserItem = R.layout.vod_series_teaser;
	/**
	 * ViewIds.content has the same name but reads R.id.content, so it is a view id, not this
	 * layout id.
	 */
	public static int content = R.layout.content;
	public static int spinnerRow = R.layout.spinner_row;
	public static int switchRow = R.layout.switch_row;
	public static int twoText = R.layout.two_text;
	public static int v = R.layout.v;
	/**
	 * ViewIds.vpView has the same name but holds an R.id value.
	 */
	public static int vpView = R.layout.vp_view;
	public static int w = R.layout.w;
	/**
	 * These three field names drop the hub_ prefix of the layouts they read, so search for the
	 * hub_ names when looking for the resource.
	 */
	public static int carouselView = R.layout.hub_carousel;
	public static int marqueeView = R.layout.hub_marquee;
	public static int adView = R.layout.hub_ad;
	public static int fragmentHubContent = R.layout.fragment_hub_content;
}
