/*
 * Lists the units of one textbook and downloads each unit's audio package into local storage, with
 * resume support and a points-based quota. Per-book tables of package sizes and download needs
 * drive the dialog texts, the remaining-size total and the isUnitDownloaded check. downloadUnit
 * goes through downloadFile or resumeDownloadFile, which add to downloadedBytes and post progress
 * to handler; the handler then updates the progress dialog and the download-all button. Callers
 * must seed downloadedBytes, and totalBytes for batches, before a download starts, because
 * progress and percentages are read from them.
 */
package com.jallano.chinesehigh.sjb.book;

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

public class SjbUnitBookActivity extends BaseActivity implements UpdatePointsNotifier {

    private com.jallano.chinesehigh.sjb.book.UnitListAdapter unitAdapter;

    private android.widget.Button downloadAllButton;

    private android.widget.ListView unitListView;

    com.jallano.chinesehigh.common.DownloadDialog downloadDialog;

    private String termDir;

    /**
     * Index of the book shown, taken from the intent extras and 0 when there are none; it selects
     * the row in unitSizes, unitNeedsDownload and maxUnitArray and is part of every file name and
     * URL.
     */
    int bookIndex;

    private View unitLayout;

    /**
     * Unit count per book, read from resources; unit loops run from 0 to this count minus one, so
     * it must not exceed the row lengths of unitSizes and unitNeedsDownload.
     */
    public int[] maxUnitArray;

    private boolean isDark;

    int textColor;

    int lineRes;

