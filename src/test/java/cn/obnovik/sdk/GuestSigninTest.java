package cn.obnovik.sdk;

import android.app.Activity;

import com.aldanex.blanka.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gate.GateServer;

import static cn.obnovik.sdk.SignScreensTest.click;
import static cn.obnovik.sdk.SignScreensTest.open;
import static cn.obnovik.sdk.SignScreensTest.register;
import static cn.obnovik.sdk.SignScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuestSigninTest {
	private GateServer gate;
	private Activity game;

	/**
	 * Every test starts the gate and a new host process before launching the game activity.
	 */
	@Before
	public void start() throws Exception {
		gate = GateServer.start();
		AppHost.newProcess();
		game = AppHost.launch();
	}

	/**
	 * Runs the login command and polls until the code is nonzero, because 0 means no answer yet.
	 * Every successful login here answers 1000 with a JSON body.
	 */
	private JSONObject login() throws Exception {
		AppHost.Answer answer = new AppHost.Answer();
		open("sdk|self|login", game, answer);
		AppHost.idleUntil(() -> answer.code != 0);
		assertEquals(1000, answer.code);
		return new JSONObject(answer.content);
	}

	@Test
	public void aNewDeviceSignsInAsAGuestThenARememberedAccountSignsInByItself() throws Exception {
		JSONObject guest = login();
		assertTrue(guest.getBoolean("is_guest"));
		assertTrue(guest.getBoolean("is_new"));
		assertEquals(2, guest.getJSONArray("servers").length());

		JSONObject again = login();
		assertTrue(again.getBoolean("is_guest"));
		assertFalse(again.getBoolean("is_new"));
		assertEquals(guest.getString("user"), again.getString("user"));

		String user = register("Secret123");
		AppHost.Answer signed = new AppHost.Answer();
		Activity screen = open("sdk|self|sign", game, signed);
		type(screen, "mg_user", user);
		type(screen, "mg_pwd", "Secret123");
		click(screen, "mg_btn_signin");
		AppHost.idleUntil(() -> signed.code != 0);

		JSONObject remembered = login();
		assertFalse(remembered.getBoolean("is_guest"));
		assertEquals(user, remembered.getString("user"));

		open("sdk|self|remove_remember_me", game, null);
		// With the remembered account removed, login falls back to the same guest user as the
		// first login.
		assertEquals(guest.getString("user"), login().getString("user"));
	}

	@Test
	public void aGuestThatBecameRegularIsSentToTheSignInScreen() throws Exception {
		login();
		gate.guestBecomesRegular(MGGuest.getMGDeviceId(game).getDeviceId());

		AppHost.Answer answer = new AppHost.Answer();
		open("sdk|self|login", game, answer);
		Activity[] screen = new Activity[1];
		// Polls for the next started activity until it is something other than the game. The
		// one-element array lets the lambda hand that activity out.
		AppHost.idleUntil(() -> (screen[0] = AppHost.startNext(game)) != game);
		assertSame(MGSignin.class, screen[0].getClass());
		// The code is still 0: login is waiting on the sign-in screen instead of answering.
		assertEquals(0, answer.code);

		String user = register("Secret123");
		type(screen[0], "mg_user", user);
		type(screen[0], "mg_pwd", "Secret123");
		click(screen[0], "mg_btn_signin");
		AppHost.idleUntil(() -> answer.code != 0);
		assertEquals(1000, answer.code);
		assertEquals(user, new JSONObject(answer.content).getString("user"));
	}
}
