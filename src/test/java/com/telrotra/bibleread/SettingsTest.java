/*
 * Checks that chosen settings are stored and shown only once the user presses Done. The main
 * activity opens the settings screen for a result. The test builds that screen from the captured
 * intent, changes the font, theme and speech rate, and then feeds the result back to the main
 * activity by hand.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SettingsTest extends AppTestBase {

	@Test
	public void doneSavesTheSettingsAndTheMainScreenComesBackWithThem() {
		ActivityController<MainActivity> main = launch();
		click(main.get(), R.id.main_drawer_mu_down_setting_tv);
		// Captures the intent that the drawer item started for a result, so the settings activity
		// can be built from it and its answer returned under the same request.
		ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
		// Font size 2 is the one selected on a fresh start.
		assertTrue(setting.findViewById(R.id.tv_fontsize2).isSelected());
		click(setting, R.id.tv_fontsize4);
		click(setting, R.id.tv_black_theme);
		click(setting, R.id.tts_rate_1_5);
		assertTrue(setting.findViewById(R.id.tv_fontsize4).isSelected());
		assertFalse(setting.findViewById(R.id.tv_fontsize2).isSelected());
		String preview = shadowOf((WebView) setting.findViewById(R.id.preview_font)).getLastLoadDataWithBaseURL().data;
		// The preview updates before Done. The black theme gives white text, and button 4 yields
		// FONT SIZE=5.
		assertTrue(preview.startsWith("<span style=\"color:white\"><FONT SIZE=5>"));

		click(setting, R.id.btnDone);
		assertTrue(setting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
		// The 1.5 rate button is stored as 3.
		assertEquals(3, RunTimeConfig.getInstance().getIntPreference(app, RunTimeConfig.TTS_RATE, 1));

		// The runner does not deliver results by itself. The result is handed to the main activity
		// here, and idle lets it redraw with the new settings.
		shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		idle();
		String page = page(main.get());
		assertTrue(page.startsWith("<FONT SIZE=5>"));
		assertTrue(page.contains("<span style=\"color:white\">1. In the beginning"));
	}

	@Test
	public void leavingWithoutDoneKeepsTheOldSettings() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.tv_fontsize6);
		setting.onBackPressed();
		// The default passed in is FONTFIRST as well, so this holds whether nothing was stored or
		// FONTFIRST was.
		assertEquals(RunTimeConfig.FONTFIRST, RunTimeConfig.getInstance().getIntPreference(app, RunTimeConfig.SR_FONTSIZE, RunTimeConfig.FONTFIRST));
	}
}
