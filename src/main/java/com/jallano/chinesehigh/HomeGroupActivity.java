/*
 * Sets up the home screen. onCreate copies the storage root and server address from prefs into the
 * static paths of Constants, wires the tabs and top-bar buttons, builds two three-row popups, and
 * starts StartupTask on a worker thread. A tab click swaps the decor view of an embedded activity
 * into tabContent. The lifecycle callbacks forward to activityManager, so embedded screens resume,
 * pause, stop and are destroyed together with this one. Prefs hold the edition index, the badge
 * flags and the first-open flag, which several methods read and write.
 */
package com.jallano.chinesehigh;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.waps.UpdatePointsNotifier;

import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.idiom.IdiomActivity;
import com.jallano.chinesehigh.more.MoreInfoActivity;
import com.jallano.chinesehigh.query.QueryActivity;

/**
 * The launcher: a start layer while StartupTask installs the databases, then four tabs (课本, 考试,
 * 成语, 更多) whose screens run embedded through a LocalActivityManager, so that their getParent()
 * is this activity. The top bar holds the night-mode button, the textbook-edition title and the
 * offline dictionary.
 */
public class HomeGroupActivity extends BaseActivity implements View.OnClickListener, UpdatePointsNotifier {

    Handler handler = new HomeGroupHandler(this);
    String[] versionNames = { "人教版", "粤教版", "苏教版" };

    View baseStartLayout;
    View mainTabLayout;
    View practiceNewIcon;
    View nightNewIcon;
    View versionNewIcon;
    TextView topbarMiddleText;
    PopupWindow nightPopup;
    PopupWindow versionPopup;

    LocalActivityManager activityManager;
    private FrameLayout tabContent;
    private View[] tabs;
    private View nightButton;
    private View queryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In single mode the manager keeps only one embedded activity started at a time.
        // dispatchCreate must run before any tab's startActivity.
        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(null);
        setContentView(R.layout.activity_home);

        Constants.dbDir = prefs.getString(Constants.rootPathKey, Constants.rootDir);
        // Every path is derived from dbDir, so all of them must be set before StartupTask or any
        // tab reads them; a root R gives R/books, R/recite, R/yjb and R/sjb.
        Constants.audioDir = Constants.dbDir + "/books";
        Constants.wordDir = Constants.dbDir + "/recite";
        Constants.yjbDir = Constants.dbDir + "/yjb";
        Constants.sjbDir = Constants.dbDir + "/sjb";
        Constants.serverUrl = prefs.getString(Constants.serverUrlKey, Constants.serverUrl);

        baseStartLayout = findViewById(R.id.home_start_layout);
        tabContent = (FrameLayout) findViewById(R.id.home_tab_content);
        mainTabLayout = findViewById(R.id.home_tab_main);
        // The index order 0 to 3 is what onClick and showTextbookSwitchDialog rely on when they
        // compare against tabs[1], tabs[2], tabs[3] and tabs[0].
        tabs = new View[] { mainTabLayout, findViewById(R.id.home_tab_exam),
                findViewById(R.id.home_tab_idiom), findViewById(R.id.home_tab_more) };
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        practiceNewIcon = findViewById(R.id.home_exam_iv_new);
        nightNewIcon = findViewById(R.id.home_night_iv_new);
        versionNewIcon = findViewById(R.id.home_version_iv_new);
        nightButton = findViewById(R.id.home_night_btn);
        nightButton.setOnClickListener(new FirstActionClickListener(this));
        topbarMiddleText = (TextView) findViewById(R.id.home_version_tv);
        // The stored edition index picks the title, so it must be 0, 1 or 2; any other value
        // throws.
        topbarMiddleText.setText(versionNames[prefs.getInt(Constants.bookVersionKey, 0)]);
        topbarMiddleText.setOnClickListener(new SecondActionClickListener(this));
        queryButton = findViewById(R.id.home_query_btn);
        queryButton.setOnClickListener(this);

        // Row i of each popup gets listener i, so the labels and listeners must stay in the same
        // order.
        nightPopup = createPopup(new String[] { "白天模式", "夜间模式", "晚间自动夜间" },
                new SetTypeZeroListener(this), new SetTypeOneListener(this), new SetTypeTwoListener(this));
        versionPopup = createPopup(versionNames,
                new SelectModeZeroListener(this), new SelectModeOneListener(this), new SelectModeTwoListener(this));

