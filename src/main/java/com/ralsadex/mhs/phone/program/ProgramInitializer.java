/*
 * Runs one start-up step: it creates the LocaleManager singleton from the given context. Calling
 * it before any screen opens is what makes the locale apply there.
 */
package com.ralsadex.mhs.phone.program;

import android.content.Context;

import com.ralsadex.mhs.phone.LocaleManager;

/**
 * Framework start-up, run by the application once the modules' IBaseProgramInit classes have run.
 */
public class ProgramInitializer {

	/**
	 * Resolves the app locale (the DEFAULT_LOCALE config value) against the application context,
	 * so it is applied before the first screen and LocaleManager keeps that context.
	 */
	public static void initialize(Context context) {
		LocaleManager.getInstance(context);
	}
}
