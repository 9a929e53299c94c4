/*
 * One answer within a survey: the survey, form and field ids it belongs to, the answer value, and
 * an Image that stays null until it is set.
 */
package com.norlanex.nestleapp.bo;

public class CeSurveyDetail {
    private int surveyId;
    private int formId;
    private int fieldId;
    /**
     * Every answer is kept as a string whatever data type the field declares, and no conversion
     * happens here.
     */
    private String value;
    private Image questionImage;

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Image getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(Image questionImage) {
        this.questionImage = questionImage;
    }
}
