/*
 * Runs the idiom lookup screen: a text box, a grid of past exact searches and a list of prefix
 * matches. Each text change may start a prefix search, and the search button, keyboard search key,
 * a result row or a history cell starts an exact search. Both searches run as Runnables on new
 * threads. They read and write this activity's fields directly (queryText, queryBean,
 * queryResults, querying), then send a message to handler, which updates the views on the main
 * thread. The querying flag is set here and cleared by the handler, so only one prefix search runs
 * at a time. History is one underscore-joined string in prefs, reloaded into the grid in onResume
 * and after clearing.
 */
package com.jallano.chinesehigh.idiom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.util.ArrayList;

/**
 * 成语查询主界面，支持模糊查询和精确查询功能
 */
public class IdiomActivity extends BaseActivity {

    /**
     * 最近一次输入的时间
     */
    long lastInputTime = 0;

    /**
     * Splits the stored history on underscores into entries, newest first because each exact
     * search prepends its text. It returns null when nothing is stored. The clear link is shown
     * only when at least one entry exists. It touches clearHistoryView, so it must not run before
     * onCreate has assigned that view.
     */
    final String[] loadHistory() {

        String[] history = null;
        String hisString = prefs.getString(Constants.idiomHistoryKey, null);

        if (hisString == null) {
            clearHistoryView.setVisibility(View.GONE);
        } else {
            history = hisString.split("_");

            if (history.length == 0) {
                clearHistoryView.setVisibility(View.GONE);
            } else {
                clearHistoryView.setVisibility(View.VISIBLE);
            }
        }

        return history;
    }

    /**
     * 搜索对象
     */
    /*package*/IdiomBean queryBean;

    /**
     * 搜索的信息
     */
    /*package*/String queryText;

    /**
     * 成语数据库访问对象
     */
    /*package*/IdiomDatabase database;

    /**
     * 输入框组件
     */
    /*package*/EditText queryEdit;

    /**
     * 查询结果
     */
    /*package*/ArrayList queryResults;

    /**
     * 查询结果列表
     */
    /*package*/ListView queryListView;

    /**
     * 查询结果持有者
     */
    /*package*/IdiomQueryResultAdapter queryResultAdapter;

    /**
     * 消息处理器
     */
    /*package*/Handler handler = new IdiomMessageHandler(this);

    /**
     * 是否正在执行模糊查询
     */
    /*package*/boolean querying;

    /**
     * 历史记录表
     */
    private GridView historyGridView;

    /**
     * 历史记录持有者
     */
    /*package*/IdiomHistoryAdapter historyAdapter;

    /**
     * 清除历史记录
     */
    private TextView clearHistoryView;

    /**
     * The database is opened before any listener is attached, because text changes and clicks
     * start tasks that use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_idiom);

        database = new IdiomDatabase();
        // 在UI线程中打开数据库
        database.init(this);
        queryEdit = (EditText) findViewById(R.id.query_edit);
        queryEdit.setOnEditorActionListener(new IdiomEditorActionListener(this));
        queryEdit.addTextChangedListener(new IdiomQueryTextWatcher(this));

        historyGridView = (GridView) findViewById(R.id.query_history_gridview);
        historyAdapter = new IdiomHistoryAdapter(this);
        historyGridView.setAdapter(historyAdapter);
        historyGridView
                .setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector means a tapped history cell shows no highlight.
        historyGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        queryListView = (ListView) findViewById(R.id.query_listview);
        queryResultAdapter = new IdiomQueryResultAdapter(this);
        queryListView.setAdapter(queryResultAdapter);
        // The list starts hidden. The handler shows it when a prefix search completes and hides it
        // again after an exact search.
        queryListView.setVisibility(View.GONE);
        queryListView.setOnItemClickListener(new IdiomQueryResultItemClickListener(
                this));
        ((ImageView) findViewById(R.id.query_btn)).setOnClickListener(new IdiomSearchClickListener(
                this));

        clearHistoryView = (TextView) findViewById(R.id.query_clear_history);
        clearHistoryView
                .setOnClickListener(new IdiomClearHistoryClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 当输入框文本改变事件监听器监听到改变后调用该函数来进行改变后的后续处理。
     * 如果当前没有正在执行的模糊查询，那么将在工作线程中启动一次数据库模糊查询。
     *
     * @param editText 输入框文本
     */
    public final void onQueryTextChanged(
            String editText) {
        // 如果文本不存在，那么直接刷新界面
        if (editText == null || editText.length() == 0) {
            // Emptied text drops the results, so the adapter reports zero rows. This path also
            // runs when the handler clears the box after an exact search.
            queryResults = null;
            queryResultAdapter.notifyDataSetChanged();

            return;
        }

        // While a prefix search is running, typing only updates queryText and no second task
        // starts. The running task uses whatever queryText holds when it reads it, so quickly
        // typing 一 then 心 may show results for just 一 until the next change after it finishes.
        queryText = editText;
        // 记录本次输入的时间
        lastInputTime = System.currentTimeMillis();
        // 如果没有在执行任务，那么立刻发送
        if (!querying) {
            // 设置为true
            querying = true;

            // 将数据库模糊查询任务发送至工作线程
            new Thread(new IdiomFuzzyQueryTask(this)).start();
        }
    }

    /**
     * 搜索
     *
     * @param input 输入
     */
    public final void search(String input) {
        // 检查用户输入，如果无对象可查
        queryText = input;
        // queryText is replaced before validation, so rejected input still overwrites it. Empty
        // input is caught first so it gets its own message.
        if (queryText.length() == 0) {
            showToast("请输入要查询的成语");
            return;
        }
        // 成语长度不足时提示输入正确的成语
        if (queryText.length() < 4) {
            // For example, 一心 (2 characters) is refused here and no task is started.
            showToast("请输入正确的成语");

            return;
        }

        // 将精确查询任务发送至工作线程
        new Thread(new IdiomExactQueryTask(this)).start();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // History is reloaded on every resume, so entries added by exact searches made before
        // leaving the screen appear on return.
        historyAdapter.setHistory(loadHistory());
        historyAdapter.notifyDataSetChanged();
    }
}
