package com.aldanex.blanka;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.obnovik.sdk.scheduler.MGNewMatrix;

import com.velrizo.smsones.EntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in tests: each test starts as a new process of the app, activities are
 * created as the system would create them, and what the native game stand-in prints is kept.
 */
public final class AppHost {
	private static Map<Field, Object> initial;
	private static Bundle manifestMeta;
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private AppHost() {
	}

	/**
	 * Puts the app's static fields back as a new process has them (Robolectric keeps one class
	 * loader for all tests), runs the application's onCreate again on them, and keeps what is
	 * printed from now on.
	 */
	public static void newProcess() throws Exception {
		newProcess(new String[0]);
	}

	/**
	 * A new process of a build whose manifest's meta-data differ in these keys and values, e.g.
	 * "forceChargeMode", "MM" or "users_channel", "uc".
	 */
	public static void newProcess(String... meta) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		if (manifestMeta == null)
			manifestMeta = new Bundle(metaData);
		metaData.clear();
		metaData.putAll(manifestMeta);
		for (int i = 0; i + 1 < meta.length; i += 2)
			metaData.putString(meta[i], meta[i + 1]);
		if (initial == null) {
			initial = new HashMap<Field, Object>();
			Path root = Paths.get("target/classes");
			try (Stream<Path> files = Files.walk(root)) {
				for (Iterator<Path> it = files.filter(p -> p.toString().endsWith(".class")).iterator(); it.hasNext();) {
					String name = root.relativize(it.next()).toString().replace('/', '.').replaceAll("\\.class$", "");
					for (Field f : Class.forName(name, true, AppHost.class.getClassLoader()).getDeclaredFields()) {
						if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
							f.setAccessible(true);
							initial.put(f, f.get(null));
						}
					}
				}
			}
			final PrintStream console = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					console.write(b);
					printed.write(b);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					console.write(b, off, len);
					printed.write(b, off, len);
				}
			}, true));
		}
		for (Map.Entry<Field, Object> e : initial.entrySet()) {
			e.getKey().set(null, e.getValue());
			if (e.getValue() instanceof Collection)
				((Collection<?>) e.getValue()).clear();
		}
		printed.reset();
		app.onCreate();
	}

	/** Launches EntryActivity and each activity started after it; returns the last one. */
	public static Activity launch() {
		return startNext(Robolectric.buildActivity(EntryActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
	}

	/**
	 * Creates the activities started since the last call, oldest first, as the system would, and
	 * those they start; returns the newest one (or this one when none was started).
	 */
	public static Activity startNext(Activity activity) {
		LinkedList<Intent> started = new LinkedList<Intent>();
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null)
			if (next.getComponent() != null)
				started.addFirst(next);
		Activity last = activity;
		for (Intent intent : started) {
			try {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				last = Robolectric.buildActivity(cls, intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return last == activity ? activity : startNext(last);
	}

	/** Test code alone sets a billing stand-in's answer, e.g. to paid. */
	public static void answerOf(Class<?> sdk, int answer) throws Exception {
		Field f = sdk.getDeclaredField("answer");
		f.setAccessible(true);
		f.set(null, answer);
	}

	/** Runs the main looper until the condition holds (network answers arrive there), at most 10 s. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A scheduler command's answer. */
	public static class Answer extends MGNewMatrix.MatrixCallback {
		public int code;
		public String content;

		@Override
		public void done(int code, String content) {
			this.code = code;
			this.content = content;
		}
	}

	/** Runs a scheduler command from this activity and waits for its answer (code 0: none came). */
	public static Answer run(String command, Activity activity) throws InterruptedException {
		Answer answer = new Answer();
		MGNewMatrix.run(command, activity, answer);
		idleUntil(() -> answer.code != 0);
		return answer;
	}

	/** The native game's callbacks printed since the process started, one per line. */
	public static List<String> nativeCalls() {
		return new String(printed.toByteArray(), StandardCharsets.UTF_8).lines()
				.filter(l -> l.startsWith("[native game] ")).map(l -> l.substring(14)).collect(Collectors.toList());
	}
}
