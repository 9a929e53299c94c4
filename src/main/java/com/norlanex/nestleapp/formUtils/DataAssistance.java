/*
 * Walks the visible children of a form's LinearLayout to check answers, to enforce a purchase
 * rule, and to save each answer as a CeSurveyDetail through SyncDataDao. Each question is a
 * TextInputLayout, a Spinner, or a LinearLayout whose child 0 is the title TextView and whose
 * child at index 1 decides the answer kind: RadioGroup, CheckBox list, TextInputLayout list,
 * RatingBar or ImageView. dataChecks colours titles through showQuestionError and reports whether
 * any required answer fails. getDataFromFields reads the same layout and calls insertSurveyDetails
 * for each stored answer, keyed by view id and the interception id from UserPreferences.
 * getDataFromFields also writes the static IS_PURCHASED and IS_AGREED values in Constants.
 */
package com.norlanex.nestleapp.formUtils;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeSurveyDetail;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;
import com.norlanex.nestleapp.bo.Image;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class DataAssistance
 * This class is responsible to validate and get data from all fields
 */
public class DataAssistance {

    /**
     * Shared instance built on the first getInstance call; the class keeps no other fields, so
     * every caller gets the same stateless helper.
     */
    private static DataAssistance dataAssistance;

    public static DataAssistance getInstance() {
        if (dataAssistance == null) {
            dataAssistance = new DataAssistance();
        }
        return dataAssistance;
    }

    /**
     * @param response used to get child count
     * @param context  used for context
     * @return boolean
     */
    public boolean isInValidProductiveCount(LinearLayout response, Context context) {
        // Returns true only when a visible question whose LinearLayout id equals
        // PURCHASED_QUESTION_ID has the text "Yes" selected (case ignored), yet SyncDataDao
        // reports zero or fewer purchases for the current interception. For example, "yes" with
        // dbCount 0 gives true, while "No" gives false whatever the count.
        int pageCount = response.getChildCount();
        View v;
        boolean isInValid = false;
        for (int j = 0; j < pageCount; j++) {
            v = response.getChildAt(j);
            if (v.getVisibility() == View.VISIBLE) {
                if (v instanceof LinearLayout) {
                    LinearLayout linearParent = (LinearLayout) v;
                    String value;
                    if (linearParent.getChildAt(1) instanceof RadioGroup) {
                        RadioGroup radioValue = (RadioGroup) linearParent.getChildAt(1);
                        RadioButton radioAnswer = radioValue.findViewById(radioValue.getCheckedRadioButtonId());
                        // With nothing checked, getCheckedRadioButtonId is -1 and findViewById(-1)
                        // yields null, so unanswered groups are skipped.
                        if (radioAnswer == null) {
                            continue;
                        }
                        value = radioAnswer.getText().toString();
                        int id = linearParent.getId();
                        if (id == Constants.PURCHASED_QUESTION_ID) {
                            if (value.equalsIgnoreCase("Yes")) {
                                // The count is read again for each matching question; a result can
                                // only set isInValid to true, never reset it.
                                int dbCount = SyncDataDao.getPurchaseCount(UserPreferences.getPreferences().getInterceptionId(context));
                                if (dbCount <= 0) {
                                    isInValid = true;
                                }

                            }
                        }
                    }
                }
            }
        }
        return isInValid;
    }

