/*
 * Receives results from the Purchase SDK as its OnPurchaseListener and turns billing outcomes into
 * smsones.sendOver calls. It also clears the SDK cache and hides the shared progress dialog.
 * getInstance keeps one instance, whose constructor fetches the Purchase singleton and builds the
 * progress dialog and a Handler. The query and unsubscribe callbacks build a result text from the
 * SDK reason and then just dismiss the dialog. The nested handler reacts only to INIT_FINISH,
 * where it shows a toast and dismisses the dialog.
 */
package com.velrizo.smsones;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class CallBack_mm implements OnPurchaseListener{
	
	private smsones context;	
	static CallBack_mm mSelf = null;
	/**
	 * Creates the instance on the first call and returns it afterwards. The smsones passed on
	 * later calls is ignored.
	 */
	static CallBack_mm getInstance(smsones c) {
		if (mSelf == null) {
			mSelf = new CallBack_mm(c);
		}

		return mSelf;
	}
	
	private CallBack_mm(smsones c) {
		context = c;
		purchase = Purchase.getInstance();
		mProgressDialog = new ProgressDialog(context.getContext());
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("\u8BF7\u7A0D\u5019...");
		// The no-argument Handler binds to the Looper of the constructing thread. So the first
		// getInstance call has to happen on a thread that has a Looper, such as the UI thread.
		mMMHandler = new MMIAPHandler(this);	
	}	
	
	private ProgressDialog mProgressDialog;
	private MMIAPHandler mMMHandler = null;
	private Purchase purchase = null;

	
	
    /**
     * 
     * 初始化回调接口
     */
    @Override
    public void onInitFinish(int code) 
    {
    }

	// \u8BA1\u8D39\u8FDB\u5EA6\u6D88\u606F\u56DE\u8C03\u3002
	@Override
	public void onBillingFinish(int code, HashMap info) {
		// Codes 102 and 104 report 1 to sendOver, and every other code reports 2. The cache is
		// cleared in both branches, and the progress dialog is dismissed last.
		if (code == 102 || code == 104)
		{
			if (info != null)
			{
				String leftday,OrderID,Paycode,TradeID,ordertype;
				
				leftday = (String) info.get("LeftDay");
				if(leftday!= null)
					leftday.trim().length();
				OrderID = (String) info.get("OrderId");
				if(OrderID!= null)
					OrderID.trim().length();
				Paycode = (String) info.get("Paycode");
				if(Paycode!= null)
					Paycode.trim().length();
				TradeID = (String) info.get("TradeID");
				if(TradeID!= null)
					TradeID.trim().length();
				ordertype = (String) info.get("OrderType");
				if(ordertype!= null)
					ordertype.trim().length();
				}
		    context.sendOver(1);	

            purchase.clearCache(context.getContext());
            
		}
		else {
			context.sendOver(2);			
            purchase.clearCache(context.getContext());
		}
		
		dismissProgressDialog();
	}

	// \u8D44\u6E90\u4E0B\u8F7D\u5B8C\u6BD5\u4E4B\u540E\uFF0C\u88AB\u8C03\u7528\u3002
	@Override
	public void onAfterDownload() {
		
	}


	// \u4F7F\u7528\u8D44\u6E90\u5B8C\u6BD5\u4E4B\u540E\uFF0C\u88AB\u8C03\u7528\u3002
	@Override
	public void onAfterApply() {
		
	}

	// \u4F7F\u7528\u8D44\u6E90\u4E4B\u524D\uFF0C\u88AB\u8C03\u7528\u3002
	@Override
	public void onBeforeApply() {
		
	}

	// \u4E0B\u8F7D\u8D44\u6E90\u4E4B\u524D\uFF0C\u88AB\u8C03\u7528\u3002
	@Override
	public void onBeforeDownload() {
		
	}

	// \u67E5\u8BE2\u5546\u54C1\u72B6\u6001\u56DE\u8C03
	@Override
	public void onQueryFinish(int code, HashMap info) {
		mMMHandler
        .obtainMessage(
       		 MMIAPHandler.QUERY_FINISH);
        
        String result = "\u67E5\u8BE2\u6210\u529F,\u8BE5\u5546\u54C1\u5DF2\u8D2D\u4E70";
        
        // Code 101 starts from the base message and appends each of LeftDay, OrderId and Paycode
        // that is non-blank. Any other code uses the SDK reason text, and info is read only in the
        // 101 case.
        if (code != 101) {
            result = "\u67E5\u8BE2\u7ED3\u679C"
                    + Purchase.getReason(code);
        }
        else
        {
			String leftday,OrderID,Paycode;
			
			leftday = (String) info.get("LeftDay");
			if(leftday!= null && leftday.trim().length()!=0)
				result=result+",\u5269\u4F59\u65F6\u95F4:"+leftday;
			OrderID = (String) info.get("OrderId");
			if(OrderID!= null && OrderID.trim().length()!=0)
				result=result+",OrderID:"+OrderID;
			Paycode = (String) info.get("Paycode");
			if(Paycode!= null && Paycode.trim().length()!=0)
				result=result+",Paycode:"+Paycode;
        }
        
        dismissProgressDialog();
		
		
		
	}

	private void showProgressDialog() {
        // The dialog is rebuilt if the field is null, and show is skipped when it is already
        // visible.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context.getContext());
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("\u8BF7\u7A0D\u5019.....");
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }
    
    void dismissProgressDialog() 
    {
        // Nothing happens when no dialog exists or it is not showing, so callbacks can call this
        // without checking.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
        	mProgressDialog.dismiss();
        }
    }    
    
    private	MMIAPHandler mhandle;
    
    @Override
    public void onUnsubscribeFinish(int code) {
       // The reason text goes only to standard output.
       String result = "\u9000\u8BA2\u7ED3\u679C\uFF1A" + Purchase.getReason(code);
        System.out.println(result);
		dismissProgressDialog();
    }
    
  
    /**
     * Messages are handled on the Looper of the thread that created the handler, which is the
     * thread running the CallBack_mm constructor.
     */
    public class MMIAPHandler extends Handler {
        public static final int INIT_FINISH = 10000;
        public static final int BILL_FINISH = 10001;
        public static final int QUERY_FINISH = 10002;
        public static final int UNSUB_FINISH = 10003;

        private CallBack_mm mContext;

        public MMIAPHandler(CallBack_mm context) {
            super();
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);
            int what = msg.what;
            // Only INIT_FINISH is handled. The other three codes, and any other value, fall to
            // default and are dropped.
            switch (what) {
            case INIT_FINISH:
                // msg.obj is cast to String, so an INIT_FINISH message must carry a String or
                // null.
                initShow((String) msg.obj);
                mContext.dismissProgressDialog();
                break;

            default:
                break;
            }
        }
        
        private void initShow(String msg) {
        	// The toast uses the EntryActivity instance, not the smsones context.
        	Toast.makeText(EntryActivity.getInstance(), "\u521D\u59CB\u5316\uFF1A" + msg, Toast.LENGTH_LONG).show();
        }
        
        
        public void showDialog(String title, String msg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EntryActivity.getInstance());
            builder.setTitle(title);
            // A null message is replaced with a fixed English text.
            builder.setMessage((msg == null) ? "Undefined error" : msg);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int whichButton) {
                            dialog.dismiss();
                        }
                    });
            // Each call builds and shows a new dialog whose only button dismisses it.
            builder.create().show();
        }
    }
}
