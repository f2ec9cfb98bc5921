// Stand-in for the 91 (NdCom) platform SDK: the listeners it reports to.
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}

	public interface OnPauseCompleteListener {
		void onComplete();
	}
}
