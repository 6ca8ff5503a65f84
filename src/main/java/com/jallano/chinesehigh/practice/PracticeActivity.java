/*
 * Shows the practice questions for one term and unit as a list of four-option rows, and grades
 * each choice as it is made. onCreate reads term and unit from the intent extras and picks night
 * or day colours. It then opens PracticeDatabase and starts PracticeLoadTask on a new thread
 * behind a progress dialog. showQuestions inflates one row per entry of questions, and
 * showAnswerResult later uses a row index to reach that row's views. A wrong answer here sets the
 * question's error flag to 1 in the database.
 */
package com.jallano.chinesehigh.practice;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

public class PracticeActivity extends BaseActivity {

	/**
	 * Term and unit indexes read from the launching intent's extras in onCreate; term also decides
	 * whether showAnswerResult may show the one-time prompt.
	 */
	int term, unit;
	/**
	 * Raw list of Question objects; it must be set before showQuestions runs, since that method
	 * iterates it without a null check.
	 */
	ArrayList questions;
	PracticeDatabase database;
	private LinearLayout questionLayout;
	/**
	 * Divider resource chosen in onCreate by night mode and applied to every row's line image.
	 */
	int lineDrawableRes=0;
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
		// selectIndex 0 to 3 maps to rb01 to rb04 here and to option1 to option4 below; any other
		// value leaves tempRb null, so the setTextColor call then throws.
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
		
		// The marked option is recoloured and gets a symbol appended after three spaces, for
		// example option text x becomes x then √ when right, or x then × in red when wrong.
		if(isRight){
			tempRb.setTextColor(getResources().getColor(R.color.textgreen));
			tempRb.setText(canRightOption+"   √");
		}else{
			tempRb.setTextColor(getResources().getColor(R.color.red));
			tempRb.setText(canRightOption+"   ×");
		}
	}
	/**
	 * 显示正确错误等交互在问题下面
	 * @param q
	 * @param position
	 * @param checkedIndex
	 */
	public final void showAnswerResult(Question q,int position,int checkedIndex)
	{
		// showQuestions adds rows in list order and this screen removes none, so child i of
		// questionLayout is the row for questions.get(i).
		View childAt = questionLayout.getChildAt(position);
		TextView answerCheckResultTv = childAt.findViewById(R.id.item_practice_answer_result_tv);
		answerCheckResultTv.setVisibility(View.VISIBLE);
		//判断是否正确
		if(checkedIndex==q.getAnswer()){
			answerCheckResultTv.setTextColor(getResources().getColor(R.color.textgreen));
			answerCheckResultTv.setText("回答正确");
			setOptionResult(childAt,q,checkedIndex,true);
		}else{
			answerCheckResultTv.setTextColor(getResources().getColor(R.color.red));
			// The answer is a zero-based index into A to D, so answer 2 shows C; a stored answer
			// outside 0 to 3 throws here.
			answerCheckResultTv.setText("回答错误，正确答案为："+new String[]{"A","B","C","D"}[q.getAnswer()]);
			setOptionResult(childAt,q,q.getAnswer(),true);
			setOptionResult(childAt,q,checkedIndex,false);
			// Writes error=1 for this question's _id on the calling thread, which lets
			// queryByTermAndError pick it up later.
			database.updateError(q,1);
			// 错题会自动加入错题集，只提示一次
			if(term > 6){
				// The flag is stored only after the dialog is shown and is written with commit, so
				// the prompt appears once across launches rather than on every wrong answer.
				if(!prefs.getBoolean(Constants.practiceAddErrorKey, false)){
					showMessageDialog(getResources().getString(R.string.auto_add_error),"我知道了");
					prefs.edit().putBoolean(Constants.practiceAddErrorKey, true).commit();
				}
			}
		}
		
		TextView explainTv = childAt.findViewById(R.id.item_practice_explain_tv);
		String explain = q.getExplain();
		// The placeholder 无 clears the text, but the view is still made visible in both branches.
		if(explain!=null && explain.equals("无")){
			explainTv.setText("");
		}else{
			explainTv.setText("【解析】："+q.getExplain());
		}
		explainTv.setVisibility(View.VISIBLE);
	}
	
	public final void showQuestions()
	{
		// Rows are appended to questionLayout without clearing it first, so each call adds a full
		// set.
		for(int i=0;i<questions.size();i++){
			final Question q = (Question)questions.get(i);
			View v = getLayoutInflater().inflate(R.layout.item_practice, null);
			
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
			lineIv.setBackgroundResource(lineDrawableRes);
			
			questionTv.setText(q.getQuestion());
			option1Rb.setText(q.getOption1());
			option2Rb.setText(q.getOption2());
			option3Rb.setText(q.getOption3());
			option4Rb.setText(q.getOption4());
			
			// Each option gets its own listener holding this activity, the question and row index
			// i, the same index showAnswerResult takes as position.
			option1Rb.setOnCheckedChangeListener(new PracticeModeListener0(this, q, i));
			option2Rb.setOnCheckedChangeListener(new PracticeModeListener1(this, q, i));
			option3Rb.setOnCheckedChangeListener(new PracticeModeListener2(this, q, i));
			option4Rb.setOnCheckedChangeListener(new PracticeModeListener3(this, q, i));
			v.setOnLongClickListener(new PracticeLongClickListener(this, q));
			
			questionLayout.addView(v);
		}
	}

	/**
	 * Created at field initialisation with this activity.
	 */
	Handler handler = new PracticeHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		context = this;
		// The activity must be started with extras; getExtras returns null otherwise and getInt
		// would throw.
		Bundle bundle = getIntent().getExtras();
		term = bundle.getInt(Constants.termIndexExtra);
		unit = bundle.getInt(Constants.unitIndexExtra);
		
		questionLayout = findViewById(R.id.activity_practice_content_layout);
		
		//设置背景
		nightMode = isNightMode();
		contentLayout = findViewById(R.id.content_layout);
		// Night mode selects the dark divider, text colour and background; the chosen textColor
		// and lineDrawableRes are read later by showQuestions.
		if(nightMode)
		{
			lineDrawableRes = R.drawable.line_dark;
			textColor = getResources().getColor(R.color.dark_normal_text_color);
			contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		}else{
			lineDrawableRes = R.drawable.bg_line;
			textColor = getResources().getColor(R.color.common_txt_color);
			contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		
		database = new PracticeDatabase();
		// The loading thread and progress dialog start only when open returns without throwing;
		// otherwise a toast is shown and no questions are loaded.
		try {
			database.open(this);
			showProgress("题目读取中，请稍候...");
			new Thread(new PracticeLoadTask(this)).start();
		} catch (Exception e) {
			showToast(getResources().getString(R.string.db_open_failed));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// close checks for a null handle, so this holds even when open failed.
		database.close();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
}
