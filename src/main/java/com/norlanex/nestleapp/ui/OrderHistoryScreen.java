/*
 * Screen for looking up past orders by date range. Both date fields start at today's date and open
 * a date picker when tapped. The submit button sends the two field texts, unchanged, to
 * RequestHelper.orderHistory. The adapter starts empty, and refreshAdapter replaces the orders it
 * shows.
 */
package com.norlanex.nestleapp.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.OrderListAdapter;
import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderHistoryScreen extends BaseActivity implements View.OnClickListener {

    private EditText dateFrom, dateTo;
    private Calendar cal;
    /**
     * day, month and year hold the date when the screen was created, with month zero-based as
     * Calendar returns it; type records which field the open picker writes to.
     */
    private int day, month, type, year;
    private Button submitDate;
    private RecyclerView orderHistoryList;
    private OrderListAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_screen);

        dateFrom = (EditText) findViewById(R.id.dateFrom);
        dateTo = (EditText) findViewById(R.id.dateTo);
        submitDate = (Button) findViewById(R.id.submitDate);
        orderHistoryList = (RecyclerView) findViewById(R.id.orderHistoryList);
        madapter = new OrderListAdapter(getLayoutInflater(), new ArrayList<Order>());
        orderHistoryList.setLayoutManager(new LinearLayoutManager(this));
        orderHistoryList.setAdapter(madapter);

        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        // Calendar months run from 0 to 11, hence the +1. No zero padding is added, so month index
        // 2 and day 7 give year-3-7.
        dateFrom.setText(year + "-" + (month + 1) + "-" + day);
        dateTo.setText(year + "-" + (month + 1) + "-" + day);

        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);
        submitDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields.
        if (v == dateFrom) {
            type = Constants.DATE_FROM;
            DateDialog(type);
        } else if (v == dateTo) {
            type = Constants.DATE_TO;
            DateDialog(type);
        } else if (v == submitDate) {
            RequestHelper.orderHistory(this, dateFrom.getText().toString(), dateTo.getText().toString());
        }
    }

    /**
     * Show date picker dialog
     */
    public void DateDialog(final int type) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                // The final type parameter, fixed when the picker was opened, decides which field
                // this listener writes.
                if (type == Constants.DATE_FROM) {
                    dateFrom.setText(selectedYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                } else if (type == Constants.DATE_TO) {
                    dateTo.setText(selectedYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }
        };
        // The picker always opens at the screen's creation date, not at the date already in the
        // field. The maximum date of now blocks picking a future day.
        DatePickerDialog picker = new DatePickerDialog(this, R.style.DialogTheme, listener, year, month, day);
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    public void refreshAdapter(ArrayList<Order> orders) {
        madapter.refreshAdapter(orders);
    }
}
