package cn.obnovik.sdk;

/**
 * The scheduler's answer: a status code and its content (JSON text).
 */
public interface BaseSchedulerCallback {
	void done(int code, String content);
}
