/*
 * Routes key and lifecycle events from the Midlet activity to the JEvent handler first and to
 * EntryActivity only when JEvent is missing or returns false, and serves as the exit callback that
 * either finishes the game at once or shows a confirmation dialog. Static fields hold the current
 * Midlet, Manager and JEvent, shared by getInstance and the exit path.
 */
package com.game.Engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.velrizo.smsones.EntryActivity;
import com.velrizo.smsones.ExitCallback;
import com.game.Other.Charge20;
import com.game.Other.JEvent;

public class Manager implements ExitCallback {

	public static Midlet m_midp;
	private AlertDialog.Builder m_QuitAlertDialog = null;
	public static Manager manager = null;
	public static JEvent m_event;

	/**
	 * Creates the instance for this midp, anew when the Midlet has been created again. m_event is
	 * assigned only after the constructor returns, so it is null during construction.
	 */
	public static Manager getInstance(Midlet midp) {
		if (manager == null || m_midp != midp) {
			manager = new Manager(midp);
			Manager.m_event = new JEvent(midp);
		}
		return manager;
	}

	private Manager(Midlet midp) {
		manager = this;
		Manager.m_midp = midp;
		// The dialog must be built here, because the default branch of SmsonesExitGame shows it
		// without checking for null.
		fastQuitInit();
		
		Charge20.getInitstance();
	}

	public void EnablePauseUI() {
	}

	public void DisablePauseUI() {
	}

	public void keyPressed(int iKey) {
		// A true result means JEvent consumed the key, so nothing else runs.
		if (m_event != null && m_event.keyPressed(iKey))
			;
	}

	public void keyReleased(int iKey) {
		// The back key reaches EntryActivity.Release only when JEvent is null or did not consume
		// the release.
		if (m_event != null && m_event.keyReleased(iKey))
			;
		else if (iKey == KeyEvent.KEYCODE_BACK) {
			EntryActivity.Release(this);
		}
	}

	public void Resume() {
		if (m_event != null && m_event.Resume())
			;
		else {
			EntryActivity.Resume(Midlet.instance);
		}
	}

	public void Pause() {
		if (m_event != null && m_event.Pause())
			;
		else {
			EntryActivity.Pause(Midlet.instance);
		}
	}

	public void Destory() {
		if (m_event != null && m_event.Destory())
			;
	}
	
	public void showNotify(){}

	@Override
	public void SmsonesExitGame(int TelephonyType) {
		// CMCC, TouchPay and ASNet quit at once; every other type asks first.
		switch (TelephonyType) {
		case EntryActivity.Telephony_CMCC:
		case EntryActivity.Telephony_TouchPay:
		case EntryActivity.Telephony_ASNet: // 直接退出游戏
			exit();
			return;
		default: // 自定义退出对话框
			m_QuitAlertDialog.show();
			return;
		}
	}

	/**
	 * Runs the native exit hook first, then lets JEvent release through Destory, and finishes the
	 * activity last.
	 */
	private void exit() {
		nativeExitGameCallback();
		Destory();
		Midlet.instance.finish();
	}

	public void fastQuitInit() {
		// The null check builds the builder once per Manager, so repeated calls leave it
		// unchanged.
		if (m_QuitAlertDialog == null) {
			m_QuitAlertDialog = new AlertDialog.Builder(m_midp);
			m_QuitAlertDialog.setTitle("警告");
			m_QuitAlertDialog.setMessage("是否退出游戏？");
			m_QuitAlertDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					exit();
				}
			});
			m_QuitAlertDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
	}

	private static native void nativeExitGameCallback();

}
