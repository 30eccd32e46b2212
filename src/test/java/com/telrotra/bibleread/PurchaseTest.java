/*
 * Checks how the user type is decided. Agreeing in the purchase dialog makes a paying user only
 * when IabHelper holds an owned purchase, and an owned purchase found at launch sets the paying
 * type from the start. The type is checked on the activity, in the stored preference and, in one
 * case, on the application.
 */
package com.telrotra.bibleread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.inapp.utils.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends AppTestBase {

	@After
	public void ownNothing() {
		// Owned purchases are kept statically in IabHelper, so they are cleared after each test to
		// stop them leaking into the next one.
		IabHelper.clearOwnedPurchases();
	}

	private static AlertDialog purchaseDialog(MainActivity activity) {
		click(activity, R.id.main_drawer_mu_down_version_tv);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// For a free user the download entry opens the purchase prompt. Its message is checked to
		// make sure this is that dialog.
		assertEquals(activity.getString(R.string.cm_purchase_title), shadowOfDialog(dialog).getMessage().toString());
		return dialog;
	}

	private static ShadowAlertDialog shadowOfDialog(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}

	@Test
	public void aFreeUserWhoAgreesToBuyStaysFree() {
		MainActivity activity = launch().get();
		purchaseDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(MyApplication.FREEUSER, activity.getUserType());
		assertEquals(MyApplication.FREEUSER, RunTimeConfig.getInstance().getIntPreference(app, RunTimeConfig.BIBLE_USERTYPE, 0));
		// With no owned product, agreeing leads to no download list.
		assertNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bible_download));
	}

	@Test
	public void aPaidPurchaseMakesThePayingUserWhoGetsTheDownloadList() {
		MainActivity activity = launch().get();
		// The purchase is registered after launch, so the user starts free and changes only
		// through the dialog.
		IabHelper.registerOwnedPurchase("korea_bible_download");
		purchaseDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(MyApplication.PAYUSER, activity.getUserType());
		assertEquals(MyApplication.PAYUSER, RunTimeConfig.getInstance().getIntPreference(app, RunTimeConfig.BIBLE_USERTYPE, 0));
		click(activity, R.id.main_drawer_mu_down_version_tv);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bible_download));
	}

	@Test
	public void anOwnedPurchaseFoundAtTheStartMakesThePayingUser() {
		IabHelper.registerOwnedPurchase("korea_bible_download");
		MainActivity activity = launch().get();
		assertEquals(MyApplication.PAYUSER, activity.getUserType());
		assertEquals(MyApplication.PAYUSER, ((MyApplication) activity.getApplication()).getUserType());
	}
}
