package com.game.Other;

import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.IInitSmsones;

/**
 * The init class named by the string _sms_init_class_: this game charges through the Mobogame
 * account and payment layer (a forceChargeMode meta-data may select another).
 */
public class SmsInit extends IInitSmsones {
	@Override
	public void InitSmsones() {
		EntryActivity.setChargeType(EntryActivity.Telephony_ASNet);
	}
}
