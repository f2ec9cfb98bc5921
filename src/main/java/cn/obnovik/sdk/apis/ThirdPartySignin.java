/*
 * toString() yields the gate's tp/signin.do URL with channel and uid; ChannelGate.trade builds one
 * to swap a channel's user for a Mobogame sid.
 */
package cn.obnovik.sdk.apis;

import cn.obnovik.sdk.MGConfig;

public class ThirdPartySignin extends BaseUrl {
	private final String channel;
	private final String uid;

	public ThirdPartySignin(String channel, String uid) {
		this.channel = channel;
		this.uid = uid;
	}

	@Override
	public String toString() {
		Params params = new Params();
		params.add(new Param("channel", channel));
		params.add(new Param("uid", uid));
		return urlBuilder(MGConfig.GATE + "/tp/signin.do", params);
	}
}
