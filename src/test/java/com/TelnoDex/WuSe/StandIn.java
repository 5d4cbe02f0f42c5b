/*
 * Wraps StandInServer for tests. start resets it, and answer and fail write files into a temporary
 * directory that the server is pointed to. await and settle sleep in real time while idling the
 * main looper, so the server's replies can arrive and their callbacks run on it.
 */
package com.TelnoDex.WuSe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

/** Test helper: the stand-in server up, and the waits that let its replies reach the main looper. */
public final class StandIn {

	/**
	 * Created by the first write after start, and dropped by start so each test begins with
	 * default answers.
	 */
	private static File answers;

	private StandIn() {
	}

	/** Starts the server (once per JVM), forgets earlier requests and changed answers. */
	public static void start() {
		StandInServer.start();
		StandInServer.clear();
		StandInServer.setData(null);
		answers = null;
	}

	/** From now on the server answers the API path (e.g. "system/info") with this JSON. */
	public static void answer(String path, String json) throws Exception {
		write(path + ".json", json);
		// Removes a fail marker left by an earlier call. write runs first so that answers already
		// exists.
		new File(answers, path + ".fail").delete();
	}

	/** From now on a request for the API path fails (a server error), until answer() is called for it. */
	public static void fail(String path) throws Exception {
		write(path + ".fail", "");
	}

	private static void write(String name, String text) throws Exception {
		if (answers == null) {
			answers = Files.createTempDirectory("standin").toFile();
		}
		File file = new File(answers, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Called after every write, so the server reads the latest set of files.
		StandInServer.setData(answers.getPath());
	}

	/**
	 * Waits (up to 5 s) for a request whose path ends with the suffix, runs the main looper
	 * meanwhile, then lets the reply's callbacks run. Returns the newest such request, or null.
	 */
	public static StandInServer.Request await(String suffix) {
		// 250 steps of 20 ms is the 5 s limit.
		for (int i = 0; i < 250 && StandInServer.last(suffix) == null; i++) {
			step();
		}
		// Runs even after a match, since the matching request's reply still has to arrive and be
		// handled.
		settle();
		return StandInServer.last(suffix);
	}

	/** Runs the main looper for a while in real time, so replies under way can arrive. */
	public static void settle() {
		for (int i = 0; i < 50; i++) {
			step();
		}
	}

	private static void step() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it.
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
