/*
 * Drives Charge20 the way the native game does: doCharge starts a charge point, and update2 is
 * polled until it leaves SMS_SEND_WAIT. The player's button press on the confirm dialog is
 * simulated. Each case restarts the process with a forceChargeMode meta-data value and may set a
 * billing SDK's answer through AppHost.answerOf. It then checks the final status, the tip text
 * shown and the per-point record that smsones keeps.
 */
package com.game.Other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.aldanex.blanka.AppHost;
import com.game.Engine.Midlet;
import com.unicom.dcLoader.Utils;
import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.smsones;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.gate.GateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
	/**
	 * Message of the last confirm dialog seen by charge; it is overwritten on every dialog, so
	 * assert it right after the call.
	 */
	private String tip;

	/** A build whose manifest forces this charge mode, started as the device starts it. */
	private static Charge20 startWith(String forceChargeMode) throws Exception {
		// The launch is needed so that Charge20's instance exists before getInitstance is called.
		AppHost.newProcess("forceChargeMode", forceChargeMode);
		AppHost.launch();
		return Charge20.getInitstance();
	}

	/** The native game's charge loop; the player presses the tip's confirm or cancel button. */
	private int charge(Charge20 c, int id, boolean once, int button) throws InterruptedException {
		c.doCharge(id, once);
		// At most 500 rounds of about 10 ms each, roughly 5 s; if no final status comes,
		// SMS_SEND_WAIT is returned.
		for (int i = 0; i < 500; i++) {
			int status = c.update2();
			if (status != Charge20.SMS_SEND_WAIT)
				return status;
			// Idling the main looper delivers the dialogs and answers posted since the last round,
			// before the dialog is checked.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = c.m_QuitAlertDialog2;
			if (dialog != null && dialog.isShowing()) {
				tip = shadowOf(dialog).getMessage().toString();
				dialog.getButton(button).performClick();
			}
			Thread.sleep(10);
		}
		return Charge20.SMS_SEND_WAIT;
	}

	@Test
	public void paidChargeIsSavedAndCheckedAfterARestart() throws Exception {
		Charge20 c = startWith("MM");
		// The answer is set before charging, so this purchase comes back paid.
		AppHost.answerOf(Purchase.class, Purchase.ORDER_OK);

		assertEquals(Charge20.SMS_SEND_OK, charge(c, 2, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("花费6元开启全部关卡，确认购买吗？", tip);
		assertEquals("1", smsones.getInstance().getData("2"));

		// After a restart, point 2 still counts as charged, so the record survives across
		// processes; point 1 was never paid.
		c = startWith("MM");
		assertTrue(c.checkPoint(2));
		assertFalse(c.checkPoint(1));
	}

	@Test
	public void unpaidAnswersGiveFailedOrCancelled() throws Exception {
		Charge20 c = startWith("MM");
		// With no answer set, confirming ends in a failed charge and the point's record is "2".
		assertEquals(Charge20.SMS_SEND_FAILE, charge(c, 1, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("2", smsones.getInstance().getData("1"));
		assertFalse(c.checkPoint(1));

		// Pressing the neutral button gives a cancel and leaves the record at "2".
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 1, false, DialogInterface.BUTTON_NEUTRAL));
		assertEquals("2", smsones.getInstance().getData("1"));
	}

	@Test
	public void cmccOnceModeChargesAPointOnlyOnce() throws Exception {
		Charge20 c = startWith("CMCC");
		assertTrue(Midlet.instance != null);
		assertEquals(1, c.checkSoundMode());
		// With no answer set, a once-mode charge that the player confirms ends cancelled.
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 1, true, DialogInterface.BUTTON_POSITIVE));
		assertEquals("花费2元(中国移动)购买1000金币，确认购买吗？", tip);

		AppHost.answerOf(GameInterface.class, GameInterface.BILLING_SUCCESS);
		assertEquals(Charge20.SMS_SEND_OK, charge(c, 1, true, DialogInterface.BUTTON_POSITIVE));
		assertTrue(c.checkPoint(1));
		AppHost.answerOf(GameInterface.class, GameInterface.BILLING_CANCELLED);
		// After a success, a once-mode charge of the same point returns OK even though the SDK
		// would now cancel, so the SDK is not asked again. The non-once charge that follows does
		// reach the SDK and is cancelled.
		assertEquals(Charge20.SMS_SEND_OK, charge(c, 1, true, DialogInterface.BUTTON_POSITIVE));
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 1, false, DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void aChannelOrPointWithoutDataIsUnsupported() throws Exception {
		Charge20 c = startWith("ASNET");
		// This mode has no charge data, so the charge is cancelled with the unsupported-channel
		// tip.
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 1, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("暂时还未支持的付费渠道", tip);

		c = startWith("CMCC");
		charge(c, 1, false, DialogInterface.BUTTON_POSITIVE);
		// A point with no data in a supported mode gets the same tip and writes no record.
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 9, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("暂时还未支持的付费渠道", tip);
		assertNull(smsones.getInstance().getData("9"));
	}

	@Test
	public void unicomNetAsksTheOrderIdFirst() throws Exception {
		// GateServer is started before the process, because this mode asks the gate for an order
		// id.
		GateServer.start();
		Charge20 c = startWith("CUCC_NET");
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 1, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("3", smsones.getInstance().getData("1"));
		AppHost.answerOf(Utils.class, Utils.PAY_SUCCESS);
		assertEquals(Charge20.SMS_SEND_OK, charge(c, 1, false, DialogInterface.BUTTON_POSITIVE));

		// With cucc_order_url overridden, the order-id request fails and a failure dialog is
		// shown.
		AppHost.newProcess("forceChargeMode", "CUCC_NET", "cucc_order_url", "http://gate.example/UniOL/info.ashx?serviceid=none");
		AppHost.launch();
		c = Charge20.getInitstance();
		c.doCharge(2, false);
		// The loop waits for the failure dialog and not for a status; the status is read only
		// after that dialog is confirmed, and then it is SMS_SEND_FAILE.
		for (int i = 0; i < 500 && !failureShown(); i++) {
			c.update2();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = c.m_QuitAlertDialog2;
			if (dialog != null && dialog.isShowing())
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Thread.sleep(10);
		}
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("获取订单号失败!", shadowOf(failure).getMessage().toString());
		failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Charge20.SMS_SEND_FAILE, c.update2());
	}

	private static boolean failureShown() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf keeps a dialog that has no message from throwing.
		return d != null && d.isShowing() && "获取订单号失败!".equals(String.valueOf(shadowOf(d).getMessage()));
	}

	@Test
	public void xiaomiAndNinetyOneChargeThroughTheirSdks() throws Exception {
		Charge20 c = startWith("XiaoMi");
		c.LoginJni();
		// Eight user-info fields leave the charge unsupported.
		c.setUserInfoJni(new String[] { "order1", "info", "100", "vip1", "12", "party", "hero", "r1" });
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 1, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("暂时还未支持的付费渠道", tip);
		// A ninth field lets the charge reach the SDK, which cancels it and records "3".
		c.setUserInfoJni(new String[] { "order1", "info", "100", "vip1", "12", "party", "hero", "r1", "zone1" });
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 1, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("3", smsones.getInstance().getData("1"));

		AppHost.newProcess();
		// The charge type is set after newProcess, whose onCreate has already run, so this type is
		// the one in force at launch.
		EntryActivity.setChargeType(EntryActivity.Telephony_91SDK);
		AppHost.launch();
		Robolectric.buildActivity(Midlet.class).setup();
		c = Charge20.getInitstance();
		assertEquals(Charge20.SMS_SEND_CANCEL, charge(c, 2, false, DialogInterface.BUTTON_POSITIVE));
		assertEquals("3", smsones.getInstance().getData("2"));
	}
}
