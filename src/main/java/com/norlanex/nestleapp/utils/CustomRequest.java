package com.norlanex.nestleapp.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link org.json.JSONArray} response body at a
 * given URL.
 */
public class CustomRequest extends JsonRequest<JSONArray> {

	/**
	 * Only the JSONObject constructor sets this. It stays null for every other constructor.
	 */
	Context context;
	protected static final String PROTOCOL_CHARSET = "utf-8";

	/**
	 * Builds a new map on each call holding only Content-Type, so no headers from the superclass
	 * are included.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");

		return headers;
	}

	/**
	 * Creates a new request with the given method.
	 *
	 * @param method
	 *            the request {@link Method} to use
	 * @param url
	 *            URL to fetch the JSON at
	 * @param requestBody
	 *            A {@link String} to post and convert into a JSON request body
	 * @param listener
	 *            Listener to receive the JSON response
	 * @param errorListener
	 *            Error listener, or null to ignore errors
	 */
	public CustomRequest(int method, String url, String requestBody,
			Listener<JSONArray> listener, ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	/**
	 * Creates a <code>GET</code> request without a body.
	 *
	 * @param url
	 *            URL to fetch the JSON at
	 * @param listener
	 *            Listener to receive the JSON response
	 * @param errorListener
	 *            Error listener, or null to ignore errors
	 */
	public CustomRequest(String url, Listener<JSONArray> listener,
			ErrorListener errorListener) {
		super(Method.GET, url, null, listener, errorListener);
	}

	/**
	 * Same as the GET constructor, but the caller chooses the method. No body is sent.
	 */
	public CustomRequest(int methodType, String url, Listener<JSONArray> listener,
						 ErrorListener errorListener) {
		super(methodType, url, null,listener, errorListener);
	}
	/**
	 * Creates a request with the given method and an optional JSON array body.
	 *
	 * @param methodType
	 *            the request method to use
	 * @param url
	 *            URL to fetch the JSON at
	 * @param jsonRequest
	 *            A {@link JSONArray} object to post
	 * @param listener
	 *            Listener to receive the JSON response
	 * @param errorListener
	 *            Error listener, or null to ignore errors.
	 */
	public CustomRequest(int methodType, String url, JSONArray jsonRequest,
						 Listener<JSONArray> listener, ErrorListener errorListener) {
		// A null array sends no body. Otherwise the body is the array's toString() JSON text.
		super(methodType, url, (jsonRequest == null) ? null : jsonRequest
				.toString(), listener, errorListener);
	}

	/*
	 * 
	 * Constructor that requires the context
	 */
	public CustomRequest(Context context, int methodType, String url, JSONObject jObject,
						 Listener<JSONArray> listener, ErrorListener errorListener) {
		// The body here is a JSON object, but the response is still parsed as a JSONArray.
		super(methodType, url, (jObject == null) ? null : jObject.toString(),listener, errorListener);
		this.context = context;
	}
	/**
	 * Constructor which decides the method type depending on whether or not <code>jsonRequest</code> is null
	 *
	 * @param url
	 *            URL to fetch the JSON at
	 * @param jsonRequest
	 *            A {@link JSONArray} object to post
	 * @param listener
	 *            Listener to receive the JSON response
	 * @param errorListener
	 *            Error listener, or null to ignore errors.
	 */
	public CustomRequest(String url, JSONArray jsonRequest,
			Listener<JSONArray> listener, ErrorListener errorListener) {
		// The HTTP method follows the body. A null array sends a GET with no body, and a non-null
		// array sends a POST with the array's JSON text.
		this((jsonRequest == null) ? Method.GET : Method.POST, url, jsonRequest, listener,
				errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(
			NetworkResponse response) {
		try {
			// Decodes using the charset from the Content-Type header. Volley falls back to
			// ISO-8859-1 when the header names none.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The body must be a top-level JSON array. An object such as {"a":1} throws
			// JSONException and becomes a ParseError. Cache metadata is taken from the response
			// headers.
			return Response.success(new JSONArray(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

}
