package com.unionpay.mobile.android.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain holder of public fields. Most start null; some start as "", "0", 0 or false.
 */
public final class PayData
{
	public String a = null;
	public String b = null;
	public JSONArray c = null;
	public JSONObject d = null;
	public JSONObject e = null;
	public String f = null;
	public String g = "";
	public HashMap h = null;
	public List cards = null;
	public String j = null;
	public String k = null;
	public JSONArray l = null;
	public String m = null;
	public JSONObject n = null;
	public JSONObject o = null;
	public JSONObject p = null;
	public String q = null;
	public JSONArray r = null;
	public String s = "";
	public String t = "";
	public JSONObject u = null;
	public JSONArray v = null;
	public String w = "";
	public boolean x = false;
	public JSONObject y = null;
	public JSONArray z = null;
	public com.unionpay.mobile.android.plugin.c_2 A = null;
	public boolean B = false;
	public boolean C = false;
	public String D = "0";
	/**
	 * CardPickerView uses this as the selected index into cards, setting -1 once cards is empty.
	 */
	public int selectedCard = 0;
	public String F = "";
	public String G = null;
	public String H = null;
	public String I = "";
	public String J = "";
	public JSONArray K = null;
	public boolean L = false;
	public String M = null;
	public String N = null;
	public JSONArray O = null;
	public JSONObject P = null;
	public JSONObject Q = null;
	public JSONObject R = null;
	public List entries = null;
	public JSONArray T = null;
	public String U = "";
	public String V = "";
	public int W = 0;
	public String X = "";
	public String Y = "";
	public String Z = "";
	public JSONObject aa = null;
	public JSONObject ab = null;
	public String ac = null;
	public int ad = 0;
	public String ae = "";
	public String af = null;

	/**
	 * 构造函数
	 */
	public PayData()
	{
		super();
		// After construction A and cards are non-null, so callers need no null check right away.
		this.A = new com.unionpay.mobile.android.plugin.c_2();
		// Only the capacity is 1. The list starts empty, so cards.get(0) throws until an element is
		// added.
		this.cards = new ArrayList(1);  //分配了长度为1的数组
	}
}
