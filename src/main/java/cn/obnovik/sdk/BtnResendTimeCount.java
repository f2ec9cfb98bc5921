/*
 * Runs a countdown on a resend button: each tick blocks clicks and shows the whole seconds left,
 * and on finish the button is made clickable and enabled again, recolored and relabelled.
 */
package cn.obnovik.sdk;

import android.os.CountDownTimer;
import android.widget.Button;

public class BtnResendTimeCount extends CountDownTimer {
	private Button resendBtn = null;

	public BtnResendTimeCount(long millisInFuture, long countDownInterval, Button btn) {
		super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		this.resendBtn = btn;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		resendBtn.setClickable(true); // 设置可以点击
		resendBtn.setEnabled(true);
		resendBtn.setTextColor(resendBtn.getResources().getColor(MGConfig.getColorResIDByName(resendBtn.getContext(), "mg_color_666")));
		resendBtn.setText("重新发送");
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程中不能点击
		resendBtn.setClickable(false);
		// Integer division truncates, e.g. 89,500 ms remaining shows 89 seconds.
		resendBtn.setText("重新发送" + "(" + millisUntilFinished / 1000 + "秒)");
	}
}
