/*
 * Builds the link to a ticket sales page for the device's current locale. A static initializer
 * fills a table from language_country keys to host names and stores a fixed path and a fallback
 * host; buildSalesUrl forms a key from the default Locale, looks up its host, falls back when the
 * key is absent, then joins scheme, host and path. All state is static and is assigned only in the
 * static block, so every call reads the same table and only the locale can change the result.
 */
package app.ui;

import java.util.HashMap;
import java.util.Locale;

public final class ScheduleUrls {
	
	/**
	 * Raw map from keys shaped language, underscore, country, such as "de_CH", to bare host names
	 * with no scheme or path. Keys are case-sensitive and the lookup builds them from Locale's
	 * lowercase language and uppercase country, so a key must be written that way to ever match.
	 * Values are read back with a cast to String, so any other value type would make buildSalesUrl
	 * throw ClassCastException.
	 */
	private static HashMap urlsByLocale;
	
	/**
	 * Appended verbatim after the host; its leading slash is what separates it from the host in
	 * the finished URL.
	 */
	private static String salesPath;
	
	/**
	 * Host used when the locale key has no entry. Many entries map to this same value, such as
	 * en_US and fr_FR, so for those keys the URL is the same as if the entry were absent.
	 */
	private static String defaultHost;
	
	static {
		// Filled once when the class is first used. HashMap.put replaces the value of an existing
		// key, so a key repeated later in this list would win over its earlier entry. The aa_DJ
		// through am_ET entries below all map to the za host.
		ScheduleUrls.urlsByLocale = new HashMap();
		ScheduleUrls.urlsByLocale.put("aa_DJ", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("aa_ET", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("af_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ak_GH", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("am_ET", "www.ticketshop-za.example");
		// anp_IN maps to the in host and an_ES to the world host.
		ScheduleUrls.urlsByLocale.put("anp_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("an_ES", "www.ticketshop-world.example");
		// The ar keys split by country: AE, BH, IQ, JO, KW, LB, LY, OM, QA, SA, SD, SS, SY and YE
		// map to the gcc host, DZ, EG, MA and TN to za, and ar_IN to in.
		ScheduleUrls.urlsByLocale.put("ar_AE", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_BH", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_DZ", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ar_EG", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ar_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("ar_IQ", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_JO", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_KW", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_LB", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_LY", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_MA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ar_OM", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_QA", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_SA", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_SD", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_SS", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_SY", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ar_TN", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ar_YE", "www.ticketshop-gcc.example");
		// ast_ES maps to the world host and as_IN to in.
		ScheduleUrls.urlsByLocale.put("ast_ES", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("as_IN", "www.ticketshop-in.example");
		// These two and the other three-letter language keys match only when the default Locale
		// reports its language with those three letters; both map to the pe host, and az_AZ below
		// maps to world.
		ScheduleUrls.urlsByLocale.put("ayc_PE", "www.ticketshop-pe.example");
		ScheduleUrls.urlsByLocale.put("ay_PE", "www.ticketshop-pe.example");
		ScheduleUrls.urlsByLocale.put("az_AZ", "www.ticketshop-world.example");
		// bem_ZM, ber_DZ and ber_MA map to za; be_BY and bg_BG to world; bho_IN to in; bi_TV to
		// za. bn shows one language reaching two hosts: bn_BD gives world and bn_IN gives in.
		ScheduleUrls.urlsByLocale.put("bem_ZM", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ber_DZ", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ber_MA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("be_BY", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("bg_BG", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("bho_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("bi_TV", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("bn_BD", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("bn_IN", "www.ticketshop-in.example");
		// bo_CN maps to the cn host while bo_IN and brx_IN map to in; br_FR and bs_BA map to world
		// and byn_ER to za.
		ScheduleUrls.urlsByLocale.put("bo_CN", "www.ticketshop-cn.example");
		ScheduleUrls.urlsByLocale.put("bo_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("brx_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("br_FR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("bs_BA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("byn_ER", "www.ticketshop-za.example");
		// All four ca keys and ce_RU map to the world host.
		ScheduleUrls.urlsByLocale.put("ca_AD", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ca_ES", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ca_FR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ca_IT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ce_RU", "www.ticketshop-world.example");
		// cmn_TW maps to the tw host; the keys from crh_UA through da_DK all map to world.
		ScheduleUrls.urlsByLocale.put("cmn_TW", "www.ticketshop-tw.example");
		ScheduleUrls.urlsByLocale.put("crh_UA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("csb_PL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("cs_CZ", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("cv_RU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("cy_GB", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("da_DK", "www.ticketshop-world.example");
		// All five de keys map to world, so each gives the same URL as an unlisted locale; doi_IN
		// maps to in.
		ScheduleUrls.urlsByLocale.put("de_AT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("de_BE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("de_CH", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("de_DE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("de_LU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("doi_IN", "www.ticketshop-in.example");
		// dv_MV, dz_BT, both el keys and en_AG map to the world host.
		ScheduleUrls.urlsByLocale.put("dv_MV", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("dz_BT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("el_CY", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("el_GR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("en_AG", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("en_AU", "www.ticketshop-au.example");
		ScheduleUrls.urlsByLocale.put("en_BW", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("en_CA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("en_DK", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("en_GB", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("en_HK", "www.ticketshop-hk.example");
		ScheduleUrls.urlsByLocale.put("en_IE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("en_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("en_NG", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("en_NZ", "www.ticketshop-nz.example");
		ScheduleUrls.urlsByLocale.put("en_PH", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("en_SG", "www.ticketshop-sg.example");
		ScheduleUrls.urlsByLocale.put("en_US", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("en_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("en_ZM", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("en_ZW", "www.ticketshop-za.example");
		// The es keys with their own hosts are AR, BO, CL, CO, EC, PE, PY, UY and VE, each to the
		// host of the matching suffix; CR, CU, DO, ES, GT, HN, MX, NI, PA, PR, SV and US go to
		// world. es_PE shares the pe host with ay_PE and ayc_PE.
		ScheduleUrls.urlsByLocale.put("es_AR", "www.ticketshop-ar.example");
		ScheduleUrls.urlsByLocale.put("es_BO", "www.ticketshop-bo.example");
		ScheduleUrls.urlsByLocale.put("es_CL", "www.ticketshop-cl.example");
		ScheduleUrls.urlsByLocale.put("es_CO", "www.ticketshop-co.example");
		ScheduleUrls.urlsByLocale.put("es_CR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_CU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_DO", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_EC", "www.ticketshop-ec.example");
		ScheduleUrls.urlsByLocale.put("es_ES", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_GT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_HN", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_MX", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_NI", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_PA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_PE", "www.ticketshop-pe.example");
		ScheduleUrls.urlsByLocale.put("es_PR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_PY", "www.ticketshop-py.example");
		ScheduleUrls.urlsByLocale.put("es_SV", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_US", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("es_UY", "www.ticketshop-uy.example");
		ScheduleUrls.urlsByLocale.put("es_VE", "www.ticketshop-ve.example");
		// et_EE and eu_ES map to world, fa_IR to gcc, ff_SN to za, fil_PH to asean, and fi_FI and
		// fo_FO to world.
		ScheduleUrls.urlsByLocale.put("et_EE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("eu_ES", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fa_IR", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("ff_SN", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("fil_PH", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("fi_FI", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fo_FO", "www.ticketshop-world.example");
		// All five fr keys, fur_IT, both fy keys, ga_IE and gd_GB map to the world host.
		ScheduleUrls.urlsByLocale.put("fr_BE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fr_CA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fr_CH", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fr_FR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fr_LU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fur_IT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fy_DE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("fy_NL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ga_IE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("gd_GB", "www.ticketshop-world.example");
		// gez_ER and gez_ET map to za, gl_ES to world, gu_IN to in, gv_GB to world, hak_TW to tw,
		// ha_NG to za, he_IL to il, and hi_IN and hne_IN to in.
		ScheduleUrls.urlsByLocale.put("gez_ER", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("gez_ET", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("gl_ES", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("gu_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("gv_GB", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("hak_TW", "www.ticketshop-tw.example");
		ScheduleUrls.urlsByLocale.put("ha_NG", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("he_IL", "www.ticketshop-il.example");
		ScheduleUrls.urlsByLocale.put("hi_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("hne_IN", "www.ticketshop-in.example");
		// From hr_HR through is_IS every key maps to world except id_ID, which maps to asean, and
		// ig_NG, which maps to za.
		ScheduleUrls.urlsByLocale.put("hr_HR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("hsb_DE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ht_HT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("hus_MX", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("hu_HU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("hy_AM", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ia_FR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("id_ID", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("ig_NG", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ik_CA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("is_IS", "www.ticketshop-world.example");
		// it_CH, it_IT and iu_CA map to world, ja_JP to jp, ka_GE, kk_KZ and kl_GL to world, km_KH
		// to asean, kn_IN and kok_IN to in, ko_KR to kr, and ks_IN to in.
		ScheduleUrls.urlsByLocale.put("it_CH", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("it_IT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("iu_CA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ja_JP", "www.ticketshop-jp.example");
		ScheduleUrls.urlsByLocale.put("ka_GE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("kk_KZ", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("kl_GL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("km_KH", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("kn_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("kok_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("ko_KR", "www.ticketshop-kr.example");
		ScheduleUrls.urlsByLocale.put("ks_IN", "www.ticketshop-in.example");
		// ku_TR, kw_GB, ky_KG and lb_LU map to world, lg_UG to za, lij_IT and both li keys to
		// world, lo_LA to asean, lt_LT and lv_LV to world, and lzh_TW to tw.
		ScheduleUrls.urlsByLocale.put("ku_TR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("kw_GB", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ky_KG", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("lb_LU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("lg_UG", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("lij_IT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("li_BE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("li_NL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("lo_LA", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("lt_LT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("lv_LV", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("lzh_TW", "www.ticketshop-tw.example");
		// The m keys mix six hosts: mag_IN, mai_IN, ml_IN, mni_IN and mr_IN go to in, mg_MG to za,
		// mi_NZ to nz, ms_MY and my_MM to asean, and mhr_RU, mh_MH, miq_NI, mk_MK, mn_MN, mt_MT
		// and myv_RU to world.
		ScheduleUrls.urlsByLocale.put("mag_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("mai_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("mg_MG", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("mhr_RU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("mh_MH", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("miq_NI", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("mi_NZ", "www.ticketshop-nz.example");
		ScheduleUrls.urlsByLocale.put("mk_MK", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ml_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("mni_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("mn_MN", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("mr_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("ms_MY", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("mt_MT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("myv_RU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("my_MM", "www.ticketshop-asean.example");
		// nah_MX maps to world and nan_TW to tw; nb_NO through niu_NU map to world, while niu_NZ
		// maps to nz, so the country alone picks the host for niu; the nl keys and nn_NO map to
		// world.
		ScheduleUrls.urlsByLocale.put("nah_MX", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("nan_TW", "www.ticketshop-tw.example");
		ScheduleUrls.urlsByLocale.put("nb_NO", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("nds_DE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("nds_NL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ne_NP", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("nhn_MX", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("niu_NU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("niu_NZ", "www.ticketshop-nz.example");
		ScheduleUrls.urlsByLocale.put("nl_AW", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("nl_BE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("nl_NL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("nn_NO", "www.ticketshop-world.example");
		// nr_ZA, nso_ZA, om_ET and om_KE map to za, oc_FR and os_RU to world, and or_IN to in.
		ScheduleUrls.urlsByLocale.put("nr_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("nso_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("oc_FR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("om_ET", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("om_KE", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("or_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("os_RU", "www.ticketshop-world.example");
		// The three pap keys, pl_PL and pt_PT map to world; pa splits by country, IN to in and PK
		// to gcc; ps_AF maps to gcc and pt_BR to br.
		ScheduleUrls.urlsByLocale.put("pap_AN", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("pap_AW", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("pap_CW", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("pa_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("pa_PK", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("pl_PL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ps_AF", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("pt_BR", "www.ticketshop-br.example");
		ScheduleUrls.urlsByLocale.put("pt_PT", "www.ticketshop-world.example");
		// quy_PE and quz_PE map to pe; rw_RW and sid_ET to za; sat_IN, sa_IN and sd_IN to in;
		// every other key here, from ro_RO to sl_SI, maps to world.
		ScheduleUrls.urlsByLocale.put("quy_PE", "www.ticketshop-pe.example");
		ScheduleUrls.urlsByLocale.put("quz_PE", "www.ticketshop-pe.example");
		ScheduleUrls.urlsByLocale.put("ro_RO", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ru_RU", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ru_UA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("rw_RW", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("sat_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("sa_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("sc_IT", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sd_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("se_NO", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("shs_CA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sid_ET", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("si_LK", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sk_SK", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sl_SI", "www.ticketshop-world.example");
		// son_ML and the four so keys map to za, the sq and sr keys to world, ss_ZA and st_ZA to
		// za, both sv keys to world, both sw keys to za, and szl_PL to world.
		ScheduleUrls.urlsByLocale.put("son_ML", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("so_DJ", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("so_ET", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("so_KE", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("so_SO", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("sq_AL", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sq_KV", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sq_MK", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sr_ME", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sr_RS", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ss_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("st_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("sv_FI", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sv_SE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("sw_KE", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("sw_TZ", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("szl_PL", "www.ticketshop-world.example");
		// ta splits by country, IN to in and LK to world; te_IN maps to in, tg_TJ to world, th_TH
		// to th, tig_ER, both ti keys and tk_TM to za, tl_PH to asean, tn_ZA and ts_ZA to za, and
		// both tr keys and tt_RU to world.
		ScheduleUrls.urlsByLocale.put("ta_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("ta_LK", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("te_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("tg_TJ", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("th_TH", "www.ticketshop-th.example");
		ScheduleUrls.urlsByLocale.put("tig_ER", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ti_ER", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("ti_ET", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("tk_TM", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("tl_PH", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("tn_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("tr_CY", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("tr_TR", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ts_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("tt_RU", "www.ticketshop-world.example");
		// ug_CN maps to cn; ur splits by country, IN to in and PK to gcc; vi_VN maps to asean;
		// ve_ZA, wal_ET, wo_SN, xh_ZA and yo_NG map to za; uk_UA, unm_US, uz_UZ, wae_CH, wa_BE and
		// yi_US map to world.
		ScheduleUrls.urlsByLocale.put("ug_CN", "www.ticketshop-cn.example");
		ScheduleUrls.urlsByLocale.put("uk_UA", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("unm_US", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ur_IN", "www.ticketshop-in.example");
		ScheduleUrls.urlsByLocale.put("ur_PK", "www.ticketshop-gcc.example");
		ScheduleUrls.urlsByLocale.put("uz_UZ", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("ve_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("vi_VN", "www.ticketshop-asean.example");
		ScheduleUrls.urlsByLocale.put("wae_CH", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("wal_ET", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("wa_BE", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("wo_SN", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("xh_ZA", "www.ticketshop-za.example");
		ScheduleUrls.urlsByLocale.put("yi_US", "www.ticketshop-world.example");
		ScheduleUrls.urlsByLocale.put("yo_NG", "www.ticketshop-za.example");
		// yue_HK maps to hk; the zh keys reach four hosts by country, CN to cn, HK to hk, SG to sg
		// and TW to tw; zu_ZA, the last entry, maps to za.
		ScheduleUrls.urlsByLocale.put("yue_HK", "www.ticketshop-hk.example");
		ScheduleUrls.urlsByLocale.put("zh_CN", "www.ticketshop-cn.example");
		ScheduleUrls.urlsByLocale.put("zh_HK", "www.ticketshop-hk.example");
		ScheduleUrls.urlsByLocale.put("zh_SG", "www.ticketshop-sg.example");
		ScheduleUrls.urlsByLocale.put("zh_TW", "www.ticketshop-tw.example");
		ScheduleUrls.urlsByLocale.put("zu_ZA", "www.ticketshop-za.example");
		
		// The query string is kept exactly as written and is shared by every generated URL,
		// whichever host is chosen.
		salesPath = "/spip.php?page=sales&re_domain=ptp&cmpid=APP_CTA_BOOK";
		
		// Must be a bare host like the table's values, since buildSalesUrl joins it the same way.
		defaultHost = "www.ticketshop-world.example";
	}
	
	/**
	 * Reads the default Locale on each call rather than caching it, so a change of device locale
	 * between calls changes the host. The result is never null, because the lookup result is
	 * replaced by the non-null default host when missing.
	 */
	public static String buildSalesUrl() {
		// A Locale of language "fr" and country "CA" gives the key "fr_CA"; script and variant are
		// left out of the key. With no country the key ends in the underscore, which no entry has,
		// so the default host is used.
		final String locale = String.valueOf(Locale.getDefault().getLanguage()) + '_' + Locale.getDefault().getCountry();
		String host =
				(String) ScheduleUrls.urlsByLocale.get(locale);
		
		// A missing key and a key mapped to null both land here.
		if (host == null) {
			host = ScheduleUrls.defaultHost;
		}
		
		return "http://" + host + ScheduleUrls.salesPath;
	}
}
