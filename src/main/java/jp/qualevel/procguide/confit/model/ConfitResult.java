/*
 * Pairs a numeric response code with the JSON body of an API reply; callers compare the code with
 * RESPONSE_OK before reading the data.
 */
package jp.qualevel.procguide.confit.model;

import org.json.JSONObject;

public class ConfitResult {
	public ConfitResult (int responseCode, JSONObject data) {
		_responseCode = responseCode;
		_data = data;
	}

	public int getResponseCode () {
		return _responseCode;
	}
	
	public JSONObject getData () {
		return _data;
	}
	
	JSONObject _data;
	int _responseCode;
	
	public static int RESPONSE_OK = 200;
	public static int RESPONSE_INVALID_TOKEN = 401;
	public static int RESPONSE_PARAMETER_ERROR = 404;
	public static int RESPONSE_SERVER_ERROR = 500;
	public static int FATAL_ERROR = 0x80000000;
}