    /**
     * @param response used to get child count
     * @param context  used for context
     * @return boolean
     */
    public boolean dataChecks(Context context, LinearLayout response) {
        // Checks every visible question and returns true if at least one fails; the loop does not
        // stop at the first failure, so each failing grouped question gets its red title in the
        // same pass.
        int pageCount = response.getChildCount();
        View v;
        boolean anyEmpty = false;
        for (int j = 0; j < pageCount; j++) {
            v = response.getChildAt(j);
            if (v.getVisibility() == View.VISIBLE) {
                if (v instanceof TextInputLayout) {
                    TextInputLayout inputLayout = (TextInputLayout) v;
                    EditText textField = inputLayout.getEditText();
                    String name = textField.getText().toString();
                    // Text rules are tried in order: a required field (tag "Y") left empty gets
                    // the enter-value error; otherwise a CNIC field with text must have exactly 13
                    // characters, and the phone field, whose id comes from the stored
                    // configuration, exactly 11. Empty optional CNIC or phone fields pass through
                    // the length > 0 checks; for example "12345" in the CNIC field fails with 5
                    // characters.
                    if (name.matches("") && textField.getTag().equals("Y")) {
                        textField.setError(context.getString(R.string.enter_value));
                        anyEmpty = true;
                    } else if (textField.getId() == Constants.CNIC_QUESTION_ID && textField.getText().toString().length() > 0 && textField.getText().toString().length() != 13) {
                        textField.setError(context.getString(R.string.enter_valid_cnic));
                        anyEmpty = true;
                    } else if (textField.getId() == UserPreferences.getPreferences().getConfigurations(context).getPhoneQuestionId() && textField.getText().toString().length() != 11 && textField.getText().toString().length() > 0) {
                        textField.setError(context.getString(R.string.enter_valid_number));
                        anyEmpty = true;
                    }

                } else {
                    if (v instanceof LinearLayout) {
                        LinearLayout linearParent = (LinearLayout) v;
                        // Grouped questions are checked only when the LinearLayout tag is "Y";
                        // optional groups keep whatever title colour they already had.
                        if (linearParent.getTag().equals("Y")) {
                            if (linearParent.getChildAt(1) instanceof RadioGroup) {
                                RadioGroup radioValue = (RadioGroup) linearParent.getChildAt(1);
                                int textId = radioValue.getCheckedRadioButtonId();
                                // -1 is the RadioGroup value for no selection.
                                if (textId != -1) {
                                    showQuestionError(context, linearParent, false);
                                } else {
                                    showQuestionError(context, linearParent, true);
                                    anyEmpty = true;
                                }
                            } else if (linearParent.getChildAt(1) instanceof CheckBox) {
                                int checkboxCount = linearParent.getChildCount();
                                int errorInt = 0;
                                // Starts at index 1 to skip the title; every later child is cast
                                // to CheckBox, so such a group must contain only CheckBoxes after
                                // its title.
                                for (int cB = 1; cB < checkboxCount; cB++) {
                                    CheckBox single = (CheckBox) linearParent.getChildAt(cB);
                                    if (single.isChecked()) {
                                        errorInt++;
                                    }
                                }
                                if (errorInt != 0) {
                                    showQuestionError(context, linearParent, false);
                                } else {
                                    showQuestionError(context, linearParent, true);
                                    anyEmpty = true;
                                }
                            } else if (linearParent.getChildAt(1) instanceof TextInputLayout) {
                                int childCount = linearParent.getChildCount();
                                View childView;
                                // Stops at the first empty required input after painting the title
                                // red; a passing input resets the colour first, so the final
                                // colour reflects the last input seen.
                                for (int child = 1; child < childCount; child++) {
                                    childView = linearParent.getChildAt(child);
                                    TextInputLayout editLayout = (TextInputLayout) childView;
                                    EditText editText = editLayout.getEditText();
                                    if (editText.getText().toString().matches("") && editText.getTag().equals("Y")) {
                                        showQuestionError(context, linearParent, true);
                                        anyEmpty = true;
                                        break;
                                    } else {
                                        showQuestionError(context, linearParent, false);
                                    }

                                }
                            } else if (linearParent.getChildAt(1) instanceof RatingBar) {
                                RatingBar rBar = (RatingBar) linearParent.getChildAt(1);
                                // A rating of 0 counts as unanswered; any star count above zero
                                // passes.
                                if (rBar.getRating() != 0) {
                                    showQuestionError(context, linearParent, false);
                                } else {
                                    showQuestionError(context, linearParent, true);
                                    anyEmpty = true;
                                }
                            } else if (linearParent.getChildAt(1) instanceof ImageView) {
                                ImageView surveyImage = (ImageView) linearParent.getChildAt(1);
                                // The ImageView tag is the name given to
                                // AppController.loadImageFromStorage, and the answer counts only
                                // when that file exists; the "" + prefix makes a String, giving
                                // "null" for a missing tag.
                                if (AppController.getInstance().loadImageFromStorage("" + surveyImage.getTag()).exists()) {
                                    showQuestionError(context, linearParent, false);
                                } else {
                                    showQuestionError(context, linearParent, true);
                                    anyEmpty = true;
                                }
                            }
                        }
                    } else if (v instanceof Spinner) {
                        Spinner spinner = (Spinner) v;
                        int spinnerId = spinner.getId();
                        // Fails when the selected FieldValue title equals the spinner tag, meaning
                        // the placeholder entry is still chosen; spinners get no visual error,
                        // only the result flag.
                        if (((FieldValue) spinner.getSelectedItem()).getTitle().equals(spinner.getTag().toString())) {
                            anyEmpty = true;
                        }
                    }

                }
            }
        }
        return anyEmpty;
    }

