/*
 * Lists the units of one term and downloads each unit's audio file from a server into local
 * storage, resuming partial files with HTTP Range requests. Expected sizes and need-download
 * flags, indexed by termIndex and unit, decide whether a unit counts as complete by comparing
 * against the lengths of the local pending or final files. startUnitDownload checks the network
 * and free space, then shows a confirmation dialog. startDownloadTask runs UnitDownloadTask on a
 * new thread. downloadUnit, downloadToFile and resumeDownload stream bytes into the pending file,
 * add them to downloadedBytes and post what=2 progress messages to messageHandler. Each successful
 * fresh download raises a preferences counter that gates the download-all button and triggers
 * point spending.
 */
package com.jallano.chinesehigh.book;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.CommonDialog;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.DownloadDialog;
import com.jallano.chinesehigh.common.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UnitBookActivity extends BaseActivity implements
		UpdatePointsNotifier {
	int downloadState;
	public int[] unitCounts;// 每册单元个数
	private ListView listView;
	private UnitListAdapter adapter;
	String[] unitNames;// 单元名称列表
	int termIndex;// 当前第几册
	DownloadDialog downloadDialog;
	/**
	 * Raised by downloadUnit on each failed attempt and cleared only by resetFailureCount.
	 */
	int failureCount;
	// 配额设置
	int pointsThreshold, pointsCost;
	String pointsKey;// sharedpreference中计数变量名
	/**
	 * 每册各单元下载文件总大小
	 */
	int[][] unitSizes = {
			{ 1449866, 3248762, 2168756, 0, 2912305, 0, 3436850, 0, 0, 0, 0, 0,
					0, 0 },
			{ 0, 0, 0, 3129734, 3117601, 0, 0, 330232, 985174, 738787, 1918540,
					762428, 1877726, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 748178, 796257, 180002, 0, 579538, 835963, 563610,
					1048576, 2496776, 2352649, 0, 0, 0 },
			{ 0, 0, 0, 1434480, 2253261, 1453716, 1140655, 1424867, 1457886, 0,
					1470007, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 832618, 4202206, 2916355, 4498957, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 887208, 1903418,
					2473746, 1964118, 1267712, 2420575, 2607723, 1856076,
					1051864, 1001204, 1951112 } };
	/**
	 * 每册各单元是否需要下载，1-需，0-不需要
	 */
	int[][] unitDownloadFlags = {
			{ 1, 1, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0 },
			{ 0, 0, 0, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0 },
			{ 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1,
					1, 1, 1, 1, 1 } };

	private String termPath;
	long totalBytes;// 当前下载文件总大小
	/**
	 * startUnitDownload seeds it with 0 or the partial file's length, and every chunk written adds
	 * to it, so progress messages carry the overall count rather than the bytes of this request.
	 */
	long downloadedBytes;// 当前已下载文件大小
	String baseDir;// 根目录
	private Button downloadAllButton;

	/**
	 * 下载进度消息处理
	 */
	Handler messageHandler = new UnitBookHandler(this);

	private View unitLayout;
	int backgroundRes;
	int textColor;
	private boolean darkMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras termIndex stays 0, which selects the first row of both tables.
			termIndex = bundle.getInt(Constants.termIndexExtra);
			setTopBarTitle(bundle.getString(Constants.termNameExtra));
		}
		darkMode = isNightMode();
		unitLayout = findViewById(R.id.unit_layout);
		if (darkMode) {
			backgroundRes = R.drawable.line_dark;
			textColor = getResources()
					.getColor(R.color.dark_select_text_color);
			unitLayout.setBackgroundColor(getResources().getColor(
					R.color.dark_bg_color));
		} else {
			backgroundRes = R.drawable.bg_line;
			textColor = getResources().getColor(R.color.dialog_title_txt_color);
			unitLayout.setBackgroundColor(getResources()
					.getColor(R.color.white));
		}
		pointsThreshold = Constants.maxRetries;
		pointsKey = Constants.wordBookCountKey;
		pointsCost = Constants.maxItems;
		baseDir = Constants.audioDir;
		termPath = "/term";
		downloadAllButton = (Button) findViewById(R.id.unit_download_all);
		listView = (ListView) findViewById(R.id.unit_listview);
		adapter = new UnitListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UnitItemClickListener(this));
		listView.setOnItemLongClickListener(new UnitItemLongClickListener(this));
		downloadDialog = new DownloadDialog(this, isNightMode());
		unitCounts = getResources().getIntArray(R.array.termCountArray_words);
		// The string array ID is offset by termIndex, so the names come from the array whose ID is
		// termIndex above termNameArray_juniorhelp.
		unitNames = context.getResources().getStringArray(
				R.array.termNameArray_juniorhelp + termIndex);
		// unitNames is filled after the adapter was attached, so the list is told to redraw with
		// it.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume so the button reflects downloads finished since the activity
		// was last shown.
		updateDownloadAllButton();
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	/**
	 * 更新下载全部按钮（有积分或计数达标且存在未下载完成的单元时显示，否则隐藏）
	 */
	public final void updateDownloadAllButton() {
		// With zero points and the counter at or below pointsThreshold, the button is hidden even
		// when units are missing. Otherwise it shows only if some unit of the term is incomplete,
		// and its click listener is created anew each time.
		if (getJuniorPoints() > 0
				|| prefs.getInt(pointsKey, 0) > pointsThreshold) {
			boolean hideButton = true;
			for (int i = 0; i < unitCounts[termIndex]; i++) {
				if (!isUnitComplete(termIndex, i)) {
					hideButton = false;
					break;// 若有1个单元需要下载，则显示按钮
				}
			}
			if (!hideButton) {
				downloadAllButton.setVisibility(View.VISIBLE);
				downloadAllButton.setOnClickListener(new DownloadClickListener(
						this));
				return;
			}
		}
		downloadAllButton.setVisibility(View.GONE);
	}

	/**
	 * 获取剩余文件大小
	 */
	public final int getRemainingSize() {
		int result = 0;
		int doneSize = 0;
		String filename;
		File mFile;
		for (int i = 0; i < unitCounts[termIndex]; i++) {
			// Only final files named with audioExt are counted, not pending ones. For example, two
			// units of 1449866 and 3248762 bytes with the first fully present give 3248762.
			filename = baseDir + termIndex + "_" + i + Constants.audioExt;
			mFile = new File(filename);
			if (mFile.exists()) {
				doneSize += mFile.length();
			}
			result += unitSizes[termIndex][i];
		}
		return result - doneSize;
	}

	/***
	 * 判断该单元是否下载完成（无需下载的单元视为完成）
	 */
	public final boolean isUnitComplete(int termIndex, int unitIndex) {
		String filename = "";
		long completeSize = 0;
		if (unitDownloadFlags[termIndex][unitIndex] == 0) {
			return true;
		} else {
			// 需要下载的文件 判断是否下载完成
			filename = baseDir + termIndex + "_" + unitIndex
					+ Constants.pendingValue;
			File mFile = new File(filename);
			if (mFile.exists()) {
				completeSize += mFile.length();
			} else {
				filename = baseDir + termIndex + "_" + unitIndex
						+ Constants.audioExt;
				File pFile = new File(filename);
				if (pFile.exists()) {
					completeSize += pFile.length();
				}
			}
		}
		return completeSize >= unitSizes[termIndex][unitIndex];
	}

	/**
	 * 检查网络和存储空间后弹出下载确认对话框
	 * 
	 * @param unitIndex
	 *            单元序号(0-n)
	 * @param isRestore
	 *            是否删除文件后重新下载
	 */
	public final void startUnitDownload(final int unitIndex,
			final boolean isRestore) {
		// Both checks return before any dialog is shown or any state changes.
		if (!isNetworkAvailable()) {
			showToast("网络连接失败");
			return;
		}
		if (!hasFreeSpace(8)) {
			showToast("存储空间不足");
			return;
		}

		CommonDialog commonDialog = new UnitSelectDialog(this, context,
				isRestore, unitIndex);
		if (isRestore) {
			// A restore discards the partial file, so progress counts from zero.
			downloadedBytes = 0;
			commonDialog
					.showCommon(
							"如果出现无法播放语音的情况，可以重新下载文件。你确定要重新下载吗?",
							"重新下载", "取消", false);
		} else {
			String filePathBefore = baseDir + termIndex + "_" + unitIndex
					+ Constants.pendingValue;
			File mFile = new File(filePathBefore);

			String displayMsg = "";
			if (mFile.exists()) {
				// Seeding downloadedBytes with the partial length makes later progress totals
				// include the bytes already on disk. For example, 449866 of 1449866 bytes present
				// gives a needSize of 1000000.
				downloadedBytes = mFile.length();
				int needSize = (int) (unitSizes[termIndex][unitIndex] - downloadedBytes);
				displayMsg = "你已下载该单元的部分文件（"
						+ FileUtils.getPercent(downloadedBytes,
								unitSizes[termIndex][unitIndex]) + "）"
						+ "，剩余文件总大小为：" + formatSize(needSize);
			} else {
				downloadedBytes = 0;
				displayMsg = "本单元的课文原文、配音、讲解等文件总大小为："
						+ formatSize(unitSizes[termIndex][unitIndex]);
			}
			displayMsg += isWifiConnected() ? " ,当前为wifi网络，可放心下载。"
					: " ，请留意您的手机流量。";
			commonDialog.showCommon(displayMsg, "下载", "取消", false);
		}

	}

	/**
	 * 启动下载线程
	 */
	public final void startDownloadTask(int unitIndex, int termIndex,
			boolean isAll, boolean force) {
		// Each call starts its own thread; the download methods below block on network I/O and
		// report progress through messageHandler.
		UnitDownloadTask mThread = new UnitDownloadTask(this, unitIndex, termIndex,
				isAll, force);
		new Thread(mThread).start();
	}

	/**
	 * 提示已下载进度，询问是否继续下载中断的文件
	 */
	static void showResumeDialog(UnitBookActivity activity, int unitIndex,
			boolean useTotalSize) {
		// useTotalSize makes totalBytes the denominator; otherwise this unit's expected size is
		// used.
		new UnitOpenDialog(activity, activity, unitIndex, useTotalSize)
				.showCommon(
						useTotalSize ? "已下载（"
								+ FileUtils.getPercent(activity.downloadedBytes,
										activity.totalBytes)
								+ "），部分文件下载中断，点击下方按钮，可以继续下载。"
								: "已下载（"
										+ FileUtils.getPercent(
												activity.downloadedBytes,
												activity.unitSizes[activity.termIndex][unitIndex])
										+ "），部分文件下载中断，点击下方按钮，可以继续下载。",
						"继续下载", "取消", false);
	}

	static void resetFailureCount(UnitBookActivity activity) {
		activity.failureCount = 0;
	}

	static void resetDownloadedBytes(UnitBookActivity activity) {
		activity.downloadedBytes = 0L;
	}

	/**
	 * 下载单元文件
	 * 
	 * @param unitId
	 * @param isRestore
	 */
	public final void downloadUnit(int unitId, boolean isRestore) {
		// Remote and local names share the term and unit numbers: the server path ends in
		// /term<term>/unit<unit> plus audioExt, and the file is saved under baseDir as
		// <term>_<unit> plus pendingValue.
		String term_url = Constants.serverUrl + Constants.folderName + termPath
				+ termIndex;
		String remoteUrl = term_url + "/unit" + unitId + Constants.audioExt;
		String storePath = baseDir + termIndex + "_" + unitId
				+ Constants.pendingValue;
		boolean isSuc = downloadToFile(remoteUrl, storePath, isRestore);
		if (!isSuc) {
			// A failure never touches the counter or the points.
			failureCount++;
			FileUtils.switchServer(this);
		} else if (!isRestore) {
			// 下载成功 计数
			int count = prefs.getInt(pointsKey, 0) + 1;
			prefs.edit().putInt(pointsKey, count).commit();
			if (count > pointsThreshold || hasResourceFiles()) {
				// 自动消耗积分
				AppConnect.getInstance(this).spendPoints(pointsCost, this);
				int juniorPoints = prefs.getInt("mypoints_juniorhelp", 0)
						- pointsCost;
				juniorPoints = juniorPoints < 0 ? 0 : juniorPoints;
				prefs.edit().putInt("mypoints_juniorhelp", juniorPoints)
						.commit();
			}
		}
	}

	/**
	 * 核心下载方法
	 * 
	 * @param urlPath
	 * @param localPath
	 * @param isRestore
	 */
	private boolean downloadToFile(String urlPath, String localPath,
			boolean isRestore) {
		Log.v("info", "url:" + urlPath);
		Log.v("info", "storePath" + localPath);
		File file = new File(localPath);
		// An existing pending file is deleted on restore; otherwise it is resumed and the stream
		// code below is skipped.
		if (file.exists()) {
			if (isRestore) {
				file.delete();
			} else {
				return resumeDownload(urlPath, localPath);
			}
		}
		boolean result = false;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			URL url = new URL(urlPath);
			URLConnection con = url.openConnection();
			// Timeouts are 20 s to connect and 40 s between reads; a timeout lands in the catch,
			// and the method returns false.
			con.setConnectTimeout(20000);
			con.setReadTimeout(40000);
			inputStream = con.getInputStream();
			bis = new BufferedInputStream(inputStream);
			outputStream = new FileOutputStream(file, false);
			bos = new BufferedOutputStream(outputStream);
			int buffer_size = 1024 * 100;
			byte[] bytes = new byte[buffer_size];
			int byteread = 0;
			while ((byteread = bis.read(bytes, 0, bytes.length)) != -1) {
				bos.write(bytes, 0, byteread); // 将读取的字节写入文件
				// Each chunk posts a fresh Message with what=2 and the running total, so the
				// handler sees one update per read.
				downloadedBytes += byteread;
				Message message = new Message();
				message.obj = downloadedBytes;
				message.what = 2;
				messageHandler.sendMessage(message);
			}
			bos.flush();
			// 文件过小视为下载失败
			if (file.length() < 10000L) {
				file.delete();
			} else {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the buffered wrappers also closes the raw streams beneath them.
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
			}
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * 断点下载
	 * 
	 * @param urlPath
	 * @param storeFile
	 */
	private boolean resumeDownload(String urlPath, String storeFile) {
		boolean isComplete = true;
		int length = -1;
		Log.v("info", "download_resume_url:" + urlPath);
		Log.v("info", "download_resume_storePath" + storeFile);
		HttpURLConnection con = null;
		InputStream is = null;
		RandomAccessFile threadfile = null;
		try {
			File file = new File(storeFile);
			if (!file.exists()) {// 首次下载
				file.createNewFile();
			}
			// 已经下载的字节数
			threadfile = new RandomAccessFile(new File(storeFile), "rw");
			// The current file length is both the write offset and the Range start; for example, a
			// 449866-byte file requests bytes=449866-.
			long start, downloadedSize = threadfile.length();
			threadfile.seek(downloadedSize);
			start = downloadedSize;
			URL url = new URL(urlPath);
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(20 * 1000);
			con.setReadTimeout(40 * 1000);
			con.setRequestProperty("User-Agent", "NetFox");
			con.setRequestProperty("RANGE", "bytes=" + start + "-");
			byte[] buffer = new byte[1024 * 100];
			is = con.getInputStream();
			// This is true only when getContentLength() reports 0, an empty body. An unknown length
			// (-1) is read to the end.
			if (con.getContentLength() == 0) {
				return true;// 下载完成
			}
			// A server that ignores the range sends the whole file, which replaces the partial one.
			if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				// setLength(0) also moves the file pointer back to 0, so the full body is written
				// from the start of the file.
				threadfile.setLength(0);
			}
			// The result stays true after reading to the end of the stream; unlike downloadToFile,
			// no minimum length is checked.
			while ((length = is.read(buffer)) != -1) {
				threadfile.write(buffer, 0, length);
				downloadedBytes += length;
				Message message = new Message();
				message.obj = downloadedBytes;
				message.what = 2;
				messageHandler.sendMessage(message);
			}
			is.close();
			threadfile.close();
		} catch (FileNotFoundException e) {
			isComplete = false;
			e.printStackTrace();

		} catch (Exception e) {
			// Any other error also marks the download as interrupted and returns false.
			isComplete = false;// 下载中断
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
			try {
				if (threadfile != null) {
					threadfile.close();
				}
			} catch (IOException e) {
			}
			// The connection is released on every path, including the early return for an empty
			// body.
			if (con != null)
				con.disconnect();
		}
		return isComplete;
	}

	/**
	 * 获取本册单元的raw资源ID
	 */
	public final int getRawResource(int position) {
		// Adds position to the term's first raw ID, so term 1 at position 2 yields
		// R.raw.unit_book01_00 + 2; this relies on each term's raw IDs being consecutive.
		int[] rawIds = { R.raw.unit_book00_00, R.raw.unit_book01_00,
				R.raw.unit_book02_00, R.raw.unit_book03_00,
				R.raw.unit_book04_00, R.raw.unit_book05_00 };
		return rawIds[termIndex] + position;
	}

	/**
	 * 获取本册单元的raw资源ID
	 */
	public final int getRawResourceAlt(int position) {
		// Computes the same ID as getRawResource.
		int[] rawIds = { R.raw.unit_book00_00, R.raw.unit_book01_00,
				R.raw.unit_book02_00, R.raw.unit_book03_00,
				R.raw.unit_book04_00, R.raw.unit_book05_00 };
		return rawIds[termIndex] + position;
	}

	/**
	 * 重置下载进度并刷新列表
	 */
	public final void refreshList() {
		if (downloadDialog != null) {
			downloadDialog.updateProgress(0);
			downloadDialog.dismiss();
		}
		adapter.notifyDataSetChanged();
	}
}
