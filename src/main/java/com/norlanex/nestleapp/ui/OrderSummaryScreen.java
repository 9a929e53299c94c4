/*
 * Shows one order's shop, line items and totals, and lets the user dial the shop, open its
 * coordinates in a map, view the shop image, and pick up the order or mark selected items
 * delivered or cancelled. onCreate builds the list with a header view and a footer that holds the
 * totals and action buttons, then starts an order summary request with this activity.
 * refreshAdapter fills the views from an OrderSummary and keeps the shop's phone, name, image path
 * and coordinates in fields that onClick and getLocation read later. Delivery buttons appear only
 * for non-PICK orders that have a pending item, when getLocation reports a nonzero distance of at
 * most 150.
 */
package com.norlanex.nestleapp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.OrderSummaryAdapter;
import com.norlanex.nestleapp.bo.DeliverProducts;
import com.norlanex.nestleapp.bo.OrderDetail;
import com.norlanex.nestleapp.bo.OrderSummary;
import com.norlanex.nestleapp.database.OrderListDao;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryScreen extends BaseActivity implements View.OnClickListener {
    ListView orderSummaryList;
    private ViewGroup orderSummaryScreenHeader;
    private TextView ownerName;
    private TextView numberOfItems;
    private  TextView total;
    private OrderSummaryAdapter orderSummaryAdapter;
    private ViewGroup cartDetails;
    private ImageView shopImage;
    private Button cancelDeliveryBtn, deliveredBtn,pickOrder;
    private TextView numberOfProducts;
    private TextView orderId;
    private TextView orderStatus;
    private TextView contactNo,shopAddress,shopName;
    private Button call,map;
    private String mobileNo,shopNameS,shopFascia;
    private String latitude,longitude;
    /**
     * Set from the adapter on each deliver or cancel click; only its emptiness is checked here
     * before it goes on to the reject dialog.
     */
    public List listCheck;
    /**
     * Static, so every instance of this screen shares the last fix, and each getLocation call
     * overwrites it.
     */
    private static Location location;
    RequestOptions requestOptions;
    private CheckBox checkBox;
    LocationManager locationManager;

    /**
     * Every callback is empty; the listener exists only so requestLocationUpdates has something to
     * register, and onDestroy unregisters it.
     */
    LocationListener locationListener=new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdeliveryscreen);

        shopName=findViewById(R.id.orderStatus1);
        orderId=findViewById(R.id.orderId);
        call=findViewById(R.id.call);
        map=findViewById(R.id.map);
        orderSummaryList = (ListView) findViewById(R.id.orderSummaryList);
        // The request is issued before the adapter and the header and footer views exist, with
        // this activity as its only argument.
        RequestHelper.orderSummaryOB(this);
        orderSummaryAdapter = new OrderSummaryAdapter(OrderSummaryScreen.this,new ArrayList<OrderDetail>());
        orderSummaryList.setAdapter(orderSummaryAdapter);
        orderSummaryScreenHeader = (ViewGroup) getLayoutInflater().inflate(R.layout.order_summary_screen_header, orderSummaryList, false);
        orderSummaryList.addHeaderView(orderSummaryScreenHeader);
        ownerName=(TextView) findViewById(R.id.ownersName);
        shopAddress=findViewById(R.id.shopAddress);
        shopImage=findViewById(R.id.shopImage);
        contactNo=findViewById(R.id.contactNo);
        requestOptions = new RequestOptions();
        // Glide's RoundedCorners takes a radius in pixels, so the shop image gets 16 px corners.
        requestOptions = requestOptions.transforms (new RoundedCorners(16));
        // The footer belongs to the ListView, so the totals and the buttons scroll with the items
        // instead of being pinned to the screen.
        cartDetails = (ViewGroup) getLayoutInflater().inflate(R.layout.ordercartdetail, orderSummaryList, false);
        orderSummaryList.addFooterView(cartDetails);
        numberOfItems =  cartDetails.findViewById(R.id.number_of_items);
        total =  cartDetails.findViewById(R.id.total);
        numberOfProducts =  cartDetails.findViewById(R.id.number);
        cancelDeliveryBtn = cartDetails.findViewById(R.id.cancelDelivery);
        deliveredBtn = cartDetails.findViewById(R.id.proceedDelivery);
        pickOrder=cartDetails.findViewById(R.id.pickOrder);

        call.setOnClickListener(this);
        map.setOnClickListener(this);
        shopImage.setOnClickListener(this);
        deliveredBtn.setOnClickListener(this);
        cancelDeliveryBtn.setOnClickListener(this);
        pickOrder.setOnClickListener(this);
    }

    /**
     * Requires at least one order detail, because the first entry alone supplies the order id,
     * status and type; an empty list throws IndexOutOfBoundsException at the status update.
     */
    public void refreshAdapter(OrderSummary orderSummaries) {
        // Stores the shop locally only when the preference flag says the screen was reached from a
        // notification.
        if (UserPreferences.getPreferences().isNotificationClicked(OrderSummaryScreen.this))
            OrderListDao.insertOder(orderSummaries.getShop());
        shopName.setText(orderSummaries.getShop().getShopName());
        ownerName.setText(orderSummaries.getShop().getOwnerName());
        shopAddress.setText(orderSummaries.getShop().getAddress());
        // Skipping both disk and memory caches makes Glide fetch the fascia again on every
        // refresh; a failed load shows the no_image_available drawable.
        Glide.with(this).load(AppController.getInstance().url+orderSummaries.getShop().getShopFasciaUrl()).apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.no_image_available)).into(shopImage);
        contactNo.setText(orderSummaries.getShop().getUserMobile());
        // Counts detail lines, while numberOfItems further down shows the summed quantities: lines
        // with quantities 2 and 3 show 2 here and 5 there.
        numberOfProducts.setText(String.valueOf(orderSummaries.getOrderdetail().size()));
        updateTotalPrice(orderSummaries.getOrderdetail());
        mobileNo=orderSummaries.getShop().getUserMobile();
        shopNameS=orderSummaries.getShop().getShopName();
        shopFascia=orderSummaries.getShop().getShopFasciaUrl();
        latitude=orderSummaries.getShop().getLatitude();
        longitude=orderSummaries.getShop().getLongitutde();
        UserPreferences.getPreferences().setShopId(OrderSummaryScreen.this, orderSummaries.getShop().getId());
        // Writes the first detail's status into the local order list so that list matches what the
        // server returned.
        OrderListDao.updateOrderStatus(orderSummaries.getOrderdetail().get(0).getOrderId(),orderSummaries.getOrderdetail().get(0).getOrderStatus());
        orderSummaryAdapter.refreshAdapter(orderSummaries.getOrderdetail());
        orderId.setText("#"+Integer.toString(orderSummaries.getOrderdetail().get(0).getOrderId())+" - "+orderSummaries.getOrderdetail().get(0).getOrderStatus());
        // A PICK order only reveals the pick button; the location check and the delivery buttons
        // are skipped entirely.
        if (orderSummaries.getOrderdetail().get(0).getOrderType().equalsIgnoreCase("PICK")){
            pickOrder.setVisibility(View.VISIBLE);
        }else {
            if (this.getPendingStatus(orderSummaries)) {
                // A result of 0.0 is taken to mean no fix, which covers a missing permission, a
                // null last-known location and a distance that rounds to zero.
                if (this.getLocation()!=0.0){
                    if (this.getLocation()<= 150.0f) {
                        cancelDeliveryBtn.setVisibility(View.VISIBLE);
                        deliveredBtn.setVisibility(View.VISIBLE);
                    } else {
                        AlertDialogHelper.getDialogHelper().outOfLocationAlert(this, getString(R.string.alert_title),getString(R.string.distance1)+" "+this.getLocation()+" "+getString(R.string.distance2));
                    }
                }else {
                    AlertDialogHelper.getDialogHelper().outOfLocationAlert(this, getString(R.string.alert_title),getString(R.string.locationOn));
                }
            }
        }
        numberOfItems.setText(String.valueOf(getTotalItemCount(orderSummaries.getOrderdetail())));


    }

    /**
     * Sums quantities across lines, so quantities 2, 0 and 3 give 5; zero lines add nothing either
     * way.
     */
    public int getTotalItemCount( ArrayList<OrderDetail> cartDetailArrayList ){
        int orderQty = 0;
        for (OrderDetail item : cartDetailArrayList)
        {
            if (item.getOrderQuantity() != 0) {
                orderQty += item.getOrderQuantity() ;
            }
        }
        return orderQty;
    }

    /**
     * Recomputes only the item count and the total, and leaves the product line count as it is.
     */
    public void updateFieldValues(ArrayList<OrderDetail> cartDetailArrayList){
        numberOfItems.setText(String.valueOf(getTotalItemCount( cartDetailArrayList)));
        updateTotalPrice(cartDetailArrayList);
    }

    /**
     * Accumulates in a float: quantities 2 and 3 at prices 10.5 and 4 give 2*10.5 + 3*4 = 33.0,
     * which then goes through AppController's two-decimal formatter.
     */
    public void updateTotalPrice(ArrayList<OrderDetail> cartDetailArrayList){
        float orderPrice = 0;

        for (OrderDetail item : cartDetailArrayList) {
            if (item.getOrderQuantity() != 0 && item.getPrice() != 0) {
                orderPrice = orderPrice + (item.getOrderQuantity() * item.getPrice());
            }
        }
        this.total.setText(AppController.getInstance().getTwoDecimalFormater().format(orderPrice));
    }

    @Override
    public void onClick(View v) {
        // Compares views by identity against the stored fields, so each button must be the same
        // instance that onCreate found.
        if (v==call){
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; before refreshAdapter runs, mobileNo is null and turns into the text
            // "null".
            callIntent.setData(Uri.parse("tel:"+mobileNo));
            startActivity(callIntent);
        }else if (v==map){
            // The loc: query puts a pin at the exact coordinates and the parenthesised shop name
            // serves as its label.
            String uri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + shopNameS + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }else if (v==shopImage){
            Intent intent = new Intent(this, ShopImageFascia.class);
            intent.putExtra("url", shopFascia);
            startActivity(intent);
        }else if (v==deliveredBtn){
            listCheck = orderSummaryAdapter.getListCheck();
            // Deliver passes the adapter's product list to the dialog, while cancel passes the raw
            // check list.
            ArrayList<DeliverProducts> deliverProducts=orderSummaryAdapter.getDeliveryProducts();
            if (!listCheck.isEmpty()) {
                AlertDialogHelper.getDialogHelper().showOrderStatusAskAlert(this, getString(R.string.alert_title), getString(R.string.order_deliver),deliverProducts);
            } else {
                Toast.makeText(this,"Please select some item(s).", Toast.LENGTH_LONG).show();
            }
        }else if (v==cancelDeliveryBtn){
            listCheck = orderSummaryAdapter.getListCheck();
            if (!listCheck.isEmpty()) {
                AlertDialogHelper.getDialogHelper().showOrderRejectReasonAlert(this, listCheck);
            } else {
                Toast.makeText(this,"Please select some item(s).", Toast.LENGTH_LONG).show();
            }
        }else if (v==pickOrder){
            AlertDialogHelper.getDialogHelper().showOrderAssignAlert(this, getString(R.string.alert_title), getString(R.string.order_assign));
        }
    }

    /**
     * Returns the distance from the last network-provider fix to the shop, rounded by
     * AppController, or 0.0f when either location permission is missing or no fix is known.
     */
    public float getLocation(){
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse location is enough to proceed; only when both are denied does it
        // return early.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 0.0f; // no location without the permission
        }
        // The minimum interval is 5000 ms and the minimum distance 5 m; each call registers the
        // same listener again.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5,locationListener);
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        float distance=0.0f;
        if (location!=null) {
            // Parses the shop coordinates stored by refreshAdapter; a null or non-numeric value
            // throws here.
            distance = AppController.getInstance().roundValues(AppController.getInstance().dist(
                    location.getLatitude(), location.getLongitude(),
                    Double.parseDouble(latitude), Double.parseDouble(longitude)));
            return distance;
        }
        return distance;
    }

    /**
     * True as soon as any detail has the product status "Pending", compared without regard to
     * case; an empty detail list gives false.
     */
    public boolean getPendingStatus(OrderSummary orderSummaries){
        for (OrderDetail orderDetail:orderSummaries.getOrderdetail()){
            if (orderDetail.getProductStatus().equalsIgnoreCase("Pending"))
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; if it was opened from a notification, the flag is
        // cleared so later opens behave normally, and the order list is started in its place.
        super.onBackPressed();
        if (UserPreferences.getPreferences().isNotificationClicked(OrderSummaryScreen.this)){
            UserPreferences.getPreferences().setNotificationClicked(OrderSummaryScreen.this,false);
            startActivity(new Intent(OrderSummaryScreen.this,OrderList.class));
        }
    }
}
