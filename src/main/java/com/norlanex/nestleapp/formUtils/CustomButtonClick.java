/*
 * Handles a form's continue button. It first checks the fields inside mainLayout through
 * DataAssistance, then saves them under formId, then routes by the next form id stored in the
 * clicked view's tag. A tag of 0 shows a no-form alert, -1 shows the end-of-interception prompt,
 * and any other id opens either the signature dialog or the next screen, depending on the form
 * type LoadDataDao returns. The context must be a FormLoadingScreen, and the global
 * Constants.FORM_STATUS is set from formType after routing.
 */
package com.norlanex.nestleapp.formUtils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.ui.FormLoadingScreen;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.Constants;

public class CustomButtonClick implements View.OnClickListener {

    private Context context;
    private LinearLayout mainLayout;

    private int formId;
    private String formType;

    public CustomButtonClick(Context context, LinearLayout mainLayout, int formId,String formType) {
        this.context = context;
        this.mainLayout = mainLayout;
        this.formId = formId;
        this.formType=formType;
    }

    @Override
    public void onClick(View view) {
        checkData(view);
    }


    private void checkData(View view) {

        // Missing values are checked before the purchase count. On either failure the method only
        // shows an alert: nothing is saved, no routing happens and FORM_STATUS stays unchanged.
        if(DataAssistance.getInstance().dataChecks(context, mainLayout)){
            AlertDialogHelper.getDialogHelper().showAlert(context, context.getString(R.string.alert_title), context.getString(R.string.enter_all_values));
        }else if(DataAssistance.getInstance().isInValidProductiveCount(mainLayout, context)){
            AlertDialogHelper.getDialogHelper().showPurchaseCountAuthenticationAlert(context, context.getString(R.string.alert_title), context.getString(R.string.enter_purchase_count));
        }else {
            saveData();
            // The data is saved before the tag is parsed, so it stays stored even when the tag
            // leads to the no-form alert. A tag that is not an integer string throws here.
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

            // The comparison ignores case, and every formType other than INTERESTED becomes
            // NOTINTERESTED. A null formType throws here, after routing has already been
            // requested.
            if(formType.equalsIgnoreCase("INTERESTED")){
                Constants.FORM_STATUS="INTERESTED";
            }else{
               Constants.FORM_STATUS="NOTINTERESTED";
            }

        }

    }

    private void saveData() {
        DataAssistance.getInstance().getDataFromFields(mainLayout, context, formId);
    }

    /**
     * The cast throws ClassCastException unless this listener was built with a FormLoadingScreen
     * as its context.
     */
    private void moveToNextScreen(View view) {
        ((FormLoadingScreen) context).moveToNextScreen(view);
    }

    private void getSignature(View view){
        AlertDialogHelper.getDialogHelper().showSignatureViewAlert(context, context.getString(R.string.signature),view);
    }


}
