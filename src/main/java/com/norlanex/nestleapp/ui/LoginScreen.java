/*
 * Shows the login screen: it requests runtime permissions on creation, shows the app version, and
 * sends a login request for the selected project type. The selected radio button's label sets both
 * AppController.url and the saved project type: "Dokandar" and "Field Force" share one value, and
 * "Chemist" uses another. Field Force logs in with the user code alone, while other types need
 * both code and password. RequestHelper receives this activity to handle the reply.
 */
package com.norlanex.nestleapp.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

public class LoginScreen extends BaseActivity {

    EditText userCode, password;
    String refreshedToken = null;
    RadioGroup projectType;
    private RadioButton radioButton;
    private TextView version;
    private ArrayAdapter<String> spinnerArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        checkPermissions();
        projectType = (RadioGroup) findViewById(R.id.project_type);
        userCode = (EditText) findViewById(R.id.login_et);
        password = (EditText) findViewById(R.id.login_pass);
        version = (TextView) findViewById(R.id.version);
        version.setText("Version: " + AppController.getAppVersion());
    }

    public void onLoginClicked(View view) {
        int selectedId = projectType.getCheckedRadioButtonId();
        // With no button checked, getCheckedRadioButtonId returns -1, findViewById finds no view,
        // and the project-type alert is shown.
        radioButton = (RadioButton) findViewById(selectedId);
        if (radioButton != null) {
            boolean fieldForce = radioButton.getText().toString().equalsIgnoreCase("Field Force");
            // Labels are compared case-insensitively. A label matching none of the three leaves
            // the url and project type as they were.
            if (radioButton.getText().toString().equalsIgnoreCase("Dokandar") || fieldForce) {
                AppController.url = AppController.RE;
                UserPreferences.getPreferences().setProjectType(LoginScreen.this, AppController.RE);
            } else if (radioButton.getText().toString().equalsIgnoreCase("Chemist")) {
                AppController.url = AppController.CHEMIST;
                UserPreferences.getPreferences().setProjectType(LoginScreen.this, AppController.CHEMIST);
            }

            // Field Force with an empty code falls through to the code-and-password check, which
            // also fails and shows the unfilled-code alert.
            if (fieldForce && !userCode.getText().toString().isEmpty()) {
                RequestHelper.loginRequest(userCode.getText().toString(), LoginScreen.this);
            } else if (!userCode.getText().toString().isEmpty() && !password.getText().toString().isEmpty()) {
                RequestHelper.loginRequestOB(userCode.getText().toString(), password.getText().toString(), LoginScreen.this);
            } else {
                AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.un_filled_loginCode));
            }
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.select_project_type));
        }

    }


    private void checkPermissions() {
        // If hasPermissions reports false, all five permissions are requested together with
        // request code 1. This class handles no permission result.
        String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK};
        if (!AppController.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

}
