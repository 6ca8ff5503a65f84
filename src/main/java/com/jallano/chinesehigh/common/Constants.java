/*
 * Shared static names and mutable settings for the package: the preferences file name and its
 * keys, storage paths, the active server address, and string names grouped by their Action and
 * Extra suffixes. Most fields are non-final statics, so a value changed at runtime, as
 * FileUtils.switchServer does with serverUrl, is seen by every later reader in the process.
 */
package com.jallano.chinesehigh.common;

import android.os.Environment;

public final class Constants {
	/**
	 * Resolved once when the class loads, from the primary external storage path plus a fixed
	 * folder name.
	 */
	public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/chinese_senior";
	/**
	 * These directories start null and nothing here sets them; DbInstaller builds its file paths
	 * from dbDir, so it must be assigned before those copies run.
	 */
	public static String wordDir;
	public static String sjbDir;
	public static String yjbDir;
	public static String audioDir;
	public static String dbDir;

	/**
	 * Starting server address; FileUtils.switchServer rotates it and saves the new value under
	 * serverUrlKey.
	 */
	public static String serverUrl = "http://203.0.113.1:8080";

	public static String folderName = "/chinese_senior";
	public static String wordsPrefName = "words_pref_name";
	public static String textExt = ".txt";
	public static String audioExt = ".mp3";

	public static String pendingValue = "";
	
	/**
	 * Name of the private preferences file opened by CommonDialog and FileUtils.switchServer.
	 */
	public static String prefsName = "chinese_high_pref";
	public static String rootPathKey = "root_path";
	public static String wordBookCountKey = "downloadcount_word_book";
	public static String reciteCountKey = "downloadcount_recite";
	
	public static String yjbCountKey = "downloadcount_book_yjb";
	public static String sjbCountKey = "downloadcount_book_sjb";
	
	/**
	 * Key under which switchServer stores the chosen address; changing this string leaves a
	 * previously saved address unread.
	 */
	public static String serverUrlKey = "url_ip_use05";
	/**
	 * Preference read by CommonDialog for the theme: 1 means night, 2 means night by hour, and
	 * anything else means day.
	 */
	public static String nightDayKey = "night_day";
	public static String removeErrorKey = "remove_error";
	public static String removeRecycleKey = "remove_recycle";
	public static String practiceAddErrorKey = "practice_add_error";
	public static String bookVersionKey = "book_version";
	public static String moreMoveKey = "more_move_new";
	public static String changeVersionTipKey = "change_version_tip";
	public static String showPointsKey = "show_points_layout";
	public static String payLargeUserKey = "pay_large_user";
	public static String idiomHistoryKey = "idiom_history";
	public static String showArticalNewKey = "show_artical_new";
	
	public static int maxRetries = 3;
	public static int maxItems = 10;
	public static int maxThreads = 5;
	
	public static String textSizeKey = "textsize02";

	public static String playStyleWordKey = "playStyle_word";
	public static String playStyleBookKey = "playStyle_book";
	
	public static String firstOpenStartKey = "firstopenstart07";
	
	public static String firstOpenStartKey2 = "firstopenstart08";
	
	public static String nightIvTipKey = "night_iv_tip";
	
	public static String versionIvTipKey = "version_iv_tip";
	
	public static String firstOpenPlayBookKey = "firstopenplay_book";
	
	public static String onlyTextBookKey = "onlytext_book";
	
	public static String readShiciKey = "read_shici";
	public static String newBottomKaoKey = "new_bottom_kao5";
	public static String reciteTipKey = "recite_tip";
	
	public static String clickItemPlayerAction = "click.item.player";
	public static String clickPauseAction = "click.pause";
	public static String clickPlayerAction = "click.player";
	
	public static String mediaCurAction = "media.cur";
	public static String changeSourceAction = "btn.change.source";
	public static String completeStartServiceAction = "complete.start.service";
	public static String completeMediaPlayAction = "complete.mediaplay";
	public static String clickSharePointsAction = "click.share.points";
	
	public static String dataSourceExtra = "dataSource";
	public static String mediaCurPositionExtra = "mediaCurPosition";
	
	public static String clickPlayTimeExtra = "clickPlayTime";
	public static String termIndexExtra = "termIndex";
	public static String termNameExtra = "termName";
	public static String unitIndexExtra = "unitIndex";
	public static String unitNameExtra = "unitName";
	public static String unitListPosExtra = "unitlistpos";
	
}
