/*
 * Gets the telephony service and returns the SIM subscriber ID (IMSI) it reports, which may be
 * null.
 */
package com.velrizo.smsones;

import android.content.Context;
import android.telephony.TelephonyManager;

public class GetImsi {
	public static String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
}
