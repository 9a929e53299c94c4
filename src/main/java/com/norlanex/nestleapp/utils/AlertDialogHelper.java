/*
 * Builds and shows the app's modal dialogs from one shared helper object. Each public method
 * inflates a layout (custom_dialog with a single submit button, custom_dialog_with_buttons with
 * yes and no, or a task-specific layout), fills in the title and message, and wraps it in a
 * title-less Dialog with a transparent window background. It then shows the dialog and wires
 * button listeners that dismiss it and hand control to the calling screen, to UserPreferences, to
 * the DAOs or to RequestHelper. Many callbacks cast the passed Context to one specific screen
 * class, so each method has to be called from the screen it expects. Across calls the only shared
 * state is the singleton and errordialog, which lets showSyncErrorAlert replace an earlier sync
 * error dialog instead of stacking a new one on top.
 */
package com.norlanex.nestleapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.StockAdapter;
import com.norlanex.nestleapp.bo.CeFeedback;
import com.norlanex.nestleapp.bo.DeliverProducts;
import com.norlanex.nestleapp.bo.Inventory;
import com.norlanex.nestleapp.bo.Quantity;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.formUtils.InterceptionHelper;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.service.AudioService;
import com.norlanex.nestleapp.ui.EmergencyScreen;
import com.norlanex.nestleapp.ui.FormLoadingScreen;
import com.norlanex.nestleapp.ui.GpsCoordinates;
import com.norlanex.nestleapp.ui.InterceptionScreen;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.ui.Profile;
import com.norlanex.nestleapp.ui.PromoAndNewsScreen;
import com.norlanex.nestleapp.ui.PurchaseCountScreen;
import com.norlanex.nestleapp.ui.SelfiGpsFetchScreen;
import com.norlanex.nestleapp.ui.ShopListScreen;
import com.norlanex.nestleapp.ui.VideoDownloadScreen;
import com.kyanogen.signatureview.SignatureView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All alerts dialogs instances helper
 */
public class AlertDialogHelper {

	/**
	 * Created on the first getDialogHelper call and held in a static field, so every caller in the
	 * process shares one instance and its errordialog field.
	 */
	private static AlertDialogHelper dialogHelper = null;

	private AlertDialog alertDialog;
	/**
	 * The dialog most recently opened by showSyncErrorAlert, kept so the next call to that method
	 * can dismiss it before opening a new one.
	 */
	private Dialog errordialog;

	private String m_Text = "";

	/**
	 * Returns the DialogHelper object
	 */
	public static AlertDialogHelper getDialogHelper() {
		// The first call creates the instance; every later call returns that same object.
		if (dialogHelper == null) {
			dialogHelper = new AlertDialogHelper();
		}

		return dialogHelper;
	}

