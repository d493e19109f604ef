/*
 * Holds advertising and service settings as public static fields with defaults and no methods, so
 * any code in the process can read or overwrite them and every reader sees the latest write. The
 * service, statistics, sva and push groups each keep a head and tail, an override, a prefix, a
 * host path, an SDK version tag and a query start; the service group has a host prefix where the
 * others have a path override. Later groups name preference files, retry bounds, cache lifetimes
 * and three per-app-type key maps.
 */
package com.evvono.gidbee.helper;

import java.util.HashMap;

public class AdConfig {

	public static String primaryDomain = "primary-ads.example";
    public static String secondaryDomain = "secondary-ads.example";
	/**
	 * Defaults to "app", which is a key in each of the three app-key maps below, so a lookup with
	 * the default finds an entry.
	 */
	public static String appType = "app";
	public static boolean testMode = false;
	public static boolean loggingEnabled = true;
	/**
	 * Counted in milliseconds: the default of 2000 is two seconds.
	 */
	public static int timeoutMillis = 2000;
	
	////
	// SERVICE
	public static String serviceUrlHead = "ht";
	public static String serviceUrlTail = "tp://";
	public static String serviceHostPrefix = "";
	public static String setPathPrefix = "set.";
	public static String setHostOverride = "";
	public static String adHostPath = "ad.com/";
	public static String sdkVersion = "sdknew-1.0.0";
	public static String queryStart = "/?";
	
	//STATISTICS
	public static String statUrlHead = "ht";
	public static String statUrlTail = "tp://";
	public static String statHostOverride = "";
	public static String statPathPrefix = "stat.";
	public static String statPathOverride = "";
	public static String statAdHostPath = "ad.com/";
	public static String statSdkVersion = "sdknew-1.0.0";
	public static String statQueryStart = "/?";
	
	//SVA
	public static String svaUrlHead = "ht";
	public static String svaUrlTail = "tp://";
	public static String svaHostOverride = "";
	public static String svaPathPrefix = "sva.";
	public static String svaPathOverride = "";
	public static String svaAdHostPath = "ad.com/";
	public static String svaSdkVersion = "sdknew-1.0.0";
	public static String svaQueryStart = "/?";
	
	//PUSH
	public static String pushUrlHead = "ht";
	public static String pushUrlTail = "tp://";
	public static String pushHostOverride = "";
	public static String pushPathPrefix = "push.";
	public static String pushPathOverride = "";
	public static String pushAdHostPath = "ad.com/";
	public static String pushSdkVersion = "sdknew-1.0.0";
	public static String pushQueryStart = "/?";
	
	////
	// preference file names 
	public static String gidbeePrefsFile = "gidbee.pref";
	public static String serviceAdsPrefsFile = "service_ads.pref";
	public static String startAdsPrefsFile = "start_ads.pref";
	public static String endAdsPrefsFile = "end_ads.pref";
	public static String bannerAdsPrefsFile = "banner_ads.pref";
	public static String interstitialAdsPrefsFile = "inters_ads.pref";
	public static String notifPrefsFile = "notif.pref";
	public static String shortcutPrefsFile = "shortcut.pref";
	public static String pluginPrefsFile = "plugin.pref";
	public static String dcmPrefsFile = "dcm.pref";
	public static String gcmPrefsFile = "gcm.pref";
	public static String actionPrefsFile = "action.pref";
	
	public static int maxRetries = 2;
	public static int minRetries = 1;
	
	////
	// MOBILECORE
	public static String mobileCoreKeyName = "mobilecore";
	/**
	 * Built by an anonymous HashMap subclass whose instance initializer puts the three app-type
	 * keys; the map is raw and mutable, so any put or remove changes it for every reader.
	 */
	public static HashMap mobileCoreAppKeys = new HashMap() {{
		put("app","MOBILECORE_APP_KEY_APP");
		put("game","MOBILECORE_APP_KEY_GAME"); 
		put("nesdroid","MOBILECORE_APP_KEY_NESDROID");
	}};
	public static String mobileCoreOverride = ""; 
	public static int mobileCoreMaxRetries = 1;
	public static int mobileCoreMinRetries = 1;
	
	////
	// MOBILECORE SECONDARY KEYS
	public static String mobileCoreSecondaryKeyName = "mobilecore";
	/**
	 * Holds the same keys and values as the map above but is a separate object, so changing one
	 * leaves the other as it was.
	 */
	public static HashMap mobileCoreSecondaryAppKeys = new HashMap() {{
		put("app","MOBILECORE_APP_KEY_APP");
		put("game","MOBILECORE_APP_KEY_GAME"); 
		put("nesdroid","MOBILECORE_APP_KEY_NESDROID");
	}};
	public static String secondaryKeyOverride = ""; 
	public static int secondaryMaxRetries = 1;
	public static int secondaryMinRetries = 1;
	
	public static String admobGpKey = "admob_gp";
	
	public static int initialAdState = 0;
	
	public static int adState = 1;
	
	public static boolean autoLoadEnabled = true;
		
	public static String adSourceOverride = "";
	
	public static int adRetryLimit = 2;
	
	public static int adRefreshLevel = 1;
	
	/**
	 * Both lifetimes are in seconds: 43200 is twelve hours and 1200 is twenty minutes.
	 */
	public static int adCacheSeconds = 43200;
	public static int adShortCacheSeconds = 1200;
	
	// ad sources
	public static String adNetworkName = "mobilecore";
	/**
	 * A third map with the same entries, again separate from the other two.
	 */
	public static HashMap adNetworkAppKeys = new HashMap() {{
		put("app","MOBILECORE_APP_KEY_APP");
		put("game","MOBILECORE_APP_KEY_GAME"); 
		put("nesdroid","MOBILECORE_APP_KEY_NESDROID");
	}};
	public static String adNetworkOverride = ""; 
	public static String adNetworkLabel = "";
	
	
}
