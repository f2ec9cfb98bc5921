package cn.obnovik.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.obnovik.sdk.scheduler.MGNewMatrix;

import com.aldanex.blanka.AppHost;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gate.GateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {
	/**
	 * Static so it keeps rising across tests in one JVM, which gives every newUser call a number
	 * not used before.
	 */
	private static int users = 0;
	private GateServer gate;
	private Activity game;
	private final AppHost.Answer answer = new AppHost.Answer();

	@Before
	public void start() throws Exception {
		gate = GateServer.start();
		AppHost.newProcess();
		game = AppHost.launch();
	}

	@Test
	public void signInRemembersTheAccountAndAddsTheServerList() throws Exception {
		String user = register("Secret123");

		Activity screen = open("sdk|self|sign");
		type(screen, "mg_user", user);
		type(screen, "mg_pwd", "Secret123");
		click(screen, "mg_btn_signin");
		AppHost.idleUntil(() -> answer.code != 0);

		assertEquals(1000, answer.code);
		JSONObject result = new JSONObject(answer.content);
		assertEquals(user, result.getString("user"));
		assertEquals(3600, result.getLong("expires_in"));
		assertEquals(2, result.getJSONArray("servers").length());
		// A successful sign-in closes the screen.
		assertTrue(screen.isFinishing());

		// Reopening shows the remembered user and password already filled in. After
		// remove_remember_me the user field is empty.
		screen = open("sdk|self|sign");
		assertEquals(user, text(screen, "mg_user"));
		assertEquals("Secret123", text(screen, "mg_pwd"));
		MGNewMatrix.run("sdk|self|remove_remember_me", game, null);
		screen = open("sdk|self|sign");
		assertEquals("", text(screen, "mg_user"));
	}

	@Test
	public void signInShowsFieldErrorsAndTheServersMessage() throws Exception {
		Activity screen = open("sdk|self|sign");
		click(screen, "mg_btn_signin");
		// An empty form shows all four field errors joined by newlines, and their order is part of
		// the check.
		assertEquals("用户名不能为空\n密码不能为空\n密码长度应在8-18位之间\n手机或邮箱格式错误", text(screen, "mg_signin_error"));

		// A 5-character password and this address leave only the length error and the format
		// error.
		type(screen, "mg_user", "player@example");
		type(screen, "mg_pwd", "short");
		click(screen, "mg_btn_signin");
		assertEquals("密码长度应在8-18位之间\n手机或邮箱格式错误", text(screen, "mg_signin_error"));

		String user = register("Secret123");
		type(screen, "mg_user", user);
		type(screen, "mg_pwd", "Wrong1234");
		click(screen, "mg_btn_signin");
		// Waits for the gate's wrong-password message. The screen stays open and the answer code
		// stays 0.
		AppHost.idleUntil(() -> text(screen, "mg_signin_error").equals("手机/邮箱或密码错误"));
		assertEquals("手机/邮箱或密码错误", text(screen, "mg_signin_error"));
		assertEquals(0, answer.code);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void signUpWithTheMailedCodeThenSignsIn() throws Exception {
		Activity screen = open("sdk|self|sign");
		click(screen, "mg_btn_signup");
		String user = newUser();
		type(screen, "mg_user", user);
		click(screen, "mg_btn_getcode");
		// Pressing getcode with only a user asks for a code. The resend row appears while its
		// countdown runs.
		AppHost.idleUntil(() -> view(screen, "mg_resend_code_rl").getVisibility() == View.VISIBLE);
		Button resend = (Button) view(screen, "mg_resend_code");
		assertTrue(resend.getText().toString().startsWith("重新发送("));

		type(screen, "mg_pwd", "Secret123");
		// Always types a wrong code: 111111 when the mailed code is 000000, otherwise 000000.
		type(screen, "mg_code", "000000".equals(gate.codeSentTo(user)) ? "111111" : "000000");
		click(screen, "mg_btn_getcode");
		AppHost.idleUntil(() -> view(screen, "mg_signup_error").getVisibility() == View.VISIBLE);
		assertEquals("验证码错误", text(screen, "mg_signup_error"));

		// Advancing the main looper 91 seconds runs the countdown out. The button then reads plain
		// 重新发送 in grey 0xff666666.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
		assertEquals("重新发送", resend.getText().toString());
		assertEquals(0xff666666, resend.getCurrentTextColor());

		// The code the gate recorded for this user completes sign-up, which answers 1000 and
		// closes the screen.
		type(screen, "mg_code", gate.codeSentTo(user));
		click(screen, "mg_btn_getcode");
		AppHost.idleUntil(() -> answer.code != 0);
		assertEquals(1000, answer.code);
		assertEquals(user, new JSONObject(answer.content).getString("user"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void forgottenPasswordIsResetWithTheCode() throws Exception {
		Activity screen = open("sdk|self|sign");
		click(screen, "mg_btn_forget_pwd");
		// 13911112222 lies outside the 1390000xxxx numbers newUser makes, so the gate knows no
		// such user.
		type(screen, "mg_user", "13911112222");
		click(screen, "mg_btn_getcode");
		AppHost.idleUntil(() -> view(screen, "mg_forget_pwd_error").getVisibility() == View.VISIBLE);
		assertEquals("未找到用户", text(screen, "mg_forget_pwd_error"));

		String user = register("Secret123");
		type(screen, "mg_user", user);
		click(screen, "mg_btn_getcode");
		AppHost.idleUntil(() -> view(screen, "mg_resend_code_area").getVisibility() == View.VISIBLE);
		type(screen, "mg_pwd", "NewSecret456");
		type(screen, "mg_code", gate.codeSentTo(user));
		click(screen, "mg_btn_getcode");
		// After the reset the screen is back on sign-in, with the signin button present and the
		// user already filled in.
		AppHost.idleUntil(() -> view(screen, "mg_btn_signin") != null);
		assertEquals(user, text(screen, "mg_user"));

		type(screen, "mg_pwd", "NewSecret456");
		click(screen, "mg_btn_signin");
		AppHost.idleUntil(() -> answer.code != 0);
		assertEquals(1000, answer.code);
	}

	@Test
	public void intelligentSignSendsANewUserToSignUpAndAKnownOneToSignIn() throws Exception {
		String known = register("Secret123");
		Activity screen = open("sdk|self|intelligent_sign");
		// The intelligent screen starts with only the user field, and the password field is gone.
		assertEquals(View.GONE, view(screen, "mg_pwd").getVisibility());
		type(screen, "mg_user", known);
		click(screen, "mg_btn_signin");
		// For a known user the sign-up button is hidden and the password field is shown.
		AppHost.idleUntil(() -> view(screen, "mg_btn_signup").getVisibility() == View.GONE && view(screen, "mg_pwd").getVisibility() == View.VISIBLE);
		assertEquals(known, text(screen, "mg_user"));
		type(screen, "mg_pwd", "Secret123");
		click(screen, "mg_btn_signin");
		AppHost.idleUntil(() -> answer.code != 0);
		// A sign-in from the intelligent screen answers 1040, not the 1000 of the plain sign-in
		// screen.
		assertEquals(1040, answer.code);
		assertEquals(2, new JSONObject(answer.content).getJSONArray("servers").length());

		String fresh = newUser();
		get("/user/authorize.do?user=" + fresh);
		Activity again = open("sdk|self|intelligent_sign");
		type(again, "mg_user", fresh);
		click(again, "mg_btn_signin");
		AppHost.idleUntil(() -> view(again, "mg_resend_code_rl") != null);
		assertEquals(View.VISIBLE, view(again, "mg_pwd").getVisibility());
		String waiting = ((Button) view(again, "mg_resend_code")).getText().toString();
		// The countdown may already have ticked, so the label must read 重新发送(N秒) with N from 80 to
		// 90.
		assertTrue(waiting, waiting.matches("重新发送\\((8\\d|90)秒\\)"));
	}

	@Test
	public void unreadableGateRepliesEndInOneError() throws Exception {
		// Each unusable sign-in reply, an HTML error page and a bare failure, must show an error
		// other than success and leave the screen open.
		for (String reply : new String[] { "<html><body>502 Bad Gateway</body></html>", "{\"success\":false}" }) {
			HttpServer page = gateAnswering("/user/signin.do", reply);
			try {
				Activity screen = open("sdk|self|sign");
				type(screen, "mg_user", "13900009999");
				type(screen, "mg_pwd", "Secret123");
				click(screen, "mg_btn_signin");
				AppHost.idleUntil(() -> view(screen, "mg_signin_error").getVisibility() == View.VISIBLE);
				assertNotEquals("登录成功", text(screen, "mg_signin_error"));
				assertFalse(screen.isFinishing());
			} finally {
				page.stop(0);
			}
		}
		// The gate says the user already exists and sign-in succeeds, but the server list has no
		// servers field. The intelligent screen then answers 1041.
		HttpServer page = gateAnswering("/user/authorize.do", "{\"success\":false,\"message\":\"user has been signup\"}",
				"/user/signin.do", "{\"success\":true,\"sid\":\"s1\",\"expires_in\":3600}", "/server/list.do", "{\"success\":true}");
		try {
			Activity screen = open("sdk|self|intelligent_sign");
			type(screen, "mg_user", "13900009999");
			click(screen, "mg_btn_signin");
			AppHost.idleUntil(() -> view(screen, "mg_pwd").getVisibility() == View.VISIBLE);
			type(screen, "mg_pwd", "Secret123");
			click(screen, "mg_btn_signin");
			AppHost.idleUntil(() -> answer.code != 0);
			assertEquals(1041, answer.code);
		} finally {
			page.stop(0);
			GateServer.start();
		}
	}

	/** In the gate's place, a server that answers these paths with these bodies, others with 404. */
	private static HttpServer gateAnswering(String... pathsAndBodies) throws Exception {
		GateServer.stop();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String reply = "";
			// Arguments come in path–body pairs and the last matching pair wins. A trailing path
			// with no body fails i + 1 < length and is skipped.
			for (int i = 0; i + 1 < pathsAndBodies.length; i += 2)
				if (pathsAndBodies[i].equals(exchange.getRequestURI().getPath()))
					reply = pathsAndBodies[i + 1];
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// An empty reply means no path matched: the status is 404 and the length -1, which
			// HttpServer reads as no body.
			exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	private Activity open(String command) {
		return open(command, game, answer);
	}

	/**
	 * Runs the command, then returns the activity from AppHost.startNext for the game.
	 */
	static Activity open(String command, Activity game, AppHost.Answer answer) {
		MGNewMatrix.run(command, game, answer);
		return AppHost.startNext(game);
	}

	/** A new account made on the gate as the sign-up screen makes it. */
	static String register(String password) throws Exception {
		// Sends authorize, then signup with the code the gate recorded. GateServer.start() here
		// only supplies the object whose codeSentTo is read.
		String user = newUser();
		get("/user/authorize.do?user=" + user);
		get("/user/signup.do?user=" + user + "&password=" + password + "&code=" + GateServer.start().codeSentTo(user));
		return user;
	}

	static String newUser() {
		// Example: the third call in a run gives 1390000 + 0003 = 13900000003.
		return "1390000" + String.format("%04d", ++users);
	}

	static String get(String path) throws Exception {
		try (InputStream in = new URL("http://gate.example" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static View view(Activity a, String id) {
		// Views are found by resource name through MGConfig, not by generated R ids.
		return a.findViewById(MGConfig.getIdResIDByName(a, id));
	}

	static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	static void type(Activity a, String id, String text) {
		((TextView) view(a, id)).setText(text);
	}

	static void click(Activity a, String id) {
		view(a, id).performClick();
		// Idles the main looper after the click, so work the click posted has run before the test
		// checks the screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