    /**
     * @param response used to get child count
     * @param context  used for context
     * @param formId   used for id
     */
    public void getDataFromFields(LinearLayout response, Context context, int formId) {
        // Saves answers in layout order and performs no validation of its own; required checks
        // come only from dataChecks. Empty text fields, unanswered radio and checkbox groups, and
        // missing images give no row, while rating bars always save (including 0) and grouped text
        // inputs save every input, even empty ones.
        int pageCount = response.getChildCount();
        View v;
        for (int j = 0; j < pageCount; j++) {
            v = response.getChildAt(j);
            if (v.getVisibility() == View.VISIBLE) {
                if (v instanceof TextInputLayout) {
                    String val = "";
                    TextInputLayout inputLayout = (TextInputLayout) v;
                    EditText editText = inputLayout.getEditText();
                    if (editText != null) {
                        // Only non-empty text is saved, keyed by the TextInputLayout's id rather
                        // than the EditText's.
                        if (editText.getText().toString().length() > 0) {
                            val = editText.getText().toString();
                            insertSurveyDetails(context, v.getId(), val, formId, null);
                        }
                    }

                } else if (v instanceof LinearLayout) {
                    LinearLayout linearParent = (LinearLayout) v;
                    int linearParentId = linearParent.getId();
                    String value;
                    if (linearParent.getChildAt(1) instanceof RadioGroup) {
                        RadioGroup radioValue = (RadioGroup) linearParent.getChildAt(1);
                        RadioButton radioAnswer = radioValue.findViewById(radioValue.getCheckedRadioButtonId());
                        if (radioAnswer != null) {
                            value = radioAnswer.getText().toString();
                            insertSurveyDetails(context, linearParentId, value, formId, null);
                            // The purchase answer sets productive status to PROD_STATUS for "Yes"
                            // and -1 otherwise, and updates the process-wide static IS_PURCHASED
                            // value.
                            if (linearParentId == Constants.PURCHASED_QUESTION_ID) {
                                if (value.equalsIgnoreCase("Yes")) {
                                    Constants.IS_PURCHASED = Constants.IS_PURCHASED_YES;
                                    SyncDataDao.updateProductiveStatus(UserPreferences.getPreferences().getInterceptionId(context), Constants.PROD_STATUS);
                                } else {
                                    SyncDataDao.updateProductiveStatus(UserPreferences.getPreferences().getInterceptionId(context), -1);
                                    Constants.IS_PURCHASED = Constants.IS_PURCHASED_NO;
                                }
                            }
                            // IS_AGREED is true only for "Yes" with case ignored; any other
                            // selected text sets it false.
                            if (linearParentId == Constants.IS_AGREED_QUESTION_ID) {
                                if (value.equalsIgnoreCase("Yes")) {
                                    Constants.IS_AGREED = true;
                                } else {
                                    Constants.IS_AGREED = false;
                                }
                            }
                        }
                    } else if (linearParent.getChildAt(1) instanceof CheckBox) {
                        int checkboxCount = linearParent.getChildCount();
                        StringBuilder sBuilder = new StringBuilder();
                        int len = 0;
                        // Checked labels are joined with commas in layout order, and len only
                        // records that the first label was written; with "Milk" and "Tea" checked
                        // out of three boxes the value is "Milk,Tea".
                        for (int cB = 1; cB < checkboxCount; cB++) {
                            CheckBox single = (CheckBox) linearParent.getChildAt(cB);
                            if (single.isChecked()) {
                                if (len == 0) {
                                    sBuilder.append(single.getText().toString());
                                    len++;
                                } else {
                                    sBuilder.append(",");
                                    sBuilder.append(single.getText().toString());
                                }
                            }
                        }
                        if (sBuilder.toString().length() > 0) {
                            insertSurveyDetails(context, linearParentId, sBuilder.toString(), formId, null);
                        }

                    } else if (linearParent.getChildAt(1) instanceof TextInputLayout) {
                        int childCount = linearParent.getChildCount();
                        View childView;
                        // Each input of a grouped text question becomes its own row under the same
                        // parent id.
                        for (int child = 1; child < childCount; child++) {
                            childView = linearParent.getChildAt(child);
                            TextInputLayout editLayout = (TextInputLayout) childView;
                            EditText editText = editLayout.getEditText();
                            value = editText.getText().toString();
                            insertSurveyDetails(context, linearParentId, value, formId, null);

                        }

                    } else if (linearParent.getChildAt(1) instanceof RatingBar) {
                        RatingBar rBar = (RatingBar) linearParent.getChildAt(1);
                        // The cast truncates fractional ratings, so 3.5 stars is saved as "3".
                        value = String.valueOf((int) rBar.getRating());
                        insertSurveyDetails(context, linearParentId, value, formId, null);
                    } else if (linearParent.getChildAt(1) instanceof ImageView) {
                        ImageView surveyImage = (ImageView) linearParent.getChildAt(1);
                        File f = AppController.getInstance().loadImageFromStorage("" + surveyImage.getTag());
                        // The image row stores an empty value plus an Image holding the storage
                        // name and the file's last-modified time, formatted as yyyy-MM-dd HH:mm:ss
                        // in the default locale.
                        if (f.exists()) {
                            Image image = new Image();
                            image.setImageUrl("" + surveyImage.getTag());
                            Date lastModDate = new Date(f.lastModified());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String dateCreated = formatter.format(lastModDate);
                            image.setImageTime(dateCreated);
                            insertSurveyDetails(context, linearParentId, "", formId, image);
                        }
                    }
                } else if (v instanceof Spinner) {
                    Spinner spinner = (Spinner) v;
                    int spinnerId = spinner.getId();
                    FieldValue fieldValue = (FieldValue) spinner.getSelectedItem();
                    // The spinner is saved only when its selected title differs from the prompt,
                    // case ignored, so the prompt entry itself is never stored.
                    String spinPrompt = spinner.getPrompt().toString();
                    if (!spinPrompt.equalsIgnoreCase(fieldValue.getTitle())) {
                        insertSurveyDetails(context, spinnerId, fieldValue.getTitle(), formId, null);
                    }
                }
            }
        }
    }

