/*
 * Wires the main activity's navigation drawer. initControl looks up each drawer entry in the
 * activity's layout, applies the theme's drawer background and text colour, and attaches one
 * shared click listener. That listener switches on the clicked view's id to open a screen, a
 * dialog or an outside link, then closes the drawer. initControl must run after the activity has
 * set its content view, since every entry is found with findViewById.
 */
package com.telrotra.bibleread.drawermenu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrotra.bibleread.MacDataDefine;
import com.telrotra.bibleread.R;
import com.telrotra.bibleread.activity.CalendarMeditationActivity;
import com.telrotra.bibleread.activity.Check100ListActivity;
import com.telrotra.bibleread.activity.CheckListActivity;
import com.telrotra.bibleread.activity.MainActivity;
import com.telrotra.bibleread.activity.PrayerNoteListActivity;
import com.telrotra.bibleread.activity.SettingActivity;
import com.telrotra.bibleread.common.ViewModeThemeHlper;
import com.telrotra.bibleread.dialog.DialogManager;

public class DrawerMenu {
	private static final String TAG  = "DrawerMenu";
	private MainActivity m_MainActivity;

	public DrawerMenu(MainActivity mainAct){
		m_MainActivity =  mainAct;
	}

	/**
	 * The container is themed first and each entry gets its text colour as it is wired, so
	 * background and text both come from the same ViewModeThemeHlper singleton. The order of the
	 * connect calls doesn't matter, since one listener serves every entry.
	 */
	public void initControl() {
		LinearLayout drawerLinarLayout =  (LinearLayout)m_MainActivity.findViewById(R.id.main_drawer_menu_Linar_layout);

		ViewModeThemeHlper viewThemeHelper = ViewModeThemeHlper.getInstance();
		viewThemeHelper.setDrawerBackground(drawerLinarLayout, m_MainActivity);

		connectContltoClickListner(R.id.main_drawer_mu_pri_prayer_tv);
		connectContltoClickListner(R.id.main_drawer_mu_public_prayer_tv);
		connectContltoClickListner(R.id.main_drawer_mu_diary_tv);
		connectContltoClickListner(R.id.main_drawer_mu_mcheyn_plan_tv);
		connectContltoClickListner(R.id.main_drawer_mu_100_plan_tv);
		connectContltoClickListner(R.id.main_drawer_mu_down_version_tv);
		connectContltoClickListner(R.id.main_drawer_mu_down_setting_tv);
		connectContltoClickListner(R.id.main_drawer_mu_today_sisim);
		connectContltoClickListner(R.id.main_drawer_mu_advertise_recitebible);

		// the advertisement entry is only shown to free users
		TextView advCosmetic = connectContltoClickListner(R.id.main_drawer_mu_advertise_cosmetic);
		// Visibility is set in both branches rather than left at the layout default, so calling
		// initControl again after the user type changes also updates this entry.
		if(m_MainActivity.getUserType() == 0){
			advCosmetic.setVisibility(View.VISIBLE);
		}else{
			advCosmetic.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up an entry, gives it the shared listener and the themed text colour, and returns it
	 * for further changes. An id missing from the layout makes findViewById return null, which
	 * fails at setOnClickListener, and an id of a non-TextView fails the cast.
	 */
	private TextView connectContltoClickListner(int resId){
		TextView textV =  (TextView)m_MainActivity.findViewById(resId);
		textV.setOnClickListener(m_CommonClickListner);
		ViewModeThemeHlper.getInstance().setDrawerTextColor(textV);
		return textV;
	}

	/**
	 * Built as a field initializer, so it already exists when initControl hands it to the entries.
	 */
	private View.OnClickListener m_CommonClickListner = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.main_drawer_mu_pri_prayer_tv:
				Intent intentPrivate = new Intent(m_MainActivity, PrayerNoteListActivity.class);
				// Both prayer-note entries open the same list activity and differ only in this
				// mode extra: PRIVATE_MODE here and PUBLIC_MODE below.
				intentPrivate.putExtra(MacDataDefine.ParayerNoteIntent.PRAYER_NOTE_MODE_INTENT, PrayerNoteListActivity.ViewMode.PRIVATE_MODE);
				m_MainActivity.startActivity(intentPrivate);
				break;

			case R.id.main_drawer_mu_public_prayer_tv:
				Intent intentPublic = new Intent(m_MainActivity, PrayerNoteListActivity.class);
				intentPublic.putExtra(MacDataDefine.ParayerNoteIntent.PRAYER_NOTE_MODE_INTENT, PrayerNoteListActivity.ViewMode.PUBLIC_MODE);
				m_MainActivity.startActivity(intentPublic);
				break;

			case R.id.main_drawer_mu_diary_tv :
				Intent intentDiary = new Intent(m_MainActivity,  CalendarMeditationActivity.class);
				m_MainActivity.startActivity(intentDiary);
				break;


			case R.id.main_drawer_mu_mcheyn_plan_tv:
				Intent intentPlan = new Intent(m_MainActivity, CheckListActivity.class);
				// The request codes let the main activity tell the returning check list,
				// 100-day list and settings screens apart in its result handling.
				m_MainActivity.startActivityForResult(intentPlan, MacDataDefine.INTENT_FLAG.INTENT_CHECK);
				break;

			case R.id.main_drawer_mu_100_plan_tv:
				Intent intent100Plan = new Intent(m_MainActivity, Check100ListActivity.class);
				m_MainActivity.startActivityForResult(intent100Plan, MacDataDefine.INTENT_FLAG.INTENT_CHECK_100);
				break;

			case R.id.main_drawer_mu_down_setting_tv:
				Intent settingIntent = new Intent(m_MainActivity, SettingActivity.class);
				m_MainActivity.startActivityForResult(settingIntent, MacDataDefine.INTENT_FLAG.INTENT_SETTING);
				break;

			case R.id.main_drawer_mu_down_version_tv:
				// Only user types 0 and 1 show a dialog. Type 0 gets the purchase dialog with the
				// activity's purchase and cancel callbacks, and type 1 gets the list of
				// downloadable versions. Any other value shows nothing before the drawer closes.
				int userTypeFinal = m_MainActivity.getUserType();
				switch(userTypeFinal){
				case 0:
					DialogManager.instance().show(m_MainActivity, DialogManager.DialogType.PURCHAS_BIBLE_BERSION,
							m_MainActivity.m_OnPurChaseProduct,
							m_MainActivity.m_OnCancelListener);
					break;
				case 1:
					DialogManager.instance().show(m_MainActivity, DialogManager.DialogType.BIBLE_DOWNLOAD_LIST);
					break;
				}
				break;

			case R.id.main_drawer_mu_today_sisim:
				// An ACTION_VIEW intent with an http URI opens the page in whichever app handles
				// web links.
				Intent todaySisimIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ivp.co.kr/tree/index.php?vpname=today"));
				m_MainActivity.startActivity(todaySisimIntent);
				break;

			case R.id.main_drawer_mu_advertise_recitebible:
				Intent recitBE = new Intent(Intent.ACTION_VIEW);
				// A market: URI goes to an installed app store, which shows that package's details
				// page.
				recitBE.setData(Uri.parse("market://details?id=com.recite.bjh.recitebible"));
				m_MainActivity.startActivity(recitBE);
				break;


			case R.id.main_drawer_mu_advertise_cosmetic:
					Intent todayCosmetic = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/shop"));
					m_MainActivity.startActivity(todayCosmetic);
				break;

			}

			// Runs after the switch, so the drawer closes after every click, including ids that
			// match no case.
			m_MainActivity.closeDrawer();
		}
	};

}
