/*
 * Holds one idiom record read from the database: the idiom, its pinyin and fourteen descriptive
 * text fields. It is Serializable so the handler can put a whole record into a Bundle for the
 * result screen. The prefix search fills only idiom and pinyin, and the exact search fills every
 * field. Setters store values exactly as given, including null. Getters turn null into an empty
 * string, so callers never receive null.
 */
package com.jallano.chinesehigh.idiom;

import java.io.Serializable;

/**
 * 成语的实体类，保存从数据表中读出的成语信息
 *
 */
public final class IdiomBean implements Serializable {

    /**
     * 成语
     */
    private String idiom;

    /**
     * 拼音
     */
    private String pinyin;

    /**
     * 释义
     */
    private String explanation;

    /**
     * 典故出处
     */
    private String source;

    /**
     * 近义词
     */
    private String synonyms;

    /**
     * 反义词
     */
    private String antonyms;

    /**
     * 语句用例
     */
    private String examples;

    /**
     * 常用程度
     */
    private String usageLevel;

    /**
     * 感情色彩
     */
    private String emotionColor;

    /**
     * 语法用法
     */
    private String grammarUsage;

    /**
     * 结构
     */
    private String structure;

    /**
     * 时代
     */
    private String originYear;

    /**
     * 正音
     */
    private String pronunciation;

    /**
     * 辨形
     */
    private String discrimination;

    /**
     * 英语翻译
     */
    private String englishTranslation;

    /**
     * 故事
     */
    private String story;

    /**
     * Returning "" for null lets callers such as the result list and createItems treat a missing
     * column and an empty one the same way. For example, a null source becomes "", which
     * TextUtils.isEmpty skips.
     */
    public final String getIdiom() {

        return idiom == null ? "" : idiom;
    }

    /**
     * No null check is made here. The null-to-empty conversion happens only when a value is read
     * through its getter.
     */
    public final void setIdiom(String idiom) {

        this.idiom = idiom;
    }

    public final String getPinyin() {

        return pinyin == null ? "" : pinyin;
    }

    public final void setPinyin(String pinyin) {

        this.pinyin = pinyin;
    }

    public final String getExplanation() {

        return explanation == null ? "" : explanation;
    }

    public final void setExplanation(String explanation) {

        this.explanation = explanation;
    }

    public final String getSource() {

        return source == null ? "" : source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getSynonyms() {
        return synonyms == null ? "" : synonyms;
    }

    public final void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    public final String getAntonyms() {
        return antonyms == null ? "" : antonyms;
    }

    public final void setAntonyms(String antonyms) {
        this.antonyms = antonyms;
    }

    public final String getExamples() {
        return examples == null ? "" : examples;
    }

    public final void setExamples(String examples) {
        this.examples = examples;
    }

    public final String getUsageLevel() {
        return usageLevel == null ? "" : usageLevel;
    }

    public final void setUsageLevel(String usageLevel) {
        this.usageLevel = usageLevel;
    }

    public final String getEmotionColor() {
        return emotionColor == null ? "" : emotionColor;
    }

    public final void setEmotionColor(String emotionColor) {
        this.emotionColor = emotionColor;
    }

    public final String getGrammarUsage() {
        return grammarUsage == null ? "" : grammarUsage;
    }

    public final void setGrammarUsage(String grammarUsage) {
        this.grammarUsage = grammarUsage;
    }

    public final String getStructure() {
        return structure == null ? "" : structure;
    }

    public final void setStructure(String structure) {
        this.structure = structure;
    }

    public final String getOriginYear() {
        return originYear == null ? "" : originYear;
    }

    public final void setOriginYear(String originYear) {
        this.originYear = originYear;
    }

    public final String getPronunciation() {
        return pronunciation == null ? "" : pronunciation;
    }

    public final void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public final String getDiscrimination() {
        return discrimination == null ? "" : discrimination;
    }

    public final void setDiscrimination(String discrimination) {
        this.discrimination = discrimination;
    }

    public final String getEnglishTranslation() {
        return englishTranslation == null ? "" : englishTranslation;
    }

    public final void setEnglishTranslation(String englishTranslation) {
        this.englishTranslation = englishTranslation;
    }

    public final String getStory() {
        return story == null ? "" : story;
    }

    public final void setStory(String story) {
        this.story = story;
    }

}
