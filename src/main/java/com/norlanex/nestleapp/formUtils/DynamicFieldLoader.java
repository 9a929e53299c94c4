/*
 * Builds the Android views for dynamic form fields in code, with one factory method per field
 * kind: plain and floating-hint text inputs, rating bars, spinners, radio groups, check box lists,
 * groups of text inputs, buttons and an image slot. Each method creates new views from the given
 * Context and returns the outermost one, and the caller adds it to a form; no method attaches its
 * result to a parent. The field id is set on the returned view and often on its inner input as
 * well. Where a "required" string is passed, it is stored as a view tag so later code can read it
 * back from the view.
 */
package com.norlanex.nestleapp.formUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.CustomSpinerAdapter;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;
import com.norlanex.nestleapp.components.CustomRadioButton;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DynamicFieldLoader {

    /**
     * Created lazily by getLoader and reused after that; the factory methods keep nothing between
     * calls, so one instance serves every form.
     */
    private static DynamicFieldLoader dynamicFieldLoader;

    public static DynamicFieldLoader getLoader() {
        if (dynamicFieldLoader == null) {
            dynamicFieldLoader = new DynamicFieldLoader();
        }
        return dynamicFieldLoader;
    }

    /**
     * Returns a bare single-line EditText with the required value as its tag and a Done key on the
     * keyboard. dataType goes straight to setInputType, so it must be an InputType flag
     * combination.
     */
    public EditText myEditText(int id, String fieldTitle, int length, int dataType, Context context, String required) {
        EditText editText = new EditText(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 20, 10, 20);
        editText.setId(id);
        editText.setHint(fieldTitle);
        editText.setTypeface(AppController.getInstance().font(context));
        // setFilters replaces any existing filters, so the length cap is the only one; with length
        // 10, an eleventh typed character is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        editText.setInputType(dataType);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setLayoutParams(params);
        editText.setTag(required);

        return editText;
    }

    /**
     * Builds a vertical LinearLayout with a bold title above a RatingBar, and gives the layout and
     * the bar the same id. A lookup by id from an ancestor tests the layout before its children,
     * so such a lookup returns the layout; the bar is child 1. length is the star count and
     * ratings move in whole stars, so length 5 allows 0 to 5.
     */
    public LinearLayout myRatingLayout(int id, String fieldTitle, int length, Context context, String required) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(id);
        layout.setTag(required);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView txtView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same params object is given to the layout and to the title. The margins set a few
        // lines later still reach both, because each view holds a reference to this one instance.
        layout.setLayoutParams(params);
        layout.setBackground(context.getResources().getDrawable(R.drawable.bottom_line));
        params.setMargins(0, 30, 10, 0);

        txtView.setText(fieldTitle);
        txtView.setTextSize(16);
        txtView.setTypeface(null, Typeface.BOLD);

        txtView.setTextColor(ContextCompat.getColor(context, R.color.question_color));
        txtView.setLayoutParams(params);
        layout.addView(txtView);
        RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyle);
        LinearLayout.LayoutParams ratingBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBarParams.setMargins(10, 0, 10, 0);
        ratingBar.setId(id);
        ratingBar.setStepSize(1);
        ratingBar.setNumStars(length);
        ratingBar.setIsIndicator(false);
        ratingBar.setLayoutParams(ratingBarParams);
        layout.addView(ratingBar);

        return layout;
    }

    /**
     * Returns a drop-down Spinner over valuesList. A FieldValue carrying only the title is
     * appended to the caller's own list, so that list grows by one on every call. The initial
     * selection is set to whatever the adapter's getCount reports.
     */
    public Spinner singleSelectSpinner(int id, ArrayList<FieldValue> valuesList, String fieldTitle, Context context) {
        FieldValue fieldValues = new FieldValue();
        fieldValues.setTitle(fieldTitle);
        valuesList.add(fieldValues);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 20, 10, 20);

        Spinner spinnerData = new Spinner(context, Spinner.MODE_DROPDOWN);

        spinnerData.setId(id);
        int pad = (int) context.getResources().getDimension(R.dimen.left_margin);
        spinnerData.setPadding(pad, 0, pad, 0);
        spinnerData.setPrompt(fieldTitle);
        CustomSpinerAdapter customSpinerAdapter = new CustomSpinerAdapter(context, valuesList);
        spinnerData.setAdapter(customSpinerAdapter);
        spinnerData.setSelection(customSpinerAdapter.getCount());
        spinnerData.setLayoutParams(params);

        return spinnerData;
    }

    /**
     * Returns a MultiSelectSpinner filled with the given strings and with the required value as
     * its tag. Unlike singleSelectSpinner, this method appends nothing to the list. The title is
     * set both as the prompt and through setTitle.
     */
    public MultiSelectSpinner multiSelectSpinner(int id, ArrayList<String> valuesList, String fieldTitle, Context context, String required) {
        MultiSelectSpinner spinnerData = new MultiSelectSpinner(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 20, 10, 20);

        int pad = (int) context.getResources().getDimension(R.dimen.left_margin);
        spinnerData.setPadding(pad, 5, pad, 5);
        spinnerData.setId(id);
        spinnerData.setPrompt(fieldTitle);

        spinnerData.setItems(valuesList);
        spinnerData.setTitle(fieldTitle);

        spinnerData.setLayoutParams(params);
        spinnerData.setTag(required);
        return spinnerData;
    }

    /**
     * Returns a TextInputLayout wrapping an EditText, so the hint floats above the text. The
     * EditText and the wrapper share the same id, and FieldVisibilityUtils matches this kind of
     * field by the inner EditText's id. The input type, length cap and required tag work as in
     * myEditText, but the keyboard key is Next, which moves focus to the following field.
     */
    public TextInputLayout myEditTextLay(int id, String fieldTitle, int length, int data_type, Context context, String required) {
        EditText editText = new EditText(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        editText.setId(id);
        editText.setHint(fieldTitle);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        editText.setInputType(data_type);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setLayoutParams(params);
        editText.setTag(required);

        editText.setGravity(Gravity.LEFT);

        //setting text size based on tablet and mobile
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            editText.setTextSize(18);
        } else {
            editText.setTextSize(16);
        }

        // setting background tint color for api 21 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setBackgroundTintList(AppController.getInstance().setUpperHintColor(context, ContextCompat.getColor(context, R.color.colorPrimary)));
        } else {
            editText.setBackground(context.getResources().getDrawable(R.drawable.bottom_line));
        }

        //setting text input layout parameters
        TextInputLayout inputTextLay = new TextInputLayout(context);
        LinearLayout.LayoutParams inputTextLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputTextLayParams.setMargins(0, 30, 10, 0);

        inputTextLay.setId(id);
        inputTextLay.setLayoutParams(inputTextLayParams);
        // Adding the EditText through addView is how TextInputLayout takes it as its input;
        // getEditText later returns this same view.
        inputTextLay.addView(editText, params);

        //setting hint and its color
        inputTextLay.setHint(fieldTitle);
        inputTextLay.setDefaultHintTextColor(AppController.getInstance().setUpperHintColor(context, ContextCompat.getColor(context, R.color.question_color)));

        return inputTextLay;
    }

    /**
     * Builds a vertical layout with the bold title as child 0 and a RadioGroup as child 1.
     * FormLoaderHelper reads the group with getChildAt(1), so this order must stay. Each radio
     * button takes its FieldValue's id, so the id reported by a checked-change callback names the
     * chosen option. An empty optionsList still adds an empty group, so child 1 is always present.
     */
    public LinearLayout singleSelectRadioGroupLay(int id, ArrayList<FieldValue> optionsList, String fieldTitle, Context context, String required) {

        //for rootLayout
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setId(id);
        rootLayout.setTag(required);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        //adding title
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_line));
        rootLayoutParams.setMargins(0, 30, 10, 0);
        textView.setText(fieldTitle);
        textView.setTextSize(16);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.question_color));
        textView.setLayoutParams(rootLayoutParams);
        rootLayout.addView(textView);

        //adding radiogroup
        RadioGroup linearRadioGroup = new RadioGroup(context);
        linearRadioGroup.setOrientation(RadioGroup.VERTICAL);
        if (!optionsList.isEmpty()) {
            for (FieldValue values : optionsList) {
                CustomRadioButton radioButton = new CustomRadioButton(context);

                //Setting radioButton Id For checking while single answer selection
                radioButton.setId(values.getId());

                //Setting text to radio button
                radioButton.setText(values.getTitle());
                radioButton.setTextSize(13);
                radioButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                // RadioGroup.LayoutParams built with a null AttributeSet fall back to wrap-content
                // width and height, and the top margin is then added on top.
                RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(context, null);
                buttonParams.setMargins(0, 15, 0, 0);
                radioButton.setLayoutParams(buttonParams);

                //Adding to radioGroup
                linearRadioGroup.addView(radioButton);
            }
        }


        rootLayout.addView(linearRadioGroup);

        return rootLayout;
    }

    /**
     * Builds a vertical layout with the bold title followed directly by one CheckBox per entry.
     * The check boxes are siblings of the title rather than members of a group, so any number can
     * be checked at once. Each CheckBox id is its FieldValue id. An empty list yields a layout
     * holding only the title.
     */
    public LinearLayout multiSelectCheckBoxLay(int id, ArrayList<FieldValue> selectionList, String fieldTitle, Context context, String required) {
        //for rootLayout
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setId(id);
        rootLayout.setTag(required);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        //adding title
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_line));
        rootLayoutParams.setMargins(0, 20, 10, 0);
        textView.setText(fieldTitle);
        textView.setTextSize(16);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.question_color));
        textView.setLayoutParams(rootLayoutParams);
        rootLayout.addView(textView);


        for (FieldValue checkValues : selectionList) {

            CheckBox checkBox = new CheckBox(context);

            checkBox.setId(checkValues.getId());
            checkBox.setText(checkValues.getTitle());
            checkBox.setTextSize(13);
            checkBox.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // RadioGroup.LayoutParams is a subclass of LinearLayout.LayoutParams, so the
            // LinearLayout parent accepts it.
            RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(context, null);
            buttonParams.setMargins(5, 15, 0, 0);
            checkBox.setLayoutParams(buttonParams);
            rootLayout.addView(checkBox);
        }

        return rootLayout;
    }


    /**
     * Builds a vertical layout with a bold title, then one floating-hint text input per
     * FieldValue, each hinted with that value's title. Every inner EditText and every
     * TextInputLayout gets the same id as the outer layout, so the entries can only be told apart
     * by their position under the layout. All entries share the same length cap, input type and
     * required tag.
     */
    public LinearLayout multiTextBoxLay(int id, String required, int length, int dataType, ArrayList<FieldValue> valuesArrayList, String fieldTitle, Context context) {

        //creating layout for multi text parent
        LinearLayout multiTextLay = new LinearLayout(context);
        multiTextLay.setId(id);
        multiTextLay.setTag(required);
        multiTextLay.setOrientation(LinearLayout.VERTICAL);

        //adding title
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        multiTextLay.setLayoutParams(rootLayoutParams);
        multiTextLay.setBackground(context.getResources().getDrawable(R.drawable.bottom_line));
        rootLayoutParams.setMargins(0, 20, 10, 0);
        textView.setText(fieldTitle);
        textView.setTextSize(16);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.question_color));
        textView.setLayoutParams(rootLayoutParams);
        multiTextLay.addView(textView);

        for (FieldValue fieldValues : valuesArrayList) {

            EditText editText = new EditText(context);
            LinearLayout.LayoutParams inputTxtLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            editText.setId(id);

            editText.setHint(fieldValues.getTitle());
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            editText.setInputType(dataType);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setLayoutParams(inputTxtLayParam);
            editText.setTag(required);

            editText.setGravity(Gravity.LEFT);
            editText.setTextSize(13);

            // setting background tint color for api 21 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editText.setBackgroundTintList(AppController.getInstance().setUpperHintColor(context, ContextCompat.getColor(context, R.color.colorPrimary)));
            } else {
                editText.setBackground(context.getResources().getDrawable(R.drawable.bottom_line));
            }

            //setting text input layout parameters
            TextInputLayout inputTextLay = new TextInputLayout(context);
            LinearLayout.LayoutParams inputTextLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            inputTextLayParams.setMargins(0, 30, 10, 5);

            inputTextLay.setId(id);
            inputTextLay.setLayoutParams(inputTextLayParams);
            inputTextLay.addView(editText, inputTxtLayParam);

            //setting hint and its color
            inputTextLay.setHint(fieldValues.getTitle());
            inputTextLay.setDefaultHintTextColor(AppController.getInstance().setUpperHintColor(context, ContextCompat.getColor(context, R.color.question_color)));

            multiTextLay.addView(inputTextLay);
        }
        return multiTextLay;
    }

    /**
     * Returns a colored button meant for a row of buttons, with fieldValue as its tag. Weight 1
     * gives each button that uses it an equal share of the row's free space.
     */
    public Button formButton(Context context, int id, String fieldTitle, String fieldValue) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.setMargins(2, 0, 2, 0);
        button.setLayoutParams(params);
        button.setId(id);
        button.setText(fieldTitle);
        button.setTag(fieldValue);
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        return button;
    }

    /**
     * Returns a full-width, centered list-style button with fieldValue as its tag. No background
     * is set here; FormLoaderHelper sets one in the category modes, and in other modes the
     * platform default shows.
     */
    public Button formButtonWithValue(Context context, int id, String fieldTitle, String fieldValue) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(0, 30, 10, 0);
        button.setLayoutParams(params);

        button.setPadding(3, 30, 3, 30);
        button.setId(id);
        button.setText(fieldTitle);
        button.setTag(fieldValue);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Builds a vertical layout with the bold title above an ImageView that is 350 dp tall after
     * conversion to pixels; the layout and the image share the same id. The image's tag is a key
     * that joins "7", the stored interception id, the form id and the field id with underscores.
     * For example, interception 12, form 3 and field 45 give "7_12_3_45".
     */
    public LinearLayout myImageView(Context context, int id, String fieldTitle, int formId, String required) {
        //for rootLayout
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setId(id);
        rootLayout.setTag(required);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        //adding title
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_line));
        rootLayoutParams.setMargins(0, 30, 0, 0);
        textView.setText(fieldTitle);
        textView.setTextSize(16);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.question_color));
        textView.setLayoutParams(rootLayoutParams);
        rootLayout.addView(textView);

        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        String imageId = "7_" + UserPreferences.getPreferences().getInterceptionId(context) + "_" + formId + "_" + id;

        imageView.setTag(imageId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.image_rectangle));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppController.getInstance().dipToPixels(350));
        layoutParams.setMargins(50, 10, 50, 10);
        imageView.setPadding(3, 3, 3, 3);
        imageView.setLayoutParams(layoutParams);
        rootLayout.addView(imageView);
        return rootLayout;
    }

}
