/*
 * Checks that Midlet's static accessors, which the native game calls, return the app properties,
 * the manifest's meta-data and fields, the package version, the heap size and the phone's
 * subscriber and device ids. It also checks that JEvent reports the same device id, and that
 * installApk asks the system to install an APK through a view intent.
 */
package com.game.Engine;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.aldanex.blanka.AppHost;
import com.game.Other.JEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

	@Before
	public void start() throws Exception {
		// Each test starts from a reset process, so state left by another test class cannot leak
		// in.
		AppHost.newProcess();
		// The ids are set on the shadow TelephonyManager before AppHost.launch() creates the
		// activities, so they are already in place when the activities start.
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setDeviceId("867530900000001");
		AppHost.launch();
	}

	@Test
	public void theNativeGameReadsTheManifestAssetAndDevice() throws Exception {
		assertEquals("MQ==", Midlet.getAppProperty("SMS-Active"));
		assertNull(Midlet.getJadInfo("SMS-Billing-asnet1"));
		assertEquals(1, Midlet.getVersionCode());
		assertEquals("1.0.0", Midlet.getVersionName());
		assertTrue(Midlet.getNativeHeapSize() > 0);
		assertEquals("460001234567890", Midlet.getImsi());
		assertEquals("867530900000001", Midlet.getImei());
		// The second argument of getMetaData picks the mode: modes 0 and 1 find their keys, and a
		// key missing under mode 0 gives "" rather than null.
		assertEquals("self", Midlet.getMetaData("users_channel", 0));
		assertEquals("3210", Midlet.getMetaData("DUOKU_APPID", 1));
		assertEquals("", Midlet.getMetaData("no_such_key", 0));
		// Mode 2 gives null even for a key that mode 0 finds.
		assertNull(Midlet.getMetaData("users_channel", 2));
		// A resource field looked up by name and type; an unknown name gives null instead of
		// failing.
		assertEquals("com.game.Engine.Midlet", Midlet.getManifestField("g_class_name", "string"));
		assertNull(Midlet.getManifestField("no_such_field", "string"));
		// The device id in JEvent's device info is the same one set on the TelephonyManager above.
		assertEquals("867530900000001", new JSONObject(JEvent.getDeviceInfo(Midlet.instance)).getString("device_id"));

		// installApk joins the folder and the file name into a file: URI; the intent is read back
		// from the shadow's started-activity queue, and no installer runs.
		Midlet.installApk("/sdcard/download", "update.apk");
		Intent install = shadowOf(Midlet.instance).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/download/update.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
