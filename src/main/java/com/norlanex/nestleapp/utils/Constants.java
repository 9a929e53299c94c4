/*
 * Shared, app-wide values grouped by purpose: sync and request kinds, API timeout and retries,
 * form and question ids, screen and view type codes, equipment request statuses, application types
 * and status labels. Most are compile-time finals. FORM_STATUS, YOUTUBE_IMAGE_URL,
 * IS_LOCATION_REMOVED, IS_AGREED and IS_PURCHASED are mutable statics. They act as process-wide
 * state that any class can read and write, and they return to their initial values when the
 * process restarts.
 */
package com.norlanex.nestleapp.utils;

public class Constants {

	/**
	 * Integer codes reuse the same small numbers across unrelated groups; for example
	 * REQUEST_TYPE_SYNC and SYNC_TYPE_FOREGROUND are both 1. A code therefore only has meaning
	 * when compared within its own group.
	 */
	public static final int REQUEST_TYPE_SYNC = 1;

	/**
	 * Sync types
	 */

	public static final int SYNC_TYPE_FOREGROUND = 1;
	public static final int SYNC_TYPE_BACKGROUND = 2;
	public static final int SYNC_TYPE_MAIN = 3;

	/**
	 * Timeout and retries for api calls
	 */

	public static final int MAX_RETRIES = 0;
	public static final int TIMEOUT = 60000;

	/**
	 * Feedback Questions Form Id
	 */

	public static final int FEEDBACK_FORM_ID = 57;

	/**
	 * Flow Questions Form Id
	 */
	public static final String EMPTY_FORM = "0";


	/**
	 * Video and its views Types
	 */
    public static final String VIDEO_TYPE = "VIDEO_TYPE";
	public static final String FEEDBACK_TYPE = "FEEDBACK";
	public static final String MAIN_TYPE = "MAIN";
	public static final String CHILD = "CHILD";
	public static final String NEWS_TYPE = "NEWS";
	public static final String PROMOS_TYPE = "PROMO";

	public static final String FEEDBACK_TYPE_CC = "CC";
	public static final String FEEDBACK_TYPE_CLIENT = "CLIENT";

    /**
     * IFrame Images Constants
     */
	public static String YOUTUBE_IMAGE_URL = "http://img.youtube.com/vi/";

	/**
	 * Equipment request statuses
	 * */

	public static final String ASSIGNED = "ASSIGNED";
	public static final String PICK = "PICK";
	/**
	 * These statuses are mixed-case literals, and "Partially Delivered" contains a space. A
	 * String.equals match against stored or received values must use exactly this spelling and
	 * case.
	 */
	public static final String Pending = "Pending";
	public static final String Rejected = "Rejected";
	public static final String Delivered = "Delivered";
	public static final String Partially_Delivered = "Partially Delivered";
	public static final String Canceled = "Canceled";
	public static final int DeliverdRemarks = 154;
	/**
	 * Application Type
	 * */

	public static final String APP_TYPE_NDN = "NDN";
	public static final String APP_TYPE_CE = "CE";
	public static final String APP_TYPE_NFL = "NFL";
	public static final String APP_TYPE_DDS = "DDS";

    /**
	 * Gcm sender id
	 * */

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String SIGNATURE_TYPE = "SIGNATURE";

    /**
     * Drawer Menus indexes for highlighting menu buttons
     */

    public static final int MAIN_SCREEN_TYPE = 1;
    public static final int OTHER_SCREEN_TYPE = 2;
    public static final int OOS_SCREEN_TYPE = 3;
    public static final int DAY_END_SCREEN_TYPE = 4;
    public static final int SHOP_SCREEN_TYPE = 5;
	/**
	 * SELFI_SCREEN_TYPE has the value 3, the same as OOS_SCREEN_TYPE, so a check on the screen
	 * type alone cannot tell these two apart.
	 */
	public static final int SELFI_SCREEN_TYPE = 3;

