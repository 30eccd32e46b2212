/*
 * Tests the reading bar, which speaks a chapter verse by verse through the platform TextToSpeech
 * under Robolectric's shadow. Each play creates a new engine, which the tests reach through the
 * last instance the shadow recorded. That engine is inert until the test fires its init listener.
 * The speech rate and the behaviour on pause are taken from the RunTimeConfig preferences stored
 * before launch.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.telrotra.bibleread.activity.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.Locale;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

public class TtsTest extends AppTestBase {

	/**
	 * Each call returns the most recently created engine, so after a second play it refers to the
	 * new engine and not the first one.
	 */
	private static ShadowTextToSpeech engine() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	/** The engine reports that it is ready, as the platform's does after its start. */
	private static void engineReady() {
		engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Lets any work the init listener posted run before the test checks the engine.
		idle();
	}

	@Test
	public void theBarReadsVerseAfterVerseAndStepsWithTheArrows() {
		// Korean is marked as available so that the shadow accepts it as the engine language.
		ShadowTextToSpeech.addLanguageAvailability(Locale.KOREA);
		MainActivity activity = launch().get();
		click(activity, R.id.main_tts_mode_btn);
		assertTrue(shown(activity, R.id.tts_bar));
		assertEquals("보기", text(activity, R.id.main_tts_mode_btn));

		click(activity, R.id.tts_playpause);
		// An engine that is not ready yet refuses a language, so none is asked of it before then.
		assertNull(engine().getCurrentLanguage());
		engineReady();
		assertEquals(Locale.KOREA, engine().getCurrentLanguage());
		List<String> spoken = engine().getSpokenTextList();
		// Each verse of the shown chapter is one utterance, and reading starts at verse 1.
		assertEquals(31, spoken.size());
		assertEquals("In the beginning God created the heaven and the earth.", spoken.get(0));
		assertTrue(spoken.get(1).startsWith("And the earth was without form"));
		// After the last verse the engine has been shut down and the counter is back at 1.
		assertTrue(engine().isShutdown());
		assertEquals("1", text(activity, R.id.tts_now_verse));

		click(activity, R.id.tts_next);
		click(activity, R.id.tts_next);
		// Starting from verse 1, two nexts give 3.
		assertEquals("3", text(activity, R.id.tts_now_verse));
		click(activity, R.id.tts_prev);
		assertEquals("2", text(activity, R.id.tts_now_verse));
		click(activity, R.id.tts_playpause);
		engineReady();
		assertTrue(engine().getSpokenTextList().get(0).startsWith("And the earth was without form"));
		// Playing from verse 2 speaks verses 2 to 31, which is 30 utterances.
		assertEquals(30, engine().getSpokenTextList().size());

		click(activity, R.id.main_tts_mode_btn);
		assertFalse(shown(activity, R.id.tts_bar));
	}

	@Test
	public void rateAndContinueComeFromTheSettings() {
		RunTimeConfig.getInstance().setIntPreference(app, RunTimeConfig.TTS_RATE, 3);
		RunTimeConfig.getInstance().setIntPreference(app, RunTimeConfig.TTS_CONINUTE, 0);
		ActivityController<MainActivity> controller = launch();
		click(controller.get(), R.id.main_tts_mode_btn);
		click(controller.get(), R.id.tts_playpause);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The rate is read from the engine's private params bundle, because the shadow offers no
		// getter for it.
		Bundle params = ReflectionHelpers.getField(tts, "mParams");
		// A stored rate of 3, the value of the 1.5 button, reaches the engine as 150.
		assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));

		controller.pause();
		// When TTS_CONINUTE is stored as 0, pausing the activity leaves the engine running.
		assertFalse(engine().isShutdown());
	}

	@Test
	public void withContinueOffPausingStopsTheReading() {
		ActivityController<MainActivity> controller = launch();
		click(controller.get(), R.id.main_tts_mode_btn);
		click(controller.get(), R.id.tts_playpause);
		controller.pause();
		// Under the default TTS_CONINUTE value, pausing shuts the engine down.
		assertTrue(engine().isShutdown());
	}
}
