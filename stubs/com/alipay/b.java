/*
 * Stand-in for the Alipay result parser: reads a pay result string
 * "resultStatus={..};memo={..};result={..}"; a string of another form throws.
 */
package com.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class b {
	private static final Pattern FORM = Pattern.compile("resultStatus=\\{(.*?)\\};memo=\\{(.*?)\\};result=\\{(.*)\\}");

	private final String text;
	private String resultStatus;

	public b(String text) {
		this.text = text;
	}

	public void b() {
		Matcher m = text == null ? null : FORM.matcher(text);
		if (m == null || !m.matches()) {
			throw new IllegalArgumentException("无法解析支付结果: " + text);
		}
		resultStatus = m.group(1);
	}

	public String a() {
		return resultStatus;
	}
}
