/*
 * Shows one idiom's details as a list of labelled rows. The bean arrives as the "bean" extra from
 * the idiom screen. createItems turns each non-empty field into an IdiomPinyin pair of a bracketed
 * label and its text, in a fixed order. IdiomResultAdapter renders those pairs, using textColor,
 * which is chosen here by night mode, for every row after the first.
 */
package com.jallano.chinesehigh.idiom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jallano.chinesehigh.BaseActivity;
import com.jallano.chinesehigh.R;

import java.util.ArrayList;

/**
 * 成语信息界面，显示成语的所有信息。
 */
public class IdiomResultActivity extends BaseActivity {

    /**
     * 进行成语和解释的显示，内容来源于IdiomPinyin。
     */
    /*package*/ArrayList items;

    /**
     * 查询结果列表
     */
    private ListView resultListView;

    /**
     * 成语信息及全部的解释
     */
    private IdiomBean bean;

    /**
     * Read once in onCreate, so a mode change while the screen is open does not recolor it.
     */
    private boolean darkMode;

    /*package*/int textColor;

    /**
     * 内容布局，用于设置背景色
     */
    private View unitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_idiom_result);
        resultListView = (ListView) findViewById(R.id.idiom_result_listview);

        // Night mode selects both the row text color and the background, so the two always match.
        darkMode = isNightMode();

        unitLayout = findViewById(R.id.unit_layout);

        if (darkMode) {
            textColor = getResources()
                    .getColor(R.color.dark_select_text_color);
            unitLayout.setBackgroundColor(getResources().getColor(
                    R.color.dark_bg_color));

        } else {
            textColor = getResources().getColor(R.color.dialog_title_txt_color);
            unitLayout.setBackgroundColor(getResources().getColor(
                    R.color.white));
        }

        // 设置成语和解释的内容信息。
        Bundle bundle = getIntent().getExtras();
        // A missing bean leaves the title unchanged and items null, so the list shows no rows.
        bean = (IdiomBean) bundle.getSerializable("bean");
        if (bean != null) {
            setTopBarTitle(bean.getIdiom());
        }
        items = bean == null ? null : createItems(bean);
        // The adapter reads items through the activity, so items must be set before this line.
        resultListView.setAdapter(new IdiomResultAdapter(this));

    }

    /**
     * 将单个IdiomBean转换为含有更详细内容的ArrayList，并支持ListView显示。
     *
     * @param bean 成语
     * @return items 含有更详细内容的ArrayList
     */
    private ArrayList createItems(IdiomBean bean) {
        // Fields are added in a fixed order and empty ones are skipped. For example, with pinyin
        // empty and explanation set, the explanation becomes row 0, which the adapter colors blue.
        // The value text always goes through setPinyin, whatever the field.
        ArrayList items = new ArrayList();

        // Getters return "" for null, so this check skips both null and empty fields.
        if (!TextUtils.isEmpty(bean.getPinyin())) {
            IdiomPinyin chengyuPinyin = new IdiomPinyin();
            chengyuPinyin.setTag("[成语拼音]");
            chengyuPinyin.setPinyin(bean.getPinyin());
            items.add(chengyuPinyin);
        }

        if (!TextUtils.isEmpty(bean.getExplanation())) {
            IdiomPinyin chengyuExplanation = new IdiomPinyin();
            chengyuExplanation.setTag("[成语解释]");
            chengyuExplanation.setPinyin(bean.getExplanation());
            items.add(chengyuExplanation);
        }

        if (!TextUtils.isEmpty(bean.getSource())) {
            IdiomPinyin chengyuSource = new IdiomPinyin();
            chengyuSource.setTag("[典故出处]");
            chengyuSource.setPinyin(bean.getSource());
            items.add(chengyuSource);
        }

        if (!TextUtils.isEmpty(bean.getSynonyms())) {
            IdiomPinyin chengyuSynonyms = new IdiomPinyin();
            chengyuSynonyms.setTag("[  近义词  ]");
            chengyuSynonyms.setPinyin(bean.getSynonyms());
            items.add(chengyuSynonyms);
        }

        if (!TextUtils.isEmpty(bean.getAntonyms())) {
            IdiomPinyin chengyuAntonyms = new IdiomPinyin();
            chengyuAntonyms.setTag("[  反义词  ]");
            chengyuAntonyms.setPinyin(bean.getAntonyms());
            items.add(chengyuAntonyms);
        }

        if (!TextUtils.isEmpty(bean.getExamples())) {
            IdiomPinyin chengyuExamples = new IdiomPinyin();
            chengyuExamples.setTag("[成语举例]");
            chengyuExamples.setPinyin(bean.getExamples());
            items.add(chengyuExamples);
        }

        if (!TextUtils.isEmpty(bean.getUsageLevel())) {
            IdiomPinyin chengyuUsage = new IdiomPinyin();
            chengyuUsage.setTag("[常用程度]");
            chengyuUsage.setPinyin(bean.getUsageLevel());
            items.add(chengyuUsage);
        }

        if (!TextUtils.isEmpty(bean.getEmotionColor())) {
            IdiomPinyin chengyuEmotionColor = new IdiomPinyin();
            chengyuEmotionColor.setTag("[感情色彩]");
            chengyuEmotionColor.setPinyin(bean.getEmotionColor());
            items.add(chengyuEmotionColor);
        }

        if (!TextUtils.isEmpty(bean.getGrammarUsage())) {
            IdiomPinyin chengyuGrammarUsage = new IdiomPinyin();
            chengyuGrammarUsage.setTag("[语法用法]");
            chengyuGrammarUsage.setPinyin(bean.getGrammarUsage());
            items.add(chengyuGrammarUsage);
        }

        if (!TextUtils.isEmpty(bean.getStructure())) {
            IdiomPinyin chengyuStructure = new IdiomPinyin();
            chengyuStructure.setTag("[成语结构]");
            chengyuStructure.setPinyin(bean.getStructure());
            items.add(chengyuStructure);
        }

        if (!TextUtils.isEmpty(bean.getOriginYear())) {
            IdiomPinyin chengyuOriginYear = new IdiomPinyin();
            chengyuOriginYear.setTag("[产生年代]");
            chengyuOriginYear.setPinyin(bean.getOriginYear());
            items.add(chengyuOriginYear);
        }

        if (!TextUtils.isEmpty(bean.getPronunciation())) {
            IdiomPinyin chengyuPronunciation = new IdiomPinyin();
            chengyuPronunciation.setTag("[成语正音]");
            chengyuPronunciation.setPinyin(bean.getPronunciation());
            items.add(chengyuPronunciation);
        }

        if (!TextUtils.isEmpty(bean.getDiscrimination())) {
            IdiomPinyin chengyuDiscrimination = new IdiomPinyin();
            chengyuDiscrimination.setTag("[成语辨形]");
            chengyuDiscrimination.setPinyin(bean.getDiscrimination());
            items.add(chengyuDiscrimination);
        }

        if (!TextUtils.isEmpty(bean.getEnglishTranslation())) {
            IdiomPinyin chengyuEnglishTranslation = new IdiomPinyin();
            chengyuEnglishTranslation.setTag("[英文翻译]");
            chengyuEnglishTranslation.setPinyin(bean.getEnglishTranslation());
            items.add(chengyuEnglishTranslation);
        }

        if (!TextUtils.isEmpty(bean.getStory())) {
            IdiomPinyin chengyuStory = new IdiomPinyin();
            chengyuStory.setTag("[成语故事]");
            chengyuStory.setPinyin(bean.getStory());
            items.add(chengyuStory);
        }

        return items;
    }
}
