/*
 * Renders a whole form into the given layouts from field definitions read through LoginDao.
 * loadForm takes the field list for the form and asks DynamicFieldLoader for the view that matches
 * each field type. It adds each view to categoryLay, or to buttonLay for "form" buttons, and
 * attaches click or selection listeners. Depending on formMode, it also fills in values saved
 * earlier for the current interception. The order of the field list is the order on screen, and
 * fields whose status is CHILD start hidden.
 */
package com.norlanex.nestleapp.formUtils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Field;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class FormLoaderHelper {

    /**
     * Created lazily by getHelper and reused after that; loadForm keeps all its data in locals.
     */
    private static FormLoaderHelper componentHelper;

    public static FormLoaderHelper getHelper() {
        if (componentHelper == null) {
            componentHelper = new FormLoaderHelper();
        }
        return componentHelper;
    }

    /**
     * Only appends views and never clears categoryLay or buttonLay, so a second call on the same
     * layouts adds the fields again, apart from single-selection fields whose id is already
     * present. formMode chooses what is restored: BRAND fills text fields, OOS_BRAND restores
     * radio choices, and CATEGORY and OOS_CATEGORY color form_value buttons by visited state.
     * Field types not named here are skipped.
     */
    public void loadForm(Context context, LinearLayout categoryLay, LinearLayout buttonLay, int formId, String formMode) {
        ArrayList<Field> fieldList;
        // The feedback form is read with brand -1, while every other form is filtered by the brand
        // id stored in preferences.
        if (formId == Constants.FEEDBACK_FORM_ID) {
            fieldList = LoginDao.getFieldList(formId, -1);
        } else {
            fieldList = LoginDao.getFieldList(formId, UserPreferences.getPreferences().getBrandId(context));
        }

        for (int i = 0; i < fieldList.size(); i++) {

            if (fieldList.get(i).getFieldType().equalsIgnoreCase("text_field")) {
                // getDataType must parse as an integer; a non-numeric string throws
                // NumberFormatException and stops the loop.
                TextInputLayout layoutEditText = DynamicFieldLoader.getLoader().myEditTextLay(fieldList.get(i).getId(), fieldList.get(i).getTitle()
                        , fieldList.get(i).getFieldLength(), Integer.parseInt(fieldList.get(i).getDataType()), context, fieldList.get(i).getRequired());
                categoryLay.addView(layoutEditText);
                // matches needs the whole status to be exactly "CHILD", with matching case. Such
                // fields start GONE until something else makes them visible, for example
                // FieldVisibilityUtils.
                if (fieldList.get(i).getFieldStatus().matches("CHILD")) {
                    layoutEditText.setVisibility(View.GONE);
                } else {
                    layoutEditText.setVisibility(View.VISIBLE);
                }
                if (formMode.equalsIgnoreCase("BRAND")) {
                    // The saved value is looked up by interception id, form id and field id; if it
                    // is null, the input stays empty.
                    String skuValue = LoadDataDao.getSkuValue(UserPreferences.getPreferences().getInterceptionId(context), formId, fieldList.get(i).getId());
                    if (skuValue != null) {
                        if (layoutEditText.getEditText() != null)
                            layoutEditText.getEditText().setText(skuValue);
                    }
                }
            } else if (fieldList.get(i).getFieldType().equalsIgnoreCase("single_selection")) {

                ArrayList<FieldValue> fieldValuesList = LoginDao.getFieldValueList(fieldList.get(i).getId(), formId);

                LinearLayout singleSelectLay = DynamicFieldLoader.getLoader().singleSelectRadioGroupLay(fieldList.get(i).getId(), fieldValuesList, fieldList.get(i).getTitle(), context, fieldList.get(i).getRequired());
                //checking whether the field is already rendered
                if (categoryLay.findViewById(fieldList.get(i).getId()) == null) {
                    categoryLay.addView(singleSelectLay);
                }

                // The listener receives the field id, the form layout and the form id. It is set
                // before any check call, so a selection restored below is reported to it as a
                // change.
                CustomRadioSelect customRadioSelect = new CustomRadioSelect(context, fieldList.get(i).getId(), categoryLay, formId);
                RadioGroup radioGroup = (RadioGroup) singleSelectLay.getChildAt(1);
                radioGroup.setOnCheckedChangeListener(customRadioSelect);
                radioGroup.check(-1);
                if (fieldList.get(i).getFieldStatus().matches("CHILD")) {
                    singleSelectLay.setVisibility(View.GONE);
                } else {
                    singleSelectLay.setVisibility(View.VISIBLE);
                }
                if (formMode.equalsIgnoreCase("OOS_BRAND")) {
                    String skuValue = LoadDataDao.getSkuValue(UserPreferences.getPreferences().getInterceptionId(context), formId, fieldList.get(i).getId());
                    if (skuValue != null && !skuValue.equalsIgnoreCase("")) {
                        // getSelectedId maps the saved value back to a radio button id taken from
                        // fieldValuesList; a null or empty saved value clears the group instead.
                        int checkedId = AppController.getInstance().getSelectedId(fieldValuesList, skuValue);
                        radioGroup.check(checkedId);
                    } else {
                        radioGroup.check(-1);
                    }
                }
            } else if (fieldList.get(i).getFieldType().equalsIgnoreCase("multi_selection")) {
                ArrayList<FieldValue> fieldValuesList = LoginDao.getFieldValueList(fieldList.get(i).getId(), formId);

                LinearLayout multiCheckBoxLayout = DynamicFieldLoader.getLoader().multiSelectCheckBoxLay(fieldList.get(i).getId(), fieldValuesList, fieldList.get(i).getTitle(), context, fieldList.get(i).getRequired());

                categoryLay.addView(multiCheckBoxLayout);
                if (fieldList.get(i).getFieldStatus().matches("CHILD")) {
                    multiCheckBoxLayout.setVisibility(View.GONE);
                } else {
                    multiCheckBoxLayout.setVisibility(View.VISIBLE);
                }
            } else if (fieldList.get(i).getFieldType().equalsIgnoreCase("multi_text")) {

                //getting the list of field values for multi text
                ArrayList<FieldValue> fieldValuesList = LoginDao.getFieldValueList(fieldList.get(i).getId(), formId);

                LinearLayout multiTextBoxLay = DynamicFieldLoader.getLoader().multiTextBoxLay(fieldList.get(i).getId(),
                        fieldList.get(i).getRequired(), fieldList.get(i).getFieldLength(), Integer.parseInt(fieldList.get(i).getDataType()), fieldValuesList, fieldList.get(i).getTitle(), context);
                categoryLay.addView(multiTextBoxLay);

                if (fieldList.get(i).getFieldStatus().matches("CHILD")) {
                    multiTextBoxLay.setVisibility(View.GONE);
                } else {
                    multiTextBoxLay.setVisibility(View.VISIBLE);
                }

            } else if (fieldList.get(i).getFieldType().equalsIgnoreCase("rating")) {
                // Rating fields are added without the CHILD check, so they are shown whatever
                // their status.
                LinearLayout ratingBarLayout = DynamicFieldLoader.getLoader().myRatingLayout(fieldList.get(i).getId(),
                        fieldList.get(i).getTitle(), fieldList.get(i).getFieldLength(), context, fieldList.get(i).getRequired());

                categoryLay.addView(ratingBarLayout);
            } else if (fieldList.get(i).getFieldType().equalsIgnoreCase("form")) {
                ArrayList<FieldValue> fieldValuesList = LoginDao.getFieldValueList(fieldList.get(i).getId(), formId);

                // A "form" field needs at least one stored value: the first value's title becomes
                // the button tag, and an empty list throws IndexOutOfBoundsException. These
                // buttons go to buttonLay, not categoryLay.
                Button button = DynamicFieldLoader.getLoader().formButton(context, fieldList.get(i).getId(), fieldList.get(i).getTitle(), fieldValuesList.get(0).getTitle());
                button.setOnClickListener(new CustomButtonClick(context, categoryLay, formId, formMode));
                buttonLay.addView(button);
            } else if (fieldList.get(i).getFieldType().equalsIgnoreCase("form_value")) {

                ArrayList<FieldValue> fieldValuesList = LoginDao.getFieldValueList(fieldList.get(i).getId(), formId);

                Button button = DynamicFieldLoader.getLoader().formButtonWithValue(context, fieldList.get(i).getId(), fieldList.get(i).getTitle(),
                        fieldValuesList.get(0).getTitle());

                // Only in the two category modes is the button colored by whether this category
                // was already visited for the interception: a visited one gets the done drawable
                // with question-colored text, and an unvisited one gets blue text on the plain
                // rectangle.
                if (formMode.equalsIgnoreCase("CATEGORY") || formMode.equalsIgnoreCase("OOS_CATEGORY")) {
                    boolean isDone = LoadDataDao.isCategoryVisited(UserPreferences.getPreferences().getInterceptionId(context),
                            formId, fieldList.get(i).getId());

                    if (isDone) {
                        button.setTextColor(ContextCompat.getColor(context, R.color.question_color));
                        button.setBackground(ContextCompat.getDrawable(context, R.drawable.list_item_rectangle_done));
                    } else {
                        button.setTextColor(ContextCompat.getColor(context, R.color.blue));
                        button.setBackground(ContextCompat.getDrawable(context, R.drawable.list_item_rectangle));
                    }
                }

                button.setOnClickListener(new CustomFormValueButtonClick(context, formId, formMode));
                categoryLay.addView(button);
            } else if (fieldList.get(i).getFieldType().equalsIgnoreCase("image")) {
                // Image fields are also added without the CHILD check. The click listener sits on
                // the whole layout and is given the field id.
                LinearLayout imageLayout = DynamicFieldLoader.getLoader().myImageView(context, fieldList.get(i).getId(),
                        fieldList.get(i).getTitle(), formId, fieldList.get(i).getRequired());
                imageLayout.setOnClickListener(new CustomImageClick(context, fieldList.get(i).getId()));
                categoryLay.addView(imageLayout);
            }
        }
    }

}