    // 各册各单元音频包的大小（字节），0 表示该单元没有音频包
    int[][] unitSizes = new int[][] {
            new int[] {
                    1449866, 0, 0, 0, 0, 0, 0, 0, 0, 1048576, 2352649, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 762428
            },
            new int[] {
                    0, 0, 0, 0, 0, 0, 0, 2473746, 1964118, 1453716, 1457886, 0, 0, 0, 0, 0
            },
            new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2912305, 0, 0, 2912305, 0, 0
            },
            new int[] {
                    509153, 563610, 0, 0, 0, 0, 0, 0, 1160480, 180002, 0, 579538, 0, 0, 2253261, 1470007,
                    4202206, 0, 0, 0, 0, 0, 0
            },
            new int[] {
                    0, 0, 0, 0, 0, 0, 4498957, 1951112, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2916355, 1918540, 0, 0
            }
    };

    // 1 表示该单元有需要下载的音频包
    int[][] unitNeedsDownload = new int[][] {
            new int[] {
                    1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1
            },
            new int[] {
                    0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0
            },
            new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0
            },
            new int[] {
                    1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0
            },
            new int[] {
                    0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0
            }
    };

    /**
     * Built during field initialization, so it is bound to the thread that constructs the
     * activity; download code on other threads reports progress through it.
     */
    Handler handler = new SjbUnitBookHandler(this);

    /**
     * Running byte count for the current download or batch; downloadFile and resumeDownloadFile
     * only add to it, so callers zero it or set it to a pending file's length first.
     */
    long downloadedBytes;

    String[] unitNames;

    /**
     * The count of successful downloads stored under pointsKey is compared with freeLimit, and
     * pointsCost points are charged per download once that limit is passed.
     */
    int freeLimit;

    String pointsKey;

    int pointsCost;

    String storageDir;

    /**
     * Failed downloadUnit calls since the last reset; the handler's message 13 treats any nonzero
     * value as an interrupted download.
     */
    int failedCount;

    /**
     * Automatic retries already made for the current download; the handler allows one before
     * asking the user.
     */
    int retryCount;

    /**
     * Bytes still needed for a download-all, set before it starts and used as the denominator of
     * its percentage.
     */
    long totalBytes;
    
    /**
     * 下载文件
     */
    private boolean downloadFile(String downloadUrl, String storePath,
            boolean forceRedownload) {
    	boolean isSuccess = false;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        Log.v("info", "url:" + downloadUrl);
        Log.v("info", "storePath" + storePath);
        File file = new File(storePath);

        // If a file already exists, forceRedownload == true deletes it and downloads again from byte 0.
        // With false, the download continues from the file's current length instead.
        if (file.exists()) {
            if (forceRedownload) {// 如果重下
                file.delete();
            } else {
                return resumeDownloadFile(downloadUrl, storePath);
            }
        }
        try {
        	// 设置超时时间和读取超时时间
    		URL sUrl = new URL(downloadUrl);
    		URLConnection conn = sUrl.openConnection();
    		// Waits up to 20 s to connect and 40 s between reads; a timeout throws and is caught
    		// below as a failed download.
    		conn.setConnectTimeout(20000);
    		conn.setReadTimeout(40000);
    		
    		InputStream inputStream = conn.getInputStream();
    		// 读取大文件
    		bis = new BufferedInputStream(inputStream);
    		
    		// Opened with append false, so writing starts at byte 0; the branch above has already
    		// deleted or diverted any existing file.
    		bos = new BufferedOutputStream(new FileOutputStream(file, false));
    		byte[] buffer = new byte[1024 * 100];
    		int length = 0;
    		while ((length = bis.read(buffer, 0, buffer.length)) != -1) {
    			bos.write(buffer, 0, length);
    			// After every chunk of up to 100 KB, a message with what 2 carries the new running
    			// total to the handler.
    			downloadedBytes += length;
    			android.os.Message message = new android.os.Message();
    			message.obj = downloadedBytes;
    			message.what = 2;
    			this.handler.sendMessage(message);
    		}
    		bos.flush();
    		// Flushed output shorter than 10000 bytes is removed and reported as failure, so it
    		// never remains as a pending file for isUnitDownloaded or the resume path to pick up.
    		if (file.length() < 10000) {
    			file.delete();
    		} else {
    			isSuccess = true;
    		}
        } catch (Exception e) {
            // Any exception leaves isSuccess false; a partly written file stays on disk, and a
            // later call with forceRedownload false resumes from it.
            e.printStackTrace();
        } finally {
        	// Each stream is closed separately so a failure closing one does not skip the other;
        	// close errors are ignored.
        	if (bis != null) {
        	    try {
        	        bis.close();
        	    } catch (IOException e) {
        	        
        	    }
        	}
        	if (bos != null) {
        	    try {
        	        bos.close();
        	    } catch (IOException e) {
        	        
        	    }
        	}
        }
        return isSuccess;
    }

    /**
     * 断点下载
     */
    private boolean resumeDownloadFile(String downloadUrl,
            String storePath) {
        Log.v("info", "download_resume_url:" + downloadUrl);
        Log.v("info", "download_resume_storePath" + storePath);
    	boolean httpSuccess = true;
    	HttpURLConnection con = null;
        RandomAccessFile output = null;
        InputStream in = null;
        try {
            File file = new File(storePath);
            // With no file present the resume position is 0, so the range request asks for the
            // whole file.
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new RandomAccessFile(new File(storePath), "rw");// 读取新的下载文件

            // Example: a 449866-byte pending file puts the write position there and sends the
            // range header bytes=449866-, asking only for the rest.
            long position = output.length();// 完成下载的位置
            output.seek(position);// 将位置标记到文件下载位置
            
            URL url = new URL(downloadUrl);
            con = (HttpURLConnection) url.openConnection();
            
            con.setConnectTimeout(20000);
            con.setReadTimeout(40000);
            con.setRequestProperty("User-Agent", "NetFox");
            long Start = position;// 将要下载的文件的开始位置
            con.setRequestProperty("RANGE", "bytes=" + Start + "-");
            byte[] tmp = new byte[1024 * 100];
            int i = 0;
            // 得到输入流
            in = con.getInputStream();
            // A reported content length of 0 means nothing is left, so it returns true without
            // reading. An unreported length (-1) is read to the end.
            if (con.getContentLength() == 0) {
            	// 没有剩余内容可读，视为已下载完成
            	return true;	
            }
            // A server that ignores the range sends the whole file, which replaces the partial one.
            if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // setLength(0) also pulls the write position back to 0, because it was past the
                // new length.
                output.setLength(0);
            }
            // 写入文件并通知下载进度
            while ((i = in.read(tmp)) != -1) {
                output.write(tmp, 0, i);
                // Bytes are added to whatever the caller seeded; for a single unit
                // showDownloadDialog sets it to the pending file's length, so progress covers the
                // whole unit.
                downloadedBytes = i + downloadedBytes;
                android.os.Message message = new android.os.Message();
    			message.obj = downloadedBytes;
    			message.what = 2;
    			this.handler.sendMessage(message);
            }
            in.close();
            output.close();
        } catch (FileNotFoundException e) {
            // A FileNotFoundException, which HttpURLConnection raises for a 404 response, is
            // reported as failure.
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        	if (con != null) {
        		con.disconnect();
        	}
        }
        // Reached only after the stream is read to its end; unlike downloadFile, no minimum-size
        // check is applied here.
        return httpSuccess;
    }

    protected void onCreate(android.os.Bundle icicle) {
        super.onCreate(icicle);
        setContentView(com.jallano.chinesehigh.R.layout.activity_unit);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras bookIndex keeps its default 0 and no title is set.
            this.bookIndex = bundle.getInt(Constants.termIndexExtra);
            setTopBarTitle(bundle.getString(Constants.termNameExtra));
        }

        isDark = isNightMode();
        unitLayout = (View) findViewById(R.id.unit_layout);
        if (isDark) {
            lineRes = R.drawable.line_dark;
            textColor = getResources().getColor(R.color.dark_select_text_color);
            unitLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
        } else {
            lineRes = R.drawable.bg_line;
            textColor = getResources().getColor(R.color.dialog_title_txt_color);
            unitLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // These values choose the stored counter, free limit, point cost and local folder this
        // screen uses; every local file path is built from storageDir.
        freeLimit = Constants.maxRetries;
        pointsKey = Constants.sjbCountKey;
        pointsCost = Constants.maxItems;
        storageDir = Constants.sjbDir;
        termDir = "/" + "term_sjb";

        downloadAllButton = (Button) findViewById(R.id.unit_download_all);
        unitListView = (ListView) findViewById(R.id.unit_listview);
        unitAdapter = new UnitListAdapter(this);
        unitListView.setAdapter(unitAdapter);
        unitListView.setOnItemClickListener(new ItemClickListener(this));
        unitListView.setOnItemLongClickListener(new ItemLongClickListener(this));

        downloadDialog = new DownloadDialog(this, isNightMode());
        maxUnitArray = getResources().getIntArray(R.array.termCountArray_sjb);
        // The resource id is computed as sjbBookUnitNames0 plus bookIndex, so the name arrays must
        // have consecutive ids in book order.
        unitNames = (com.jallano.chinesehigh.sjb.book.SjbUnitBookActivity.this.context
                .getResources().getStringArray((R.array.sjbBookUnitNames0 + bookIndex)));

        unitAdapter.notifyDataSetChanged();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // Refreshed on every return to the screen, so downloads or point changes made elsewhere
        // are reflected in the button.
        updateDownloadAllButton();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * dialogType true asks to redownload a unit from scratch; false offers a fresh or resumed
     * download, with text built from unitSizes and any pending file.
     */
    public final void showDownloadDialog(int unitIndex, boolean dialogType) {
        if (!this.isNetworkAvailable()) {
            showToast("网络连接失败");
        } else if (!SjbUnitBookActivity.hasFreeSpace(8)) {
            showToast("存储空间不足");
        } else {
            CommonDialog dialog = new UnitConfirmDialog(this,
                    this.context, dialogType, unitIndex);

            if (dialogType) {
                // A redownload starts its progress count at 0.
                downloadedBytes = 0;
                dialog.showCommon("如果出现无法播放语音的情况，可以重新下载文件。你确定要重新下载吗?",
                        "重新下载", "取消", false);
            } else {
                String contentString;
                // 判断是否是部分完成的下载
                String filePath = this.storageDir + this.bookIndex + "_"
                        + unitIndex + Constants.pendingValue;
                File file = new File(filePath);
                if (file.exists()) {
                    // Example: unit 0 of book 0 is 1449866 bytes; a 449866-byte pending file seeds
                    // downloadedBytes with 449866, and the dialog reports 1000000 bytes left.
                    downloadedBytes = file.length();
                    int leftSize = (int) (unitSizes[this.bookIndex][unitIndex] - downloadedBytes);
                    contentString = "你已下载该单元的部分文件（"
                            + FileUtils.getPercent(downloadedBytes, unitSizes[this.bookIndex][unitIndex])
                            + "），剩余文件总大小为："
                            + formatSize(leftSize);
                } else {
                    contentString = "本单元的课文原文、配音、讲解等文件总大小为："
                            + formatSize(unitSizes[this.bookIndex][unitIndex]);
                    downloadedBytes = 0;
                }
                if (this.isWifiConnected()) {
                    contentString += " ,当前为wifi网络，可放心下载。";
                } else {
                    contentString += " ，请留意您的手机流量。";
                }
                dialog.showCommon(contentString, "下载", "取消", false);
            }
        }
    }

    public final void updateDownloadAllButton() {
        boolean hasUndownloaded = false;
        // The scan runs only when the junior point balance is positive or the stored count is
        // above freeLimit; otherwise the button stays hidden however much is left to download.
        if ((getJuniorPoints() > 0) || (prefs.getInt(pointsKey, 0) > this.freeLimit)) {
            // Stops at the first unit isUnitDownloaded rejects; units without a package count as
            // downloaded.
            for (int i = 0; i < this.maxUnitArray[this.bookIndex]; i++) {
                if (!this.isUnitDownloaded(this.bookIndex, i)) {
                    hasUndownloaded = true;
                    break;
                }
            }
        }
        if (hasUndownloaded) {
            downloadAllButton.setVisibility(View.VISIBLE);
            // A new listener is attached on every refresh that shows the button.
            downloadAllButton.setOnClickListener(new DownloadAllClickListener(this));
        } else {
            downloadAllButton.setVisibility(View.GONE);
        }
    }

    public final int getRemainingBytes() {
        int downloadedSize = 0;
        // Only finished files with the audio extension are counted; pending partial files do not
        // reduce the total.
        for (int i = 0; i < this.maxUnitArray[this.bookIndex]; i++) {
            String filePath = this.storageDir + this.bookIndex + "_"
                    + i + Constants.audioExt;
            File file = new File(filePath);
            if (file.exists()) {
                downloadedSize += file.length();
            }
        }

        int totalSize = 0;
        for (int i = 0; i < this.maxUnitArray[this.bookIndex]; i++) {
            totalSize += unitSizes[this.bookIndex][i];
        }
        // Example: if book 0 counts all 23 table entries the total is 5613519, and one finished
        // 1449866-byte file leaves 4163653.
        return totalSize - downloadedSize;
    }

    /**
     * 判断单元是否已经下载的方法
     */
    public final boolean isUnitDownloaded(int termIndex, int unitIndex) {
        // Units marked 0 in unitNeedsDownload count as downloaded without touching storage.
        if (unitNeedsDownload[termIndex][unitIndex] == 0) {
            // 没有录音的单元，直接判断为已下载
            return true;
        } else {

            long downloadedSize = 0;

            // 判断是否是部分完成的下载
            String filePath = this.storageDir + termIndex + "_"
                    + unitIndex + Constants.pendingValue;
            File file = new File(filePath);
            // A pending file takes precedence: when it exists only its length is compared, and the
            // finished file is not checked.
            if (file.exists()) {
                downloadedSize += file.length();
            } else {// 判断是否已经下载
                filePath = this.storageDir + termIndex + "_"
                        + unitIndex + Constants.audioExt;
                file = new File(filePath);
                if (file.exists()) {
                    downloadedSize += file.length();
                }
            }

            // Complete means at least the table size, so a file larger than its table entry also
            // passes.
            if (downloadedSize >= unitSizes[termIndex][unitIndex]) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Both notifier callbacks do nothing; downloadUnit adjusts the locally stored balance itself
     * after requesting the spend.
     */
    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {

    }

    @Override
    public void getUpdatePointsFailed(String error) {

    }

    /**
     * 获取音频文件的Raw id
     */
    public final int getUnitRawId(int UnitIndex) {
        int[] rawIds = new int[] {
                R.raw.sjb_unit_book00_00, R.raw.sjb_unit_book01_00, R.raw.sjb_unit_book02_00, R.raw.sjb_unit_book03_00,
                R.raw.sjb_unit_book04_00
        };
        // Adds the unit index to the book's first raw id, so each book's raw resources must have
        // consecutive ids in unit order.
        return rawIds[bookIndex] + UnitIndex;
    }

    /**
     * Returns the same value as getUnitRawId for any index.
     */
    public final int getUnitRawIdAlt(int UnitIndex) {
        int[] rawIds = new int[] {
                R.raw.sjb_unit_book00_00, R.raw.sjb_unit_book01_00, R.raw.sjb_unit_book02_00, R.raw.sjb_unit_book03_00,
                R.raw.sjb_unit_book04_00
        };
        return rawIds[bookIndex] + UnitIndex;
    }

    public final void startDownloadThread(int unitIndex, int termIndex,
            boolean selectAll, boolean forceRedownload) {
        // Each call runs a new UnitDownloadTask on its own thread, passing the flags through
        // unchanged.
        UnitDownloadTask task = new UnitDownloadTask(SjbUnitBookActivity.this, unitIndex, termIndex, selectAll, forceRedownload);
        new Thread(task).start();
    }

    public final void refreshUnitList() {
        if (downloadDialog != null) {
            // Progress is reset to 0 before dismissing so the dialog does not reopen at the old
            // value.
            downloadDialog.updateProgress(0);
            downloadDialog.dismiss();
        }
        unitAdapter.notifyDataSetChanged();
    }

    final void resetFailureCount() {
        failedCount = 0;
    }

    public final void downloadUnit(int UnitIndex, boolean isResume) {
        // Example: for bookIndex 2 the server folder ends in /term_sjb2, and unit 5 is fetched as
        // unit5 plus the audio extension into storageDir followed by 2_5 and the pending suffix.
        String urlString = Constants.serverUrl + Constants.folderName + this.termDir + this.bookIndex;
        // isResume is passed as forceRedownload: true deletes any existing pending file and starts
        // at byte 0, false continues an existing one.
        if (!downloadFile(
                urlString + "/unit" + UnitIndex + Constants.audioExt,
                this.storageDir + this.bookIndex + "_"
                        + UnitIndex + Constants.pendingValue, isResume)) {
            // Each failure is counted for the handler's message 13, and switchServer is called
            // with this activity.
            this.failedCount++;
            FileUtils.switchServer(this);
        } else {
            // Only downloads with isResume false are counted toward the free limit and charged.
            if (!isResume) {
                // 免费下载次数
                int downloadCount = prefs.getInt(pointsKey, 0);
                // 成功下载后次数加一
                downloadCount++;
                prefs.edit().putInt(pointsKey, downloadCount).commit();
                // Once the count passes freeLimit, or hasResourceFiles() is true, pointsCost
                // points are spent through AppConnect and the same amount is taken off the locally
                // stored mypoints_juniorhelp balance.
                if ((downloadCount > freeLimit) || hasResourceFiles()) {
                    int pointsToSpend = this.pointsCost;
                    AppConnect.getInstance(this).spendPoints(pointsToSpend, this);
                    pointsToSpend = prefs.getInt("mypoints_juniorhelp", 0)
                            - pointsToSpend;
                    // Example: a stored balance of 3 with a cost of 5 gives -2, which is clamped
                    // to 0.
                    if (pointsToSpend < 0) {
                        pointsToSpend = 0;
                    }
                    prefs.edit().putInt("mypoints_juniorhelp", pointsToSpend)
                            .commit();
                }
            }
        }
    }

}
