/*
 * Shows one term's questions that were moved out of the wrong-answer list, lets the user regrade
 * them, and offers to put each back. onCreate opens the database, reads term, and picks colours
 * and a line drawable. It then shows progress and starts PracticeErrorRecycleLoadTask once on a
 * new thread. showQuestions appends one row per question, each with four option listeners and a
 * long-click listener given only the row index. showRestoreDialog asks for confirmation through
 * PracticeErrorRestoreDialog, and a wrong answer sets the question's error flag to 1.
 */
package com.jallano.chinesehigh.practice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public class PracticeErrorRecycleActivity extends BaseActivity {

	int term;
	/**
	 * Typed list, so showQuestions reads Question objects without casts; it must be set before
	 * that method runs.
	 */
	ArrayList<Question> questions;
	PracticeDatabase database;
	/**
	 * Parent of one inflated row per question, in list order.
	 */
	LinearLayout questionLayout;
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
		// selectIndex 0 to 3 picks rb01 to rb04; other values leave tempRb null and the
		// recolouring below throws.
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
		
		// For example option text x becomes x then √ in green when right, or x then × in red when
		// wrong.
		if(isRight){
			tempRb.setTextColor(getResources().getColor(R.color.textgreen));
			tempRb.setText(canRightOption+"   √");
		}else{
			tempRb.setTextColor(getResources().getColor(R.color.red));
			tempRb.setText(canRightOption+"   ×");
		}
	}
	
	public final void showRestoreDialog(Question q,int position)
	{		
		// The confirmation receives the question and its list position, and the final true
		// argument is passed to showCommon.
		new PracticeErrorRestoreDialog(this, this, q,position).showCommon("确定要将该题重新还原到错题集里吗？","确定","取消", true);
	}
	
	/**
	 * 显示正确错误等交互在问题下面
	 * @param q
	 * @param position
	 * @param checkedIndex
	 */
	public final void showAnswerResult(Question q,int position,int checkedIndex)
	{
		// position is the list index; restored rows are gone from the layout.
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
			// Zero-based answer into A to D, so answer 3 shows D; any value outside 0 to 3 throws.
			answerCheckResultTv.setText("回答错误，正确答案为："+new String[]{"A","B","C","D"}[q.getAnswer()]);
			setOptionResult(childAt,q,q.getAnswer(),true);
			setOptionResult(childAt,q,checkedIndex,false);
			// Sets error=1 for this question's _id on the calling thread, the same write the main
			// practice screen makes for a wrong answer.
			database.updateError(q,1);
		}
		
		TextView explainTv = childAt.findViewById(R.id.item_practice_explain_tv);
		// Always prefixed and shown, with no check for the placeholder 无.
		explainTv.setText("【说明】："+q.getExplain());
		explainTv.setVisibility(View.VISIBLE);
	}
	/**
	 * Created in onCreate and shared by every row's divider.
	 */
	Drawable lineDrawable = null;
	/**
	 * Given along with the list index to PracticeErrorMoveDialog.childIndex when locating a row's
	 * view; it starts empty.
	 */
	ArrayList<Integer> items = new ArrayList<Integer>();
	public final void showQuestions()
	{
		// Rows are appended without clearing questionLayout; the load starts only from onCreate,
		// so one pass normally fills the list.
		for(int i=0;i<questions.size();i++){
			final Question q = questions.get(i);
			View v = getLayoutInflater().inflate(R.layout.item_practice, null);

			TextView termFromTv = v.findViewById(R.id.item_practice_from);
			termFromTv.setVisibility(View.VISIBLE);
			// The source label is shown with a fixed bracketed text.
			termFromTv.setText("[来自"+""+"]");
			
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
			
			option1Rb.setOnCheckedChangeListener(new PracticeErrorRecycleModeListener0(this, q, i));
			option2Rb.setOnCheckedChangeListener(new PracticeErrorRecycleModeListener1(this, q, i));
			option3Rb.setOnCheckedChangeListener(new PracticeErrorRecycleModeListener2(this, q, i));
			option4Rb.setOnCheckedChangeListener(new PracticeErrorRecycleModeListener3(this, q, i));
			// The long-click listener gets only the row index, not the question.
			v.setOnLongClickListener(new PracticeErrorRecycleLongClickListener(this, i));
			
			questionLayout.addView(v);
		}
	}

	/**
	 * Created at field initialisation with this activity.
	 */
	Handler handler = new PracticeErrorRecycleHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		
		database = new PracticeDatabase();
		// Opened before the load thread starts below; a failed open leaves the handle null.
		database.open(this);
		
		context = this;
		
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, or getInt throws on a null bundle.
		term = bundle.getInt(Constants.termIndexExtra);
		
		questionLayout = findViewById(R.id.activity_practice_content_layout);
		
		nightMode = isNightMode();
		contentLayout = findViewById(R.id.content_layout);
		// Night mode picks the dark divider bitmap, text colour and background; showQuestions
		// reads lineDrawable and textColor later.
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
		
		// The progress dialog is shown before the load thread starts.
		showProgress("读取中，请稍候...");
		new Thread(new PracticeErrorRecycleLoadTask(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// close skips the call when the handle is null.
		database.close();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
}
