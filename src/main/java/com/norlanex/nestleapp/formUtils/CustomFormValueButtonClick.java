/*
 * Handles a button whose press is itself the answer, with no field validation first. The pressed
 * button's id and label are stored as a survey detail for formId, and then the tag routes the same
 * way as in CustomButtonClick: 0, -1, signature or next screen. The purchase yes and no buttons
 * also set Constants.IS_PURCHASED and write a productive status through SyncDataDao, keyed by the
 * interception id from UserPreferences. Constants.FORM_STATUS is set last from formType.
 */
package com.norlanex.nestleapp.formUtils;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.FormLoadingScreen;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.Constants;

public class CustomFormValueButtonClick implements View.OnClickListener {

    private Context context;
    private int formId;
    private String formType;

    public CustomFormValueButtonClick(Context context, int formId, String formType) {
        this.context = context;
        this.formId = formId;
        this.formType=formType;
    }
    @Override
    public void onClick(View view) {
        checkData(view);
    }

    private void checkData(View view) {
            // The answer is recorded before the tag is read, so it persists even when the tag is 0
            // and only the no-form alert follows.
            saveData(view);
            int nextFormId = Integer.parseInt(view.getTag().toString());

            if(nextFormId ==0){
                AlertDialogHelper.getDialogHelper().showAlert(context, context.getString(R.string.alert_title), context.getString(R.string.no_form_found_for_selection));
            }else if(nextFormId ==-1){
                AlertDialogHelper.getDialogHelper().showEndInterceptionAlert(context, context.getString(R.string.alert_title), context.getString(R.string.want_to_save),formType);
            }else{
                if(LoadDataDao.getFormType(nextFormId).equalsIgnoreCase("SIGNATURE")){
                    getSignature(view);
                }else {
                    moveToNextScreen(view);
                }
            }

            if(formType.equalsIgnoreCase("INTERESTED")){
                Constants.FORM_STATUS="INTERESTED";
            }else{
                Constants.FORM_STATUS="NOTINTERESTED";
            }
    }

    private void saveData(View view) {
       Button btn= (Button) view;
       // Buttons whose ids are the interested, not-interested or submit constants store nothing
       // and only navigate. Every other button is treated as an answer.
       if(btn.getId()!=Constants.INTERESTED_FORM_VALUE && btn.getId()!=Constants.NOT_INTERESTED_FORM_VALUE && btn.getId()!=Constants.SUBMIT_FORM_VALUE ){
           if(btn.getId() ==Constants.PURCHASED_YES_QUESTION_ID){
               Constants.IS_PURCHASED=Constants.IS_PURCHASED_YES;
               // Yes writes Constants.PROD_STATUS as the productive status, and No writes -1. Both
               // also set IS_PURCHASED, which stays in the shared Constants after this click.
               SyncDataDao.updateProductiveStatus(UserPreferences.getPreferences().getInterceptionId(context),Constants.PROD_STATUS);
           }else if(btn.getId() ==Constants.PURCHASED_NO_QUESTION_ID){
               SyncDataDao.updateProductiveStatus(UserPreferences.getPreferences().getInterceptionId(context),-1);
               Constants.IS_PURCHASED=Constants.IS_PURCHASED_NO;
           }
           // Passes the button id and its visible label, together with formId, so the stored
           // answer reflects the exact button pressed.
           DataAssistance.getInstance().insertSurveyDetails(context,btn.getId(),btn.getText().toString(),formId,null);
        }
    }

    private void moveToNextScreen(View view) {
        ((FormLoadingScreen) context).moveToNextScreen(view);
    }

    private void getSignature(View view){
        AlertDialogHelper.getDialogHelper().showSignatureViewAlert(context, context.getString(R.string.signature),view);
    }


}
