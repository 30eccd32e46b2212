/*
 * Walks the back key through the main screen's order: drawer, reading-plan panel, find mode, and
 * then a two-press exit. It also checks that the menu key opens the drawer and that each drawer
 * entry starts its screen. drawerOpen advances the drawer's slide by hand before reading its
 * state, so every open or close is checked once it has settled.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.telrotra.bibleread.activity.CalendarMeditationActivity;
import com.telrotra.bibleread.activity.Check100ListActivity;
import com.telrotra.bibleread.activity.CheckListActivity;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class DrawerBackTest extends AppTestBase {

	/** Lets the drawer's slide run to its end, as the screen's frames do, then tells if it is open. */
	private static boolean drawerOpen(MainActivity activity) {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.activity_main_drawer_layout);
		// 60 frames of 16 ms is about one second of slide. computeScroll steps the drawer's
		// scroller, and idling the looper moves the clock forward between frames.
		for (int frame = 0; frame < 60; frame++) {
			drawer.computeScroll();
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		return drawer.isDrawerOpen(Gravity.LEFT);
	}

	@Test
	public void backClosesTheDrawerThenThePanelThenFindModeAndOnlyASecondBackExits() {
		MainActivity activity = launch().get();
		click(activity, R.id.main_more_btn);
		assertTrue(drawerOpen(activity));
		activity.onBackPressed();
		idle();
		assertFalse(drawerOpen(activity));

		click(activity, R.id.main_bottom_mcheyne_btn);
		assertTrue(shown(activity, R.id.main_bottom_mcheynelist_view));
		activity.onBackPressed();
		assertFalse(shown(activity, R.id.main_bottom_mcheynelist_view));

		click(activity, R.id.main_bottom_search_btn);
		activity.onBackPressed();
		idle();
		// Back in find mode must bring back the normal header container.
		assertTrue(shown(activity, R.id.main_header_normal_container));

		activity.onBackPressed();
		// The first back press with nothing open only shows this toast and keeps the activity
		// running.
		assertEquals("'뒤로' 버튼을 한 번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// After 2100 ms the first press has lapsed. The next press counts as a first press again,
		// and only the press after it finishes the activity.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withStorageDeniedTheMenuKeyLeavesTheEmptyScreenAsItIs() {
		// With the storage permissions denied at launch, the menu key must leave the activity
		// running rather than finishing it.
		shadowOf(app).denyPermissions(AppStart.PERMISSIONS);
		MainActivity activity = launch().get();
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theMenuKeyOpensTheDrawerAndEachEntryStartsItsScreen() {
		MainActivity activity = launch().get();
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle();
		assertTrue(drawerOpen(activity));

		// entries and screens are parallel arrays. Entry i must start screens[i] and then close
		// the drawer.
		int[] entries = { R.id.main_drawer_mu_diary_tv, R.id.main_drawer_mu_mcheyn_plan_tv,
				R.id.main_drawer_mu_100_plan_tv, R.id.main_drawer_mu_down_setting_tv };
		Class<?>[] screens = { CalendarMeditationActivity.class, CheckListActivity.class,
				Check100ListActivity.class, SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(activity, entries[i]);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertFalse(drawerOpen(activity));
		}
		// This entry starts a plain VIEW intent instead of one of the app's own screens.
		click(activity, R.id.main_drawer_mu_today_sisim);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
