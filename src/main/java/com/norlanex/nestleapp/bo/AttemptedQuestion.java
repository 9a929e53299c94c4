/*
 * Pairs a question id with a conditional question id. Both are ints that read 0 until they are
 * set.
 */
package com.norlanex.nestleapp.bo;

public class AttemptedQuestion {
    private int questionId;
    private int conditionalQuestionId;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getConditionalQuestionId() {
        return conditionalQuestionId;
    }

    public void setConditionalQuestionId(int conditionalQuestionId) {
        this.conditionalQuestionId = conditionalQuestionId;
    }
}
