/*
 * Lists one term's wrongly answered questions, lets the user regrade them, and offers to move each
 * to a recycle bin. onCreate opens the database, sets colours and a decoded line drawable, and
 * wires the underlined top-bar button to PracticeErrorOpenRecycleListener. onResume shows progress
 * and starts PracticeErrorLoadTask on a new thread each time the screen comes back. showQuestions
 * clears and rebuilds every row, attaching option listeners and a long-click listener that carry
 * the row index. Grading here writes nothing to the database.
 */
package com.jallano.chinesehigh.practice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

/**
 * 错题中的展示
 */
public class PracticeErrorActivity extends BaseActivity {

	/**
	 * Term index from the intent extras, read in onCreate after the database is opened.
	 */
	int term;
	ArrayList questions;
	PracticeDatabase database;
	/**
	 * Parent of one inflated row per question.
	 */
	LinearLayout questionLayout;
	private TextView recycleButton;
	TextView emptyView;
	private View contentLayout;
	private boolean nightMode;
	private int textColor;
	/**
	 * 显示结果下的选项还位置
	 * @param v
	 * @param q
	 * @param selectIndex
	 * @param isRight
	 */
	private void setOptionResult(View v,Question q,int selectIndex,boolean isRight)
	{
		// selectIndex must be 0 to 3; any other value leaves tempRb null and the setTextColor call
		// below throws.
		RadioButton tempRb=null;
		switch(selectIndex)
		{
			case 0:
				tempRb=v.findViewById(R.id.item_practice_rb01);
				break;
			case 1:
				tempRb=v.findViewById(R.id.item_practice_rb02);
				break;
			case 2:
				tempRb=v.findViewById(R.id.item_practice_rb03);
				break;
			case 3:
				tempRb=v.findViewById(R.id.item_practice_rb04);
				break;
		}
		
		String canRightOption=null;
		switch(selectIndex)
		{
			case 0:
				canRightOption=q.getOption1();
				break;
			case 1:
				canRightOption=q.getOption2();
				break;
			case 2:
				canRightOption=q.getOption3();
				break;
			case 3:
				canRightOption=q.getOption4();
				break;
		}
		
		// The right option turns green with √ appended after three spaces; the wrong one turns red
		// with ×.
		if(isRight){
			tempRb.setTextColor(getResources().getColor(R.color.textgreen));
			tempRb.setText(canRightOption+"   √");
		}else{
			tempRb.setTextColor(getResources().getColor(R.color.red));
			tempRb.setText(canRightOption+"   ×");
		}
	}
	
	public final void showMoveDialog(Question q,int position)
	{		
		// The dialog receives the question and its list position; the final true argument is
		// passed through to showCommon.
		new PracticeErrorMoveDialog(this, this, q,position).showCommon("确定要将该题移动到回收站里吗？（移动并不会删除，点击右上角【回收站】按钮，仍可随时查看）","确定","取消", true);
	}
	
