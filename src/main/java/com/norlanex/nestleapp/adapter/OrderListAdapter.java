/*
 * Binds delivery orders to RecyclerView cards. Each card shows the shop, order number, amount,
 * status with a matching label, date and colour, and a distance from the device. Every bind reads
 * the last network-provider location into a static field shared by all instances. When neither
 * fine nor coarse location permission is granted, the bind asks the hosting Activity for it.
 * Tapping the map icon opens a maps URL for the shop's coordinates. Tapping the card stores the
 * order id in user preferences and then starts the order summary screen.
 */
package com.norlanex.nestleapp.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.OrderSummaryScreen;
import com.norlanex.nestleapp.utils.AppController;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
	ArrayList<Order> list;
	private LayoutInflater mInflater;
	/**
	 * The field is static, so every adapter instance shares it. A bind without permission keeps
	 * whatever fix an earlier bind stored.
	 */
	private static Location location;
	LocationManager locationManager;
	/**
	 * These are written only inside the map click listener, just before the maps URL is built.
	 */
	private String lat, lng;
	private String mTitle;

	/**
	 * The inflater's context is used for colours, system services, permission requests and
	 * starting activities. The permission path casts it, so it must be an Activity.
	 */
	public OrderListAdapter(LayoutInflater inflater, ArrayList<Order> list) {
		this.mInflater = inflater;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_info, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(v);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		viewHolder.shopName.setText(list.get(position).getShopName());
		// The numeric id gets a leading hash, so 1234 shows as #1234.
		viewHolder.orderId.setText("#" + Integer.toString(list.get(position).getOrderId()));
		viewHolder.orderAmount.setText(String.valueOf(AppController.getInstance().getTwoDecimalFormater().format(list.get(position).getOrderAmount())));
		viewHolder.orderStatus.setText(list.get(position).getOrderStatus());
		viewHolder.shopAddress.setText(list.get(position).getPinAddress());

		// Statuses are matched ignoring case. Pending shows the order time, and the other four
		// show the status-update time. A status matching none of them leaves the label, date and
		// colour as the recycled row last had them.
		if (list.get(position).getOrderStatus().equalsIgnoreCase("Pending")) {
			viewHolder.orderTime.setText("Ordered Time: ");
			viewHolder.deliveryDay.setText(AppController.getInstance().formatDate(list.get(position).getOrderDateTime()));
			viewHolder.orderStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.pendingColor));
		} else if (list.get(position).getOrderStatus().equalsIgnoreCase("Delivered")) {
			viewHolder.orderTime.setText("Delivered Time: ");
			viewHolder.deliveryDay.setText((AppController.getInstance().formatDate(list.get(position).getUpdateStatusDateTime())));
			viewHolder.orderStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.deliveredColor));
		} else if (list.get(position).getOrderStatus().equalsIgnoreCase("Partially Delivered")) {
			viewHolder.orderTime.setText("Delivered Time: ");
			viewHolder.deliveryDay.setText((AppController.getInstance().formatDate(list.get(position).getUpdateStatusDateTime())));
			viewHolder.orderStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.deliveredColor));
			// Only the displayed text changes; the order in the list keeps "Partially Delivered".
			viewHolder.orderStatus.setText("Partial Delivered");
		} else if (list.get(position).getOrderStatus().equalsIgnoreCase("Canceled")) {
			viewHolder.orderTime.setText("Canceled Time: ");
			viewHolder.deliveryDay.setText(AppController.getInstance().formatDate(list.get(position).getUpdateStatusDateTime()));
			viewHolder.orderStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.rejectedColor));
		} else if (list.get(position).getOrderStatus().equalsIgnoreCase("Rejected")) {
			viewHolder.orderTime.setText("Rejected Time: ");
			viewHolder.deliveryDay.setText(AppController.getInstance().formatDate(list.get(position).getUpdateStatusDateTime()));
			viewHolder.orderStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), R.color.rejectedColor));
		}

		// Getting LocationManager object from System Service LOCATION_SERVICE
		locationManager = (LocationManager) mInflater.getContext().getSystemService(Context.LOCATION_SERVICE);

		// Permission is requested only when both fine and coarse are missing; if either is
		// granted, the location read goes ahead.
		if (ActivityCompat.checkSelfPermission(mInflater.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mInflater.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			checkPermissions();
		} else {
			// Updates are requested and removed within the same bind, so only the cached
			// last-known fix is read, and it may be null.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, locationListener);
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locationManager.removeUpdates(locationListener);
		}

		// With no fix, the distance view is left untouched, so a recycled row can still show its
		// previous text.
		if (location != null) {
			// Getting latitude of the current location
			double latitude = location.getLatitude();

			// Getting longitude of the current location
			double longitude = location.getLongitude();

			// The order's coordinates are stored as strings and parsed here; non-numeric text
			// throws NumberFormatException. distFrom returns ready-to-show text.
			String distanceText = AppController.distFrom(latitude, longitude, Double.parseDouble(list.get(position).getLatitude()), Double.parseDouble(list.get(position).getLongitutde()));
			viewHolder.distance.setText("Distance: " + distanceText);
		}

		viewHolder.shopLoacation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lat = list.get(position).getLatitude();
				lng = list.get(position).getLongitutde();
				mTitle = list.get(position).getShopName();

				// Produces a query such as loc:12.5,77.1 (Shop A), which labels the pin with the
				// shop name; the whole string goes to Uri.parse.
				String uriString = "http://maps.google.com/maps?q=loc:" + lat + "," + lng + " (" + mTitle + ")";

				Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
				mInflater.getContext().startActivity(intentMap);
			}
		});

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mInflater.getContext(), OrderSummaryScreen.class);
				// The order id goes to preferences before the activity starts and is not put on
				// the Intent as an extra.
				UserPreferences.getPreferences().setOrderId(mInflater.getContext(), list.get(position).getOrderId());
				mInflater.getContext().startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Clears and refills the held list in place, which also changes the list the caller passed to
	 * the constructor. A null or empty input leaves the adapter empty. Passing the adapter's own
	 * list clears it before addAll, so nothing is copied back.
	 */
	public void refreshAdapter(ArrayList<Order> orderList) {
		if (list != null && !list.isEmpty()) {
			list.clear();
		}

		if (orderList != null && !orderList.isEmpty()) {
			list.addAll(orderList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Asks only when AppController.hasPermissions reports the pair is not held. The result arrives
	 * in the Activity under request code 1.
	 */
	private void checkPermissions() {
		String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
		if (!AppController.hasPermissions(mInflater.getContext(), permissions)) {
			ActivityCompat.requestPermissions((Activity) mInflater.getContext(), permissions, 1);
		}
	}

	/**
	 * All callbacks are empty, so any update delivered between the request and its removal is
	 * ignored.
	 */
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	};

	/**
	 * Looks up each child view once when the holder is created, so binds do no view searches.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView shopName;
		TextView distance;
		TextView orderId;
		TextView orderAmount;
		TextView orderStatus;
		TextView shopAddress;
		TextView deliveryDay;
		ImageView shopLoacation;
		TextView orderTime;

		public ViewHolder(View view) {
			super(view);
			shopName = (TextView) view.findViewById(R.id.shopName);
			distance = (TextView) view.findViewById(R.id.distance);
			orderTime = (TextView) view.findViewById(R.id.orderTime);
			deliveryDay = (TextView) view.findViewById(R.id.deliveryDate);
			orderId = (TextView) view.findViewById(R.id.orderID);
			orderAmount = (TextView) view.findViewById(R.id.orderAmount);
			orderStatus = (TextView) view.findViewById(R.id.orderStatus);
			shopAddress = (TextView) view.findViewById(R.id.address);
			shopLoacation = (ImageView) view.findViewById(R.id.shoplocation);
		}
	}
}