    /**
     * @param context used for context
     * @param id      used for id
     * @param value   used to set value
     * @param formId  used for id
     * @param image   used to get image
     * insert survey details in db
     */
    public void insertSurveyDetails(Context context, int id, String value, int formId, Image image) {
        // Each call builds a new CeSurveyDetail and passes it to SyncDataDao.insertCeSurveyDetail,
        // so saving a form twice passes every answer again. The survey id is the interception id
        // turned into a string and parsed with Integer.parseInt, which throws
        // NumberFormatException when that string is not an integer.
        CeSurveyDetail ceSurveyDetail = new CeSurveyDetail();
        ceSurveyDetail.setFieldId(id);
        ceSurveyDetail.setValue(value);
        ceSurveyDetail.setSurveyId(Integer.parseInt("" + UserPreferences.getPreferences().getInterceptionId(context)));
        ceSurveyDetail.setFormId(formId);
        // Only image questions pass an Image; other callers pass null and leave the question image
        // unset.
        if (image != null) {
            ceSurveyDetail.setQuestionImage(image);
        }
        SyncDataDao.insertCeSurveyDetail(ceSurveyDetail);
    }

    /**
     * @param context  used for context
     * @param parent   used for response layout
     * @param validate whether to show the question title as an error
     * show question error
     */
    private void showQuestionError(Context context, LinearLayout parent, boolean validate) {
        // Takes child 0 as the title TextView; true paints it holo_red_light and false restores
        // R.color.question_color, so a later passing check clears an earlier error colour.
        TextView orgName = (TextView) parent.getChildAt(0);
        if (validate) {
            orgName.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
        } else {
            orgName.setTextColor(ContextCompat.getColor(context, R.color.question_color));
        }
    }
}
