/*
 * Holds an API action name plus request parameters kept as an ordered list of name-value pairs.
 */
package jp.qualevel.procguide.confit.model;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConfitParameter {
	public String getAction() {
		return _action;
	}
	public void setAction(String action) {
		_action = action;
	}
	
	/**
	 * Appends without checking for duplicate names and returns this so calls chain;
	 * getNameValuePairs hands out this same list, not a copy.
	 */
	public ConfitParameter put(String name, String value) {
		_parameters.add(new BasicNameValuePair(name, value));
		return this;
	}

	public ArrayList<NameValuePair> getNameValuePairs() {
		return _parameters;
	}

	ArrayList<NameValuePair> _parameters = new ArrayList<NameValuePair>(); 
	String _action;
}
