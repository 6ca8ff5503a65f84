/*
 * Builds the explanation page off the main thread and hands it back to ExplainShowActivity through
 * its handler. It reads the font size preference (default 17), the unit's raw HTML and a day or
 * night template. It scales the template's pixel sizes, wraps the content in the template and
 * signals completion with message 0.
 */
package com.jallano.chinesehigh.explain;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

final class ExplainContentLoader implements Runnable {
	final ExplainShowActivity activity;

	ExplainContentLoader(final ExplainShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fontSize = activity.prefs.getInt(Constants.textSizeKey, 17);
		activity.htmlContent = activity.readRawText(activity.resolveRawResId());
		String template = "";
		if (activity.darkMode) {
			template = activity.readRawText(R.raw.template_night);
		} else {
			template = activity.readRawText(R.raw.template_day);
		}
		// With font size 17, 12px becomes 17px and 13px becomes 18px; 16px in the content becomes
		// 20px.
		template = template.replace("12px", activity.fontSize + "px");
		template = template.replace("13px", activity.fontSize + 1 + "px");
		activity.htmlContent = activity.htmlContent.replace("16px", activity.fontSize + 3	+ "px");
		activity.htmlContent = activity.htmlContent.replaceAll("#337FE5", "#5091d2");
		// The placeholder text content_value marks where the unit HTML goes in the template.
		template = template.replace("content_value", activity.htmlContent);
		activity.htmlContent = template;
		// htmlContent must be fully assigned before this message, because the handler loads it
		// into the WebView.
		activity.handler.obtainMessage(0x0000).sendToTarget();
	}
}
