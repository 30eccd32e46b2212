/*
 * Runs one create, list, open, edit and delete cycle for each of the two prayer-note lists that
 * the drawer reaches. Each screen is built from the intent the previous screen recorded, and the
 * list is paused and resumed so that it reloads after the first save.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.activity.PrayerNoteListActivity;
import com.telrotra.bibleread.activity.PrayerNoteViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PrayerNoteTest extends AppTestBase {

	/**
	 * Row 0 is built fresh from the adapter, so it shows the list's current data. Callers rebuild
	 * it after every change.
	 */
	private static View row(Activity list, int listId) {
		ListView view = (ListView) list.findViewById(listId);
		return view.getAdapter().getView(0, null, view);
	}

	/** Starts the screen that the list asked for last. */
	private static PrayerNoteViewActivity openView(Activity list) {
		// getNextStartedActivity removes the intent it returns, so each call must follow exactly
		// one start.
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(PrayerNoteViewActivity.class, intent).setup().get();
	}

	/** Create, list, open, edit and delete a note through the list the drawer entry opens. */
	private void createOpenSaveDelete(int drawerEntry, String title, int listId) {
		MainActivity main = launch().get();
		click(main, drawerEntry);
		ActivityController<PrayerNoteListActivity> list =
				Robolectric.buildActivity(PrayerNoteListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		assertEquals(title, text(list.get(), R.id.prayer_note_list_title));
		assertTrue(shown(list.get(), R.id.prayer_note_list_empty));

		click(list.get(), R.id.create_note);
		PrayerNoteViewActivity view = openView(list.get());
		click(view, R.id.prayer_note_view_title);
		// Tapping the title opens an edit dialog, and its positive button stores the typed title.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_title_et)).setText("family");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(view, R.id.prayer_note_view_prayer_state_btn);
		// Item 1 of the state list is the answered state. The button label changes at once, and
		// the list later shows the stored value 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("응답됨", text(view, R.id.prayer_note_view_prayer_state_btn));
		((EditText) view.findViewById(R.id.edit_text)).setText("health");
		click(view, R.id.prayer_save_btn);
		assertTrue(view.isFinishing());

		// pause then resume makes the list reload, so the new note replaces the empty view.
		list.pause().resume();
		assertFalse(shown(list.get(), R.id.prayer_note_list_empty));
		assertEquals("family", text(row(list.get(), listId), R.id.prayer_note_list_title));
		assertEquals("1", text(row(list.get(), listId), R.id.prayer_note_state));

		row(list.get(), listId).findViewById(R.id.prayer_linearLayout_btn).performClick();
		view = openView(list.get());
		assertEquals("family", text(view, R.id.prayer_note_view_title));
		assertEquals("health", text(view, R.id.edit_text));
		((EditText) view.findViewById(R.id.edit_text)).setText("health and peace");
		click(view, R.id.prayer_save_btn);

		row(list.get(), listId).findViewById(R.id.prayer_linearLayout_btn).performClick();
		view = openView(list.get());
		assertEquals("family", text(view, R.id.prayer_note_view_title));
		// The state chosen at creation survives the text edit and reads as its stored value 1
		// rather than its label.
		assertEquals("1", text(view, R.id.prayer_note_view_prayer_state_btn));
		assertEquals("health and peace", text(view, R.id.edit_text));

		// Removing a note updates the list at once, so the empty view is back without a resume.
		row(list.get(), listId).findViewById(R.id.prayer_note_remove_btn).performClick();
		assertTrue(shown(list.get(), R.id.prayer_note_list_empty));
	}

	@Test
	public void privateNotesAreCreatedOpenedSavedAndDeleted() {
		createOpenSaveDelete(R.id.main_drawer_mu_pri_prayer_tv, "개인 기도노트", R.id.private_note_listview);
	}

	@Test
	public void publicNotesAreCreatedOpenedSavedAndDeleted() {
		createOpenSaveDelete(R.id.main_drawer_mu_public_prayer_tv, "공동 기도노트", R.id.public_note_listview);
	}
}
