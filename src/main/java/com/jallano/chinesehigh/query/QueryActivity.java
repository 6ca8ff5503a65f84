/*
 * Screen for looking up a single character: it shows a grid of quick-pick characters, takes typed
 * input and opens the dictionary in onCreate. search checks the input length and starts a
 * background QueryTask. The task stores the lookup in the shared result field and messages the
 * handler, so showResult runs on the main thread. showResult hides the grid and shows either a
 * not-found message or the decoded explanation.
 */
package com.jallano.chinesehigh.query;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.MyGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class QueryActivity extends BaseActivity {

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, which is the main thread, so QueryHandler can touch views.
     */
    Handler handler = new QueryHandler(this);
    QueryResult result;

    String query;

    DictionaryDb dictionary;

    EditText searchEdit;

    private RelativeLayout speedLayout;

    private MyGridView gridView;

    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);

        setTopBarTitle("离线词典");
        gridView = (MyGridView) this.findViewById(R.id.query_speed_gridview);
        gridView.setAdapter(new CharGridAdapter(this));

        speedLayout = (RelativeLayout) this.findViewById(R.id.query_speed_layout);
        speedLayout.setVisibility(View.VISIBLE);
        dictionary = new DictionaryDb();

        searchEdit = (EditText) this.findViewById(R.id.query_edit);
        searchEdit.setOnEditorActionListener(new SearchEditorListener(this));

        resultView = (TextView) this.findViewById(R.id.query_result_tv);
        resultView.setVisibility(View.GONE);

        ImageView searchButton = (ImageView) this.findViewById(R.id.query_btn);
        searchButton.setOnClickListener(new SearchClickListener(this));
        dictionary.open(this);
    }

    public void search(String words) {
        // query is a shared field that QueryTask later reads on the worker thread.
        QueryActivity.this.query = words;

        // 未输入
        if (query.length() == 0) {
            showToast("请输入要查询的字");
            return;
        }
        // length counts UTF-16 units, so a character outside the Basic Multilingual Plane, which
        // takes two units, is also rejected here.
        if (query.length() > 1) {
            showToast("当前仅支持单个字的查询");
            return;
        }
        new Thread(new QueryTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭词典数据库
        dictionary.close();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showResult(QueryResult result) {
        // 速查视图隐藏
        speedLayout.setVisibility(View.GONE);
        // 显示结果视图
        resultView.setVisibility(View.VISIBLE);

        // 未查询到结果
        if (result == null) {
            resultView.setText("无相关查询结果");
            return;
        }

        StringBuffer infoBuffer = new StringBuffer();
        String explain = null;
        try {
            explain = URLDecoder.decode(result.getExplain(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        infoBuffer.append(explain.replaceFirst("\u2460", "\n\u2460").replaceFirst("\u2461", "\n\u2461").replaceFirst("\u2462", "\n\u2462").replaceFirst("\u2463", "\n\u2463").replaceFirst("\u2464", "\n\u2464").replaceFirst("\u2465", "\n\u2465"));
        resultView.setText(infoBuffer.toString());

    }
}
