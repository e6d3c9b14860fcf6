/*
 * Decides whether the device looks rooted by combining two checks. The first asks whether an
 * executable "su" exists in any of a fixed list of directories. The second asks whether getprop
 * reports ro.debuggable as 1 or ro.secure as 0. The executable test shells out to ls -l for each
 * existing candidate, the property test reads the whole getprop output, and errors are swallowed
 * rather than thrown.
 */
package com.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class RootChecker {

	public RootChecker() {

	}

	/**
	 * Each entry ends with a slash because hasBinary appends the file name directly.
	 */
	public static final String[] binaryDirs = {
			"/data/local/",
			"/data/local/bin/",
			"/data/local/xbin/",
			"/sbin/",
			"/system/bin/",
			"/system/bin/.ext/",
			"/system/bin/failsafe/",
			"/system/sd/xbin/",
			"/system/usr/we-need-root/",
			"/system/xbin/" };

	private static boolean hasBinary(String binary) {
		boolean found = false;
		try {
			for (String where : binaryDirs) {
				try {
					String location = where + binary;

					File f = new File(location);
					// The file must both exist and be executable; a match keeps the loop going but
					// is never reset.
					if (f.exists() && isExecutable(location)) {
						found = true;

						String msg = location + " binary detected!";
					}

				} catch (Exception e) {
					// Any exception stops the search early, keeping whatever was found so far.
					break;
				}
			}
		} catch (Exception e) {
		}

		return found;
	}

	
	public static boolean isRooted() {
		boolean rooted = false;

		try {
			// both checks always run
			rooted = hasBinary("su") | hasUnsafeProps();
		} catch (Exception e) {
		}

		return rooted;
	}

	/*
	 * Determines if the file is executeable
	 */
	private static boolean isExecutable(String file) {
		boolean executable = false;
		Process p = null;

		try {

			p = Runtime.getRuntime().exec("ls -l " + file);
			// ->
			// lrwxrwxrwx
			BufferedReader in = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			String str = in.readLine();

			// In ls -l output the fourth character is the owner's execute slot, 'x' or setuid 's',
			// e.g. "-rwsr-xr-x" gives 's'; shorter or missing output counts as not executable.
			if (str != null && str.length() >= 4) {
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x') {
					executable = true;

					String msg = file + " is executeable";
				}

			}

		} catch (IOException e) {

		} finally {
			if (p != null) {
				// The process is destroyed whether or not reading succeeded.
				p.destroy();
			}
		}

		return executable;
	}

	/*
	 * Checks the getprop output for ro.debuggable set to 1 or ro.secure set
	 * to 0.
	 */
	private static boolean hasUnsafeProps() {
		boolean unsafeProps = false;

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("ro.debuggable", "1");
		map.put("ro.secure", "0");

		try {
			InputStream stream = null;
			java.lang.Process p = null;

			try {
				p = Runtime.getRuntime().exec("getprop");
				stream = p.getInputStream();
			} catch (IOException e) {
			}

			// If getprop could not be started, the stream is null and this constructor throws,
			// which the outer catch turns into false.
			Scanner scanner = new Scanner(stream);

			// The \A delimiter makes next() return the whole stream as one token.
			Scanner scannerUsed = scanner.useDelimiter("\\A");

			// This is the part where the scanner could throw a
			// NoSuchElementException
			String str = "";
			try {
				str = scannerUsed.next();
			} catch (NoSuchElementException e) {
				String error = "Error getprop, NoSuchElementException: "
						+ e.getMessage();
			} finally {
				scanner.close();
				if (p != null) {
					p.destroy();
				}
			}

			String[] allProps = str.split("\n");
			if (allProps == null)
				return false;

			for (String s : allProps) {
				for (String key : map.keySet()) {

					if (s.contains(key)) {

						String val = "[" + map.get(key) + "]";
						// A line such as "[ro.secure]: [0]" matches because it contains both the
						// key and its bracketed value.
						if (s.contains(val)) {
							unsafeProps = true;

							String msg = key + " = " + val + " detected!";

						}
					}
				}
			}
		} catch (Exception e) {

		}

		return unsafeProps;
	}
}
