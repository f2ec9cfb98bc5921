/*
 * Checks that a fresh process, before any activity exists, already has the charge type that
 * SmsInit selects. It then checks that launching from EntryActivity ends in Midlet, with Manager,
 * MGConfig and smsones all pointing at that Midlet.
 */
package com.game.Engine;

import cn.obnovik.sdk.MGConfig;

import com.aldanex.blanka.AppHost;
import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.smsones;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void newProcess() throws Exception {
		AppHost.newProcess();
	}

	@Test
	public void launcherBringsUpMidletWithManagerJEventAndCharge20() {
		// Read before launch, so this value comes from process start-up alone.
		assertEquals(EntryActivity.Telephony_ASNet, EntryActivity.getChargeType(null));

		assertSame(Midlet.class, AppHost.launch().getClass());

		assertNotNull(Manager.manager);
		assertSame(Midlet.instance, Manager.m_midp);
		assertNotNull(Manager.m_event);
		assertSame(Midlet.instance, MGConfig.activity); // JEvent's sdk|self|init
		assertSame(Midlet.instance, smsones.getInstance().getContext()); // Charge20's smsones.init
	}
}
