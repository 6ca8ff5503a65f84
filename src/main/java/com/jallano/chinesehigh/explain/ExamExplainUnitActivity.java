/*
 * Shows the list of units for one exam category and sends each tap to an explanation, practice or
 * error-practice screen. onCreate reads the category and title from the intent, picks a
 * string-array resource by category range and sets day or night colours. It then binds UnitAdapter
 * and UnitItemClickListener, which read the package-private fields category, unitTitles, textColor
 * and lineDrawableRes directly. The open methods each pack a Bundle and start the next activity.
 */
package com.jallano.chinesehigh.explain;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.practice.PracticeActivity;
import com.jallano.chinesehigh.practice.PracticeErrorActivity;

public class ExamExplainUnitActivity extends BaseActivity{

	/**
	 * Category index from the intent; the click listener branches on it to pick the target screen.
	 */
	int category;
	/**
	 * Row titles for the list; UnitAdapter treats null as an empty list.
	 */
	String[] unitTitles;
	/**
	 * Divider drawable for each row, set in onCreate before the adapter is built.
	 */
	int lineDrawableRes = 0;
	private boolean darkMode;
	int textColor;
	
	private View rootLayout;
	private ListView listView;
	private UnitAdapter adapter;

	Handler handler = new UnitHandler(this);
	
	/**
	 * Passes tag 4, which ExplainShowActivity reads as its mode and which selects its exam
	 * resource table; position must be a valid index into unitTitles because it also picks the
	 * title.
	 */
	public final void openExplain(int category, int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.termIndexExtra, category);
		bundle.putInt(Constants.unitIndexExtra, position);
		bundle.putString(Constants.unitNameExtra, unitTitles[position]);
		bundle.putInt("tag", 4);
		startActivityAnimated(bundle, ExplainShowActivity.class);
	}
	
	public final void openPractice(int position) {
		Bundle bundle = new Bundle();
		// The term index is shifted by 10 for the practice screen, so category 2 is sent as 12.
		bundle.putInt(Constants.termIndexExtra, category + 10);
		bundle.putInt(Constants.unitIndexExtra, position);
		startActivityAnimated(bundle, PracticeActivity.class);
	}
	
	public final void openPracticeError(int position) {
		Bundle bundle = new Bundle();
		// Uses the tapped position, not the category, so row 0 is sent as term index 10.
		bundle.putInt(Constants.termIndexExtra, position + 10);
		startActivityAnimated(bundle, PracticeErrorActivity.class);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置主布局
		setContentView(R.layout.activity_unit);

		category = getIntent().getExtras().getInt(Constants.termIndexExtra);
		String title = getIntent().getExtras().getString(Constants.termNameExtra);
		
		// 按类别选取单元标题数组资源
		if(category < 6) {
			// Adds the category to the id of exam_practice00 to reach a later array, so these
			// array ids must be consecutive; category 2 yields exam_practice00 + 2.
			unitTitles = context.getResources().getStringArray(category + R.array.exam_practice00);
		} else if(category >=6 && category < 9 ) {
			int newCategory = category - 6;
			// Categories 6 to 8 map to wenyan arrays 0 to 2; category 7 yields exam_wenyan00 + 1.
			unitTitles = context.getResources().getStringArray(newCategory + R.array.exam_wenyan00);
		} else if(category >= 9 && category < 14 ) {
			int newCategory = category - 9;
			unitTitles = context.getResources().getStringArray(newCategory + R.array.exam_recite00);
		} else if(category == 14) {
			// Category 14 uses one fixed array instead of an offset.
			unitTitles = context.getResources().getStringArray(R.array.exam_practice06);
		} else if(category >= 15) {
			int newCategory = category - 15;
			// Category 16 yields exam_shici00 + 1.
			unitTitles = context.getResources().getStringArray(newCategory + R.array.exam_shici00);
		}
		
		setTopBarTitle(title);

		darkMode = isNightMode();// 判断当前模式为夜间与白天模式
		rootLayout = findViewById(R.id.unit_layout);

		// 根据不同的模式，设置分隔线效果
		if (darkMode) {
			// Colours must be chosen before the adapter exists, because rows read them when they
			// are first inflated.
			lineDrawableRes = R.drawable.line_dark;
			textColor = getResources().getColor(R.color.dark_select_text_color);//设置夜间模式下默认字体颜色、背景颜色。
			rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		} else {
			lineDrawableRes = R.drawable.bg_line;
			textColor = getResources().getColor(R.color.dialog_title_txt_color);//设置白天模式下默认字体颜色、背景颜色。
			rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		
		listView = (ListView) findViewById(R.id.unit_listview);
		
		adapter = new UnitAdapter(this);

		listView.setAdapter(adapter);
		// The listener reads category and unitTitles from this activity, so both must be set
		// before any tap.
		listView.setOnItemClickListener(new UnitItemClickListener(this));
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}

	

	

}
