/*
 * Shows a picker with three rows, each bound to one target package constant, and on a tap sends an
 * ACTION_SEND intent pinned to that package. onCreate copies the extras put by AsionShareMatrix
 * into fields, inflates the layout found by name through MGConfig and binds one listener per row.
 * Each listener picks the text or image builder from the static onlyText flag. A builder returns
 * null when the package has no matching activity, and that null becomes a not-installed toast.
 */
package cn.obnovik.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.obnovik.sdk.MGConfig;

import java.io.File;
import java.util.List;

/**
 * AsionshareMain 分享平台选择界面
 */

public class AsionshareMain extends Activity {

    public static final String EXTRA_MG_SHARE_CONTENT = "mg_share_content";

    public static final String EXTRA_MG_SHARE_IMG_URL = "mg_share_img_url";

    public static final String EXTRA_MG_SHARE_SUBJECT = "mg_share_subject";

    public static final String EXTRA_MG_SHARE_TITLE = "mg_share_title";

    private static final String weixinPackageName = "com.tencent.mm";

    private static final String weiboPackageName = "com.sina.weibo";

    private static final String qqPackageName = "com.tencent.mobileqq";

    /**
     * Static, so the mode set by the last AsionShareMatrix call applies to every open instance of
     * this screen, and it is read at click time.
     */
    public static boolean onlyText = false;

    /**
     * These defaults are replaced in onCreate, and getString returns null for an absent extra. So
     * in text mode the image path becomes null, and in image mode title and subject do; each is
     * unused in that mode.
     */
    private String mgShareContent = "默认MoboGame文字";

    private String mgShareSubject = "默认MoboGame subject";

    private String mgShareTitle = "默认MoboGame title";

    private String mgShareImgUrl = "obnovik_share_img";

    private View.OnClickListener onClickWeixin = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent i;
            if (onlyText) {
                i = getTextIntent(weixinPackageName, mgShareTitle, mgShareSubject, mgShareContent);
            } else {
                i = getImgIntent(weixinPackageName, mgShareImgUrl);
            }
            // A null intent means the target app has no activity that accepts this send, which is
            // reported as not installed.
            if (i != null) {
                // getActivity is used because inside the anonymous listener this refers to the
                // listener, not the Activity.
                getActivity().startActivity(i);
            } else {
                Toast.makeText(AsionshareMain.this, "您没有安装微信", Toast.LENGTH_SHORT).show();
            }

        }
    };

    private View.OnClickListener onClickWeibo = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i;
            if (onlyText) {
                i = getTextIntent(weiboPackageName, mgShareTitle, mgShareSubject, mgShareContent);
            } else {
                i = getImgIntent(weiboPackageName, mgShareImgUrl);
            }
            if (i != null) {
                getActivity().startActivity(i);
            } else {
                Toast.makeText(AsionshareMain.this, "您没有安装新浪微博", Toast.LENGTH_SHORT).show();
            }

        }
    };

    private View.OnClickListener onClickQQ = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i;
            if (onlyText) {
                i = getTextIntent(qqPackageName, mgShareTitle, mgShareSubject, mgShareContent);
            } else {
                i = getImgIntent(qqPackageName, mgShareImgUrl);
            }
            if (i != null) {
                getActivity().startActivity(i);
            } else {
                Toast.makeText(AsionshareMain.this, "您没有安装腾讯QQ", Toast.LENGTH_SHORT).show();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras must be non-null; both launchers in AsionShareMatrix put at least one extra,
        // so it is when started from there.
        mgShareContent = getIntent().getExtras().getString(EXTRA_MG_SHARE_CONTENT);
        mgShareSubject = getIntent().getExtras().getString(EXTRA_MG_SHARE_SUBJECT);
        mgShareTitle = getIntent().getExtras().getString(EXTRA_MG_SHARE_TITLE);
        mgShareImgUrl = getIntent().getExtras().getString(EXTRA_MG_SHARE_IMG_URL);

        // Layout and view ids are looked up by name at runtime, so the inflated layout must
        // contain all three rows, or findViewById yields null and setOnClickListener throws.
        setContentView(MGConfig.getLayoutResIDByName(this, "mg_share"));


        LinearLayout mWeixin = (LinearLayout) findViewById(MGConfig.getIdResIDByName(this, "weixin_line"));
        mWeixin.setOnClickListener(onClickWeixin);

        LinearLayout mWeibo = (LinearLayout) findViewById(MGConfig.getIdResIDByName(this, "weibo_line"));
        mWeibo.setOnClickListener(onClickWeibo);

        LinearLayout mQQ = (LinearLayout) findViewById(MGConfig.getIdResIDByName(this, "qq_line"));
        mQQ.setOnClickListener(onClickQQ);
    }

    /**
     * 点击关闭按钮关闭界面
     *
     * @param view
     */
    public void closeMain(View view) {
        // Takes a View so it matches the form of an android:onClick handler declared in a layout.
        finish();
    }

    /**
     * 响应后退键
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public static Intent getInitIntent() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        return i;
    }

    public Intent getImgIntent(String goalPackage, String imgUri) {
        boolean result = false;
        Intent i = getInitIntent();

        // The text comes from the mgShareContent field, not from a parameter, so the caption
        // follows whatever onCreate read.
        i.putExtra(Intent.EXTRA_TEXT, mgShareContent);
        i.putExtra(Intent.EXTRA_SUBJECT, "从MoboGame分享");
        // NEW_TASK is set here but not in getTextIntent.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolves every activity that accepts this image send, then keeps the intent only if one
        // belongs to goalPackage. A match attaches imgUri as a file stream and restricts the
        // intent to that package.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(i, 0);

        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.equals(goalPackage)) {
                    i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgUri)));
                    i.setPackage(goalPackage);
                    result = true;
                }
            }
        }
        if (result) {
            return i;
        } else {
            return null;
        }

    }

    public Intent getTextIntent(String goalPackage, String title, String subject, String content) {
        boolean result = false;

        Intent i = new Intent(Intent.ACTION_SEND);

        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TITLE, title); //设置标题
        i.putExtra(Intent.EXTRA_SUBJECT, subject); //设置主题
        i.putExtra(Intent.EXTRA_TEXT, content);

        // Same package check as getImgIntent, but against text/plain handlers and with no stream
        // attached.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(i, 0);

        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.equals(goalPackage)) {
                    i.setPackage(goalPackage);
                    result = true;
                }
            }
        }

        if (result) {
            return i;
        } else {
            return null;
        }
    }

    public Activity getActivity() {
        return this;
    }

}
