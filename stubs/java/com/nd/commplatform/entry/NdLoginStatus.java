// Stand-in for the 91 (NdCom) platform SDK.
package com.nd.commplatform.entry;

public enum NdLoginStatus {
	NotLogin, AccountLogin, GuestLogin
}
