/*
 * Plays a unit's audio track alongside its timed, line-by-line text, with play/pause, a settings
 * dialog, and links to the explanation and practice screens. onCreate reads the unit's identifiers
 * and file locations from the intent extras and picks colors for night or day mode. It then builds
 * the MusicPlayer around the shared handler, shows a progress message and starts a background
 * task. loadLines decodes the raw text resource, fills the shared times list with each line's
 * start in milliseconds, and hands the text lines to the handler as message 200. The play/pause
 * button's tag (playTag or pauseTag) is what onClick reads to decide whether playback is running,
 * and the show*Button methods keep it in step with the icon.
 */
package com.jallano.chinesehigh.book;

import android.app.Dialog;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.MyPlaySeekbar;
import com.jallano.chinesehigh.explain.ExplainShowActivity;
import com.jallano.chinesehigh.practice.PracticeActivity;
import com.jallano.chinesehigh.second.MusicPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 课内知识点：播放
 */
public class PlayerBookActivity extends BaseActivity implements View.OnClickListener {
    private TextView explainView;
    private TextView practiceView;
    private ImageView playPauseButton;
    private ImageView settingsButton;
    private ImageView nightImage;
    private View playLayout;
    MyPlaySeekbar seekBar;
    /**
     * Audio file path chosen in onCreate: the pendingValue-suffixed file if it exists on disk,
     * otherwise the audioExt-suffixed one.
     */
    private String wordPath;
    /**
     * Raw resource id of the encoded timed-text file that loadLines reads.
     */
    private int wordRawId;
    private int chapterId;
    private int sectionId;
    private String sectionTitle;
    /**
     * Decides which top-bar links stay visible in onCreate: 0 keeps explanation and practice
     * (chapter 5 hides practice), 3 hides both, and any other value hides practice only.
     */
    private int termTag;
    private boolean nightMode;

    int normalTextColor;
    int selectTextColor;
    /**
     * Set when the settings dialog opens, recording whether playback was running before the dialog
     * paused it.
     */
    boolean wasPlaying;
    int progress;
    ViewFlipper flipper;
    /**
     * Values stored as playPauseButton's tag: playTag means the play icon is shown and playback is
     * stopped, pauseTag means playback is running.
     */
    public String playTag = "play";
    public String pauseTag = "pause";
    /**
     * Drawable id for line separators, chosen by night mode in onCreate; it stays 0 until then.
     */
    int lineDrawable = 0;
    long startTime;
    int pageIndex;// 当前页面
    /**
     * Start time in milliseconds for each entry, index-aligned with the text lines loadLines sends
     * to the handler.
     */
    ArrayList<Integer> times;
    ArrayList<String> lines;//识别后的歌词列表
    /**
     * Text size read from preferences by loadFontSize, 17 when nothing is saved.
     */
    int fontSize;
    MusicPlayer player;
    private PhoneStateListener callListener;
    PlayWordAdapter adapter;
    ListView listView;
    /**
     * Created at field initialization, so it already exists when onCreate passes it to MusicPlayer
     * and when loadLines posts to it.
     */
    Handler handler = new PlayerBookHandler(this);

    // 解码函数：将每个字符减一还原
    private static String decodeShifted(String args) {
        // Builds the result by lowering each character's code by one, so the output has the same
        // length as the input and an empty input yields an empty string.
        StringBuffer modifiedParam = new StringBuffer();
        char[] charArgs = args.toCharArray();
        for (int i = 0; i < charArgs.length; i++) {
            char c = (char) (charArgs[i] - 1);
            modifiedParam.append(new String(c + ""));
        }
        return modifiedParam.toString();
    }

    // 显示暂停按钮（正在播放状态）
    private void showPauseButton() {
        // Tag and icon change together so onClick's tag check matches what the user sees.
        playPauseButton.setTag(pauseTag);
        playPauseButton.setImageResource(R.drawable.btn_pause_selector);// 暂停图标
    }

