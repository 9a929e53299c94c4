/*
 * A feedback entry that pairs free text with a type string. Neither value is checked or limited to
 * a fixed set here.
 */
package com.norlanex.nestleapp.bo;

public class CeFeedback {
    private String feedbackText;
    private String feedbackType;

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }
}
