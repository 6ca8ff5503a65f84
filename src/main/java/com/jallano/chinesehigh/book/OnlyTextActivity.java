/*
 * Shows a text resource as a list of lines. The screen is opened with the term, unit, name, raw
 * resource id and tag in its intent extras. onCreate reads those extras, sets night or day colors,
 * decides which top bar links show, attaches the adapter and starts LoadListTask on a new thread.
 * readNonEmptyLines supplies the line data from the raw resource, and the top bar links open the
 * explanation or practice screen for the same unit.
 */
package com.jallano.chinesehigh.book;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.explain.ExplainShowActivity;
import com.jallano.chinesehigh.practice.PracticeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 无音频文章阅读
 * 
 */
public class OnlyTextActivity extends BaseActivity implements View.OnClickListener {

	private int groupType;
	private int chapterId;
	private String title;
	private int rawResId;
	private TextView practiceView;
	private TextView explainView;
	/**
	 * Tag from the extras that decides which top bar links stay visible; a value of 3 hides both
	 * links.
	 */
	private int termTag;
	int paddingLeft; 
	int paddingTop;
	private View contentLayout;
	private boolean nightMode;
	ListView listView;
	/**
	 * Line data shown by the adapter; it is created in onCreate before the adapter is attached.
	 */
	ArrayList lines;
	TextListAdapter adapter;
	Handler handler = new OnlyTextListHandler(this);
	int textColor;
	int fontSize;

	
	/**
	 * Reads the raw resource rawResId as UTF-8, line by line, and keeps each line whose trimmed
	 * length is above 0, stored untrimmed. A line of only spaces is dropped, while " a" is kept as
	 * " a". An empty resource gives an empty list.
	 */
	public final ArrayList readNonEmptyLines() {
		ArrayList nonEmptyLines = new ArrayList();
		BufferedReader br = null;
		InputStreamReader isr = null;
		try {
			InputStream is = OnlyTextActivity.this.getResources().openRawResource(rawResId);
			isr = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		br = new BufferedReader(isr);
		String eachLine = null;
		try {
			while ((eachLine = br.readLine()) != null) {
				if (eachLine.trim().length() > 0) {
					nonEmptyLines.add(eachLine);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			br.close();
			isr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nonEmptyLines;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The explanation screen receives the term, unit, unit name and tag, while the practice
		// screen below receives only the term and unit.
		case R.id.topbar_right_tv_jiangjie: {
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.termIndexExtra, groupType);
			bundle.putInt(Constants.unitIndexExtra, chapterId);
			bundle.putString(Constants.unitNameExtra, title);
			bundle.putInt("tag", termTag);
			startActivityAnimated(bundle, ExplainShowActivity.class);
			break;
		}
		case R.id.topbar_right_tv_practice: {
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.termIndexExtra, groupType);
			bundle.putInt(Constants.unitIndexExtra, chapterId);
			startActivityAnimated(bundle, PracticeActivity.class);
			break;
		}
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_text);
		groupType = getIntent().getExtras().getInt(Constants.termIndexExtra);
		chapterId = getIntent().getExtras().getInt(Constants.unitIndexExtra);
		title = getIntent().getExtras().getString(Constants.unitNameExtra);
		rawResId = getIntent().getExtras().getInt("wordRawId");
		termTag = getIntent().getExtras().getInt("termTag");
		listView = (ListView) findViewById(R.id.play_listview_only_text);
		setTopBarTitle(title);
		// getDimension returns pixels as a float, and the cast drops any fraction.
		paddingLeft = (int) getResources().getDimension(R.dimen.only_text_padding_left);
		paddingTop = (int) getResources().getDimension(R.dimen.only_text_padding_top);
		nightMode = isNightMode();
		contentLayout = findViewById(R.id.play_layout);
		if (nightMode) {
			textColor = getResources().getColor(R.color.dark_normal_text_color);
			contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));

		}else {
			textColor = getResources().getColor(R.color.dialog_title_txt_color);
			contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		// The progress message is shown before the list loads in the background.
		showProgress("文件读取中，请稍候...");
		explainView = (TextView) findViewById(R.id.topbar_right_tv_jiangjie);
		practiceView = (TextView) findViewById(R.id.topbar_right_tv_practice);
		
		explainView.setText(Html.fromHtml("<u>讲解</u>"));
		explainView.setOnClickListener(this);
		practiceView.setText(Html.fromHtml("<u>练习</u>"));
		practiceView.setOnClickListener(this);
		// Tag 0 keeps both links, except for group 5, which loses practice and its separator. Tag
		// 3 hides both links and the separator. Any other tag hides practice and the separator.
		if (termTag == 0) {
			if (groupType == 5) {
				practiceView.setVisibility(View.GONE);
				findViewById(R.id.topbar_right_iv_row01).setVisibility(View.GONE);
			}
		} else if (termTag == 3) {
			practiceView.setVisibility(View.GONE);
			explainView.setVisibility(View.GONE);
			findViewById(R.id.topbar_right_iv_row01).setVisibility(View.GONE);
		} else {
			practiceView.setVisibility(View.GONE);
			findViewById(R.id.topbar_right_iv_row01).setVisibility(View.GONE);
		}	
		lines = new ArrayList();
		adapter = new TextListAdapter(this);
		listView.setAdapter(adapter);
		// Loading runs on its own thread, so onCreate returns without waiting for the resource.
		new Thread(new LoadListTask(this)).start(); 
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
	}
}
