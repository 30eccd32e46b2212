/*
 * Drives the licence dialog through the DialogManager singleton, and the share helper
 * Utils.kakaolink with and without a handler activity registered in the shadow package manager.
 * The share cases check both the RunTimeConfig flag and the intent that was started, so a failure
 * on either side is caught.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.dialog.DialogManager;
import com.telrotra.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogShareTest extends AppTestBase {

	@Test
	public void theLicenceDialogShowsItsTextAndOkClosesIt() {
		MainActivity activity = launch().get();
		DialogManager.instance().show(activity, DialogManager.DialogType.BIBLE_LICENCE_INFORMATION);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.cm_license_contents), shadowOf(dialog).getMessage().toString());
		// isShowing must be true while the dialog is up and must turn false once the positive
		// button dismisses it and the looper has run.
		assertTrue(DialogManager.instance().isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(DialogManager.instance().isShowing());
	}

	@Test
	public void kakaoTalkShareStoresTheFlagAndOpensTheLink() {
		MainActivity activity = launch().get();
		// The handler only resolves if the activity is present and also carries a VIEW/DEFAULT
		// filter on the link scheme. Without the filter the helper would find no match.
		ComponentName kakaoTalk = new ComponentName("com.kakao.talk", "com.kakao.talk.Share");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(kakaoTalk);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(kakaoTalk, filter);

		Utils.kakaolink(activity);
		// The flag is stored when a handler exists. The next test expects it to stay at its
		// default of false when no handler exists.
		assertTrue(RunTimeConfig.getInstance().getBooleanPreference(app, RunTimeConfig.ADD_KACAO, false));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("kakaolink", share.getData().getScheme());
		assertTrue(share.getDataString().contains("appid=com.telrotra.bibleread"));
	}

	@Test
	public void withoutKakaoTalkAToastSaysSo() {
		MainActivity activity = launch().get();
		Utils.kakaolink(activity);
		// With no matching activity the helper only shows this toast. It records no started intent
		// and leaves the flag unset.
		assertEquals(activity.getString(R.string.kakao_not_install_message), ShadowToast.getTextOfLatestToast());
		assertFalse(RunTimeConfig.getInstance().getBooleanPreference(app, RunTimeConfig.ADD_KACAO, false));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
