/*
 * Grid of exam-practice topics whose titles are in exampracticeTitles, with 17 entries indexed by
 * grid position. onCreate works out showShiciNew from two preference flags and fills the grid
 * through PracticeGridAdapter. openExamUnit sends a tapped position either to the recitation
 * screen or to the explanation screen, passing the title and an index in the bundle.
 */
package com.jallano.chinesehigh;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.explain.ExamExplainUnitActivity;
import com.jallano.chinesehigh.recite.UnitReciteActivity;

public class GroupExamPracticeActivity extends BaseActivity {

	String[] exampracticeTitles = { "字音练习", "字形练习", "成语词语", "基础综合", "作文素材",
			"错题集", "文言虚词", "文言实词", "文言句式", "背诵篇目", "背诵篇目", "背诵篇目",
			"背诵篇目", "背诵篇目", "文学常识", "诗词鉴赏", "诗词鉴赏" };
	Handler handler = new PracticeResultHandler(this);
	private GridView gridView;
	// 各个专题数共有多少个单元
	int[] unitCounts = { 13, 12, 11, 14, 14 };

	boolean showShiciNew;

	// 打开试题讲解解析界面
	public final void openExamUnit(int position) {
		Bundle bundle = new Bundle();
		bundle.putString(Constants.termNameExtra, exampracticeTitles[position]);
		
		// Positions 9 to 13 are the five recitation entries. They open UnitReciteActivity with the
		// index rebased to 0–4, so position 11 passes 2. Every other position passes its own value
		// unchanged.
		if(position > 8 && position < 14){
			bundle.putInt(Constants.termIndexExtra, position - 9);
			startActivityFromParent(bundle, UnitReciteActivity.class);
		}else{
			bundle.putInt(Constants.termIndexExtra, position);
			// Positions 15 and 16 clear readShiciKey, so showShiciNew is false the next time
			// this screen is created.
			if (position > 14) {
				prefs.edit().putBoolean(Constants.readShiciKey, false).commit();
			}
			startActivityFromParent(bundle, ExamExplainUnitActivity.class);
		}
	}

	// 确定要删除的文件
	public final void confirmDeleteFiles(int position) {
		DeleteFilesDialog dialog = new DeleteFilesDialog(this, context, position);
		dialog.showCommon("确定要删除该部分的所有文件吗？ 【注】删除后，以后再次使用时，需要重新下载音频文件。",
				"确定删除", "取消", true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_exampractice);

		// This is true only when firstOpenStartKey is stored as false and readShiciKey is true or
		// unset. On a fresh install firstOpenStartKey defaults to true, which makes this false.
		showShiciNew = !prefs.getBoolean(Constants.firstOpenStartKey, true) && prefs.getBoolean(Constants.readShiciKey, true);
		
		gridView = (GridView) findViewById(R.id.group_exampractice_gridview);
		gridView.setAdapter(new PracticeGridAdapter(this));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
