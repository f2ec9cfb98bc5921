package cn.obnovik.sdk;

/**
 * The device id recorded for guest sign-in; new when it was made on this call.
 */
public class MGDeviceId {
	private String deviceId;
	private boolean isNew;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
