/*
 * Shows and hides conditional follow-up fields when a radio answer changes. On each change it
 * loads this question's FieldValue list from LoginDao and maps the checked button's child index to
 * the FieldValue at the same position, so the order of children in the group must match the list
 * order. When that value names a conditional field id greater than 0, the ids recorded earlier for
 * this question that differ from it go to hideDisplayField, the new id goes to displayHideField,
 * and the pair is kept in attemptedQuestions. The first callback after construction only sets
 * isLoaded.
 */
package com.norlanex.nestleapp.formUtils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norlanex.nestleapp.bo.AttemptedQuestion;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;
import com.norlanex.nestleapp.database.LoginDao;

import java.util.ArrayList;

public class CustomRadioSelect implements RadioGroup.OnCheckedChangeListener {
    /**
     * Stays false until the first onCheckedChanged call, which therefore neither hides nor shows
     * any field.
     */
    private boolean isLoaded = false;
    private LinearLayout mainLayout;
    private Context context;
    private int questionId;
    /**
     * Each entry pairs this listener's questionId with the conditional field id it last passed to
     * displayHideField. The next change compares against these entries to decide what to hide.
     */
    private ArrayList<AttemptedQuestion> attemptedQuestions = new ArrayList<AttemptedQuestion>();
    private int formId;


    public CustomRadioSelect(Context context, int questionId, LinearLayout mainLayout,int formId) {
        this.formId=formId;
        this.context = context;
        this.mainLayout = mainLayout;
        this.questionId = questionId;
        isLoaded = false;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The list is fetched from the database on every change, including the first call that the
        // isLoaded check then ignores.
        ArrayList<FieldValue> fieldValueList = LoginDao.getFieldValueList(this.questionId,this.formId);
        if (isLoaded) {
            // The position is -1 when no button is checked. For example, with the third child
            // checked the position is 2, and fieldValueList.get(2) supplies the conditional id.
            if (getCheckedRadioButtonPosition(group) >= 0 && fieldValueList.get(getCheckedRadioButtonPosition(group)).getConditionalFieldId()>0) {

                if(attemptedQuestions!=null && attemptedQuestions.size()>0){
                    for (int i=0;i<attemptedQuestions.size();i++){
                        if(attemptedQuestions!=null && attemptedQuestions.size()>0 && attemptedQuestions.get(i).getQuestionId()==this.questionId &&
                                (attemptedQuestions.get(i).getConditionalQuestionId()!=fieldValueList.get(getCheckedRadioButtonPosition(group)).getConditionalFieldId())){
                            FieldVisibilityUtils.getInstance().hideDisplayField(this.mainLayout, attemptedQuestions.get(i).getConditionalQuestionId());
                        }
                    }
                }

                FieldVisibilityUtils.getInstance().displayHideField(this.mainLayout, fieldValueList.get(getCheckedRadioButtonPosition(group)).getConditionalFieldId());
                AttemptedQuestion attemptedQuestion = new AttemptedQuestion();
                attemptedQuestion.setQuestionId(this.questionId);
                attemptedQuestion.setConditionalQuestionId(fieldValueList.get(getCheckedRadioButtonPosition(group)).getConditionalFieldId());

                // Drops the older entries for this question before adding the new one, so the next
                // change compares against the latest conditional id.
                if(attemptedQuestions!=null && attemptedQuestions.size()>0){
                    for (int i=0;i<attemptedQuestions.size();i++){
                        if(attemptedQuestions.get(i).getQuestionId()==this.questionId){
                            attemptedQuestions.remove(i);
                        }
                    }
                }

                attemptedQuestions.add(attemptedQuestion);


            } else {

                // The chosen value has no conditional field, so earlier recorded fields of this
                // question are hidden. attemptedQuestions is left unchanged, so those ids stay
                // recorded.
                if(attemptedQuestions!=null && attemptedQuestions.size()>0){
                    for (int i=0;i<attemptedQuestions.size();i++){
                        if(attemptedQuestions!=null && attemptedQuestions.size()>0 && attemptedQuestions.get(i).getQuestionId()==this.questionId &&
                                (attemptedQuestions.get(i).getConditionalQuestionId()!=fieldValueList.get(getCheckedRadioButtonPosition(group)).getConditionalFieldId())){
                            FieldVisibilityUtils.getInstance().hideDisplayField(this.mainLayout, attemptedQuestions.get(i).getConditionalQuestionId());
                        }
                    }
                }
            }

        }
        isLoaded = true;


    }

    /**
     * Used to get index of checked radio button from group
     */
    public int getCheckedRadioButtonPosition(RadioGroup radioGroup) {
        // With nothing checked, getCheckedRadioButtonId gives -1, findViewById returns null and
        // indexOfChild returns -1. Children that are not radio buttons still count toward the
        // index.
        int index = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
        return index;
    }

    /**
     * Used to get text of checked radio button
     */
    public String getCheckedRadioButtonText(RadioGroup radioGroup) {
        // A button must be checked: with none, findViewById(-1) yields null and the getText call
        // throws.
        return ((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();

    }

}
