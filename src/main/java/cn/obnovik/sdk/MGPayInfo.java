/*
 * Holds the payment parameters for one purchase, filled by parse() from a single "|"-separated
 * argument string given to the constructor. Positions 3 to 17 map to fixed fields, and a
 * nineteenth element, when present, becomes the notify URL. Call setDebug before parse, because
 * parse reads isDebug to decide whether to log every parsed field. Getters expose the results, and
 * getAppExt1 and getAppExt2 split customInfo on "!#!" into two extra values.
 */
package cn.obnovik.sdk;

import android.util.Log;

public class MGPayInfo {
	
	/**
	 * Raw argument string; it is kept unchanged and only read by parse and its logging.
	 */
	private String args;
	
	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		Log.d("mobobase","setDebug:"+isDebug);
		this.isDebug = isDebug;
	}

	/**
	 * Read only by parse, so changing it after parse has run has no effect on what was logged.
	 */
	private boolean isDebug;
	
	private String serverId;
	private String productId;
	private String productName;
	/**
	 * Derived in parse as money times 100; it stays 0 if parsing fails before that step.
	 */
	private long moneyFen;
	private String gameName;
	private String notifyUrl;
	private boolean hasNotifyUrl = false;

	private String roleId;
	private String roleName;
	private String grade;
	private String customInfo;
	
	private String balance;
	
	private String gamerVip;
	private String partyName;
	private String serverName;
	private int money;
	private String exchangeRatio;
	private String unit;
	
	public MGPayInfo(String args){
		this.args = args;
		
	}
	/**
	 * Concatenates sid, serverId and productId without URL-encoding, so it only gives useful
	 * values after parse or the setters have filled those fields.
	 */
	public String getOrderUrl(String sid){
		
		return "http://gate.example/pay/create.do?sid="+sid+"&serverid="+this.getServerId()+"&itemid="+this.getProductId();
		
	}
	
	/*
	 * Parses the "|"-separated args; fields start at index 3, an optional notifyUrl sits at index 18
	 */
	public void parse(){
		 
		String[] tempArgs = null;
		
		// String.split drops trailing empty strings, so an empty last field shortens the array;
		// indices 0 to 2 are never read here.
		tempArgs = this.args.split("\\|");

		
		try{
			// A non-integer amount throws NumberFormatException, and a string with fewer than 18
			// parts throws ArrayIndexOutOfBoundsException; both go to the catch below, leaving
			// fields already assigned and the rest unchanged.
			this.money = Integer.parseInt(tempArgs[3]);
			this.roleId = tempArgs[4];
			this.roleName = tempArgs[5];
			this.grade = tempArgs[6];
			this.customInfo = tempArgs[7];
			this.balance = tempArgs[8];
			this.gamerVip = tempArgs[9];
			this.partyName = tempArgs[10];
			this.serverName = tempArgs[11];
			this.gameName = tempArgs[12];
			this.productName = tempArgs[13];
			this.productId = tempArgs[14];
			this.serverId = tempArgs[15];
			this.exchangeRatio = tempArgs[16];
			this.unit = tempArgs[17];
			
			// Multiplying by the long 100L avoids int overflow; for example money 6 gives moneyFen
			// 600.
			this.moneyFen = this.money*100L;
			
		}catch(Exception e){ 
			// Failures are only logged, so callers get no signal beyond fields that are still null
			// or 0.
			Log.d("mobobase","付款参数有误："+this.args);
		}

		Log.d("mobobase","isDebug in mgpayinfo:"+this.isDebug);
		if (this.isDebug){
			Log.d("mobobase","args:"+this.args);
			Log.d("mobobase","money(钱，单位元)[3]:"+this.money);
			Log.d("mobobase","roleId(角色id)[4]:"+this.roleId);
			Log.d("mobobase","roleName(角色名)[5]:"+this.roleName);
			Log.d("mobobase","grade(等级)[6]:"+this.grade);
			Log.d("mobobase","customInfo(自定义信息，360的话app_ext1和app_ext2请用!#!隔开)[7]:"+this.customInfo);
			Log.d("mobobase","balance(目测只有小米有，给的注视是：用户余额。详情参见小米在线版文档2.1.4.3)[8]:"+this.balance);
			Log.d("mobobase","gamerVip(vip等级)[9]:"+this.gamerVip);
			Log.d("mobobase","partyName(工会帮派)[10]:"+this.partyName);
			Log.d("mobobase","serverName(所在服务器)[11]:"+this.serverName);
			Log.d("mobobase","gameName(游戏名)[12]:"+this.gameName);
			Log.d("mobobase","productName(商品名)[13]:"+this.productName);
			Log.d("mobobase","productId(商品Id)[14]:"+this.productId);
			Log.d("mobobase","serverId(服务器Id)[15]:"+this.serverId);
			Log.d("mobobase","exchangeRatio(汇率)[16]:"+this.exchangeRatio);
			Log.d("mobobase","unit(单位)[17]:"+this.unit);
			Log.d("mobobase","Qihoo => app_ext1:"+this.getAppExt1());
			Log.d("mobobase","Qihoo => app_ext2:"+this.getAppExt2());
		}
		// Only an array of exactly 19 elements counts, so "a|…|url" with 19 parts sets the URL,
		// while an empty 19th field is dropped by split and leaves hasNotifyUrl false.
		if (tempArgs.length==19){
			this.hasNotifyUrl = true;
			this.notifyUrl = tempArgs[18];
			if (this.isDebug){
				Log.d("mobobase","发现notifyUrl");
				Log.d("mobobase","hasNotifyUrl=true");
				Log.d("mobobase","notifyUrl(付款回调地址)[15]:"+this.notifyUrl);
			}
			
		}
	}
	
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * The primitive field is autoboxed on return.
	 */
	public Long getMoneyFen() {
		return moneyFen;
	}
	/**
	 * Unboxing a null argument here throws NullPointerException.
	 */
	public void setMoneyFen(Long moneyFen) {
		this.moneyFen = moneyFen;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	
	
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public boolean isHasNotifyUrl() {
		return hasNotifyUrl;
	}
	public void setHasNotifyUrl(boolean hasNotifyUrl) {
		this.hasNotifyUrl = hasNotifyUrl;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getCustomInfo() {
		try{
			// Overwrites the stored customInfo with the part before the first "!#!", so after this
			// call getAppExt2 finds no second part and returns "". A null customInfo raises an
			// exception that is swallowed, and null is returned.
			this.customInfo = this.customInfo.split("!#!")[0];
		}catch(Exception e){
			
		}
		return customInfo;
	}
	/**
	 * For customInfo "a!#!b" this returns "a"; a null customInfo is caught and gives "".
	 */
	public String getAppExt1(){
		String temp = "";
		try{
			temp = this.customInfo.split("!#!")[0];
		}catch(Exception e){}
		return temp;
	}
	/**
	 * For "a!#!b" this returns "b"; with no separator the index 1 lookup fails and the empty
	 * default is returned.
	 */
	public String getAppExt2(){
		String temp = "";
		try{
			temp = this.customInfo.split("!#!")[1];
		}catch(Exception e){}
		return temp;
	}
	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getGamerVip() {
		return gamerVip;
	}
	public void setGamerVip(String gamerVip) {
		this.gamerVip = gamerVip;
	}
	public String getPartyName() {
		return partyName;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public String getExchangeRatio() {
		return exchangeRatio;
	}
	public void setExchangeRatio(String exchangeRatio) {
		this.exchangeRatio = exchangeRatio;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
