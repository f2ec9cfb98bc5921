/*
 * Constant answers that the channel adapters hand to a BaseSchedulerCallback as its content;
 * ChannelGate's payAnswer, for example, sends paySuccess with 1030, payback with 1032 and payError
 * with 1031.
 */
package cn.obnovik.sdk;

/**
 * The scheduler's fixed answers, each with the status code its callers send it with.
 */
public class BaseSchedulerJSONResult {
	/**
	 * error and loginError share code 1001, so a receiver that reads only the code sees them as
	 * one; the 1002 group (giveupReconnect, loginBack, pressBack) and the 1020 and 1022 pairs work
	 * the same way.
	 */
	public static final JSONResultHelper error = new JSONResultHelper(1001, "发生错误");
	public static final JSONResultHelper loginError = new JSONResultHelper(1001, "登录失败");
	public static final JSONResultHelper giveupReconnect = new JSONResultHelper(1002, "网络连接失败，已放弃");
	public static final JSONResultHelper loginBack = new JSONResultHelper(1002, "取消登录");
	public static final JSONResultHelper pressBack = new JSONResultHelper(1002, "按了返回键");
	/**
	 * FGWanMatrix sends this with 1003 whenever 37wan's SDK reports an account switch.
	 */
	public static final JSONResultHelper loginRestart = new JSONResultHelper(1003, "请重新登录");
	public static final JSONResultHelper ucLogoutSuccess = new JSONResultHelper(1010, "退出登录成功");
	public static final JSONResultHelper ucLogoutError = new JSONResultHelper(1011, "退出登录失败");
	public static final JSONResultHelper exitSuccess = new JSONResultHelper(1020, "退出游戏");
	public static final JSONResultHelper ucExitSdkSuccess = new JSONResultHelper(1020, "退出游戏");
	public static final JSONResultHelper exitBack = new JSONResultHelper(1022, "继续游戏");
	public static final JSONResultHelper ucExitSdkGiveup = new JSONResultHelper(1022, "继续游戏");
	public static final JSONResultHelper paySuccess = new JSONResultHelper(1030, "支付成功");
	public static final JSONResultHelper payError = new JSONResultHelper(1031, "支付失败");
	public static final JSONResultHelper payback = new JSONResultHelper(1032, "取消支付");
	public static final JSONResultHelper intelliError = new JSONResultHelper(1041, "登录失败");
	public static final JSONResultHelper intelliBack = new JSONResultHelper(1042, "取消登录");
	public static final JSONResultHelper initSuccess = new JSONResultHelper(1070, "初始化成功");
	/**
	 * The 51x float-button codes sit outside the 10xx range that the other answers use.
	 */
	public static final JSONResultHelper ucShowFloatSuccess = new JSONResultHelper(510, "显示悬浮按钮");
	public static final JSONResultHelper ucShowFloatError = new JSONResultHelper(511, "不能显示悬浮按钮");
	public static final JSONResultHelper ucDestoryFloatSuccess = new JSONResultHelper(512, "已销毁悬浮按钮");
}