    // 将适配器和列表项点击事件的监听器设置给列表视图
    public final void bindList(ListView listView) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlayerBookItemClickListener(this));
    }

    // 跳转到指定时间开始播放
    public final void seekTo(int progress) {
        // The button is switched to pause before seeking, so after a seek onClick treats playback
        // as running.
        showPauseButton();
        player.seekTo(progress);
    }

    //  加载歌词文件，并将歌词信息解析并解码
    public final void loadLines() {
        // Text lines are collected locally and handed over only at the end, so the handler
        // receives the complete list in one message.
        ArrayList<String> wordLines = new ArrayList<String>();
        // Earlier entries are dropped so that index i in times lines up with line i of this load;
        // the list object itself is kept.
        if (times != null) {
            times.clear();
        }
        //读取歌词文件数据
        InputStream is = getResources().openRawResource(wordRawId);
        InputStreamReader reader = null;
        try {
            // The resource bytes are read as UTF-8 before the per-character shift is undone on
            // each line.
            reader = new InputStreamReader(is, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(reader);
        String line = "";
        try {

            // Each decoded line must have the form [m:ss.xx]text; a line without '[', ']', ':' or
            // '.' makes substring or valueOf throw, and those exceptions are not caught here.
            while ((line = bufferedReader.readLine()) != null) {
                //计算每行开始时间
                String mNew = decodeShifted(line);// 解码
                int indexStar = mNew.indexOf("[");// 找到第一个"["的位置
                int indexEnd = mNew.indexOf("]");// 找到第一个"]"的位置
                // For a decoded line "[01:23.45]hello" this yields "01:23.45".
                String mTime = mNew.substring(indexStar + 1, indexEnd);// 截取第一个"["和第一个"]"之间的字符串

                int mIndex = mTime.indexOf(":");// 查找字符":"在mTime中的索引
                int mIndex2 = mTime.indexOf(".");// 查找字符"."在mTime中的索引

                //开始时间精确到1/100s
                int minute = Integer.valueOf(mTime.substring(0, mIndex)) * 60 * 1000;// 将":"前的分钟数转换为毫秒数
                int second = Integer.valueOf(mTime.substring(mIndex + 1, mIndex2)) * 1000;// 将":"后"."前的秒数转换为毫秒数，并乘以1000
                // The digits after the dot count hundredths of a second, so each unit is worth 10
                // ms.
                int millisecond = Integer.valueOf(mTime.substring(mIndex2 + 1)) * 10;// 将"."后的时间字符串转换为整数，并乘以10
                // Worked example: "01:23.45" gives 60000 + 23000 + 450 = 83450, minus 300 is
                // 83150; a line stamped 00:00.10 gives -200, so start times can be negative.
                int firststartTime = minute + second + millisecond - 300;// 计算出时间点的毫秒数，减去300毫秒
                times.add(firststartTime);// 将时间添加到列表中
                // Text after the first ']' is trimmed, so "[01:23.45]  hello " stores "hello" at
                // the same index as 83150 in times.
                wordLines.add(mNew.substring(indexEnd + 1).trim());// 将"]"后的歌词内容去除首尾空格后添加到列表wordLines中
            }
        } catch (IOException e) {
            // A read error ends the loop; the lines parsed so far are still sent to the handler
            // below.
            e.printStackTrace();
        }
        try {
            // Closing the BufferedReader also closes the wrapped reader and the raw stream; the
            // second close has no further effect.
            bufferedReader.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //显示歌词列表
        Message msg = handler.obtainMessage(200, wordLines);
        msg.sendToTarget();

    }

    // 暂停音频播放
    public final void pausePlayback() {
        // Guarded so it does nothing when no player has been created.
        if (player != null) {
            showPlayButton();
            player.pause();
        }
    }

    // 恢复暂停的音乐播放
    public final void startPlayback() {
        // Unlike pausePlayback there is no null check, so this needs the player created in
        // onCreate.
        showPauseButton();
        player.resume();
    }

    // 使用特定的播放风格进行播放
    public final void playWithStyle() {
        int style = prefs.getInt(Constants.playStyleWordKey, 0);
        // Only a stored style of 1 loads the file in looping mode; the default 0 and any other
        // value load it without looping.
        boolean isCyc = style == 1 ? true : false;
        player.load(wordPath, isCyc);
    }

    // 显示播放按钮
    public final void showPlayButton() {
        playPauseButton.setTag(playTag);// 播放
        playPauseButton.setImageResource(R.drawable.btn_play_selector);// 播放图标
    }

    // 首次进入时显示提示对话框
    public final void showTipOnce() {
        // The default true makes the first visit show the tip; the flag is then committed as
        // false, so later visits skip it.
        boolean show = prefs.getBoolean(Constants.firstOpenPlayBookKey, true);
        if (show) {
            showMessageDialog(getResources().getString(R.string.playtip_books), "我知道了");
            prefs.edit().putBoolean(Constants.firstOpenPlayBookKey, false).commit();// 提交更新
        }
    }

    // 从shareperference中读出字体大小
    public final void loadFontSize() {
        // Uses the same key and default of 17 as the settings dialog's size selection.
        fontSize = prefs.getInt(Constants.textSizeKey, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化页面
        setContentView(R.layout.activity_play_words);
        Log.v("info", "play activity create");

        // 设置屏幕常亮，禁用屏幕睡眠
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
                LayoutParams.FLAG_KEEP_SCREEN_ON);//禁用手机睡眠
        // 注册手机来电监听器，以便在电话事件中处理相关事件
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // Listens for call-state changes for the life of the activity; onDestroy unregisters it
        // with LISTEN_NONE.
        callListener = new CallStateListener(this, (byte) 0);
        tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        nightMode = this.isNightMode();//夜间模式

        playLayout = findViewById(R.id.play_layout);
        // Night mode sets separator drawable, both text colors and background together; in day
        // mode nightImage stays unassigned.
        if (nightMode) {
            lineDrawable = R.drawable.line_dark;
            normalTextColor = this.getResources().getColor(R.color.dark_normal_text_color);
            selectTextColor = this.getResources().getColor(R.color.dark_select_text_color);
            playLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));

            nightImage = (ImageView) findViewById(R.id.seekbar_night_iv);
            nightImage.setVisibility(View.VISIBLE);
        } else {
            lineDrawable = R.drawable.bg_line;
            normalTextColor = this.getResources().getColor(R.color.dialog_title_txt_color);
            selectTextColor = this.getResources().getColor(R.color.textgreen);
            playLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // 初始化时间戳和歌词列表
        times = new ArrayList();// 时间戳
        lines = new ArrayList<String>();// 歌词列表

        flipper = (ViewFlipper) findViewById(R.id.play_flipper);// 播放的界面
        pageIndex = 0;
        // 初始化控件
        seekBar = (MyPlaySeekbar) findViewById(R.id.play_words_seekbar);
        // 获取从Activity传过来的Intent中的值
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; getExtras() returning null would throw here.
        chapterId = bundle.getInt(Constants.termIndexExtra);
        sectionId = bundle.getInt(Constants.unitIndexExtra);// 单元位置
        sectionTitle = bundle.getString(Constants.unitNameExtra);// 单元名称
        String path = getIntent().getExtras().getString("wordPath");
        // Prefers the pendingValue file when it exists; the audioExt path is used without checking
        // that it exists.
        if (new File(path + Constants.pendingValue).exists()) {
            wordPath = path + Constants.pendingValue;
        } else {
            wordPath = path + Constants.audioExt;
        }

        wordRawId = bundle.getInt("wordRawId");// 歌词文件资源ID
        termTag = bundle.getInt("termTag");
        adapter = new PlayWordAdapter(this);//音频文字适配器
        // 初始化控件
        playPauseButton = (ImageView) findViewById(R.id.play_playorpause);// 播放/暂停按钮
        settingsButton = (ImageView) findViewById(R.id.play_set);// 设置按钮
        explainView = (TextView) findViewById(R.id.topbar_right_tv_jiangjie);// 讲解
        practiceView = (TextView) findViewById(R.id.topbar_right_tv_practice);// 做练习
        // 设置解释和练习按钮的文本和点击事件
        explainView.setText(Html.fromHtml("<u>" + "讲解" + "</u>"));
        explainView.setOnClickListener(this);
        practiceView.setText(Html.fromHtml("<u>" + "练习" + "</u>"));
        practiceView.setOnClickListener(this);

        // 根据不同的标签设置对应的控件可见性
        if (termTag == 0) {
            if (chapterId == 5) {
                practiceView.setVisibility(View.GONE);
                findViewById(R.id.topbar_right_iv_row01).setVisibility(View.GONE);
            }
        } else if (termTag == 3) {
            practiceView.setVisibility(View.GONE);
            explainView.setVisibility(View.GONE);
            findViewById(R.id.topbar_right_iv_row01).setVisibility(View.GONE);
        } else {
            practiceView.setVisibility(View.GONE);
            findViewById(R.id.topbar_right_iv_row01).setVisibility(View.GONE);
        }

        // 初始化播放器和按钮状态
        player = new MusicPlayer(this, handler);
        // Starts in the stopped state, so nothing plays until the user presses the button.
        showPlayButton();// 播放键
        setTopBarTitle(sectionTitle);

        // 设置按钮点击事件监听
        playPauseButton.setOnClickListener(this);// 播放/暂停
        settingsButton.setOnClickListener(this);// 音频设置
        // 重置播放进度和显示界面
        startTime = 0;
        progress = 0;
        // Shown before the worker thread starts, so it is visible while the file is read.
        showProgress("文件读取中，请稍候...");
        new Thread(new PlayerBookLoadTask(this)).start();// 开启子线程完成加载任务
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_playorpause: {
                // A playTag tag means playback is stopped, so pressing resumes; otherwise it is
                // running and pressing pauses.
                if (playPauseButton.getTag().toString().equals(playTag)) {//如果按下是播放键
                    startPlayback();
                } else {//否则暂停播放
                    pausePlayback();
                }
            }
            break;
            case R.id.play_set: {
                //判断当前是否正在播放，保存播放状态，并停止播放！！！！
                if (playPauseButton.getTag().toString().equals(pauseTag)) {//按钮显示暂停图标，即正在播放
                    wasPlaying = true;
                } else {
                    wasPlaying = false;
                }
                pausePlayback();

                // 播放设置对话框
                View playsetView = getLayoutInflater().inflate(R.layout.dialog_playset_word, null);//播放设置选项
                View dialog_ll = playsetView.findViewById(R.id.dialog_content_layout);
                // The dialog background follows the same night-mode choice made in onCreate.
                if (nightMode) {
                    dialog_ll.setBackgroundColor(context.getResources().getColor(R.color.dark_bg_color));
                } else {
                    dialog_ll.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }

                final Dialog playsetDialog = new Dialog(context, R.style.commondialog);
                Button playsetOK = (Button) playsetView.findViewById(R.id.playdialog_ok);
                Button playsetCancel = (Button) playsetView.findViewById(R.id.playdialog_cancel);
                //读取已经设置的值
                int size = prefs.getInt(Constants.textSizeKey, 17);
                // Saved sizes 15, 17 and 19 check their own buttons; any other value checks the
                // fourth option.
                if (size == 15) {
                    RadioButton size15 = (RadioButton) playsetView.findViewById(R.id.playdialog_size01);
                    size15.setChecked(true);
                } else if (size == 17) {
                    RadioButton size17 = (RadioButton) playsetView.findViewById(R.id.playdialog_size02);
                    size17.setChecked(true);
                } else if (size == 19) {
                    RadioButton size19 = (RadioButton) playsetView.findViewById(R.id.playdialog_size03);
                    size19.setChecked(true);
                } else {
                    RadioButton size21 = (RadioButton) playsetView.findViewById(R.id.playdialog_size04);
                    size21.setChecked(true);
                }
                //播放方式的设置
                int style = prefs.getInt(Constants.playStyleWordKey, 0);
                // Only styles 0 and 1 check a button; any other stored value leaves both style
                // options unchecked.
                if (style == 0) {
                    RadioButton style01 = (RadioButton) playsetView.findViewById(R.id.playdialog_playstyle01);
                    style01.setChecked(true);
                } else if (style == 1) {
                    RadioButton style02 = (RadioButton) playsetView.findViewById(R.id.playdialog_playstyle02);
                    style02.setChecked(true);
                }
                //定时停止的设置
                int time = prefs.getInt("play_time", -1);
                // Timer preference "play_time": -1 (the default) checks the first option, 20 the
                // second, 40 the third, and any other value the fourth.
                if (time == -1) {
                    RadioButton time01 = (RadioButton) playsetView.findViewById(R.id.playdialog_time01);
                    time01.setChecked(true);
                } else if (time == 20) {
                    RadioButton time02 = (RadioButton) playsetView.findViewById(R.id.playdialog_time02);
                    time02.setChecked(true);
                } else if (time == 40) {
                    RadioButton time03 = (RadioButton) playsetView.findViewById(R.id.playdialog_time03);
                    time03.setChecked(true);
                } else {
                    RadioButton time04 = (RadioButton) playsetView.findViewById(R.id.playdialog_time04);
                    time04.setChecked(true);
                }

                // The confirm listener receives the inflated settings view and the dialog; the
                // cancel listener receives only the dialog.
                playsetOK.setOnClickListener(new PlayDialogConfirmListener(this, playsetView, playsetDialog));
                playsetCancel.setOnClickListener(new PlayDialogCancelListener(this, playsetDialog));

                playsetDialog.setContentView(playsetView);
                playsetDialog.show();
            }
            break;
            case R.id.topbar_right_tv_jiangjie: {//点击讲解
                //停止歌曲播放
                pausePlayback();
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.termIndexExtra, chapterId);//章节
                bundle.putInt(Constants.unitIndexExtra, sectionId);//单元
                bundle.putString(Constants.unitNameExtra, sectionTitle);
                // The explanation screen gets chapter, unit, unit name and termTag under the key
                // "tag"; the practice screen below gets only chapter and unit.
                bundle.putInt("tag", termTag);
                startActivityAnimated(bundle, ExplainShowActivity.class);
                //跳转到讲解界面
            }
            break;
            case R.id.topbar_right_tv_practice: {//点击练习
                //停止播放音乐
                pausePlayback();
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.termIndexExtra, chapterId);
                bundle.putInt(Constants.unitIndexExtra, sectionId);
                startActivityAnimated(bundle, PracticeActivity.class);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // The player is released before the call-state listener is unregistered.
            player.release();//音频资源回收
        }
        // 注销来电监听器
        if (callListener != null) {
            ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
        }

        // The superclass is called only after the player and the listener are cleaned up.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only delegates to the superclass; this method does not pause the player.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only delegates to the superclass; this method does not resume playback.
        super.onResume();
    }
}
