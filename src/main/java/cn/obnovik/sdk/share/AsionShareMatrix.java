/*
 * Starts the AsionshareMain screen in image or text mode. Each method sets that screen's static
 * onlyText flag first, because the screen reads the flag when a target is tapped, not when it
 * starts.
 */
package cn.obnovik.sdk.share;

import android.app.Activity;
import android.content.Intent;

/**
 * AsionShareMatrix SDK分享功能分发类
 */
public class AsionShareMatrix {

    /**
     * 截屏后分享图片以及文字
     *
     * @param fileName 截图保存的文件名
     * @param shareText 分享的文字内容
     */
    public static void runImg(Activity context, String fileName, String shareText) {
        AsionshareMain.onlyText = false;

        //创建新的Intent
        Intent share = new Intent(context, AsionshareMain.class);
        share.putExtra(AsionshareMain.EXTRA_MG_SHARE_CONTENT, shareText);
        // The value from ScreenShotUtils.shotBitmap is passed as the image path that
        // AsionshareMain later opens with new File; title and subject are not set in this mode.
        share.putExtra(AsionshareMain.EXTRA_MG_SHARE_IMG_URL, ScreenShotUtils.shotBitmap(context, fileName));

        //启动一个Activity,传入intent
        context.startActivity(Intent.createChooser(share, "从MoboGame分享"));
    }

    /**
     * 分享之发送文字
     *
     * @param title
     * @param subject
     * @param shareText
     */
    public static void runText(Activity context, String title, String subject, String shareText) {
        AsionshareMain.onlyText = true;

        //创建新的Intent
        Intent share = new Intent(context, AsionshareMain.class);
        share.putExtra(AsionshareMain.EXTRA_MG_SHARE_TITLE, title);
        share.putExtra(AsionshareMain.EXTRA_MG_SHARE_SUBJECT, subject);
        share.putExtra(AsionshareMain.EXTRA_MG_SHARE_CONTENT, shareText);

        // Unlike runImg, no chooser wraps this intent; the screen opens directly.
        context.startActivity(share);
    }

}
