/*
 * Downloads a Bible version file from a fixed server in one of two ways: by queuing it with the
 * platform DownloadManager, or by streaming it in a background task that shows a horizontal
 * progress dialog. Both build the address as serverPath plus the file name and save into
 * FileUtils.SAVE_PATH. The in-app path reads the stream in 1000-byte chunks and reports a
 * percentage against a fixed size per version name. It deletes the partial file when the dialog is
 * cancelled or reading fails, and recreates the activity after a finished download so the new
 * version is listed.
 */
package com.telrotra.bibleread.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.telrotra.bibleread.R;
import com.telrotra.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BibleDbDownload {

	/**
	 * Base address of the server; serverPath starts with the same value and is public and
	 * non-final, so other code can point downloads elsewhere by reassigning it.
	 */
	public static String HttpConnectUrl = "http://bible-data.example/BIBLEDATA/";
	public static String serverPath = HttpConnectUrl;

	/**
	 * Holds the id that enqueue returned for the latest platform download; it stays -1 until
	 * platformDownload has run once.
	 */
	public long latestId = -1;

	private Context mContext;
	private DownloadManager.Request request;
	private DownloadManager mDownloadManager;

	public BibleDbDownload(Context _context) {
		mContext = _context;

		mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * @brief : 다운로드 서비스 이용으로 final db 를 다운로드
	 */
	public void platformDownload(String fileName) {
		// fileName is appended directly to serverPath, so serverPath must end with a slash for the
		// address to be valid.
		Uri uri = Uri.parse(serverPath + fileName);
		request = new DownloadManager.Request(uri);
		request.setTitle(mContext.getResources().getText(R.string.bible_db_download_title));
		request.setDescription(fileName);
		// The platform takes only its standard folders by name, so the folder the versions are
		// read from is given as a file address.
		request.setDestinationUri(Uri.fromFile(new File(FileUtils.SAVE_PATH, fileName)));

		// Creates the public external folder before enqueueing; mkdirs does nothing if it already
		// exists.
		Environment.getExternalStoragePublicDirectory("MccheyneBibleDB").mkdirs();

		latestId = mDownloadManager.enqueue(request);
	}

	/**
	 * @brief : get final db from server ( own inside file download )
	 */
	public void InAppDownload(Activity activity, String fileName) {
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once.
		DbDownloadProgressDlg dlg = new DbDownloadProgressDlg(activity, serverPath, fileName);
		dlg.execute();
	}

	class DbDownloadProgressDlg extends AsyncTask<Integer, String, Integer> {

		private String ServerUrl;
		private ProgressDialog m_ProgDlg;
		private Activity mActivity;
		private String mDbName;
		/**
		 * Set on the UI thread by the dialog's cancel listener and polled by the background loop
		 * after each chunk.
		 */
		private Boolean isCanceled = false;

		public DbDownloadProgressDlg(Activity activity, String serverUrl, String dbName) {
			mActivity = activity;

			ServerUrl = serverUrl + dbName;
			mDbName = dbName;
		}

		@Override
		protected void onPreExecute() {
			m_ProgDlg = new ProgressDialog(mActivity);
			m_ProgDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			m_ProgDlg.setCanceledOnTouchOutside(false);
			m_ProgDlg.setTitle(BibleNameConverter.changeBibVerShortNameToNormlName(mDbName, mActivity) + " "
					+ mActivity.getResources().getString(R.string.cm_dwonload));
			m_ProgDlg.setMessage(mActivity.getResources().getString(R.string.cm_dwonload_ready));
			m_ProgDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) interrupts the worker and makes AsyncTask call onCancelled
					// instead of onPostExecute, so a cancelled download never recreates the
					// activity.
					cancel(true);
					isCanceled = true;
				}
			});
			m_ProgDlg.show();
			super.onPreExecute();
		}

		/**
		 * -1 when the download failed, else 0.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {

			File file = null;
			try {
				URL url = new URL(ServerUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();

				// Fixes the bar's maximum at 100, so each later progress value is a percentage
				// rather than a byte count.
				publishProgress("max", Integer.toString(100));

				byte[] tmpByte = new byte[1000];
				int nLength = 0;
				InputStream input = conn.getInputStream();

				File saveDir = new File(FileUtils.SAVE_PATH);

				if (!saveDir.exists()) // 원하는 경로에 폴더가 있는지 확인
					saveDir.mkdir();

				int nMax = 0;
				// nMax is the byte total at which the bar reads 100; for example COGNEW with
				// nTotal 3341312 gives 3341312 * 100 / 6682624 = 50.
				if (mDbName.equals("COGNEW")) {
					nMax = 6682624;
				} else if (mDbName.equals("GAE")) {
					nMax = 6196224;
				} else if (mDbName.equals("HDB")) {
					nMax = 6427648;
				} else if (mDbName.equals("KKUG")) {
					nMax = 7515136;
				} else if (mDbName.equals("KSNKD")) {
					nMax = 7309312;
				} else if (mDbName.equals("KSNKI")) {
					nMax = 7750656;
				} else if (mDbName.equals("NASB")) {
					nMax = 5567488;
				} else if (mDbName.equals("NIV")) {
					nMax = 5280768;
				} else if (mDbName.equals("SAENEW")) {
					nMax = 7261184;
				}

				file = new File(FileUtils.SAVE_PATH + "/" + mDbName);

				if (file.exists()) {
					file.delete();
				}

				FileOutputStream output = new FileOutputStream(file);
				int nTotal = 0;
				while (true) {
					nLength = input.read(tmpByte);
					// read returns -1 at end of stream, which ends the loop; a 0 is also treated
					// as the end.
					if (nLength <= 0) {
						break;
					}
					output.write(tmpByte, 0, nLength);
					nTotal += nLength;

					publishProgress("progress", Integer.toString(nTotal * 100 / nMax), mActivity.getResources()
							.getString(R.string.cm_dwonloading) + " .."
							+ Integer.toString(nTotal) + "KB");

					// Checked after the chunk is written, so a cancelled download closes both
					// streams, drops the connection and removes the partial file before returning.
					if (isCanceled) {
						input.close();
						output.close();
						conn.disconnect();
						file.delete();
						return 0;
					}
				}
				input.close();
				output.close();
				conn.disconnect();
				return 0;
			} catch (MalformedURLException e) {
				Log.e("ERROR1", e.getMessage());
			} catch (IOException e) {
				Log.e("ERROR2", e.getMessage());
				e.printStackTrace();
				// A part of a file would join the version lists as a whole version.
				if (file != null)
					file.delete();
			}
			return -1;
		}

		@Override
		protected void onProgressUpdate(String... values) {

			// values[0] is the key: "progress" carries a percentage and a message, "max" carries
			// only the bar's maximum.
			if (values[0].equals("progress")) {
				m_ProgDlg.setProgress(Integer.parseInt(values[1]));
				m_ProgDlg.setMessage(values[2]);
			} else if (values[0].equals("max")) {
				m_ProgDlg.setMax(Integer.parseInt(values[1]));
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			m_ProgDlg.dismiss();

			// Only 0 from a finished read reaches here; -1 from a failure just closes the dialog
			// and leaves the screen as it was.
			if (result == 0)
				mActivity.recreate();// 화면 갱신
		}
	}

}