	/**
	 * 显示正确错误等交互在问题下面
	 * @param q
	 * @param position
	 * @param checkedIndex
	 */
	public final void showAnswerResult(Question q,int position,int checkedIndex)
	{
		// position is the list index; rows moved to the recycle bin are gone from the layout.
		View childAt = questionLayout.getChildAt(PracticeErrorMoveDialog.childIndex(items, position));
		TextView answerCheckResultTv = childAt.findViewById(R.id.item_practice_answer_result_tv);
		answerCheckResultTv.setVisibility(View.VISIBLE);
		//判断是否正确
		if(checkedIndex==q.getAnswer()){
			answerCheckResultTv.setTextColor(getResources().getColor(R.color.textgreen));
			answerCheckResultTv.setText("回答正确");
			setOptionResult(childAt,q,checkedIndex,true);
		}else{
			answerCheckResultTv.setTextColor(getResources().getColor(R.color.red));
			// Zero-based answer into A to D, so answer 1 shows B; a value outside 0 to 3 throws.
			answerCheckResultTv.setText("回答错误，正确答案为："+new String[]{"A","B","C","D"}[q.getAnswer()]);
			// On a wrong choice the correct option is marked green and the chosen one red, both in
			// the same row.
			setOptionResult(childAt,q,q.getAnswer(),true);
			setOptionResult(childAt,q,checkedIndex,false);
		}
		
		TextView explainTv = childAt.findViewById(R.id.item_practice_explain_tv);
		// The prefix is always added and the view always shown, including when the stored
		// explanation is the placeholder 无.
		explainTv.setText("【说明】："+q.getExplain());
		explainTv.setVisibility(View.VISIBLE);
	}
	/**
	 * Built in onCreate from a decoded bitmap; the same drawable object is set on every row's line
	 * image.
	 */
	Drawable lineDrawable = null;
	/**
	 * Passed together with the list index to PracticeErrorMoveDialog.childIndex to locate a row's
	 * view; it starts empty.
	 */
	ArrayList<Integer> items = new ArrayList<Integer>();
	public final void showQuestions()
	{
		// Clearing first lets onResume reload repeatedly without stacking duplicate rows.
		questionLayout.removeAllViews();
		for(int i=0;i<questions.size();i++){
			final Question q = (Question)questions.get(i);
			
			View v = getLayoutInflater().inflate(R.layout.item_practice, null);

			TextView termFromTv = v.findViewById(R.id.item_practice_from);
			termFromTv.setVisibility(View.VISIBLE);
			// The source label is made visible but given empty text.
			termFromTv.setText("");
			
			TextView questionTv = v.findViewById(R.id.item_practice_question);
			RadioButton option1Rb = v.findViewById(R.id.item_practice_rb01);
			RadioButton option2Rb = v.findViewById(R.id.item_practice_rb02);
			RadioButton option3Rb = v.findViewById(R.id.item_practice_rb03);
			RadioButton option4Rb = v.findViewById(R.id.item_practice_rb04);
			ImageView lineIv = v.findViewById(R.id.item_practice_line);
			
			questionTv.setTextColor(textColor);
			option1Rb.setTextColor(textColor);
			option2Rb.setTextColor(textColor);
			option3Rb.setTextColor(textColor);
			option4Rb.setTextColor(textColor);
			lineIv.setBackgroundDrawable(lineDrawable);
			
			questionTv.setText(q.getQuestion());
			option1Rb.setText(q.getOption1());
			option2Rb.setText(q.getOption2());
			option3Rb.setText(q.getOption3());
			option4Rb.setText(q.getOption4());
			
			option1Rb.setOnCheckedChangeListener(new PracticeErrorModeListener0(this, q, i));
			option2Rb.setOnCheckedChangeListener(new PracticeErrorModeListener1(this, q, i));
			option3Rb.setOnCheckedChangeListener(new PracticeErrorModeListener2(this, q, i));
			option4Rb.setOnCheckedChangeListener(new PracticeErrorModeListener3(this, q, i));
			// Unlike the main practice screen, the long-click listener here also gets the row
			// index, which the move dialog needs.
			v.setOnLongClickListener(new PracticeErrorLongClickListener(this, q, i));
			
			questionLayout.addView(v);
		}
	}

	/**
	 * Created at field initialisation with this activity.
	 */
	Handler handler = new PracticeErrorHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		
		database = new PracticeDatabase();
		// Opened before any view setup, so onResume's load task can use it; if open fails the
		// handle stays null.
		database.open(this);
		
		context = this;
		
		nightMode = isNightMode();
		contentLayout = findViewById(R.id.content_layout);
		if(nightMode)
		{
			Bitmap lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_dark);
			lineDrawable = new BitmapDrawable(lineBitmap);
			textColor = getResources().getColor(R.color.dark_normal_text_color);
			contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		}else{
			Bitmap lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_line);
			lineDrawable = new BitmapDrawable(lineBitmap);
			textColor = getResources().getColor(R.color.common_txt_color);
			contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		
		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras; a missing bundle makes getInt throw.
		term = bundle.getInt(Constants.termIndexExtra);
		
		questionLayout = findViewById(R.id.activity_practice_content_layout);
		emptyView = findViewById(R.id.nodata_tv);
		recycleButton = findViewById(R.id.topbar_right_tv);
		recycleButton.setVisibility(View.VISIBLE);
		// The button label is underlined through an HTML u tag.
		recycleButton.setText(Html.fromHtml("<u> 回收站 </u>"));
		recycleButton.setOnClickListener(new PracticeErrorOpenRecycleListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first after onCreate, so the list is re-read each
		// time the screen returns.
		showProgress("错题集读取中，请稍候...");
		new Thread(new PracticeErrorLoadTask(this)).start();
	}
}
