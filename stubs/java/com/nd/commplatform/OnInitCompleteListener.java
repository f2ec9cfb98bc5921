// Stand-in for the 91 (NdCom) platform SDK: told the end of initialisation.
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int ndFlag);
}
