/*
 * Holds a tag and a stored pinyin string. getPinyin decodes the stored value on every read, so the
 * field itself stays in its encoded form. Set the tag before reading, because the tag decides
 * whether any decoding happens.
 */
package com.jallano.chinesehigh.idiom;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 成语拼音对象
 * 
 */
public final class IdiomPinyin {

	private String tag;// 标记类型

	private String pinyin;// 拼音

	/**
	 * 解码字符串：URL解码后将每个字符的编码减1
	 */
	private String decodePinyin(String encode) {
		String result = "";
		// Null or empty input yields an empty string, not null.
		if (encode != null && encode.length() != 0) {
			if ("[成语拼音]".equals(this.tag)) {
				result = encode;
			} else {
				try {
					// Example: "%62c" URL-decodes to "bc", and shifting each char down by one
					// gives "ab".
					String str = URLDecoder.decode(encode, "utf-8");
					StringBuffer res = new StringBuffer();
					for (int i = 0, len = str.toCharArray().length; i < len; i++) {
						char ch = (char) (str.toCharArray()[i] - 1);
						res.append(ch + "");
					}
					result = res.toString();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					result = encode;
				}
			}
		}
		return result;
	}

	/**
	 * 获得标记
	 */
	public final String getTag() {
		return tag;
	}

	/**
	 * 设置标记
	 */
	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 获得拼音
	 */
	public final String getPinyin() {
		return decodePinyin(pinyin);
	}

	/**
	 * 设置拼音
	 */
	public final void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