	/**
	 * Uses the platform AlertDialog builder rather than a custom layout. It cannot be cancelled
	 * and has only a positive button, so the user can close it only by choosing Settings, which
	 * opens the system location-source settings screen.
	 */
	public void showSettingsAlert(final Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("GPS is settings").setCancelable(false);

		builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		builder.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						mContext.startActivity(intent);
					}
				});
		builder.show();
	}

	/**
	 * Shows a live wall clock that updates every second until submit is pressed. Closing it also
	 * tells PromoAndNewsScreen or InterceptionScreen to run dismissTimer.
	 */
	public void showTimerDialogAlert(final Context context) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// The layout is inflated with no parent, so its views exist before the Dialog does and can
		// be looked up and filled first; every dialog method below follows the same order.
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_timer_dialog, null);
		final TextView mTime = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		final Dialog dialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// feature requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		// The transparent window background lets the inflated layout's own background show in
		// place of the default dialog frame; every custom dialog here does the same.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		// Non-cancelable means back and outside taps do nothing, so the submit button is the only
		// way out; most dialogs below use the same setting.
		dialog.setCancelable(false);
		dialog.show();

		// The countdown length is 1,000,000,000 ms (about 11.6 days) with 1000 ms ticks, so it
		// acts as a repeating one-second clock rather than a real countdown.
		final CountDownTimer timer = new CountDownTimer(1000000000, 1000) {

			public void onTick(long millisUntilFinished) {
				Calendar c = Calendar.getInstance();
				// Each tick formats the current time in 12-hour form with an AM/PM marker, for
				// example 03:07:42 PM.
				mTime.setText(new SimpleDateFormat("hh:mm:ss a").format(c.getTime()));
			}

			public void onFinish() {
			}
		}.start();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The timer is cancelled before the dismiss so ticks stop writing into a view that
				// is no longer on screen.
				timer.cancel();
				dialog.dismiss();
				// Only these two screens get a callback; from any other context the dialog just
				// closes.
				if (context instanceof PromoAndNewsScreen) {
					((PromoAndNewsScreen) context).dismissTimer();
				} else if (context instanceof InterceptionScreen) {
					((InterceptionScreen) context).dismissTimer();
				}

			}
		});

	}

	/**
	 * The basic acknowledge dialog: it shows title and message, and submit only dismisses it.
	 * showFeedbackAlert uses it to report empty input.
	 */
	public void showAlert(Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Acknowledging sets the order-status-update flag, then reloads the current screen. The
	 * context must be an Activity.
	 */
	public void showOrderStatusAlert(final Context context, String title,
			String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The preference flag is written before the activity is finished and relaunched,
				// so it is already stored when the new instance starts.
				UserPreferences.getPreferences().setOrderStatsuUpdate(
						(Activity) context, true);
				((Activity) context).finish();
				// getIntent returns the intent that started this activity, so the same screen
				// opens again with the same extras; finish has already been requested, so the old
				// instance goes away.
				context.startActivity(((Activity) context).getIntent());

			}
		});
	}

	/**
	 * Acknowledging sets the order-assign-update flag and finishes the activity without
	 * relaunching it, so the user returns to the screen below it in the back stack.
	 */
	public void showOBUpdateAlert(final Context context, String title,
			String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				UserPreferences.getPreferences().setOrderAssignUpdate(
						(Activity) context, true);
				((Activity) context).finish();

			}
		});
	}

	/**
	 * Collects a free-text reject reason and sends the rejection for the given order list.
	 */
	public void showOrderRejectReasonAlert(final Activity activity,
			final List Orderlist) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.reject_reason_dialog, null);
		final EditText reason = (EditText) dialoglayout.findViewById(R.id.reason);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		final Button cancel = (Button) dialoglayout.findViewById(R.id.cancel);
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();

		// Shop id and order id are read from preferences when the dialog opens, not when submit is
		// pressed.
		final int shopId = UserPreferences.getPreferences().getShopId(activity);
		final int orderId = UserPreferences.getPreferences()
				.getOrderId(activity);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String comment = reason.getText().toString();
				// An empty reason shows a toast and leaves the dialog open. The check compares the
				// text exactly, so a reason made only of spaces is accepted.
				if (comment.equalsIgnoreCase("")) {
					Toast.makeText(activity, "Please enter Reason to reject.",
							Toast.LENGTH_LONG).show();
				} else {
					// The request is issued before the dismiss; RequestHelper receives the raw
					// list unchanged.
					RequestHelper.orderStatusRejectedRequest(Orderlist,
							activity, shopId, orderId, comment);
					dialog.dismiss();
				}

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Works the same as showAlert: the only action is dismissing.
	 */
	public void outOfLocationAlert(Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * After acknowledging, the day-start update continues only when the caller is
	 * SelfiGpsFetchScreen; from other screens it just closes.
	 */
	public void showRefreshAlert(final Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (context instanceof SelfiGpsFetchScreen) {
					((SelfiGpsFetchScreen) context).updateDayStart();
				}

			}
		});

	}

	/**
	 * The only dialog method that keeps its Dialog in a field, so repeated sync failures replace
	 * each other on screen instead of piling up.
	 */
	public void showSyncErrorAlert(Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		// The earlier error dialog, if any, is dismissed before the field is overwritten;
		// otherwise the reference would be lost with that dialog still showing.
		if (errordialog != null) {
			errordialog.dismiss();
		}
		errordialog = new Dialog(context);
		errordialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errordialog.setContentView(dialoglayout);
		errordialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		errordialog.setTitle(null);
		errordialog.setCancelable(false);
		errordialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This reads errordialog at click time, which is the dialog this call created
				// unless a later showSyncErrorAlert has already replaced it.
				errordialog.dismiss();

			}
		});

	}

	/**
	 * Offers an update link: the button is relabeled, and tapping it opens url through an
	 * ACTION_VIEW intent.
	 */
	public void showUpdateAlert(final Context context, String title,
			String msg, final String url) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		submit.setText(R.string.update);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null url shows a toast instead of starting an activity; the dialog is
				// dismissed in both branches.
				if (url != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse(url));
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "url not found", Toast.LENGTH_LONG)
							.show();
				}

				dialog.dismiss();

			}
		});

	}

	/**
	 * After acknowledging, OrderList is started only when the caller is Profile; elsewhere the
	 * dialog just closes.
	 */
	public void profileUpdatedAlert(final Context context, String title,
			String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (context instanceof Profile) {
					context.startActivity(new Intent(context, OrderList.class));
				}

			}
		});

	}

	/**
	 * Asks whether to use the given fix. Yes passes the captured Location to
	 * GpsCoordinates.updateDayActivity, so the context must be that screen; No only dismisses.
	 */
	public void showGPSUpdateFoundAlert(final Context context,
			final Location location, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		yes.setText("Yes");
		no.setText("No");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((GpsCoordinates) context).updateDayActivity(location);

			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Offered when no GPS fix is available. Wait starts a GPSTracker and a 60-second progress
	 * dialog; Skip goes straight on to interception without coordinates.
	 */
	public void showGPSNotFoundAlert(final Context context, String title,
			String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		yes.setText("Wait");
		no.setText("Skip");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The GPSTracker is constructed and its reference is discarded; only its
				// construction is used here.
				new GPSTracker(context);
				showProgressBar(context);

			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skip casts the context to PromoAndNewsScreen, so this dialog must be opened from
				// that screen.
				dialog.dismiss();
				((PromoAndNewsScreen) context).startInterception();

			}
		});

	}

	/**
	 * A non-cancelable progress dialog that closes itself after a delay and then decides the next
	 * step from the stored coordinates.
	 */
	private void showProgressBar(final Context context) {
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle("Connecting");
		progress.setMessage("Please wait .......");
		progress.setCancelable(false);
		progress.show();
		final Runnable progressRunnable = new Runnable() {

			@Override
			public void run() {
				// cancel() rather than dismiss() is used so the OnCancelListener registered below
				// runs when the delay ends.
				progress.cancel();
			}
		};

		// A no-argument Handler posts to the current thread's Looper, so this method must run on a
		// thread that has one, normally the UI thread.
		Handler pdCanceller = new Handler();
		// 60000 ms is 60 seconds. Since the user cannot cancel the dialog, this timer is the only
		// thing that closes it.
		pdCanceller.postDelayed(progressRunnable, 60000);
		// The listener is attached after the runnable is posted, but well before the 60-second
		// delay ends, so it is in place when cancel fires.
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Both latitude and longitude must be non-null to move on to interception.
				// Otherwise showGPSNotFoundAlert opens again, so Wait, then 60 seconds, then this
				// check repeats until a fix arrives or the user picks Skip.
				if (DataHolder.getDataHolder().getLatitude() != null
						&& DataHolder.getDataHolder().getLongitude() != null) {
					((PromoAndNewsScreen) context).startInterception();
				} else {
					showGPSNotFoundAlert(context,
							context.getString(R.string.alert_title),
							context.getString(R.string.gps_alert));
				}

			}
		});

	}

	/**
	 * Acknowledging finishes the activity only when it is EmergencyScreen; any other screen stays
	 * open after the dialog closes.
	 */
	public void showSyncAlert(final Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (context instanceof EmergencyScreen) {
					((Activity) context).finish();
				}
				dialog.dismiss();

			}
		});

	}

	/**
	 * Confirms a video download. It is cancelable, so back or an outside tap closes it without
	 * downloading.
	 */
	public void downloadVideoAlert(final Context context, String title, String msg,
			final String url, final String name) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(true);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((VideoDownloadScreen) context).downloadVideo(url, name);
				dialog.dismiss();

			}
		});

	}

	/**
	 * Captures a signature on a SignatureView. Save hands the view, this dialog and the triggering
	 * button to FormLoadingScreen, which decides when the dialog closes; this method never
	 * dismisses it.
	 */
	public void showSignatureViewAlert(final Context context, String title,
			final View button) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.signature_view, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final Button clear = (Button) dialoglayout.findViewById(R.id.clear);
		final Button save = (Button) dialoglayout.findViewById(R.id.save);
		final SignatureView signatureView = (SignatureView) dialoglayout
				.findViewById(R.id.signature_view);
		title_text.setText(title);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FormLoadingScreen) context).onSaveClicked(signatureView,
						dialog, button);
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clear only wipes the canvas; the dialog stays open for a new signature.
				signatureView.clearCanvas();
			}
		});

	}

	/**
	 * One text box with two buttons that store the same text under different feedback types. It is
	 * cancelable, so closing it discards the text.
	 */
	public void showFeedbackAlert(final Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_feedback_dialog, null);
		final EditText feedback_text = (EditText) dialoglayout
				.findViewById(R.id.feedback_text);
		final Button client_feedback = (Button) dialoglayout
				.findViewById(R.id.client_feedback);
		final Button cc_feedback = (Button) dialoglayout
				.findViewById(R.id.cc_feedback);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(true);
		dialog.show();
		cc_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text opens a showAlert on top of this dialog and leaves it open with its
				// text intact.
				if (feedback_text.getText().toString().equalsIgnoreCase("")) {
					showAlert(context, context.getString(R.string.alert_title),
							context.getString(R.string.enter_feedback));
				} else {
					CeFeedback feedback = new CeFeedback();
					feedback.setFeedbackText(feedback_text.getText().toString());
					feedback.setFeedbackType("CC");
					// The feedback is saved locally with the NOT_SYNC_DATA status constant;
					// nothing is sent from here.
					SyncDataDao.insertFeedback(feedback, Constants.NOT_SYNC_DATA);
					dialog.dismiss();
				}

			}
		});
		client_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same check and save as the CC branch, differing only in the type string.
				if (feedback_text.getText().toString().equalsIgnoreCase("")) {
					showAlert(context, context.getString(R.string.alert_title),
							context.getString(R.string.enter_feedback));
				} else {
					CeFeedback feedback = new CeFeedback();
					feedback.setFeedbackText(feedback_text.getText().toString());
					feedback.setFeedbackType("CLIENT");
					SyncDataDao.insertFeedback(feedback, Constants.NOT_SYNC_DATA);
					dialog.dismiss();
				}

			}
		});

	}

	/**
	 * Lists the campaign inventory through StockAdapter and asks how many campaign units were
	 * sold. The count is saved only if every item has enough stock.
	 */
	public void showCampaignSoldAlert(final Context context, String title,
			final ArrayList<Inventory> inventoryArrayList) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_purchased_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		ListView inventory_list = (ListView) dialoglayout
				.findViewById(R.id.inventory_list);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		final EditText campaign_sold = (EditText) dialoglayout
				.findViewById(R.id.campaign_sold);
		title_text.setText(title);
		StockAdapter adapter = new StockAdapter(context, inventoryArrayList);
		inventory_list.setAdapter(adapter);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(true);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// matches("") is true only for an empty field, which shows the enter-a-value
				// toast.
				if (!campaign_sold.getText().toString().matches("")) {

					// Only the exact text "0" is rejected as invalid here; any other non-empty
					// entry goes on to the stock check.
					if (campaign_sold.getText().toString().matches("0")) {
						Toast.makeText(context, R.string.enter_valid_number,
								Toast.LENGTH_LONG).show();
					} else {
						boolean stockCheck = false;
						// For each listed item the needed stock is the per-unit quantity times the
						// sold count. For example, quantity 2 and count 5 need 10, so an available
						// quantity of 8 sets stockCheck. With an empty list stockCheck stays false
						// and the count is saved.
						for (Inventory inventory : inventoryArrayList) {
							Quantity quantity = LoadDataDao
									.getCampaignItemQuantity(inventory
											.getCampaignItemId());
							if (quantity.getQuantity()
									* Integer.parseInt(campaign_sold.getText()
											.toString()) > quantity
									.getAvailableQuantity()) {
								stockCheck = true;
							}

						}

						// A single short item blocks the whole save; the dialog stays open so the
						// count can be changed.
						if (stockCheck) {
							Toast.makeText(context, R.string.current_inventory_low,	Toast.LENGTH_LONG).show();

						} else {
							// The dialog is dismissed first, then the count is stored against the
							// interception id currently held in preferences.
							dialog.dismiss();
							SyncDataDao
									.updatePurchasedCount(
											UserPreferences.getPreferences()
													.getInterceptionId(context),
											Integer.parseInt(campaign_sold
													.getText().toString()));
						}
					}
				} else {
					Toast.makeText(context,
							context.getString(R.string.enter_field_value),
							Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * After acknowledging, PurchaseCountScreen is started on top of the current activity, which is
	 * left running.
	 */
	public void showPurchaseCountAuthenticationAlert(final Context context,
			String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(context, PurchaseCountScreen.class);
				context.startActivity(intent);
			}
		});

	}

	/**
	 * Confirms logout. Yes calls logOut on MainScreen when that is the caller; any other context
	 * is cast to OrderList, so only those two screens may open it.
	 */
	public void showLogoutAlert(final Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		yes.setText("Yes");
		no.setText("No");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (context instanceof MainScreen) {
					((MainScreen) context).logOut();
				} else {
					((OrderList) context).logOut();
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Confirms delivery. Yes sends the delivered-status request for the given product list; No
	 * only closes.
	 */
	public void showOrderStatusAskAlert(final Context context, String title,
			String msg, final ArrayList<DeliverProducts> orderlist) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		yes.setText("Yes");
		no.setText("No");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RequestHelper.orderStatusDeliverdRequest((Activity) context,
						orderlist);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Confirms an order assignment. The order id is read from preferences when the dialog opens
	 * and sent through RequestHelper.updateOB on Yes.
	 */
	public void showOrderAssignAlert(final Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		yes.setText("Yes");
		no.setText("No");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		final int orderId = UserPreferences.getPreferences().getOrderId(context);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RequestHelper.updateOB((Activity) context, orderId);

			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Confirms leaving the current activity. Yes always finishes it, after first deleting the
	 * survey for the current interception when the caller is FormLoadingScreen.
	 */
	public void showExitAlert(final Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		yes.setText("Yes");
		no.setText("No");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The delete runs before finish, using the interception id stored in preferences
				// at that moment.
				if (context instanceof FormLoadingScreen) {
					SyncDataDao.deleteCeSurvey(UserPreferences.getPreferences()
							.getInterceptionId(context));
				}
				((Activity) context).finish();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Refresh sends a data refresh request; Skip goes straight to
	 * SelfiGpsFetchScreen.updateDayStart, so Skip requires that screen as the context.
	 */
	public void showRefreshDataAlert(final Context context, String title, String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		title_text.setText(title);
		message_text.setText(msg);
		yes.setText(R.string.refresh);
		no.setText(R.string.skip);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RequestHelper.sendDataRefreshRequest((Activity) context);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((SelfiGpsFetchScreen) context).updateDayStart();

			}
		});

	}

	/**
	 * The button is always labeled Check Updates, but only type 7 acts on it.
	 */
	public void showErrorStatusAlert(final Context context, String title,
			String msg, final int type) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		submit.setText("Check Updates");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For type 7 the dialog closes and an update check runs with a fixed second
				// argument of 1. For any other type the tap does nothing, and because the dialog
				// is non-cancelable it stays on screen.
				if (type == 7) {
					dialog.dismiss();
					RequestHelper.checkUpdateRequest((Activity) context, 1);
				}

			}
		});

	}
	/**
	 * Reports a device time problem; the button is relabeled and opens the system date settings.
	 */
	public void showTimeErrorAlert(final Context context, String title,
			String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		submit.setText(R.string.setting);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The settings screen is started before the dismiss, so the dialog is still
					// open when the intent is sent.
					context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
				dialog.dismiss();

			}
		});

	}

	/**
	 * Like the four-argument overload, but it forwards syncType to the update check and also
	 * handles type 4.
	 */
	public void showErrorStatusAlert(final Context context, String title,
			String msg, final int type, final int syncType) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		// type 7 asks to check for updates, type 4 opens the stored update url
		if (type == 7) {
			submit.setText(R.string.check_updates);
		} else if (type == 4)
			submit.setText(R.string.update);

		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Type 7 passes the caller's syncType on. Type 4 reads the update url from
				// preferences at click time and opens it with ACTION_VIEW. Any other type keeps
				// the default label and the tap has no effect.
				if (type == 7) {
					dialog.dismiss();
					RequestHelper.checkUpdateRequest((Activity) context,
							syncType);
				} else if (type == 4) {
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse(UserPreferences.getPreferences()
									.getUpdateUrl(context)));
					context.startActivity(intent);
				}

			}
		});

	}

	/**
	 * Confirms ending the current interception. The type string is passed unchanged to
	 * InterceptionHelper.
	 */
	public void showEndInterceptionAlert(final Context context, String title,
			String msg, final String type) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		yes.setText("Yes");
		no.setText("No");
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The audio service is stopped only when AppController reports it running; the
				// interception is then ended in either case.
				if (AppController.getInstance().isMyServiceRunning(AudioService.class)) {
					context.stopService(new Intent(context, AudioService.class));
				}
					InterceptionHelper.getInstance().endInterception(
							context, type);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Acknowledging returns RESULT_OK to whichever activity started this one for a result, then
	 * finishes it.
	 */
	public void showOOSSyncDoneAlert(final Context context, String title,
			String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity)context).setResult(Activity.RESULT_OK);
				((Activity)context).finish();
				// The dismiss comes after finish, so the result is already set while the dialog is
				// still attached.
				dialog.dismiss();

			}
		});

	}

	/**
	 * A yes/no prompt for ShopListScreen; the context must be that screen. No only closes.
	 */
	public void showAlertWithButton(final Context context, String title,
			String msg, final int type) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog_with_buttons, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button no = (Button) dialoglayout.findViewById(R.id.no);
		final Button yes = (Button) dialoglayout.findViewById(R.id.yes);
		title_text.setText(title);
		message_text.setText(msg);
		yes.setText("Yes");
		no.setText("No");
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Type 2 runs, in order, updateVisitRemark, updateLocation and syncAndFinish. Any
				// other type opens the screen's custom menu dialog instead.
				if (type == 2) {
					((ShopListScreen) context).updateVisitRemark();
					((ShopListScreen) context).updateLocation();
					((ShopListScreen) context).syncAndFinish((Activity) context);
				} else {
					((ShopListScreen) context).showCustomMenuItemDialog();
				}

			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Acknowledge-only prompt that launches the camera on ShopListScreen when tapped; being
	 * non-cancelable with one button, it always leads to the camera.
	 */
	public void showTakePictureAlert(final Context context, String title,
			String msg) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View dialoglayout = layoutInflater.inflate(
				R.layout.custom_dialog, null);
		final TextView title_text = (TextView) dialoglayout
				.findViewById(R.id.dialoug_title);
		final TextView message_text = (TextView) dialoglayout
				.findViewById(R.id.alert_text);
		final Button submit = (Button) dialoglayout.findViewById(R.id.submit);
		title_text.setText(title);
		message_text.setText(msg);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialoglayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// setting title
		dialog.setTitle(null);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((ShopListScreen) context).launchCamera();
			}
		});

	}
}
