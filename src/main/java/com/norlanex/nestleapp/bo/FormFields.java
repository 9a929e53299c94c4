package com.norlanex.nestleapp.bo;

/**
 * Places a field on a form, holding the link's own id, the form id, the field id, a field type, an
 * ordering number and a required string. Only getters are declared, so code outside this class can
 * only read it.
 */
public class FormFields {
    private int id;
    private int formId;
    private int fieldId;
    private String fieldType;
    private int orderId;
    private String required;

    public int getId() {
        return id;
    }

    public int getFormId() {
        return formId;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldType() {
        return fieldType;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getRequired() {
        return required;
    }
}
