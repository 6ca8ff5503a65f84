/*
 * Holds one multiple-choice question as read from a practice table row, with its four option
 * texts, zero-based answer index, explanation and error flag.
 */
package com.jallano.chinesehigh.practice;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be serialized whole.
 */
public final class Question implements Serializable{

	private int id;//ID
	private int term;
	private String question;//题目
	private int unit;
	private String option1;//选项1
	private String option2;//选项2
	private String option3;//选项3
	private String option4;//选项4
	/**
	 * Zero-based index of the correct option; 0 to 3 correspond to option1 to option4 and to the
	 * letters A to D.
	 */
	private int answer;//答案
	/**
	 * The practice screen treats the text 无 as no explanation.
	 */
	private String explain;//说明
	/**
	 * The wrong-answer flag; updateError stores 1 for a wrong answer.
	 */
	private int error;
	
	public String getExplain()
	{
		return explain;
	}
	public void setExplain(String explain)
	{
		this.explain = explain;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setTerm(int term) {
		this.term = term;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestion() {
		return question;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
	public void setOption1(String option1) {
		this.option1 = option1;
	}
	public String getOption1() {
		return option1;
	}
	public void setAnswer(int answer) {
		this.answer = answer;
	}
	public void setOption2(String option2) {
		this.option2 = option2;
	}
	public String getOption2() {
		return option2;
	}
	public void setError(int error) {
		this.error = error;
	}
	public void setOption3(String option3) {
		this.option3 = option3;
	}
	public String getOption3() {
		return option3;
	}
	public void setOption4(String option4) {
		this.option4 = option4;
	}
	public String getOption4() {
		return option4;
	}
	public int getAnswer() {
		return answer;
	}
}
