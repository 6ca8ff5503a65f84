/*
 * Home screen listing the textbooks for the edition stored under bookVersionKey: 0 for the default
 * edition, 1 for the Yue edition, anything else for the Su edition. onCreate picks the matching
 * name array and inflates one item_group row per book. Each row's button gets click and long-click
 * listeners that carry the row index, and openBook and confirmDeleteBook later receive that index.
 * onCreate also applies a digital font to the score views and shows the version-change tip once.
 * The points-update callbacks do nothing.
 */
package com.jallano.chinesehigh;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.UpdatePointsNotifier;

import com.jallano.chinesehigh.book.UnitBookActivity;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.sjb.book.SjbUnitBookActivity;
import com.jallano.chinesehigh.yjb.book.YjbUnitBookActivity;

public class GroupMainActivity extends BaseActivity implements UpdatePointsNotifier{

	String[] defaultBookNames = { "高中语文必修一", "高中语文必修二", "高中语文必修三",
			"高中语文必修四", "高中语文必修五", "中国古代诗歌散文欣赏（选修）" };
	String[] yueBookNames = { "高中语文必修一（粤教版）",
			"高中语文必修二（粤教版）", "高中语文必修三（粤教版）", "高中语文必修四（粤教版）",
			"高中语文必修五（粤教版）", "唐宋散文选读（选修）", "唐诗宋词元散曲选读（选修）" };
	String[] suBookNames = { "高中语文必修一（苏教版）", "高中语文必修二（苏教版）",
			"高中语文必修三（苏教版）", "高中语文必修四（苏教版）", "高中语文必修五（苏教版）"};
	Handler handler = new MainHandler(this);

	/**
	 * Each array has one count per book in the name array of the same edition, with lengths 6, 7
	 * and 5.
	 */
	int[] defaultUnitCounts = { 14, 16, 17, 19, 13, 27 };
	int[] yueUnitCounts = { 24, 34, 31, 21, 20, 20, 24 };
	int[] suUnitCounts = { 23, 16, 18, 23, 22};

	String[] bookNames;
	private LinearLayout bookListLayout;
	private Typeface digitTypeface;
	
	public final void openBook(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.termIndexExtra, position);
		// position indexes the bookNames chosen in onCreate, matching the row index given to each
		// button's listeners.
		bundle.putString(Constants.termNameExtra, bookNames[position]);

		// The same three-way split of bookVersionKey as in onCreate. The value is read again at
		// click time to choose the unit screen.
		if (prefs.getInt(Constants.bookVersionKey, 0) == 0) {
			startActivityFromParent(bundle, UnitBookActivity.class);
		} else if (prefs.getInt(Constants.bookVersionKey, 0) == 1) {
			startActivityFromParent(bundle, YjbUnitBookActivity.class);
		} else {
			startActivityFromParent(bundle, SjbUnitBookActivity.class);
		}
	}

	// 确定要删除的文件
	public final void confirmDeleteBook(int position) {
		MainDeleteFilesDialog dialog = new MainDeleteFilesDialog(this, context, position);
		dialog.showCommon("确定要删除该课本的所有文件吗？ 【注】删除后，以后再次使用该课本时，需要重新下载音频文件。",
				"确定删除", "取消", true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_main);

		bookListLayout = (LinearLayout)findViewById(R.id.group_main_linearlayout);
		
		if (prefs.getInt(Constants.bookVersionKey, 0) == 0) {
			bookNames = defaultBookNames;
		} else if (prefs.getInt(Constants.bookVersionKey, 0) == 1) {
			bookNames = yueBookNames;
		} else {
			bookNames = suBookNames;
		}
		
		// Font loading and score-view styling share one try block. Any exception, such as a
		// missing asset or view, is ignored, so the book list is still built.
		try {
			this.digitTypeface = Typeface.createFromAsset(this.getAssets(),
					"font/DS_DIGI.TTF");
			
			TextView scoreTv = (TextView) findViewById(R.id.group_main_top_tv_big);
			TextView scoreTvShang = (TextView) findViewById(R.id.group_main_top_tv_shang);
			TextView scoreTvXia = (TextView) findViewById(R.id.group_main_top_tv_xia);
			
			// Only the large score text is made bold; the two smaller views only get the font.
			scoreTv.getPaint().setFakeBoldText(true);// 加粗
			
			if (this.digitTypeface != null) {
				scoreTv.setTypeface(digitTypeface);
				scoreTvShang.setTypeface(digitTypeface);
				scoreTvXia.setTypeface(digitTypeface);
			}

		} catch (Exception e) {

		}
		
		LayoutInflater inflater=getLayoutInflater();

		for (int i = 0; i < bookNames.length; i++) {
			// Inflating with a null parent means the layout_ attributes on the row's root are
			// ignored when addView places it.
			View layout = inflater.inflate(R.layout.item_group, null, false);
			
			RelativeLayout itemLayout = (RelativeLayout)layout.findViewById(R.id.item_group_layout);
			itemLayout.setBackgroundResource(R.drawable.bg_group_item05);
			
			Button button = (Button)layout.findViewById(R.id.item_group_btn);
			button.setText(bookNames[i]);
			button.setOnClickListener(new MainItemClickListener(this, i));
			button.setOnLongClickListener(new MainItemLongClickListener(this, i));
			
			bookListLayout.addView(layout);
		}
		
		// The key defaults to true and is set to false right after the tip is shown, so the tip
		// appears only on the first creation. commit() writes the change synchronously.
		if (prefs.getBoolean(Constants.changeVersionTipKey, true)) {
			showMessageDialog(getResources().getString(R.string.change_version_tip), "我知道了");
			prefs.edit().putBoolean(Constants.changeVersionTipKey, false).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}
}