	public static final String CATEGORY_TYPE = "CATEGORY";
	public static final String BRAND_TYPE = "BRAND";
	public static final String OOS_CATEGORY_TYPE = "OOS_CATEGORY";
	public static final String OOS_BRAND_TYPE = "OOS_BRAND";
	public static final int SUBMIT_FORM_VALUE = 83;
	/**
	 * Questionarie Constants
	 */
    public static final int IS_PURCHASED_YES = 1;
    public static final int IS_PURCHASED_NO = 2;
	public static final int IS_AGREED_QUESTION_ID = 62;
	public static final int CNIC_QUESTION_ID = 147;
	public static final int PURCHASED_YES_QUESTION_ID = 136;
	public static final int PURCHASED_NO_QUESTION_ID = 137;
	public static final int PURCHASED_QUESTION_ID = 7;
	/**
	 * FILLED_STATUS is 0, the same value as DEFAULT_SYNC_STATUS, and NOT_FILLED_STATUS is 2; this
	 * group defines no status 1.
	 */
	public static final int FILLED_STATUS = 0;
	public static final int NOT_FILLED_STATUS = 2;
	/**
	 * Not final, so any class can overwrite it, and every reader sees whatever value was written
	 * last.
	 */
	public static String FORM_STATUS = "";
	public static final int PROD_STATUS = 3;

	/**
	 * Interface forms types mapping to views like edittext etc
	 */
	public static final int QUESTION_IMAGE_TYPE = 7;
	public static final int SHOP_IMAGE_TYPE = 5;
	public static final int SIGNATURE_IMAGE_TYPE = 4;
	public static final int INTERCEPTION_IMAGE_TYPE = 2;
	public static final int SELFI_IMAGE_TYPE = 1;
    /**
     * AUDIO_TYPE shares one numbering with the image types above: 1, 2, 3, 4, 5 and 7 are taken,
     * and 6 is not defined here.
     */
    public static final int AUDIO_TYPE = 3;

    /**
     * Questions types
     */
    public static final String IMAGE_TYPE = "imageType";
	/**
	 * Categories types
	 */
	public static final String OTHERS = "OTHERS";
	public static final String DEFAULT = "DEFAULT";
	public static final String OOS = "OOS";

	/**
	 * Dynamic and static Forms types
	 */

	public static final String IMAGE = "IMAGE";
	public static final String STOCK_INPUT = "STOCK_INPUT";
	public static final String RATING = "RATING";
	public static final String AUDIO = "AUDIO";
	public static final String SIGNATURE_IMAGE = "SIGNATURE";
	public static final int INTERSTED_BUTTON = 1;
	public static final int NOT_INTERSTED_BUTTON = 2;
	public static final int SUBMIT_BUTTON = 3;

	/**
	 * Interested/not interested/form filled/Submit status
	 */

	public static final String INTERESTED = "INTERESTED";
	public static final String NOTINTERESTED = "NOTINTERESTED";
	public static final String FILLED = "FILLED";
	public static final String UNFILLED = "UNFILLED";

	/*Screen Types*/

	public static final int SCREEN_TYPE_INTERESTED = 1;
	/**
	 * Screen types 1 and 2 use the same numbers as INTERSTED_BUTTON and NOT_INTERSTED_BUTTON
	 * above.
	 */
	public static final int SCREEN_TYPE_NOT_INTERESTED = 2;

	/**
	 * Form values
	 */
	public static final int INTERESTED_FORM_VALUE = 81;
	public static final int NOT_INTERESTED_FORM_VALUE = 82;
	public static final String Y = "Y";
	public static final String N = "N";

	public static final String NORMAL = "NORMAL";
	public static final int SYNC_DATA = 1;
	public static final int NOT_SYNC_DATA = 2;
	public static final int DEFAULT_SYNC_STATUS = 0;
	public static final int TYPE_OVERRIDE = 1;
	public static final int TYPE_NORMAL = 2;
	public static final int DATE_FROM = 1;
	public static final int DATE_TO = 2;

	public static final int UPDATE_PROFILE = 1;
	public static final int ITEM_TYPE_SHOP = 1;
	/**
	 * Plain static flags: they start false and keep the last value set until the process ends.
	 */
	public static boolean IS_LOCATION_REMOVED = false;

    public static boolean IS_AGREED = false;
	/**
	 * Defaults to 0, which equals neither IS_PURCHASED_YES (1) nor IS_PURCHASED_NO (2), so until
	 * it is assigned it matches neither answer.
	 */
	public static int IS_PURCHASED;

}
