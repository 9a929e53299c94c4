/*
 * Describes one form field: an id, a title, a field type, a length, a data type, a status and a
 * required flag.
 */
package com.norlanex.nestleapp.bo;

public class Field {
    private int id;
    private String title;
    private String fieldType;
    /**
     * fieldLength is an int with no check here, so 0 or negative values are kept as given.
     */
    private int fieldLength;
    private String dataType;
    private String fieldStatus;
    /**
     * required is a string rather than a boolean, so its meaning depends on the text stored, not
     * on a true or false value.
     */
    private String required;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public int getFieldLength() {
        return fieldLength;
    }

    public void setFieldLength(int fieldLength) {
        this.fieldLength = fieldLength;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getFieldStatus() {
        return fieldStatus;
    }

    public void setFieldStatus(String fieldStatus) {
        this.fieldStatus = fieldStatus;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
