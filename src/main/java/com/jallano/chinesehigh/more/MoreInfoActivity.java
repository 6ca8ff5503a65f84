/*
 * Builds the more-info screen and its dialogs. onCreate decides whether the storage-move row
 * appears by calling isStorageUsable, which also fills sdcardPaths. Later, background work reads
 * sdcardPaths and posts results to handler, whose messages open the path chooser or commit a new
 * storage root. showChangeIpDialog builds the server chooser and hands its check marks and dialog
 * to one listener per row. The points row appears only when preferences mark points as shown and
 * the user is not flagged as a paying user.
 */
package com.jallano.chinesehigh.more;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.UpdatePointsNotifier;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.FileUtils;
import com.jallano.chinesehigh.common.MyListView;
import com.jallano.chinesehigh.common.StorageUtils;
import com.jallano.chinesehigh.a.ContentItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多信息Activity
 * 
 */
public class MoreInfoActivity extends BaseActivity implements
		UpdatePointsNotifier {

	private RelativeLayout moveLayout;
	private ImageView moveLineIcon;
	private ImageView moveNewIcon;

	/**
	 * Created with the activity on the UI thread, so messages posted from the background tasks
	 * started here are handled on that thread.
	 */
	Handler handler = new MoreInfoHandler(this);

	/**
	 * 显示存储路径选择对话框
	 */
	static void showPathDialog(MoreInfoActivity activity,
			ArrayList<ContentItem> items) {
		// Called from MoreInfoHandler with the list built by LoadStoragePathsTask; the new dialog
		// replaces whatever pathDialog held before.
		LayoutInflater lin = activity.getLayoutInflater();
		View dialogContent = lin.inflate(R.layout.dialog_choose_path, null);
		activity.pathDialog = new Dialog(activity.context,
				R.style.commondialog);

		MyListView lv = (MyListView) dialogContent
				.findViewById(R.id.commondialog_listview);
		PathListAdapter pathListAdapter = new PathListAdapter(activity);

		pathListAdapter.setItems(items);
		lv.setAdapter(pathListAdapter);

		TextView cancel_btn = (TextView) dialogContent
				.findViewById(R.id.commondialog_tv_cancel);
		cancel_btn.setOnClickListener(new CancelClickListener(activity));

		activity.pathDialog.setContentView(dialogContent);
		activity.pathDialog.show();
	}

	/**
	 * 在后台线程中读取各存储路径信息
	 */
	static void startLoadStoragePaths(MoreInfoActivity activity) {
		// Without a prior isStorageUsable call sdcardPaths stays null and no thread starts.
		if (activity.sdcardPaths != null) {
			new Thread(new LoadStoragePathsTask(activity)).start();
		}
	}

	/**
	 * 在后台线程中把已下载文件移动到新的存储位置
	 */
	static void startMoveFiles(MoreInfoActivity activity, String path) {
		// More than 30 files under the current root picks the longer wait message; the progress is
		// shown before the worker thread starts.
		activity.showProgressCancelable(
				FileUtils.countFiles(Constants.dbDir) > 30
						? "正在移动已下载文件的存储位置，文件数量较多时，花费时间稍长，请耐心等待..."
						: "正在移动已下载文件的存储位置，请稍候...",
				false);
		new Thread(new PathCheckTask(activity, path)).start();
	}

	/**
	 * 检查是否可以使用Move功能
	 */
	private boolean isStorageUsable() {
		boolean flag = false;
		int sdkVersion = Build.VERSION.SDK_INT;
		try {
			// Fills sdcardPaths as a side effect, which LoadStoragePathsTask reads later.
			sdcardPaths = StorageUtils.getMountedVolumePaths(this);
			if (sdcardPaths != null) {
				if (sdcardPaths.size() > 1) {// 如果有外置的sdcardPath
					flag = true;
					if (sdkVersion >= Build.VERSION_CODES.KITKAT) {// Android 4.4及以上，内置存储大于7G时不可用
						File f = Environment.getExternalStorageDirectory();
						StatFs sf = new StatFs(f.getPath());
						long blockCount = sf.getBlockCount();
						long blockSize = sf.getBlockSize();
						// Total size in MB is compared with 7168 MB; for example 4096-byte blocks
						// times 2,000,000 blocks is 7812 MB, so the move row is hidden. Any
						// exception while listing or measuring also hides it.
						if (blockSize * blockCount / 1024 / 1024 > 7 * 1024) {
							flag = false;
						}
					}
				}
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Mounted volume paths from StorageUtils, filled in isStorageUsable; null until that runs.
	 */
	List sdcardPaths;
	/**
	 * Latest path chooser, set by showPathDialog.
	 */
	Dialog pathDialog;

	final void hideMoveNewIcon() {
		moveNewIcon.setVisibility(View.GONE);
	}

	/**
	 * 显示服务器ip更换对话框
	 */
	public final void showChangeIpDialog() {
		Dialog serverIpDialog = new Dialog(context, R.style.commondialog);
		LayoutInflater inflater = serverIpDialog.getLayoutInflater();
		View dialog_content_View = inflater.inflate(
				R.layout.popup_changeip_view, null);

		View dialog_content_layout = dialog_content_View
				.findViewById(R.id.dialog_content_layout);
		if (isNightMode()) {
			dialog_content_layout.setBackgroundColor(context.getResources()
					.getColor(R.color.dark_bg_color));
		} else {
			dialog_content_layout.setBackgroundColor(context.getResources()
					.getColor(R.color.commonbg_color));
		}

		ImageView changeip_iv_select_dian = (ImageView) dialog_content_View
				.findViewById(R.id.changeip_iv_select_dian);

		ImageView changeip_iv_select_wang = (ImageView) dialog_content_View
				.findViewById(R.id.changeip_iv_select_wang);

		ImageView changeip_iv_select_dian02 = (ImageView) dialog_content_View
				.findViewById(R.id.changeip_iv_select_dian02);

		// The saved URL picks which of the three check marks shows; a missing setting counts as
		// the first server, and any URL matching neither of the first two marks the third row.
		String serverUrl = prefs.getString(Constants.serverUrlKey,
				"http://203.0.113.1:8080");
		if (serverUrl.equals("http://203.0.113.1:8080")) {
			changeip_iv_select_dian.setVisibility(View.VISIBLE);
			changeip_iv_select_wang.setVisibility(View.INVISIBLE);
			changeip_iv_select_dian02.setVisibility(View.INVISIBLE);
		} else if (serverUrl.equals("http://203.0.113.2:8080")) {
			changeip_iv_select_dian.setVisibility(View.INVISIBLE);
			changeip_iv_select_wang.setVisibility(View.VISIBLE);
			changeip_iv_select_dian02.setVisibility(View.INVISIBLE);
		} else {
			changeip_iv_select_dian.setVisibility(View.INVISIBLE);
			changeip_iv_select_wang.setVisibility(View.INVISIBLE);
			changeip_iv_select_dian02.setVisibility(View.VISIBLE);
		}

		RelativeLayout changeip_layout_dian = (RelativeLayout) dialog_content_View
				.findViewById(R.id.changeip_layout_dian);
		// Each row listener gets the first two check marks and the dialog, so it updates the
		// selection and closes the dialog itself.
		changeip_layout_dian.setOnClickListener(new TelecomServerListener(this, changeip_iv_select_dian,
				changeip_iv_select_wang, serverIpDialog));

		RelativeLayout changeip_layout_wang = (RelativeLayout) dialog_content_View
				.findViewById(R.id.changeip_layout_wang);
		changeip_layout_wang.setOnClickListener(new TelecomServer2Listener(this,changeip_iv_select_dian,changeip_iv_select_wang,serverIpDialog));

		RelativeLayout changeip_layout_dian02 = (RelativeLayout) dialog_content_View
				.findViewById(R.id.changeip_layout_dian02);
		changeip_layout_dian02.setOnClickListener(new NetcomServerListener(this, changeip_iv_select_dian,
				changeip_iv_select_wang, serverIpDialog));

		TextView cancel_btn = (TextView) dialog_content_View
				.findViewById(R.id.changeip_tv_cancel);
		cancel_btn.setOnClickListener(new DialogCancelListener(this,
				serverIpDialog));

		serverIpDialog.setContentView(dialog_content_View);
		serverIpDialog.setCancelable(true);
		serverIpDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		moveLayout = (RelativeLayout) findViewById(R.id.more_move);
		moveLineIcon = (ImageView) findViewById(R.id.more_line_move);
		moveNewIcon = (ImageView) findViewById(R.id.more_move_iv_new);

		// isStorageUsable must run here before any move or path loading, since it is what fills
		// sdcardPaths.
		if (isStorageUsable()) {
			moveLayout.setVisibility(View.VISIBLE);
			moveLineIcon.setVisibility(View.VISIBLE);

			// The "new" badge shows until that preference holds false; a missing value counts as
			// true.
			if (prefs.getBoolean(Constants.moreMoveKey, true)) {
				moveNewIcon.setVisibility(View.VISIBLE);
			} else {
				moveNewIcon.setVisibility(View.GONE);
			}

			moveLayout.setOnClickListener(new DisableHintClickListener(this));
		} else {
			moveLayout.setVisibility(View.GONE);
			moveLineIcon.setVisibility(View.GONE);
		}

		findViewById(R.id.more_advice).setOnClickListener(
				new FeedbackClickListener(this));

		findViewById(R.id.more_aboutus).setOnClickListener(
				new AboutClickListener(this));

		findViewById(R.id.more_checkupdate).setOnClickListener(
				new UpdateClickListener(this));

		findViewById(R.id.more_usetip).setOnClickListener(
				new UseTipClickListener(this));

		findViewById(R.id.more_high).setOnClickListener(
				new MoreAppsClickListener(this));

		findViewById(R.id.more_change_ip).setOnClickListener(
				new ActionClickListener(this));

		RelativeLayout layout_points = (RelativeLayout) findViewById(R.id.more_points);
		// The points row stays hidden once PayFinishListener has marked the user as paying, even
		// when showPointsKey is set.
		if (prefs.getBoolean(Constants.showPointsKey, false)
				&& !prefs.getBoolean(Constants.payLargeUserKey, false)) {
			layout_points.setVisibility(View.VISIBLE);
			findViewById(R.id.more_points_line).setVisibility(View.VISIBLE);
			layout_points.setOnClickListener(new OffersClickListener(this));
		} else {
			layout_points.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void getUpdatePoints(String arg0, int arg1) {
		// Stores the reported total only when it is above 2, and closes the progress either way.
		if (arg1 > 2)
			prefs.edit().putInt("mypoints_juniorhelp", arg1).commit();// 同步改变Xml里的分数
		dismissProgress();
	}

	@Override
	public void getUpdatePointsFailed(String arg0) {
		dismissProgress();
	}

}
