package com.jallano.chinesehigh;

/**
 * The 考试 tab's handler: message 2 as MainHandler's, once DeleteFilesDialog is done.
 */
final class PracticeResultHandler extends MainHandler {
    PracticeResultHandler(GroupExamPracticeActivity activity) {
        super(activity);
    }
}