        // The start layer is made visible before the worker thread starts; nothing in this method
        // hides it again.
        baseStartLayout.setVisibility(View.VISIBLE);
        new Thread(new StartupTask(this)).start();
    }

    /**
     * Fills the three rows of one inflated layout from labels[i] and listeners[i]; both arrays
     * need at least three entries, and any extra entries are ignored. The popup is created
     * focusable.
     */
    private PopupWindow createPopup(String[] labels, View.OnClickListener... listeners) {
        View view = getLayoutInflater().inflate(R.layout.popup_choice, null);
        int[] rows = { R.id.popup_choice_0, R.id.popup_choice_1, R.id.popup_choice_2 };
        for (int i = 0; i < rows.length; i++) {
            TextView row = (TextView) view.findViewById(rows[i]);
            row.setText(labels[i]);
            row.setOnClickListener(listeners[i]);
        }
        return new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Tabs switch the embedded screen; the 考试 tab also clears its "new" badge for good. The
     * dictionary button opens QueryActivity as a screen of its own.
     */
    @Override
    public void onClick(View v) {
        // Returns early, so the tab selection and the embedded screen stay as they were.
        if (v == queryButton) {
            startActivityAnimated(null, QueryActivity.class);
            return;
        }
        // GroupMainActivity is the default, which covers tabs[0].
        Class<?> screen = GroupMainActivity.class;
        if (v == tabs[1]) {
            screen = GroupExamPracticeActivity.class;
            // Clearing the flag with commit writes it at once, so the badge stays hidden on later
            // starts.
            prefs.edit().putBoolean(Constants.newBottomKaoKey, false).commit();
            practiceNewIcon.setVisibility(View.GONE);
        } else if (v == tabs[2]) {
            screen = IdiomActivity.class;
        } else if (v == tabs[3]) {
            screen = MoreInfoActivity.class;
        }
        for (View tab : tabs) {
            tab.setSelected(tab == v);
        }
        // The class name serves as the embedded id, so a screen that is still alive is brought
        // back rather than created again.
        View child = activityManager.startActivity(screen.getName(), new Intent(this, screen)).getDecorView();
        tabContent.removeAllViews();
        tabContent.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    final void showNightPopup() {
        prefs.edit().putBoolean(Constants.nightIvTipKey, false).commit();
        nightNewIcon.setVisibility(View.GONE);
        nightPopup.showAsDropDown(nightButton);
    }

    final void showVersionPopup() {
        prefs.edit().putBoolean(Constants.versionIvTipKey, false).commit();
        versionNewIcon.setVisibility(View.GONE);
        versionPopup.showAsDropDown(topbarMiddleText);
    }

    /**
     * The 课本 screen builds its book list for one edition, so it is dropped at once and, if it
     * shows, opened anew for the stored edition; OK closes the app.
     */
    final void showTextbookSwitchDialog() {
        // Destroying by id makes the next startActivity for this class build a new instance.
        activityManager.destroyActivity(GroupMainActivity.class.getName(), true);
        if (tabs[0].isSelected()) {
            onClick(tabs[0]);
        }
        new ExitNoticeDialog(this, this).showTipAndConfirm("已切换为"
                + versionNames[prefs.getInt(Constants.bookVersionKey, 0)] + "课本，点击确定退出程序。", "确定");
    }

    /**
     * Dims or undims the top bar, the tab bar and the open tab's screen at once.
     */
    final void updateNightIcon() {
        int visibility = isNightMode() ? View.VISIBLE : View.GONE;
        findViewById(R.id.topbar_night_iv).setVisibility(visibility);
        findViewById(R.id.home_tabbar_night_iv).setVisibility(visibility);
        // Null until some tab has been opened, so only the bars are updated in that case.
        Activity tab = activityManager.getCurrentActivity();
        if (tab != null) {
            tab.findViewById(R.id.base_iv_night).setVisibility(visibility);
        }
    }

    /**
     * Back, here or in a tab's screen, asks before the app closes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, and the dialog opens only on up, so one press
        // shows one dialog.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            new ExitConfirmDialog(this, this).showCommon("确定要退出高中语文助手吗？", "退出", "取消", true);
        }
        return true;
    }

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        // A total of 2 or less leaves the stored value unchanged; failures are ignored.
        if (pointTotal > 2) {
            prefs.edit().putInt("mypoints_juniorhelp", pointTotal).commit();
        }
    }

    @Override
    public void getUpdatePointsFailed(String error) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNightIcon();
        // Embedded screens resume after the host and pause after it, told whether the host is
        // finishing.
        activityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityManager.dispatchPause(isFinishing());
    }

    /**
     * The first start is over once the home screen stops: from then on the 考试 badge and the
     * 诗词鉴赏 marks may show.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Written on every stop, so the flag becomes false after the first time the screen leaves
        // view.
        prefs.edit().putBoolean(Constants.firstOpenStartKey, false).commit();
        activityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityManager.dispatchDestroy(isFinishing());
    }
}
