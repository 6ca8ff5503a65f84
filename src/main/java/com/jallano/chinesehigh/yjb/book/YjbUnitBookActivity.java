/*
 * Lists the units of one book, downloads each unit's audio file and spends points for downloads
 * beyond a free count. A unit counts as downloaded when its unitNeedsDownload flag is 0 or a local
 * file reaches its expected size in unitSizes, and the download-all button and dialog sizes are
 * derived from the same checks. startDownloadThread runs a UnitWordLoadTask on a new thread. The
 * blocking downloadFile and resumeDownload add to downloadedBytes and post progress through
 * messageHandler, which draws it in downloadDialog on the main thread. onUnitDownloaded leaves
 * failureCount set on failure for the handler, which then retries or asks the user.
 */
package com.jallano.chinesehigh.yjb.book;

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

public class YjbUnitBookActivity extends BaseActivity implements UpdatePointsNotifier{
	int bookIndex;
    private View unitLayout;
    private boolean isNightMode;
    String[] unitNames;
    private ListView unitListView;
    private UnitAdapter adapter;
    String storageDir;
    private String termDirectory;
    
    DownloadDialog downloadDialog;
    /**
     * Running byte count behind the progress bar. showDownloadDialog starts it at the partial
     * file's length for a resumed unit, and the download loops add each chunk before posting the
     * total to the handler.
     */
    long downloadedBytes;
    /**
     * Set by the download-all button to the book's remaining bytes; when an all-units download
     * stops, the handler computes the shown percentage from downloadedBytes against this.
     */
    long totalBytes;
    /**
     * Created together with the activity, so it delivers the download threads' messages on the
     * main thread; YjbUnitBookHandler acts on what codes 1, 2, 5, 11 and 13.
     */
    Handler messageHandler=new YjbUnitBookHandler(this);
    
    private Button downloadAllButton;
    /**
     * Preference key counting successful first-time downloads; once the count passes freeLimit, or
     * when hasResourceFiles() is true, a download spends pointsCost points.
     */
    String countKey;
    int freeLimit;
    int lineDrawable=0;
    int pointsCost;
    
