/*
 * Runs a two-step carrier payment. pay posts an XML order request on a background thread, and a
 * 200 reply becomes the order id that NetResult hands to the dcLoader Utils SDK for the charge
 * itself. The SDK reports back through PayResult, which forwards codes 1 to 3 to smsones.sendOver.
 * init has to run before pay, because the XML uses the app id and cp id that init stores. An HTTP
 * failure shows a dialog instead, and its button reports code 2.
 */
package com.velrizo.smsones;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unicom.dcLoader.Utils;

import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CallBack_cucc_net implements Utils.UnipayPayResultListener{
	
	private smsones context;
	private AlertDialog.Builder m_OrderFailedDialog = null;
	
	static CallBack_cucc_net mSelf = null;
	/**
	 * Creates one shared instance the first time it is called. The smsones given on that first
	 * call is kept, and later arguments are ignored.
	 */
	static CallBack_cucc_net getInstance(smsones c) {
		if (mSelf == null) {
			mSelf = new CallBack_cucc_net(c);
		}

		return mSelf;
	}
	
	private CallBack_cucc_net(smsones c) {
		context = c;
		// The pattern gives a 14-digit timestamp from year down to second, which pay writes into
		// the ordertime element.
		dataTextFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// Building the dialog is posted to the UI thread, so it may not exist right after
		// construction. showDialog also reads it on the UI thread, where posted tasks run in
		// order.
		c.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				orderFailedDialogInit();				
			}
		});		
	}
	
	public void init(String appid, String cpCode, String cpID, String company, String phone, String name, String uid) {
		 
		// Both values are stored for pay, which writes them into the appid and cpid elements. The
		// SDK also gets this object as its result listener.
		m_appId = appid;
		m_cpId = cpID;
		Utils.getInstances().init(context.getContext(), appid, cpCode, cpID, company, phone, name, this);
		EntryActivity.DebugOutputStr("联通Code:"+ appid +" "+ cpCode +" "+ cpID +" "+ company +" "+ phone +" "+ name +" "+ uid);
	}
	
	public void pay(String appName, String cpName, String mac, String appVer, String imsi, String imei, String ipaddress, String vacCode, String customCode, String itemName, String money, String spUrl, String otherURL, String ChannelId) {
		// These are kept in fields because NetResult reads them later, after the HTTP reply has
		// arrived on another thread.
		m_vacCode = vacCode;
		m_customCode = customCode;
		m_itemName = itemName;
		m_money = money;
		m_otherURL = otherURL;
		m_spUrl = spUrl;
		m_channelId = ChannelId;
		
		// money is a whole number in text form, and payfee is 100 times it: "6" gives 600. Text
		// that is not an int throws NumberFormatException out of pay before any request starts.
		int ipayfee = Integer.parseInt(money);
		ipayfee *= 100;
		
		m_sendText = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<paymessages>" +
				"<checkOrderIdRsp>0</checkOrderIdRsp>" +
				"<appname>"+appName+"</appname>" +
				"<feename>"+itemName+"</feename>" +
				"<payfee>"+ipayfee+"</payfee>" +
				"<appdeveloper>"+cpName+"</appdeveloper>" +
				"<gameaccount>"+imsi+"</gameaccount>" +
				"<macaddress>"+mac+"</macaddress>" +
				"<appid>"+ m_appId +"</appid>" +
				"<ipaddress>"+ipaddress+"</ipaddress>" +
				"<serviceid>"+vacCode+"</serviceid>" +
				"<channelid>"+ m_channelId +"</channelid>" +
				"<cpid>"+ m_cpId +"</cpid>" +
				"<ordertime>"+ dataTextFormat.format(new Date()) +"</ordertime>" +
				"<imei>"+imei+"</imei>" +
				"<appversion>"+appVer+"</appversion>"+
				"</paymessages>";
		EntryActivity.DebugOutputStr("提交数据:"+m_sendText);
		try {
			Thread mHttpThread = new Thread() 
			{
				
				@Override
				public void run() {
					HttpPost httpRequest = new HttpPost(m_spUrl);
					DefaultHttpClient httpclient = new DefaultHttpClient();
					try {
						// Both timeouts are 6000 ms. A timeout ends as an IOException, which shows
						// the failure dialog.
						httpclient.getParams().setParameter("http.connection.timeout", 6000);
						httpclient.getParams().setParameter("http.socket.timeout", 6000);			
						StringEntity ent = new StringEntity(m_sendText, "utf-8"); // 以utf-8编码
						httpRequest.setEntity(ent); 

						HttpResponse response = httpclient.execute(httpRequest);
						// Only a 200 reply is used, and its whole body is taken as the order id.
						// Any other status shows the failure dialog.
						if (response.getStatusLine().getStatusCode() == 200)   
						{
							String strResult = EntityUtils.toString(response.getEntity());  						
							// NetResult is posted to the UI thread, so the SDK calls run there and
							// not on this worker thread.
							context.getContext().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									String myNetResult = strResult;
									// pad short order ids with zeros to 24 characters
									if (strResult.length() < 24) {
										// For example, a 20-character reply gets four zeros
										// appended. A reply of 24 or more characters passes
										// through unchanged.
										myNetResult = (myNetResult + "000000000000000000000000").substring(0, 24);
									}									
									NetResult(myNetResult);
								}
							});										
						}
						else {
							showDialog();
						}
					} catch (ClientProtocolException e) 
					{
						showDialog();
						e.printStackTrace();
					} 
					catch (IOException e) 
					{
						showDialog();
						e.printStackTrace();					
					}				
					finally
					{
						// This runs after success and failure alike and releases the connections
						// of this per-call client.
						httpclient.getConnectionManager().shutdown();
					}
				}
			}; 
			mHttpThread.start();
		} catch (Exception e) {
			context.sendOver(2);
		}
		
	}
	
	public void NetResult(String OrderID) {
		// The third-party URL is set first, then pay runs in single mode with this object as
		// listener, so its outcome arrives in PayResult.
		try {
			//调用中间件通道方法
			Utils.getInstances().setBaseInfo(context.getContext(), true, false, m_otherURL);
			//支付
			Utils.getInstances().pay(context.getContext(), m_vacCode, m_customCode, m_itemName, m_money, OrderID, "uid",   Utils.VacMode.single,  this);
			
			EntryActivity.DebugOutputStr("第三方回调接口:"+m_otherURL);
			EntryActivity.DebugOutputStr("联通订单号:"+ m_vacCode +" "+ m_customCode +" "+ m_itemName +" "+ m_money +" "+ OrderID +" uid");
		
		} catch (UnknownError e) {
			context.sendOver(2);
		} catch (Exception e) {
			context.sendOver(2);
		}
	}
	
	private String m_sendText;
	private String m_spUrl;
	private String m_otherURL;
	private String m_cpId;
	private String m_channelId;
	private String m_appId;
	private String m_vacCode;
	private String m_customCode;
	private String m_itemName;
	private String m_money;
	private Format dataTextFormat;
	
	/**
	 * Calling show() on a Builder creates a new dialog each time, so repeated failures each open
	 * their own dialog.
	 */
	private void showDialog() {
		context.getContext().runOnUiThread(new Runnable() {
			public void run() {
				m_OrderFailedDialog.show();
			}
		});
	}
	
	private void orderFailedDialogInit() {
		if (m_OrderFailedDialog == null) {
			m_OrderFailedDialog = new AlertDialog.Builder(context.getContext());
			m_OrderFailedDialog.setMessage("获取订单号失败!");
			m_OrderFailedDialog
			.setPositiveButton(
					"返回",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Pressing the button reports code 2 and then closes the dialog.
							context.sendOver(2);
							dialog.dismiss();
						}
					});
		}		
	}

	@Override
	public void PayResult(String orderID, int resultCode, int flag, String desc) {
		// Codes 1, 2 and 3 pass through unchanged. Any other code is ignored, and sendOver is not
		// called for it.
		switch (resultCode) {
		case 1:
			context.sendOver(1);
			break;
		case 2:
			context.sendOver(2);
			break;

		case 3:
			context.sendOver(3);
			break;
		}
	}
	
}
