// Stand-in for the Cooee payment shell: it carries no MM extra data.
package com.cooee.shell.pay;

public class CooeePayment {
	public static String getMmExtraData() {
		return "";
	}
}