    /**
     * Expected byte size per [book][unit]; a local file at least this long marks the unit as
     * downloaded, and the sums give the sizes shown in dialogs. Each row needs at least
     * unitCounts[book] entries, because the loops index it up to that count.
     */
    int [][]unitSizes={{0,0,0,0,0,0,0,0,0,0,0,0,0,322582,3129734,0,0,221040,985174,738787,1015223,0,0,499043},
    					{0,0,0,1449866,1344156,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2469640,762428,0,0,2916355,0},
    					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2253261,1453716,1470007,1457886,0,1160480,0,0,0,0,0,0},
    					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,509153,563610,1048576,2496776,2352649,0,0},
    					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,3436850,4498957,0,1877726,0,0},
    					{661773,1330717,0,0,2185353,0,0,0,907943,0,0,0,4202206,0,0,1001204,2574683,1143835,0,0},
    					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}};
    
    /**
     * Per [book][unit] flag: 0 makes isUnitDownloaded report the unit as present without looking
     * at the disk.
     */
    int [][]unitNeedsDownload={{0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,0,0,1,1,1,1,0,0,1},
			   					{0,0,0,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,0,0,1,0},
			   					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,0,1,0,0,0,0,0,0},
			   					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,1,0,0},
			   					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,0,1,0,0},
			   					{1,1,0,0,1,0,0,0,1,0,0,0,1,0,0,1,1,1,0,0},
			   					{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}};
    
    public int[] unitCounts;
    
    int textColor;
    /**
     * Incremented by onUnitDownloaded when a download fails; the handler's what 13 branch treats
     * any non-zero value as a failed run and clears it.
     */
    int failureCount;
    /**
     * Counts consecutive failed runs for the handler; cleared on success or once the user is asked
     * whether to continue.
     */
    int retryCount;
    
	/**
	 * Downloads url into storePath and returns true only when the stream ends with a file of at
	 * least 10000 bytes. An existing file is resumed unless isUpdate is set, in which case it is
	 * deleted and fetched again from the start. Any exception is printed and yields false.
	 */
	private boolean downloadFile(String url,String storePath,boolean isUpdate) {
	    Log.v("info", "url:" + url);
 		Log.v("info", "storePath" + storePath);
		File updateFile=new File(storePath);
		if (updateFile.exists()) {
			 if (!isUpdate) {
	        		//续传
	        		return resumeDownload(url,storePath);
	        	}
	        	else {
					//更新
	        		updateFile.delete();
				}
		}
		   
		boolean finished=false;

	        BufferedInputStream in = null;
	        BufferedOutputStream out = null;
	        try {
	            URL fileUrl = new URL(url);
	            URLConnection conn = fileUrl.openConnection();
	            // 20 s to connect and 40 s per read, so a stalled server ends in an exception and
	            // a false result instead of blocking the thread indefinitely.
	            conn.setConnectTimeout(20*1000); 
	            conn.setReadTimeout(40*1000); 

	            InputStream inStream = conn.getInputStream();
	            in = new BufferedInputStream(inStream);
	            // Opening with append false truncates, so a fresh download never mixes with older
	            // bytes in the file.
	            out = new BufferedOutputStream(new FileOutputStream(updateFile, false));
	            byte[] buffer = new byte[1024*100];

	            int readCount = 0;  
	            while ((readCount = in.read(buffer,0,buffer.length)) != -1) {  
	                out.write(buffer, 0, readCount);   
	                // The count is cumulative across files, and the handler receives the running
	                // total as a boxed long under what 2.
	                downloadedBytes+=readCount;
	                // 下载进度
	                Message msg=new Message();
					msg.obj=downloadedBytes;
					msg.what=2;
					messageHandler.sendMessage(msg);
				}  	 
	            out.flush();
	            // A file under 10000 bytes is removed and reported as a failure, so the next
	            // attempt downloads from scratch instead of resuming it.
	            if (updateFile.length()<10*1000) {
					updateFile.delete();
				}
				else {
					finished=true;
				}
	            
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {  
	            if (in != null) {  
	                try {  
	                    in.close();  
	                } catch (IOException e) {  
	                }  
	            }  
	            if (out != null) {  
	                try {  
	                    out.close();  
	                } catch (IOException e) {  
	                }  
	            }  
	        }  
		return finished;
	}
	  
	/**
	 * Appends the rest of url to the partial file at storePath using an HTTP Range request that
	 * starts at the file's current length. Returns false on any exception and true otherwise,
	 * including when the server reports a zero content length; unlike downloadFile, it does not
	 * check the final size.
	 */
	private boolean resumeDownload(String url, String storePath) {
	        
	        Log.v("info", "download_resume_url:" + url);
	        Log.v("info", "download_resume_storePath" + storePath);

		 HttpURLConnection connection = null;
		 RandomAccessFile threadFile = null;
		 InputStream download_resume_inputStream = null;

	        try {

	            // 初始化文件指针的位置（用于分段写文件）

	            long position = 0;

	            File download_resume_Target = new File(storePath);
	            if (!download_resume_Target.exists()) {
	                download_resume_Target.createNewFile();
	            }

	            threadFile = new RandomAccessFile(new File(storePath),

	                    "rw");

	            // Example: a 485174-byte partial file leads to the header bytes=485174- and
	            // writing continues at offset 485174.
	            position = threadFile.length();// 判断文件写到那了

	            threadFile.seek(position);// 文件指针指到要写的位置
	            
	            connection = (HttpURLConnection) new URL(url).openConnection();

	            connection.setConnectTimeout(20 * 1000);

	            connection.setReadTimeout(40 * 1000);

	            connection.setRequestProperty("User-Agent", "NetFox");// 客户端标识

	            connection.setRequestProperty("RANGE", "bytes=" + position + "-");// 位置偏移

	            // 分段写文件

	            byte[] buffer = new byte[1024 * 100];

	            download_resume_inputStream = connection
	                    .getInputStream();

	            // 读取文件 (an unknown length, -1, is read to the end)

	            if (connection.getContentLength() == 0) {
	                return true;
	            }

	            // A server that ignores the range sends the whole file, which replaces the partial one.
	            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
	                // setLength(0) also moves the file pointer back to 0, so the full body is
	                // written from the start.
	                threadFile.setLength(0);
	            }

	            int len = 0;

	            while ((len = download_resume_inputStream.read(buffer)) != -1) {
	                threadFile.write(buffer, 0, len);

	                downloadedBytes += len;

					Message msg=new Message();
					msg.obj=downloadedBytes;
					msg.what=2;
					messageHandler.sendMessage(msg);
		 }

	            download_resume_inputStream.close();
	            threadFile.close();

	        } catch (FileNotFoundException e) {

	            e.printStackTrace();
	            return false;

	        } catch (Exception e) {

	            e.printStackTrace();
	            return false;

	        }finally{
	            if (download_resume_inputStream != null) {
	                try {
	                    download_resume_inputStream.close();
	                } catch (IOException e) {
	                }
	            }
	            if (threadFile != null) {
	                try {
	                    threadFile.close();
	                } catch (IOException e) {
	                }
	            }
	        	if (connection !=null) {
	        		 connection.disconnect();
				}
	        	
	        }
	        return true;

	    }
	
	/**
	 * Each call starts a new thread running a fresh UnitWordLoadTask and returns at once.
	 */
	public final void startDownloadThread(int unitIndex, int termIndex,boolean allWords,boolean isUpdate) {
		UnitWordLoadTask loadTask =new UnitWordLoadTask(this, unitIndex, termIndex,allWords,isUpdate);
		new Thread(loadTask).start();
	}
	
	/**
	 * Checks the network and free space, then shows a UnitLockDialog for unitIndex. Before the
	 * dialog opens, it sets downloadedBytes to where the progress bar should start: 0 for a
	 * re-download or a fresh download, and the partial file's length for a resumed one.
	 */
	public final void showDownloadDialog(int unitIndex,
			boolean isUpdate) {
		if (!isNetworkAvailable()) {
			showToast("网络连接失败");
			return;
		}if (!(hasFreeSpace(8))) {
			showToast("存储空间不足");
			return;
		}
		CommonDialog updateFileDialog=new UnitLockDialog(this,context,isUpdate, unitIndex);
		String message="";
		if (isUpdate) {
			downloadedBytes=0;
			message="如果出现无法播放语音的情况，可以重新下载文件。你确定要重新下载吗?";
			updateFileDialog.showCommon(message, "重新下载", "取消", false);
		}else {
			String partialFilePath=storageDir+bookIndex+"_"+unitIndex+Constants.pendingValue;
			File partialFile=new File(partialFilePath);
			if (partialFile.exists()) {
				long fileLength=partialFile.length();
				downloadedBytes=fileLength;
				// Example: a unit of 985174 bytes with 485174 already on disk shows 500000 bytes
				// remaining.
				int needLoadFileLength=(int) (unitSizes[bookIndex][unitIndex]-fileLength);
				message="你已下载该单元的部分文件（"+FileUtils.getPercent(fileLength,unitSizes[bookIndex][unitIndex])+"），剩余文件总大小为："+formatSize(needLoadFileLength);
				
			}else {
				message="本单元的课文原文、配音、讲解等文件总大小为："+formatSize(unitSizes[bookIndex][unitIndex]);
				downloadedBytes=0;
			}
			
			if (isWifiConnected()) {
				message=message+" ,当前为wifi网络，可放心下载。";
			} else {
				message=message+" ，请留意您的手机流量。";
			}
			
			updateFileDialog.showCommon(message, "下载", "取消",false);
		}
		
	}
	
	/**
	 * Judges completeness by size alone. It reads the pending-download file if present, otherwise
	 * the finished audio file, and compares that file's length with unitSizes. Example: an
	 * expected 322582 bytes is met by a file of 322582 bytes or more, while a missing file counts
	 * as 0 bytes.
	 */
	public final boolean isUnitDownloaded(int termIndex,int unitIndex) {
		boolean downloaded;
		long localFileLength=0;
		
		//判断单元中是否包含音频文件，如果没有音频文件，说明本单元不需要下载
		if(unitNeedsDownload[termIndex][unitIndex]==0) return true;
		
		String audioFilePath=storageDir+termIndex+"_"+unitIndex+Constants.pendingValue;
		File audioFile=new File(audioFilePath);
		
		if (audioFile.exists()) {//判断其中一个文件存在即可
			localFileLength+=audioFile.length();
		}
		else {
			String bookFilePath=storageDir+termIndex+"_"+unitIndex+Constants.audioExt;
			File bookFile=new File(bookFilePath);
			if (bookFile.exists()) {
				localFileLength+=bookFile.length();				
			}
		}
		
		if (localFileLength>=unitSizes[termIndex][unitIndex]) {
			downloaded=true;
		}else {
			downloaded=false;
		}
		return downloaded;
	}

	
    /**
     * Downloads one unit's audio to the pending path. A failure increments failureCount and calls
     * FileUtils.switchServer. A successful first download (not a re-download) bumps the count
     * under countKey and may spend points.
     */
    public final void onUnitDownloaded(int unitIndex,boolean updateFile) {
		 String serverUrl=Constants.serverUrl+Constants.folderName+termDirectory+bookIndex;
		 
		 String audioUrl=serverUrl+"/unit"+unitIndex+Constants.audioExt;
		 String audioStorePath=storageDir+bookIndex+"_"+unitIndex+Constants.pendingValue;
		 if (!downloadFile(audioUrl,audioStorePath,updateFile)) {
			//换服务器
			failureCount++;
			 FileUtils.switchServer(YjbUnitBookActivity.this);
		}else {
			if (!updateFile) {
			//下载成功，记录次数并扣除积分
			int userCountConsumed=pointsCost;
			int juniorReciteCount=prefs.getInt(countKey, 0);
			juniorReciteCount++;
			prefs.edit().putInt(countKey, juniorReciteCount).commit();
				// Example with freeLimit 3: the fourth successful download raises the count to 4,
				// which is above 3, so it spends points; earlier ones are free unless
				// hasResourceFiles() is true.
				if(juniorReciteCount>freeLimit || hasResourceFiles()) {
					AppConnect.getInstance(this).spendPoints(userCountConsumed,this);
					// The stored balance under mypoints_juniorhelp is lowered locally and clamped
					// at 0: a stored 2 with a cost of 3 is saved as 0.
					userCountConsumed=prefs.getInt("mypoints_juniorhelp", 0)-userCountConsumed;
					if(userCountConsumed<0) userCountConsumed=0;
					prefs.edit().putInt("mypoints_juniorhelp", userCountConsumed).commit();
				}
			}
		}
		 
    }
    
	/**
	 * Callbacks for spendPoints; both are empty, so the reply does not change the stored balance.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		
	}

	
	@Override
	public void getUpdatePointsFailed(String error) {
		
	}
	
	
	/**
	 * Relies on a book's raw resource ids being consecutive from its _00 entry: unit 3 of book 2
	 * resolves to yjb_unit_book02_00 plus 3.
	 */
	public final int getBookResourceId(int unitIndex) {
		int[] termIds={		R.raw.yjb_unit_book00_00,
				R.raw.yjb_unit_book01_00,R.raw.yjb_unit_book02_00,
				R.raw.yjb_unit_book03_00,R.raw.yjb_unit_book04_00,
				R.raw.yjb_unit_book05_00,R.raw.yjb_unit_book06_00};
		return termIds[bookIndex]+unitIndex;
	}

	// 是否所有文件都有下载
	public final void updateDownloadAllButton() {
		boolean hasDownloadAll=true;
		// The button appears only if the user has points or has used up the free count, and at
		// least one unit of this book is incomplete; otherwise it is hidden.
		if (getJuniorPoints()>0 || prefs.getInt(countKey, 0)>freeLimit) {
			for (int i = 0; i < unitCounts[bookIndex]; i++) {
				if (!isUnitDownloaded(bookIndex,i)) {
					hasDownloadAll=false;
					break;
				}
				hasDownloadAll=true;
			}
			if (!hasDownloadAll) {
				downloadAllButton.setVisibility(View.VISIBLE);
				// A new listener is attached on every refresh; it reads all its state from the
				// activity, so replacing it loses nothing.
				downloadAllButton.setOnClickListener(new YjbDownloadAllListener(this));
			}else {
				downloadAllButton.setVisibility(View.GONE);
			}
		}else {
			downloadAllButton.setVisibility(View.GONE);
		}
		
	}
	
    
    /**
     * Resets and closes the progress dialog if one exists, then asks the adapter to redraw the
     * list.
     */
    public final void refreshDownloadState() {
    	if (downloadDialog!=null) {
    		downloadDialog.updateProgress(0);
            downloadDialog.dismiss();
		}
    	
    	adapter.notifyDataSetChanged();
    }
    
    final void resetFailureCount() {
    	failureCount = 0;
    }
    
    public final int getUnitRawResourceId(int unitIndex) {
    	int[] unitResources={		R.raw.yjb_unit_book00_00,
    								R.raw.yjb_unit_book01_00,
    								R.raw.yjb_unit_book02_00,
    								R.raw.yjb_unit_book03_00,
    								R.raw.yjb_unit_book04_00,
    								R.raw.yjb_unit_book05_00,
    								R.raw.yjb_unit_book06_00};
    	return unitResources[bookIndex]+unitIndex;
    }
    
    
    /**
     * Sums the expected sizes of the book's units and subtracts the finished audio files found on
     * disk; pending partial files are not subtracted. Example: units of 322582 and 3129734 bytes
     * with only the first finished give 3129734.
     */
    public final int getRemainingBytes() {
    	int loadedBytes=0;
    	int length =0;
    	for (int i = 0; i < unitCounts[bookIndex]; i++) {
	    	String audioPath=storageDir+bookIndex+"_"+i+Constants.audioExt;
			File audioFile=new File(audioPath);
			if (audioFile.exists()) {
				loadedBytes+=audioFile.length();
			}
			length+=unitSizes[bookIndex][i];
		}
    	return length-loadedBytes;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        
        // Without extras, bookIndex stays 0 and the title is left unset.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) { 
        	bookIndex=bundle.getInt(Constants.termIndexExtra);
        	setTopBarTitle(bundle.getString(Constants.termNameExtra));
        }
        
        isNightMode=isNightMode();
        unitLayout=findViewById(R.id.unit_layout);
        if(isNightMode) {
        	lineDrawable=R.drawable.line_dark;
        	textColor=getResources().getColor(R.color.dark_select_text_color);
        	unitLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
        }else {
        	lineDrawable=R.drawable.bg_line;
        	textColor=getResources().getColor(R.color.dialog_title_txt_color);
        	unitLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        
        freeLimit=Constants.maxRetries;
        countKey=Constants.reciteCountKey;
        pointsCost=Constants.maxItems;
        
        storageDir=Constants.yjbDir;
        termDirectory="/term_yjb";
        
        downloadAllButton=(Button)findViewById(R.id.unit_download_all);
        
        unitListView = (ListView)findViewById(R.id.unit_listview);
        adapter = new UnitAdapter(this);
        unitListView.setAdapter(adapter);
        unitListView.setOnItemClickListener(new UnitItemClickListener(this));
        unitListView.setOnItemLongClickListener(new UnitItemLongClickListener(this));
        
        downloadDialog = new DownloadDialog(this,isNightMode());
        
		// unitCounts[bookIndex] bounds every per-unit loop. unitNames is found by adding bookIndex
		// to the first name array's id, which needs those array ids to be consecutive.
		unitCounts=getResources().getIntArray(R.array.termCountArray_yjb);
		unitNames=context.getResources().getStringArray(bookIndex+R.array.yjbBookUnitNames); 
		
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
    	// Recomputed on each return to the screen, so the button matches the files now on disk.
    	updateDownloadAllButton();
    }   
}
