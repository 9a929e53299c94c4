/*
 * A Spinner that opens a multi-choice dialog instead of its dropdown. Checked state lives in
 * _selection, parallel to _items, and the spinner's own adapter holds a single display string: the
 * comma-joined checked items, or the title when none are checked. setItems must run before
 * performClick, any setSelection overload or either getter, because they index both arrays. Checks
 * made in the dialog come back through onClick, which rebuilds that display string.
 */
package com.norlanex.nestleapp.formUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.norlanex.nestleapp.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MultiSelectSpinner extends Spinner implements
        DialogInterface.OnMultiChoiceClickListener {

    /**
     * _items and _selection are allocated together in setItems and always have the same length.
     */
    String[] _items = null;

    String _title = null;
    boolean[] _selection = null;
    /**
     * Always holds at most one entry, the text the closed spinner shows.
     */
    ArrayAdapter<String> _proxyAdapter;
    Context context;

    public MultiSelectSpinner(Context context) {
        super(context);
        _proxyAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item);
        super.setAdapter(_proxyAdapter);
        this.context = context;
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        _proxyAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item);
        super.setAdapter(_proxyAdapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Fires when a click arrives before setItems has allocated the selection array.
        if (_selection == null) {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
        // Indexes past the array are ignored rather than thrown.
        if (which < _selection.length) {
            _selection[which] = isChecked;
        }

        String spinnerText = "";

        if (isAnySelect()) {
            spinnerText = buildSelectedItemString();
        } else {
            spinnerText = _title;
        }

        // Example: with items {"A","B","C"} and A and C checked, the spinner shows "A, C";
        // unchecking both brings back _title.
        _proxyAdapter.clear();
        _proxyAdapter.add(spinnerText);
        setSelection(0);
    }

    /**
     * Replaces the shown text at once, even if items are checked, until the next onClick or
     * setSelection call.
     */
    public void setTitle(String title) {
        _title = title;
        _proxyAdapter.clear();
        _proxyAdapter.add(title);
        setSelection(0);
    }

    private boolean isAnySelect() {
        for (boolean a : _selection) {
            if (a) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the live _selection array, so the dialog opens with the current checks; returning
     * true consumes the click and the normal dropdown never opens.
     */
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(_items, _selection, this);
        builder.show();
        return true;
    }

    /**
     * The constructors call super.setAdapter directly to get past this override.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Clears every check but leaves the shown text unchanged.
     */
    public void setItems(String[] items) {
        _items = items;
        _selection = new boolean[_items.length];
        Arrays.fill(_selection, false);
    }

    public void setItems(List<String> items) {
        _items = items.toArray(new String[items.size()]);
        _selection = new boolean[_items.length];
        Arrays.fill(_selection, false);
    }

    /**
     * Only adds checks and never clears existing ones; names absent from _items are ignored, and
     * every equal entry in _items gets checked.
     */
    public void setSelection(String[] selection) {
        for (String cell : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(cell)) {
                    _selection[j] = true;
                }
            }
        }
        _proxyAdapter.clear();
        _proxyAdapter.add(isAnySelect() ? buildSelectedItemString() : _title);
    }

    public void setSelection(List<String> selection) {
        for (String sel : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(sel)) {
                    _selection[j] = true;
                }
            }
        }
        _proxyAdapter.clear();
        _proxyAdapter.add(isAnySelect() ? buildSelectedItemString() : _title);
    }

    /**
     * An out-of-range index throws, but indexes earlier in the array have already been marked.
     */
    public void setSelection(int[] selectedIndicies) {
        for (int index : selectedIndicies) {
            if (index >= 0 && index < _selection.length) {
                _selection[index] = true;
            } else {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            }
        }
        _proxyAdapter.clear();
        _proxyAdapter.add(isAnySelect() ? buildSelectedItemString() : _title);
    }

    /**
     * Results follow item order, not the order in which items were checked.
     */
    public List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<String>();
        for (int i = 0; i < _items.length; ++i) {
            if (_selection[i]) {
                selection.add(_items[i]);
            }
        }
        return selection;
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> selection = new LinkedList<Integer>();
        for (int i = 0; i < _items.length; ++i) {
            if (_selection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * The anySelected flag puts ", " before every checked item except the first; with none checked
     * the result is empty, which callers replace with _title.
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean anySelected = false;
        for (int i = 0; i < _items.length; ++i) {
            if (_selection[i]) {
                if (anySelected) {
                    sb.append(", ");
                }
                anySelected = true;
                sb.append(_items[i]);
            }
        }
        String selectedItems = sb.toString();
        return selectedItems;
    }

}
