/*
 * Shared base for the app's activities. onCreate opens the private preferences, sets context to
 * the activity itself and records the screen size in pixels, so helpers that read prefs or context
 * work only after super.onCreate has run. The class adds slide transitions when starting and
 * finishing screens, one lazily created progress dialog that is reused until dismissProgress
 * clears it, toast and tip dialogs, storage and network checks, and a night-mode test read from
 * preferences. onResume uses that test to show or hide a night overlay image when the layout has
 * one.
 */
package com.jallano.chinesehigh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;

import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.ProgressDialog;

public class BaseActivity extends Activity {

	/**
	 * Set to this activity in onCreate and null before then; startActivityAnimated, showToast and
	 * showMessageDialog use it.
	 */
	public Context context;
	/**
	 * Opened from Constants.prefsName in onCreate and read by isNightMode and getJuniorPoints, so
	 * neither may be called before onCreate.
	 */
	public SharedPreferences prefs;
	public int screenWidth;
	public int screenHeight;

	// 显示进度条对话框
	private ProgressDialog progressDialog = null;

	@Override
	public void finish() {
		super.finish();
		// Plays the push_right pair, which runs the opposite way to the push_left pair used when a
		// screen is started.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 检测SD卡是否有足够的空间
	 * 
	 * @param size
	 *            需要的大小, 单位为M
	 */
	public static boolean hasFreeSpace(int size) {
		File path = Environment.getExternalStorageDirectory();

		StatFs stat = new StatFs(path.getPath());

		long blockSize = stat.getBlockSize();

		long availableBlocks = stat.getAvailableBlocks();

		// The product is computed in long, and integer division rounds down to whole megabytes.
		// For example, 1000 blocks of 4096 bytes give 4096000 bytes, which is 3 MB, so a request
		// for 4 returns false.
		long freeSpace = (availableBlocks * blockSize) / 1024 / 1024;

		if (freeSpace >= size) {
			return true;
		}

		return false;
	}

	// 格式化文件大小
	public static String formatSize(int bytes) {

		String formatSize = null;
		if (bytes == 0) {
			formatSize = "0";
			return formatSize;
		}

		// The "000" padding keeps substring in range when the quotient has one decimal: 1073741824
		// gives "1.0000", cut to "1.00GB"; 5242880 gives "5.00MB", and 1024, written without an
		// exponent, "0.00MB". Sizes from 1 to 1023 and negatives return null.
		if (bytes >= 1073741824) {
			int index = String.valueOf(bytes / 1073741824f).indexOf(".");
			formatSize = (String.valueOf(bytes / 1073741824f) + "000")
					.substring(0, index + 3) + "GB";
		} else if (bytes >= 1024) {
			String megabytes = new BigDecimal(String.valueOf(bytes / 1048576f)).toPlainString();
			int index = megabytes.indexOf(".");
			formatSize = (megabytes + "000")
					.substring(0, index + 3) + "MB";
		}

		return formatSize;
	}

	/**
	 * 判断是否已经下载过资源.
	 */
	public static boolean hasResourceFiles() {
		File destDir = new File(Constants.dbDir);
		if (!destDir.exists() || !destDir.isDirectory()) {
			return false;
		} else {
			// listFiles() can return null, and that counts as zero. Every entry counts,
			// subdirectories included, and at least 14 are required.
			int count = (destDir.listFiles() == null ? 0 : destDir.listFiles().length);
			return count >= 14;
		}
	}

	// 带简单的动画效果,从右向左
	public final void startActivityAnimated(Bundle extras, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);

		// The animation is applied to this activity right after startActivity. context is this
		// same activity.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 直接显示进度条
	public final void showProgress(String message) {
		// The single dialog is created on first use and kept, so later calls only replace its
		// message and show it again.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.create(this);
		}

		progressDialog.setMessage(message);
		progressDialog.show();
	}

	// 显示带有“我知道了”按钮提示的对话框
	public final void showMessageDialog(String message, String okstr) {
		CancelDialog dialog = new CancelDialog(this, context);
		dialog.showTip(message, okstr);
	}

	// 根据cancel属性决定进度条是否可以取消
	public final void showProgressCancelable(String message,
			boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.create(this);
		}

		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	// 当前是否是夜晚模式 (1: 一直开启, 2: 仅在晚间开启)
	public final boolean isNightMode() {
		boolean isNight = false;
		// Stored value 2 means night from 21:00 through 07:59, because hour <= 7 covers the whole
		// seventh hour. At 07:30 the hour is 7, which counts as night; at 08:00 it is day. Value 1
		// is always night. Value 0, an unset key or any other value gives false.
		if (prefs.getInt(Constants.nightDayKey, 0) == 2) {
			// 获取日历对象。
			Calendar calendar = Calendar.getInstance();

			// 用当前时间给日历赋值。
			calendar.setTimeInMillis(System.currentTimeMillis());

			// 获取当前小时
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			if (hour >= 21 || hour <= 7) {
				isNight = true;
			} else {
				isNight = false;
			}
		} else if (prefs.getInt(Constants.nightDayKey, 0) == 1) {
			isNight = true;
		} else if (prefs.getInt(Constants.nightDayKey, 0) == 0) {
			isNight = false;
		}

		return isNight;
	}

	// 获取学霸助手当前积分
	public final int getJuniorPoints() {
		return prefs.getInt("mypoints_juniorhelp", 0);
	}

	// 带简单的动画效果
	public final void startActivityFromParent(Bundle extras, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);

		// The transition is set on the parent activity, so this helper works only when the
		// activity is hosted in a parent; getParent() is used without a check.
		getParent().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	// 显示toast
	public final void showToast(String message) {
		Toast toast = Toast.makeText(context, message, 2000);
		toast.show();
	}

	// 销毁进度条
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();

			// Clearing the field makes the next showProgress or showProgressCancelable create a
			// fresh dialog.
			progressDialog = null;
		}
	}

	// 设置topbar栏文字，图标
	public final void setTopBarTitle(String title) {
		TextView titleView = (TextView) findViewById(R.id.topbar_text);
		if (titleView != null) {
			titleView.setText(title);
		}

		// Both the title text and the back image are optional, and layouts without them are
		// skipped silently.
		ImageView backView = (ImageView) findViewById(R.id.topbar_left_iv);
		if (backView != null) {
			backView.setOnClickListener(new FinishClickListener(this));
		}
	}

	// 判断网络是否可用
	public final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		return (info != null && info.isConnected());
	}

	public final boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo.State wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		return wifiState == NetworkInfo.State.CONNECTED;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);

		context = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		Log.v("info", "base activity create");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This check runs on every resume, so a night-mode change made on another screen shows up
		// on return. base_iv_night takes priority, and topbar_night_iv is used only when the base
		// image is absent.
		ImageView nightIv = (ImageView) findViewById(R.id.base_iv_night);
		ImageView topbarNightIv = (ImageView) findViewById(R.id.topbar_night_iv);
		if (nightIv != null) {
			if (isNightMode()) {
				nightIv.setVisibility(View.VISIBLE);
			} else {
				nightIv.setVisibility(View.GONE);
			}
		} else if (topbarNightIv != null) {
			if (isNightMode()) {
				topbarNightIv.setVisibility(View.VISIBLE);
			} else {
				topbarNightIv.setVisibility(View.GONE);
			}
		}
	}
}
