/*
 * Singleton adapter for NdCommplatform. init builds an NdAppInfo from the app id and key and calls
 * ndInit. pay builds an NdBuyInfo and starts ndUniPay, turning result codes into smsones.sendOver
 * statuses 1, 2 or 3. The class also implements the SDK's pay and login listeners; its own
 * finishPayProcess adds toasts through a Handler. Static guestLogin shows a blocking progress
 * dialog around ndLoginEx, then toasts the outcome. EntryActivity.getInstance supplies the
 * Activity for payment UI, dialogs and login toasts.
 */
package com.velrizo.smsones;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;

public class CallBack_91SDK_net implements NdMiscCallbackListener.OnPayProcessListener,
		NdMiscCallbackListener.OnLoginProcessListener {
	static CallBack_91SDK_net mSelf = null;

	/**
	 * Turns the what codes sent by finishPayProcess (10000 to 50000) into fixed toasts; the
	 * no-argument Handler binds to the Looper of the thread creating this singleton.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				Toast.makeText(context.getContext(), "购买成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 20000:
				Toast.makeText(context.getContext(), "取消购买",
						Toast.LENGTH_LONG).show();
				break;
			case 30000:
				Toast.makeText(context.getContext(), "购买失败",
						Toast.LENGTH_LONG).show();
				break;
			case 40000:
				Toast.makeText(context.getContext(), "正在执行，不要重复操作",
						Toast.LENGTH_LONG).show();
				break;
			case 50000:
				Toast.makeText(context.getContext(), "您还没有登陆，请先登陆",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Later calls return the first instance and ignore ctx, so the first smsones passed receives
	 * every sendOver.
	 */
	static CallBack_91SDK_net getInstance(smsones ctx) {
		if (mSelf == null) {
			mSelf = new CallBack_91SDK_net(ctx);
		}
		return mSelf;
	}

	private smsones context;
	private OnInitCompleteListener mOnInitCompleteListener;

	private CallBack_91SDK_net(smsones ctx) {
		context = ctx;
		context.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}

	public void Login(Object loginListener) {
	}

	public void Logout(Object loginListener) {
	}

	/**
	 * A non-numeric appid makes parseInt throw before ndInit, and the catch only prints, so ndInit
	 * is not called; "100010" becomes app id 100010.
	 */
	public void init(String appid, String appKey) {
		try {
			mOnInitCompleteListener = new OnInitCompleteListener() {
				// Returns for every flag, so completion triggers no further work.
				protected void onComplete(final int ndFlag) {
					switch (ndFlag) {
					default:
						return;
					}
				}
			};
			NdAppInfo appInfo = new NdAppInfo();
			appInfo.setAppId(Integer.parseInt(appid));
			appInfo.setAppKey(appKey);
			appInfo.setNdVersionCheckStatus(0);
			appInfo.setCtx(context.getContext());
			NdCommplatform.getInstance().ndInit(context.getContext(), appInfo,
					mOnInitCompleteListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 计费
	public void pay(String SerialNumber, String productID, String productName,
			String productPrice, String productCount, String spare) {
		// The price string fills both current and original price; these parses run outside the
		// try, so malformed numbers propagate to the caller.
		final NdBuyInfo buyInfo = new NdBuyInfo();

		buyInfo.setSerial(SerialNumber);
		buyInfo.setProductId(productID);
		buyInfo.setProductName(productName);
		buyInfo.setProductPrice(Double.parseDouble(productPrice));
		buyInfo.setProductOrginalPrice(Double.parseDouble(productPrice));
		buyInfo.setCount(Integer.parseInt(productCount));
		buyInfo.setPayDescription(spare);
		try {
			// ndUniPay receives this anonymous listener rather than this object, so the
			// class-level finishPayProcess and its toasts are not used here.
			NdCommplatform.getInstance().ndUniPay(buyInfo,
					EntryActivity.getInstance(), new NdMiscCallbackListener.OnPayProcessListener() {
						@Override
						public void finishPayProcess(int code) {

							// Mapping to sendOver: 0 gives 1, -18004 gives 3, and -18003 and every
							// other code give 2.
							if (code == 0) {
								context.sendOver(1);
							}

							else if (code == -18003) {
								context.sendOver(2);
							} else if (code == -18004) {
								context.sendOver(3);
							} else {
								context.sendOver(2);

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void NetResult(String isOK) {
	}

	@Override
	public void finishLoginProcess(int code) {

	}

	/**
	 * Listener form with toasts: 0 sends 1; -12 or -18004 send 3 as cancelled; -18003 sends 2;
	 * -18006 and -102 send 3. Any other code, e.g. -1, sends nothing.
	 */
	@Override
	public void finishPayProcess(int code) {
		if (code == 0) {
			context.sendOver(1);
			handler.sendEmptyMessage(10000);
		} else if (code == -12
				|| code == -18004) {
			context.sendOver(3);
			handler.sendEmptyMessage(20000);
		} else if (code == -18003) {
			context.sendOver(2);
			handler.sendEmptyMessage(30000);
		} else if (code == -18006) {
			context.sendOver(3);
			handler.sendEmptyMessage(40000);
		} else if (code == -102) {
			context.sendOver(3);
			handler.sendEmptyMessage(50000);
		}
	}

	/**
	 * Static so showLoading and hideLoading share the one dialog reference.
	 */
	private static ProgressDialog progressDialog;

	// 游客登陆
	public static void guestLogin() {
		// The dialog is shown before ndLoginEx and dismissed in its callback, so it covers the
		// screen until login finishes.
		showLoading();
		NdCommplatform.getInstance().ndLoginEx(EntryActivity.getInstance(),
				new NdMiscCallbackListener.OnLoginProcessListener() {
					public void finishLoginProcess(int code) {
						// 隐藏加载中画面
						hideLoading();

						tipsLoginCode(code);
					}
				});
	}

	// 提示登录结果
	private static void tipsLoginCode(final int code) {
		// Code 0 reads the live login status to choose account or guest text; if it is neither,
		// tips stays empty.
		String tips = "";

		if (code == 0) {
			if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.AccountLogin) {
				tips = "账号登录成功";

			} else if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.GuestLogin) {
				tips = "游客登录成功";
			}

		} else if (code == -12) {
			tips = "取消账号登录";

		} else if (code == -31) {
			tips = "游客转正成功";
		} else {
			tips = "登录失败，错误代码：" + code;
		}
		Toast.makeText(EntryActivity.getInstance(), tips, Toast.LENGTH_SHORT)
				.show();
	}

	// 显示加载中画面
	protected static void showLoading() {
		progressDialog = new ProgressDialog(EntryActivity.getInstance());
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
		progressDialog.show();
	}

	// 隐藏加载中画面
	protected static void hideLoading() {
		// The null check and reset let hideLoading run again without error.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
