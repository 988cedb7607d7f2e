/*
 * Supplies the codes of withdrawn sessions and subjects, and their count, for the configured
 * event. Each public method checks connectivity first: online it queries the Confit API, offline
 * it reads the locally stored lists through WithdrawDao. A non-OK response or malformed JSON ends
 * in an empty list or a zero count rather than an exception.
 */
package jp.qualevel.procguide.confit;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.dao.WithdrawDao;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.DeviceUtils;
import jp.qualevel.procguide.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfitWithdrawManager {
	private ConfitWithdrawManager () {}

	public static ArrayList<String> getWithdrawSessionCodeList(Context context) {
		if ( DeviceUtils.isNetWorkConnected(context) ) {
			return getWithdrawCodeList("sessions", context.getString(R.string.confit_event_code));
		} else {
			WithdrawDao withdrawDao = new WithdrawDao(context);
			return withdrawDao.getSessionCodeList();
		}
	}

	public static ArrayList<String> getWithdrawSubjectCodeList(Context context) {
		if ( DeviceUtils.isNetWorkConnected(context) ) {
			return getWithdrawCodeList("subjects", context.getString(R.string.confit_event_code));
		} else {
			WithdrawDao withdrawDao = new WithdrawDao(context);
			return withdrawDao.getSubjectCodeList();
		}
	}

	/**
	 * Offline, the count is the size of the stored subject code list, so it tracks subjects, not
	 * sessions.
	 */
	public static int getWithdrawCount(Context context) {
		if ( DeviceUtils.isNetWorkConnected(context) ) {
			return getWithdrawCount(context.getString(R.string.confit_event_code));
		} else {
			WithdrawDao withdrawDao = new WithdrawDao(context);
			return withdrawDao.getSubjectCodeList().size();
		}
	}

	/**
	 * The type argument picks the JSON array ("sessions" or "subjects") and each element's code
	 * string is collected in order, e.g. [{code:A},{code:B}] gives [A, B]; codes added before a
	 * JSONException stay in the returned list.
	 */
	private static ArrayList<String> getWithdrawCodeList(String type, String eventCode) {
		ArrayList<String> codeList = new ArrayList<String>();
		ConfitResult result = ConfitApi.get("withdraw_list?eventCode=" + eventCode);
		if (result.getResponseCode() == ConfitResult.RESPONSE_OK) {
			try {
				JSONArray jsonCodeList = result.getData().getJSONArray(type);
				for (int i=0; i < jsonCodeList.length(); i++) {
					codeList.add(jsonCodeList.getJSONObject(i).getString("code"));
				}
			} catch (JSONException e) {
				Logger.error("WithdrawListSessionRefineActivity#GetWithdrawSessionsTask, error=" + e.getMessage());
			}
		}
		return codeList;
	}

	/**
	 * Stays 0 when the response is not OK or carries no integer count.
	 */
	private static int getWithdrawCount(String eventCode) {
		int count = 0;
		try {
			ConfitResult result = ConfitApi.get("count_withdraw?eventCode=" + eventCode);
			if ( result.getResponseCode() == ConfitResult.RESPONSE_OK )
				count = result.getData().getInt("count");
		} catch (JSONException e) {
			Logger.error("WithdrawListSessionRefineActivity#GetWithdrawCount, error=" + e.getMessage());
		}
		return count;
	}
}
