/*
 * Adapts the 91 platform to MGNdComMatrixImpl. setActivity loads MGConfig through MGInit and
 * starts the SDK once. login trades the 91 uin at the gate, and pay orders at the gate, using
 * ChannelGate's stored sid, before opening 91's pay page. exit hands off to the scheduler's Exit
 * helper.
 */
package cn.obnovik.sdk.ndcom;

import android.app.Activity;
import android.util.Log;

import cn.obnovik.sdk.BaseSchedulerCallback;
import cn.obnovik.sdk.BaseSchedulerJSONResult;
import cn.obnovik.sdk.MGConfig;
import cn.obnovik.sdk.MGInit;
import cn.obnovik.sdk.MGPayInfo;
import cn.obnovik.sdk.scheduler.MGNewMatrix;
import cn.obnovik.sdk.scheduler.helper.Exit;
import cn.obnovik.sdk.tp.impl.ChannelGate;
import cn.obnovik.sdk.tp.impl.MGNdComMatrixImpl;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * The 91 channel: the 91 platform signs the player in and pays; the Mobogame gate gives the sid
 * and the orders. The manifest's Appid and AppKey register the game.
 */
public class MGNdComMatrix implements MGNdComMatrixImpl {
	/**
	 * Static, so every instance shares it; it becomes true only when ndInit's callback reports
	 * SUCCESS, so a failed init is tried again on the next setActivity.
	 */
	private static boolean isInitSDK = false;
	private Activity activity;

	@Override
	public void setActivity(Activity act) {
		this.activity = act;
		// MGInit fills MGConfig.md, which the block below reads.
		new MGInit(act);
		if (!isInitSDK) {
			NdAppInfo appInfo = new NdAppInfo();
			// Appid must parse as an int; a missing or non-numeric value makes parseInt throw
			// NumberFormatException.
			appInfo.setAppId(Integer.parseInt(MGConfig.md.getString("Appid")));
			appInfo.setAppKey(MGConfig.md.getString("AppKey"));
			appInfo.setCtx(act);
			// isInitSDK is set only inside this callback, so a setActivity that comes before it
			// reports starts ndInit again.
			NdCommplatform.getInstance().ndInit(act, appInfo, new OnInitCompleteListener() {
				@Override
				protected void onComplete(int ndFlag) {
					isInitSDK = ndFlag == NdCommplatform.SUCCESS;
				}
			});
		}
	}

	@Override
	public void login(final BaseSchedulerCallback cb) {
		NdCommplatform.getInstance().ndLoginEx(activity, new NdMiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {
				NdCommplatform nd = NdCommplatform.getInstance();
				// Success trades the 91 login uin and nickname at the gate; a cancel answers 1002,
				// and any other code 1001.
				if (code == NdCommplatform.SUCCESS)
					ChannelGate.trade(activity, "ndcom", nd.ndGetLoginUin(), nd.ndGetNickName(), null, cb);
				else if (code == NdCommplatform.LOGIN_CANCELLED)
					cb.done(1002, BaseSchedulerJSONResult.loginBack.toString());
				else
					cb.done(1001, BaseSchedulerJSONResult.loginError.toString());
			}
		});
	}

	@Override
	public void pay(String args, final BaseSchedulerCallback cb) {
		final MGPayInfo mpi = new MGPayInfo(args);
		mpi.parse();
		ChannelGate.order(activity, mpi, cb, new ChannelGate.OrderCallback() {
			@Override
			public void onOrder(String orderId) {
				NdBuyInfo buyInfo = new NdBuyInfo();
				buyInfo.setSerial(orderId);
				buyInfo.setProductId(mpi.getProductId());
				buyInfo.setProductName(mpi.getProductName());
				buyInfo.setProductPrice(mpi.getMoney());
				// Price and original price are both the money amount and the count is fixed at 1,
				// so each order buys one product at face value.
				buyInfo.setProductOrginalPrice(mpi.getMoney());
				buyInfo.setCount(1);
				buyInfo.setPayDescription(mpi.getCustomInfo());
				NdCommplatform.getInstance().ndUniPay(buyInfo, activity, new NdMiscCallbackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// Only SUCCESS counts as paid and only PAY_CANCELLED as a cancel;
						// everything else becomes 1031.
						ChannelGate.payAnswer(code == NdCommplatform.SUCCESS, code == NdCommplatform.PAY_CANCELLED, cb);
					}
				});
			}
		});
	}

	@Override
	public void pause(BaseSchedulerCallback cb) {
		// The pause page's close is only logged; cb is never answered.
		NdCommplatform.getInstance().ndPause(activity, new NdMiscCallbackListener.OnPauseCompleteListener() {
			@Override
			public void onComplete() {
				Log.d("mobobase", "91 pause page closed");
			}
		});
	}

	@Override
	public void exit(BaseSchedulerCallback cb) {
		// The cast requires cb to be a MGNewMatrix.MatrixCallback; any other BaseSchedulerCallback
		// throws ClassCastException.
		new Exit().run(activity, (MGNewMatrix.MatrixCallback) cb);
	}
}
