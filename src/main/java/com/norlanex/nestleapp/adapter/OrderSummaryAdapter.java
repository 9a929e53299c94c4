/*
 * Binds a list of OrderDetail rows to order-summary items, each showing an image, name, unit
 * price, line total, status, a checkbox and an editable quantity with plus and minus buttons.
 * Typing, button taps and the keyboard done/next action write the new quantity straight into the
 * shared OrderDetail list. The buttons and the editor action then pass the whole list to the
 * hosting OrderSummaryScreen through updateFieldValues, so the context must be that screen.
 * Checking a row records its shop order product id in listCheck, and getDeliveryProducts later
 * turns those ids into DeliverProducts entries.
 */
package com.norlanex.nestleapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.DeliverProducts;
import com.norlanex.nestleapp.bo.OrderDetail;
import com.norlanex.nestleapp.ui.OrderSummaryScreen;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.InputFilterMinMax;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryAdapter extends BaseAdapter {
    /**
     * The backing list is held by reference: listeners change its elements in place and
     * refreshAdapter clears and refills this same object, so anyone holding the list passed to the
     * constructor sees those changes.
     */
    ArrayList<OrderDetail> list;
    Context context;
    private LayoutInflater mInflater;
    /**
     * Shop order product ids of the checked rows, in the order they were checked; an id is added
     * on check and its first occurrence is removed on uncheck.
     */
    List listCheck = new ArrayList<>();
    /**
     * Scratch list reused by getProductsId; each call clears and refills it, so a reference
     * returned earlier changes on the next call.
     */
    List listUnCheck = new ArrayList<>();

    public OrderSummaryAdapter(Context context, ArrayList<OrderDetail> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null or empty list both report zero rows, so the list view requests no rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public OrderDetail getProduct(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Child views are looked up only when a fresh row is inflated; recycled rows reuse the
        // holder kept in the view tag, so every per-row value below has to be set again on each
        // bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_summary_cart, null);
            holder = new ViewHolder();
            holder.itemCheckBox = convertView.findViewById(R.id.itemCheck);
            holder.quantity = convertView.findViewById(R.id.orderquantity);
            holder.positiveBtn = convertView.findViewById(R.id.positive_button);
            holder.negativeBtn = convertView.findViewById(R.id.negative_button);
            holder.productName = convertView.findViewById(R.id.product_title);
            holder.productPrice = convertView.findViewById(R.id.price);
            holder.productStatus = convertView.findViewById(R.id.productStatus);
            holder.totalPrice = convertView.findViewById(R.id.total_price);
            holder.productImage = convertView.findViewById(R.id.product_image);
            holder.entryLayout = convertView.findViewById(R.id.entry_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null && !list.isEmpty()) {
            String urlImage = list.get(position).getImageUrl();
            // The row's image path is appended to the app's base url; a failed load shows the
            // no-image drawable.
            Glide.with(context).load(AppController.getInstance().url + urlImage).apply(RequestOptions.fitCenterTransform().

                    diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).

                    error(R.drawable.no_image_available).
                    skipMemoryCache(false)).into(holder.productImage);
            holder.productName.setText(list.get(position).getProductName());
            holder.productPrice.setText("Rs: " + list.get(position).getPrice());

            if (list.get(position).getPrice() != 0) {
                holder.totalPrice.setText("Rs: "
                        + AppController.getInstance().getTwoDecimalFormater().format(list.get(position).getPrice() * list.get(position).getOrderQuantity()));
            } else {
                holder.totalPrice.setText("");
            }

            // The visibility constant is stored on the item itself, VISIBLE for a pending status
            // and INVISIBLE for any other, and it drives the entry layout just below.
            if (list.get(position).getProductStatus().equalsIgnoreCase("Pending"))
                list.get(position).setPending(View.VISIBLE);
            else
                list.get(position).setPending(View.INVISIBLE);

            holder.entryLayout.setVisibility(list.get(position).isPending());
            // PICK orders hide the entry layout whatever their status, overriding the value set
            // from the pending flag.
            if (list.get(position).getOrderType().equalsIgnoreCase("PICK")) {
                holder.entryLayout.setVisibility(View.INVISIBLE);
            }

            // The previous watcher is detached before setText. Otherwise filling in this row's
            // quantity would fire a watcher bound to the row this recycled view showed before, and
            // that watcher would overwrite the other item's quantity.
            if (holder.textWatcher != null) {
                holder.quantity.removeTextChangedListener(holder.textWatcher);
            }

            int quantity = list.get(position).getOrderQuantity();
            // A zero or negative quantity shows an empty box instead of a number.
            if (quantity > 0) {
                holder.quantity.setText("" + quantity);
            } else
                holder.quantity.setText("");

            // Installs InputFilterMinMax with bounds "1" and "99999" on the quantity box,
            // replacing any filters from a previous bind.
            holder.quantity.setFilters(new InputFilter[]{new InputFilterMinMax("1", "99999")});

            // A new watcher is made on every bind and captures this row's position and holder. It
            // is attached only after setText, so the initial fill does not trigger it.
            holder.textWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // An empty box is stored as quantity 1, not 0; this matches the total that
                    // afterTextChanged shows for an empty box.
                    if (charSequence.toString().equalsIgnoreCase("")) {
                        list.get(position).setOrderQuantity(1);
                    } else
                        list.get(position).setOrderQuantity(Integer.parseInt(charSequence.toString()));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Recomputes only this row's displayed total. Unlike the buttons, it does not
                    // call updateFieldValues, so screen-level values are refreshed by the
                    // done/next action or a button tap.
                    if (s.toString().equalsIgnoreCase(""))
                        holder.totalPrice.setText("Rs: " + productPriceUpdate(1,
                                list.get(position).getPrice()));
                    else
                        holder.totalPrice.setText("Rs: " + productPriceUpdate(Integer.parseInt(s.toString()),
                                list.get(position).getPrice()));

                }
            };
            holder.quantity.addTextChangedListener(holder.textWatcher);

            holder.negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here an empty box reads as 0, whereas the watcher treats it as 1.
                    int qty = 0;
                    if (!holder.quantity.getText().toString().equalsIgnoreCase(""))
                        qty = Integer.parseInt(holder.quantity.getText().toString());

                    // This button never takes the quantity below 1: when the box holds 1 or is
                    // empty, the tap does nothing.
                    if (qty > 1) {
                        // setText fires the watcher, which stores the same value; the explicit
                        // setOrderQuantity and updateFieldValues then push the list to the screen.
                        holder.quantity.setText("" + (qty - 1));
                        list.get(position).setOrderQuantity(qty - 1);
                        ((OrderSummaryScreen) context).updateFieldValues(list);
                    }
                }
            });


            holder.positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int qty = 0;
                    if (!holder.quantity.getText().toString().equalsIgnoreCase(""))
                        qty = Integer.parseInt(holder.quantity.getText().toString());

                    // There is no upper check here: an empty box becomes 1 and 5 becomes 6.
                    holder.quantity.setText("" + (qty + 1));
                    list.get(position).setOrderQuantity(qty + 1);
                    ((OrderSummaryScreen) context).updateFieldValues(list);
                }
            });

            holder.quantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // Done and next both hide the keyboard, clear focus and push the list to the
                    // screen; returning false lets the default editor-action handling continue.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (in != null)
                            in.hideSoftInputFromWindow(holder.quantity.getWindowToken(), 0);
                        holder.quantity.clearFocus();
                        ((OrderSummaryScreen) context).updateFieldValues(list);
                    }
                    return false;
                }
            });

            // Sets the status label and its color; canceled and rejected share the rejected color,
            // and any other status leaves the label as it was.
            if (list.get(position).getProductStatus().equalsIgnoreCase("Pending")) {
                holder.productStatus.setText("Pending");
                holder.productStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.pendingColor));
            } else if (list.get(position).getProductStatus().equalsIgnoreCase("Delivered")) {
                holder.productStatus.setText("Delivered");
                holder.productStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.deliveredColor));
            } else if (list.get(position).getProductStatus().equalsIgnoreCase("Canceled")) {
                holder.productStatus.setText("Canceled");
                holder.productStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.rejectedColor));
            } else if (list.get(position).getProductStatus().equalsIgnoreCase("Rejected")) {
                holder.productStatus.setText("Rejected");
                holder.productStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.rejectedColor));
            }

            // The checkbox is restored from the item on every bind because the view may be
            // recycled, and the tag is refreshed to this position.
            holder.itemCheckBox.setChecked(list.get(position).isSelected());
            holder.itemCheckBox.setTag(position);
            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int num = (Integer) cb.getTag();
                    // Checking appends this row's id to listCheck, and unchecking removes its
                    // first occurrence, so the list keeps the order in which rows were checked.
                    if (cb.isChecked()) {
                        list.get(position).setSelected(holder.itemCheckBox.isChecked());
                        listCheck.add(list.get(position).getShopOrderProductId());
                        int s = listCheck.size();
                    } else {
                        list.get(position).setSelected(false);
                        listCheck.remove(listCheck.indexOf(list.get(position).getShopOrderProductId()));

                        int s = listCheck.size();
                    }
                    int s = listCheck.size();
                    s = listCheck.size();
                }
            });

        }
        return convertView;
    }

    /**
     * Clears and refills the existing list object rather than swapping it, then redraws; ids
     * already in listCheck are left as they are.
     */
    public void refreshAdapter(final ArrayList<OrderDetail> prodList) {
        if (list != null && !list.isEmpty())
            list.clear();
        list.addAll(prodList);
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView productName, productPrice, productStatus, totalPrice;
        EditText quantity;
        ImageView productImage, positiveBtn, negativeBtn;
        CheckBox itemCheckBox;
        /**
         * The watcher added in the last bind, kept so the next bind can remove it before setting
         * new text.
         */
        TextWatcher textWatcher;
        LinearLayout entryLayout;
    }

    /**
     * Get Shop order product Id list.
     **/
    public List getListCheck() {
        return listCheck;
    }

    /**
     * Builds one DeliverProducts for each pair of a checked id and a row with that id, in
     * listCheck order, using the row's current quantity and the delivered remark. For example,
     * listCheck [7, 3] yields the entry for id 7, then the one for id 3; an id with no matching
     * row adds nothing.
     */
    public ArrayList<DeliverProducts> getDeliveryProducts() {
        ArrayList<DeliverProducts> deliverProductsArrayList = new ArrayList<>();

        for (int i = 0; i < listCheck.size(); i++) {
            for (OrderDetail orderDetail : list) {
                if (listCheck.get(i).equals(orderDetail.getShopOrderProductId())) {
                    DeliverProducts deliverProducts = new DeliverProducts();
                    deliverProducts.setShopOrderProductId(orderDetail.getShopOrderProductId());
                    deliverProducts.setDeliverQty(orderDetail.getOrderQuantity());
                    deliverProducts.setOrderId(orderDetail.getOrderId());
                    deliverProducts.setProductId(orderDetail.getProductId());
                    deliverProducts.setRemarkId(Constants.DeliverdRemarks);
                    deliverProductsArrayList.add(deliverProducts);
                }
            }
        }
        return deliverProductsArrayList;
    }

    /**
     * Get Shop order product Id list.
     **/
    public List getProductsId() {
        // Returns the ids of all rows in list order, regardless of checkbox state.
        listUnCheck.clear();
        for (OrderDetail orderDetail : list) {
            listUnCheck.add(orderDetail.getShopOrderProductId());
        }
        return listUnCheck;
    }

    /**
     * Update Price.
     **/
    public float productPriceUpdate(int qty, float price) {
        // Multiplies, then rounds through AppController.roundValues: quantity 3 at price 2.5 gives
        // 7.5 before rounding.
        return AppController.getInstance().roundValues(qty * price);
    }
}
