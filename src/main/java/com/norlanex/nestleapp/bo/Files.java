/*
 * Describes a file attached to a survey: its own id, the survey id, a url, a time string and a
 * type string. The class name matches java.nio.file.Files, so a class that uses both needs a fully
 * qualified name for one of them.
 */
package com.norlanex.nestleapp.bo;

public class Files {
    private int id;
    private int surveyId;
    private String url;
    private String time;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
