/*
 * Shows the units of one term, downloads each unit's audio into storageDir and charges points once
 * a free download count is used up. Clicks and the download-all button lead to dialogs that call
 * downloadUnitAsync, which runs a UnitLoadTask on a new thread. downloadUnit fetches one unit
 * through downloadFile, which hands over to resumeDownload when a partial file exists. The
 * download loops add to downloadedBytes and post each total to handler as message 2, while dialogs
 * and ReciteHandler read and reset downloadedBytes, totalBytes, failCount and retryCount.
 */
package com.jallano.chinesehigh.recite;

import android.content.Intent;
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
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UnitReciteActivity extends BaseActivity implements
		UpdatePointsNotifier {

	private ListView unitListView;
	private UnitItemAdapter adapter;

	// 文件写入的大小
	int[][] unitSizes = { { 2964978, 3513354, 1749912, 2956690, 4030130,
			6267454, 3847338, 1800944, 1609388, 1129246, 2342434, 4223414,
			4547056 },
			{ 1462128, 1122836, 1147576, 1391716, 850226, 836454, 794362,
					743030, 741152, 575112, 1211128, 715812 },
			{ 753998, 2276906, 1742152, 571532, 981562, 1825260, 829294,
					888746, 484844, 512388, 502372 },
			{ 973750, 622414, 945430, 670616, 543388, 1106788, 1561264, 886912,
					926976, 1528442, 989738, 1368710, 821086, 6091766 },
			{ 5319114, 7007060, 5500568, 4390080, 5489812, 3499566, 3624658,
					3324028, 760408, 7677584, 789380, 803602, 1331170, 1331646 } };
	/**
	 * 各册的单元数目
	 */
	public int[] termCounts;

	int lineDrawable = 0;// 分割线背景
	int textColor;// 字体颜色

	/**
	 * 单元标题
	 */
	String[] unitTitles;

	/**
	 * 本册ID
	 */
	int termIndex = 0;

	/**
	 * Created with the activity, so its messages are handled on the thread that constructs the
	 * activity; the download loops reach the UI only through it.
	 */
	Handler handler = new ReciteHandler(this);

	/**
	 * Sized and shown by message 1, advanced by message 2, and reset and dismissed by
	 * refreshUnitList.
	 */
	DownloadDialog downloadDialog;

	/** 记录已经下载的文件长度 */
	long downloadedBytes = 0;

	/** 需下载字节的总长度 */
	long totalBytes = 0;

	/**
	 * 下载失败重试
	 */
	int failCount = 0;
	/**
	 * Number of failed rounds in a row. ReciteHandler retries once by itself, and after a second
	 * failure it resets this to 0 and offers a resume dialog.
	 */
	int retryCount = 0;

	/**
	 * “下载全部”按钮
	 */
	private Button downloadAllButton;

	/**
	 * pointsKey names the prefs entry that counts completed non-forced downloads. storageDir is
	 * the path prefix for every unit file and is joined directly to the term and unit numbers.
	 */
	String pointsKey, storageDir;
	/**
	 * Downloads that stay free: with requiredCount 3, downloads 1 to 3 cost nothing and the fourth
	 * makes downloadUnit spend pointsCost.
	 */
	int requiredCount = 0;
	/**
	 * 下载一个单元，需要消费的积分
	 */
	int pointsCost = 0;

	private boolean isDarkTheme;
	private View rootLayout;
	private String termPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if (b != null) {
			// Without extras termIndex stays 0; it indexes unitSizes, termCounts and the per-term
			// resource ids.
			termIndex = b.getInt(Constants.termIndexExtra);
			setTopBarTitle(b.getString(Constants.termNameExtra));
		}

		isDarkTheme = this.isNightMode();
		rootLayout = findViewById(R.id.unit_layout);
		if (isDarkTheme) {// 夜间模式
			lineDrawable = R.drawable.line_dark;
			textColor = getResources().getColor(R.color.dark_select_text_color);
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.dark_bg_color));
		} else {
			lineDrawable = R.drawable.bg_line;
			textColor = getResources().getColor(R.color.dialog_title_txt_color);
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
		}

		requiredCount = Constants.maxRetries;
		pointsKey = Constants.reciteCountKey;
		pointsCost = Constants.maxThreads;
		storageDir = Constants.wordDir;
		// downloadUnit appends termIndex to termPath to form the term's folder in the URL.
		termPath = "/term_recite";

		downloadAllButton = (Button) findViewById(R.id.unit_download_all);
		unitListView = (ListView) findViewById(R.id.unit_listview);
		adapter = new UnitItemAdapter(this);
		unitListView.setAdapter(adapter);
		unitListView.setOnItemClickListener(new UnitClickListener(this));
		unitListView.setOnItemLongClickListener(new UnitLongClickListener(this));

		downloadDialog = new DownloadDialog(this, isNightMode());

		termCounts = getResources().getIntArray(R.array.termCountArray_recite);

		// The flag is cleared before the tip is shown, so it appears on the first visit only.
		if (prefs.getBoolean(Constants.reciteTipKey, true)) {
			prefs.edit().putBoolean(Constants.reciteTipKey, false).commit();
			showMessageDialog(getResources().getString(R.string.recite_tip),
					"我知道了");
		}
		// Relies on the title arrays having consecutive resource ids, so adding termIndex to the
		// first one picks this term's array.
		unitTitles = context.getResources().getStringArray(
				R.array.unitTitleArray_recite0 + termIndex);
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
		updateDownloadAllButton();
	}

	/**
	 * 异步加载
	 * 
	 * @param unitIndex
	 *            单元ID
	 */
	public final void downloadUnitAsync(int unitIndex, int termIndex,
			boolean downloadAll, boolean forceRedownload) {
		// Every call starts a new thread. For download-all, unitIndex is termCounts[term], one
		// past the last unit.
		UnitLoadTask task = new UnitLoadTask(this, unitIndex, termIndex,
				downloadAll, forceRedownload);
		new Thread(task).start();
	}

	/**
	 * 请求下载单元
	 * 
	 * @param unitIndex
	 *            单元ID
	 */
	public final void requestUnitDownload(int unitIndex, boolean forceRedownload) {
		// A single unit asks hasFreeSpace(8), where the download-all button asks for 30; the
		// points check happens in the dialog's confirm.
		if (!isNetworkAvailable()) {
			showToast("网络连接失败");
		} else if (!hasFreeSpace(8)) {
			showToast("存储空间不足");
		} else {
			CommonDialog dialog = new UnitDownloadDialog(this, context,
					forceRedownload, unitIndex);

			if (forceRedownload) {
				// downloadFile deletes the file on a forced re-download, so progress restarts from
				// zero.
				downloadedBytes = 0;
				dialog.showCommon("如果出现无法播放语音的情况，可以重新下载文件。你确定要重新下载吗?", "重新下载",
						"取消", false);
			} else {
				// 获取文件大小
				StringBuilder filePath = new StringBuilder()
						.append(storageDir).append(termIndex)
						.append("_").append(unitIndex).append(Constants.pendingValue);
				File pendingFile = new File(filePath.toString());
				String msg;
				if (pendingFile.exists()) {
					// Progress continues from the partial file. For term 0, unit 0 (2964978 bytes)
					// with 964978 already saved, downloadedBytes is 964978 and 2000000 bytes are
					// shown as remaining.
					downloadedBytes = pendingFile.length();
					int size = (int) (unitSizes[termIndex][unitIndex] - downloadedBytes);
					msg = "你已下载该单元的部分文件（"
							+ FileUtils.getPercent(downloadedBytes,
									unitSizes[termIndex][unitIndex])
							+ "），剩余文件总大小为：" + formatSize(size);
				} else {
					msg = "本单元的课文原文、配音文件总大小为："
							+ formatSize(unitSizes[termIndex][unitIndex]);
					downloadedBytes = 0;
				}

				if (isWifiConnected()) {
					msg += " ,当前为wifi网络，可放心下载。";
				} else {
					msg += " ，请留意您的手机流量。";
				}

				dialog.showCommon(msg, "下载", "取消", false);
			}
		}
	}

	/**
	 * Sums, as ints, the listed sizes of all units in this term and subtracts the lengths of
	 * existing audio files (audioExt, not pending files). Units of 100 and 200 bytes with only the
	 * first audio file present give 200.
	 */
	public final int getRemainingDownloadSize() {
		// 计算所有单元剩余总空间
		int downloadCount = 0;// 已下载字节大小
		int needSize = 0;// 全部单元字节大小
		for (int i = 0; i < termCounts[termIndex]; i++) {
			StringBuilder path = new StringBuilder()
					.append(storageDir).append(termIndex)
					.append("_").append(i).append(Constants.audioExt);

			File file = new File(path.toString());
			if (file.exists()) {
				downloadCount += file.length();
			}
			needSize += unitSizes[termIndex][i];
		}
		return needSize - downloadCount;
	}

	/**
	 * 下载文件
	 * 
	 * @param urlstr
	 *            网络路径
	 * @param filename
	 *            存储路径
	 * @return true下载成功，false下载失败
	 */
	private boolean downloadFile(String urlstr, String filename,
			boolean forceRedownload) {
		// Writes the URL's body to filename from scratch. If the file already exists and no forced
		// re-download was asked, resumeDownload appends to it instead; a forced re-download
		// deletes it first. Returns true only when the stream ends and the file holds at least
		// 10000 bytes.
		Log.v("info", "url:" + urlstr);
		Log.v("info", "storePath" + filename);
		File file = new File(filename);
		if (file.exists()) {
			if (!forceRedownload) {
				// 重启断点续传机制
				return resumeDownload(urlstr, filename);
			} else {
				file.delete();
			}
		}
		InputStream in = null;
		OutputStream out = null;
		boolean flag = false;
		try {
			URL url = new URL(urlstr);
			URLConnection urlconn = url.openConnection();
			// url配置信息
			urlconn.setConnectTimeout(20000); // 连接超时为20秒
			urlconn.setReadTimeout(40000); // 读取超时为40秒

			in = new BufferedInputStream(urlconn.getInputStream());
			out = new BufferedOutputStream(new FileOutputStream(filename,
					false));
			// Reads in 100 KB chunks; each chunk adds to downloadedBytes and posts the running
			// total as message 2.
			byte buffer[] = new byte[102400];
			int numread;
			while ((numread = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, numread);
				downloadedBytes += numread;

				// 发送进度条信息
				Message msg = new Message();
				msg.obj = downloadedBytes;
				msg.what = 2;
				handler.sendMessage(msg);
			}
			out.flush();
			// Checked after flush, so the buffered bytes are already in the file. A shorter result
			// is deleted and counts as a failure, while an exception leaves the partial file for a
			// later resume.
			if (file.length() < 10000) {
				file.delete();
				flag = false;
			} else {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {

			}
		}
		return flag;
	}

	/**
	 * 断点续传机制
	 * 
	 * @param urlstr
	 *            网络路径
	 * @param filename
	 *            存储路径
	 * @return 出错时为false，否则为true
	 */
	private boolean resumeDownload(String urlstr, String filename) {
		// Continues a partial file. It opens the file read-write at its current end and asks for
		// the rest with a Range header from that offset, so 964978 saved bytes give
		// "bytes=964978-". Any exception returns false; reaching the end of the stream returns
		// true.
		Log.v("info", "download_resume_url:" + urlstr);
		Log.v("info", "download_resume_storePath" + filename);

		HttpURLConnection connection = null;
		RandomAccessFile localFile = null;
		InputStream inStream = null;
		File file = new File(filename);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			localFile = new RandomAccessFile(new File(filename), "rw");
			// 获得已下载字节
			long downloadedSize = localFile.length();
			localFile.seek(downloadedSize);

			connection = (HttpURLConnection) new URL(urlstr).openConnection();
			// 连接网络
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(40000);
			connection.setRequestProperty("User-Agent", "NetFox");
			connection.setRequestProperty("RANGE", "bytes=" + downloadedSize
					+ "-");
			// 文件读写缓存
			byte[] buffer = new byte[102400];
			int length = 0;
			inStream = connection.getInputStream();
			// 判断是否已经下载 (an unknown length, -1, is read to the end)
			if (connection.getContentLength() == 0) {
				return true;
			}
			// A server that ignores the range sends the whole file, which replaces the partial one.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				localFile.setLength(0);
			}
			while ((length = inStream.read(buffer)) != -1) {
				localFile.write(buffer, 0, length);

				// Added to the running total without a reset, as in downloadFile, so message 2
				// keeps counting across files.
				downloadedBytes += length;
				// 发送进度信息
				Message msg = new Message();
				msg.obj = downloadedBytes;
				msg.what = 2;
				handler.sendMessage(msg);
			}
			inStream.close();
			localFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {

			}
			try {
				if (localFile != null) {
					localFile.close();
				}
			} catch (IOException e) {

			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return true;
	}

	/**
	 * Relies on each term's raw resources having consecutive ids: term 1, unit 3 gives
	 * R.raw.unit_recite01_00 + 3.
	 */
	public final int getUnitRawId(int unitId) {
		// 各册第一个单元的资源ID
		int[] firstRawIds = { R.raw.unit_recite00_00, R.raw.unit_recite01_00,
				R.raw.unit_recite02_00, R.raw.unit_recite03_00,
				R.raw.unit_recite04_00 };
		return firstRawIds[termIndex] + unitId;
	}

	/**
	 * A unit counts as downloaded when its pending file is at least the unit's listed size. The
	 * audio file is checked only when no pending file exists. Term 0, unit 1 needs 3513354 bytes.
	 */
	public final boolean isUnitDownloaded(int termId, int unitId) {
		StringBuilder pendingPath = new StringBuilder().append(storageDir)
				.append(termId).append("_").append(unitId)
				.append(Constants.pendingValue);
		File file = new File(pendingPath.toString());
		long fileSize = 0;
		if (file.exists()) {
			fileSize += file.length();
		} else {
			StringBuilder audioPath = new StringBuilder()
					.append(storageDir).append(termId)
					.append("_").append(unitId).append(Constants.audioExt);
			File audioFile = new File(audioPath.toString());
			if (audioFile.exists()) {
				fileSize += audioFile.length();
			}
		}
		return fileSize >= unitSizes[termId][unitId];
	}

	/**
	 * Fetches serverUrl + folderName + termPath + term + "/unit" + unit + audioExt into the unit's
	 * pending file. A failure raises failCount, which ReciteHandler checks at message 13, and
	 * switches server through FileUtils. A success that was not forced raises the saved download
	 * count; once that count exceeds requiredCount, it spends pointsCost through AppConnect and
	 * lowers the cached "mypoints_juniorhelp" value.
	 */
	public final void downloadUnit(int unitId, boolean forceRedownload) {
		StringBuilder fullUrl = new StringBuilder().append(Constants.serverUrl)
				.append(Constants.folderName).append(termPath)
				.append(termIndex);
		// 下载文件，单元index从0开始
		boolean downloaded = this.downloadFile(
				fullUrl.append("/unit").append(unitId)
						.append(Constants.audioExt).toString(), new StringBuilder()
						.append(storageDir).append(termIndex)
						.append("_").append(unitId)
						.append(Constants.pendingValue).toString(),
				forceRedownload);
		if (!downloaded) {
			failCount++;
			FileUtils.switchServer(this);
		} else {
			// 下载成功后，如果不是重新下载，就增加一次下载次数
			if (!forceRedownload) {
				int i = pointsCost;
				int downloadCount = prefs.getInt(
								pointsKey,
								0) + 1;
				prefs.edit()
						.putInt(pointsKey, downloadCount)
						.commit();
				if (downloadCount > requiredCount) {
					AppConnect.getInstance(this).spendPoints(i, this);
					int remainingPoints = prefs.getInt(
									"mypoints_juniorhelp", 0) - i;
					// The cached balance is floored at 0, so 3 points less a cost of 5 stores 0.
					if (remainingPoints < 0) {
						remainingPoints = 0;
					}

					prefs.edit()
							.putInt("mypoints_juniorhelp", remainingPoints)
							.commit();
				}
			}
		}

	}

	/**
	 * Resets the progress dialog to 0 and closes it, then has the adapter redraw the list.
	 */
	public final void refreshUnitList() {
		if (downloadDialog != null) {
			downloadDialog.updateProgress(0);
			downloadDialog.dismiss();
		}
		adapter.notifyDataSetChanged();
	}

	final void resetFailureCount() {
		failCount = 0;
	}

	/**
	 * These are the notifier callbacks for spendPoints and both do nothing; in this class the
	 * cached balance changes only in downloadUnit.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	/**
	 * Shows the button only when the user has points or has used more than requiredCount
	 * downloads, and at least one unit of the term is not downloaded. For example, 0 points and a
	 * count equal to requiredCount hide it. A new listener is set on each call.
	 */
	public final void updateDownloadAllButton() {
		if (this.getJuniorPoints() > 0
				|| prefs.getInt(pointsKey, 0) > requiredCount) {
			boolean allDownloaded = true;
			for (int i = 0; i < termCounts[termIndex]; ++i) {
				if (!this.isUnitDownloaded(termIndex, i)) {
					allDownloaded = false;
					break;
				}
			}

			if (!allDownloaded) {
				downloadAllButton.setVisibility(View.VISIBLE);
				downloadAllButton
						.setOnClickListener(new DownloadAllListener(this));
				return;
			}
		}

		downloadAllButton.setVisibility(View.GONE);
	}
}
