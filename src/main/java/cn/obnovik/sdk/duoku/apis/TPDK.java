package cn.obnovik.sdk.duoku.apis;

import cn.obnovik.sdk.apis.ThirdPartySignin;

/**
 * Trades a Duoku user id for a Mobogame sid.
 */
public class TPDK extends ThirdPartySignin {
	public TPDK(String uid) {
		super("duoku", uid);
	}
}
