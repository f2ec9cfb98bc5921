/*
 * Robolectric tests of self-channel payment. Before login, a pay command only logs 登录之前不能付款哦亲~
 * under the mobobase tag. After login, a full pay command answers 1032 with the message 取消支付, and
 * one cut short after the info field answers 1031. The second test pays through Charge20's
 * extended call and reads the native callback.
 */
package cn.obnovik.sdk.pay.ali;

import android.app.Activity;
import android.os.Looper;

import cn.obnovik.sdk.scheduler.MGNewMatrix;

import com.aldanex.blanka.AppHost;
import com.game.Other.Charge20;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.gate.GateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfPayTest {
	/**
	 * A full self-channel pay command. Its part after "sdk|self|", split on '|', is the argument
	 * array for CallUnknowFunc.
	 */
	private static final String PAY = "sdk|self|pay|6|r1|hero|12|info|100|vip1|party|一区|Blanka|金币|p1001|1|10|金币";

	private Activity game;

	@Before
	public void start() throws Exception {
		GateServer.start();
		AppHost.newProcess();
		game = AppHost.launch();
	}

	private AppHost.Answer run(String command) throws InterruptedException {
		return AppHost.run(command, game);
	}

	@Test
	public void aSignedInPlayerGetsAnOrderThenAlipaysAnswer() throws Exception {
		MGNewMatrix.run(PAY, game, new AppHost.Answer());
		// Idling runs the posted work, so the log line exists before it is searched for.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("mobobase").stream().anyMatch(l -> l.msg.equals("登录之前不能付款哦亲~")));

		assertEquals(1000, run("sdk|self|login").code);
		AppHost.Answer paid = run(PAY);
		assertEquals(1032, paid.code);
		assertEquals("取消支付", new JSONObject(paid.content).getString("message"));

		assertEquals(1031, run("sdk|self|pay|6|r1|hero|12|info").code);
	}

	@Test
	public void theGamePaysThroughTheExtendedCall() throws Exception {
		Charge20 c = Charge20.getInitstance();
		c.LoginJni();
		// Waits for LoginJni's native callback before paying, so the payment runs signed in.
		AppHost.idleUntil(() -> AppHost.nativeCalls().size() == 1);
		c.CallUnknowFunc(0xff, PAY.substring("sdk|self|".length()).split("\\|"));
		AppHost.idleUntil(() -> AppHost.nativeCalls().size() == 2);
		// Payment through the extended call reports no data and result -1.
		assertEquals("nativeCallUnknowFuncCallback[] result=-1", AppHost.nativeCalls().get(1));
	}
}
