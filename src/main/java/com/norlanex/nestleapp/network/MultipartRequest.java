/*
 * Sends a Volley POST as a multipart form instead of a JSON body, while still parsing the reply as
 * a JSONObject. The constructor copies text fields and files into a shared builder. getBody builds
 * the entity and serialises it, and getBodyContentType reads the boundary-bearing content type
 * from that same built entity, so getBody must run first. Each request also carries version,
 * device and surveyor headers.
 */
package com.norlanex.nestleapp.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class MultipartRequest extends JsonObjectRequest {

	HttpEntity httpentity;
	/**
	 * Filled once by the constructor, then turned into httpentity each time getBody runs.
	 */
	MultipartEntityBuilder entity = MultipartEntityBuilder.create();

	Context context = null;

	private static final String FILE_PART_NAME = "file";

	private Map<String, File> fileMap = null;
	private Map<String, String> dataMap = null;

	public MultipartRequest(Context context, int method, String url, JSONObject jsonRequest,
		Response.Listener<JSONObject> listener,
		Response.ErrorListener errorListener, Map<String, File> fileMap,
		Map<String, String> dataMap) {
		super(method, url, jsonRequest, listener, errorListener);

		this.fileMap = fileMap;
		this.dataMap = dataMap;
		this.context = context;

		entity.setMode(HttpMultipartMode. BROWSER_COMPATIBLE);

		buildMultipartEntity();
	}

	/**
	 * Both maps must be non-null. Text entries are added before file entries, and each part takes
	 * its map key as the field name the server reads.
	 */
	private void buildMultipartEntity() {
		for (Map.Entry<String, String> entry : dataMap.entrySet()){
		    entity.addTextBody(entry.getKey(), entry.getValue());
		}

		for (Map.Entry<String, File> entry : fileMap.entrySet()){
			entity.addPart(entry.getKey(), new FileBody(entry.getValue()));
		}

	}
	@Override
	public String getBodyContentType() {
		// httpentity stays null until getBody has built it, so this relies on that call order.
		return httpentity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			httpentity = entity.build();
			httpentity.writeTo(bos);
		} catch (IOException e) {
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
			throw new RuntimeException(e);
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Map<String, String> headers = response.headers;
		return super.parseNetworkResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> customHeaders = new HashMap<>();

		customHeaders.put("version",AppController.getAppVersion());
		customHeaders.put("imei",AppController.getInstance().getPhoneIMEI(context));

		// Appending an empty string turns the stored id, whatever its type, into its text form.
		customHeaders.put("surveyorId",UserPreferences.getPreferences().getUserId(context)+"");
		return customHeaders;
	}
}
