/*
 * Shows one unit's explanation as HTML in a WebView. onCreate reads the term index, unit index and
 * mode from the intent and sets day or night colours. It then shows a progress dialog and starts
 * ExplainContentLoader on a new thread. The loader calls resolveRawResId and readRawText, writes
 * htmlContent and messages ExplainHandler, which calls loadHtml.
 */
package com.jallano.chinesehigh.explain;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * @ClassName: ExplainShowActivity
 * @Description: 讲解类
 */
public class ExplainShowActivity extends BaseActivity {
	
    private int textColor;
    private WebView webView;
    /**
     * Index into the resource tables in resolveRawResId.
     */
    private int itemIndex;//章节
    /**
     * Added to the table's base id to pick the unit's file.
     */
    private int rawOffset;//节
    /**
     * Chooses which resource table resolveRawResId uses.
     */
    private int mode;

    private View rootLayout;
    /**
     * Written by the loader thread, read by loadHtml after the handler message.
     */
    String htmlContent;
    boolean darkMode;
    int fontSize;
    
    Handler handler = new ExplainHandler(this);

    /**
     * Reads a raw resource as UTF-8 and trims each line, keeping a "\n" after it; on a read error
     * it prints the trace and returns the text read so far.
     */
    public String readRawText(int fileId) {
        StringBuffer textString = new StringBuffer();
        InputStreamReader isr = null;
        try {
            InputStream inputStream = getResources().openRawResource(fileId);
            isr = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);

        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                textString.append(line.trim()).append("\n");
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
        return textString.toString();
    }

    public void loadHtml() {
        // No base URL, so the page uses only inline content.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }

    public int resolveRawResId() {
        int resIds[] = { R.raw.unit_exam00_00, R.raw.unit_exam01_09, R.raw.unit_exam02_00, -1, R.raw.unit_exam05_00, -1, R.raw.wenyanwen_unit00_00, R.raw.wenyanwen_unit01_00, R.raw.wenyanwen_unit02_00, R.raw.unit_changshi00_00, R.raw.shici_unit00_00, R.raw.shici_unit01_00 };
        // Per-index correction added after the unit offset; it lets the first explanation row of a
        // category map to the table's base file.
        int offset[] = { -7, -9, -7, 0, 0, 0, 0, 0, 0, 0, 0, 0 };// 各章offset
        int resId = -1;
        int rawResId = -1;
        if(mode == 4) {
        	// For category 0 the first explanation row is position 7, so resIds[0] + 7 - 7 gives
        	// unit_exam00_00 itself.
        	resId = resIds[itemIndex] + rawOffset;
        	rawResId= offset[itemIndex] + resId;
        } else if(mode == 0) {
        	int dirReIds[] ={ R.raw.unit_explain00_00, R.raw.unit_explain01_00, R.raw.unit_explain02_00, R.raw.unit_explain03_00, R.raw.unit_explain04_00, R.raw.unit_explain05_00 };
        	// Modes 0 to 2 add the unit offset directly with no correction; any other mode returns
        	// -1.
        	rawResId = dirReIds[itemIndex] + rawOffset;
        } else if(mode == 1) {
        	int yijiaoReIds[] ={ R.raw.yjb_unit_explain00_00, R.raw.yjb_unit_explain01_00, R.raw.yjb_unit_explain02_00, R.raw.yjb_unit_explain03_00, R.raw.yjb_unit_explain04_00, R.raw.yjb_unit_explain05_00, R.raw.yjb_unit_explain06_00 };
        	rawResId = yijiaoReIds[itemIndex] + rawOffset;
        } else if(mode == 2) {
        	int shijiaoReIds[] ={ R.raw.sjb_unit_explain00_00, R.raw.sjb_unit_explain01_00, R.raw.sjb_unit_explain02_00, R.raw.sjb_unit_explain03_00, R.raw.sjb_unit_explain04_00 };
        	rawResId = shijiaoReIds[itemIndex] + rawOffset;
        }
        return rawResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_webview);
        webView = (WebView) findViewById(R.id.explain_webview);
        // Transparent, so the rootLayout background chosen below shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        itemIndex = getIntent().getExtras().getInt(Constants.termIndexExtra);
        rawOffset = getIntent().getExtras().getInt(Constants.unitIndexExtra);
        
        setTopBarTitle(getIntent().getExtras().getString(Constants.unitNameExtra));
        
        darkMode = isNightMode();
        rootLayout = findViewById(R.id.explain_layout);
        if (darkMode) {
        	textColor = getResources().getColor(R.color.dark_normal_text_color);//设置夜间模式下默认字体颜色、背景颜色。
        	rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
        } else {
        	textColor = getResources().getColor(R.color.dialog_title_txt_color);//设置白天模式下默认字体颜色、背景颜色。
        	rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        
        // Must be set before the loader thread starts, because the loader calls resolveRawResId,
        // which branches on mode.
        mode = getIntent().getExtras().getInt("tag");
        // ExplainHandler closes this dialog once loading finishes.
        showProgress("文件读取中，请稍候...");
        new Thread(new ExplainContentLoader(this)).start();
    }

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
