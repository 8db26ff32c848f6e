/*
 * Holds the content of one share request: title, summary, one image source, link and mini-program
 * fields. Each of the four main parts has a presence flag that is set only when its setter gets
 * non-empty input. Title and summary are cut to 100 characters; the Sina variant keeps the full
 * summary. The string image setter decides whether its input is an http/https URL, an existing
 * file path or a Base64 payload. It stores an image type code (0–3) that tells readers which image
 * getter holds the data. The image setters never clear earlier image fields, so the last accepted
 * call decides the type.
 */
package com.business.core.libs.tools.share.information;

import android.net.Uri;
import android.text.TextUtils;

import com.business.core.libs.tools.share.utils.FileUtils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 分享的参数。使用具体内容，全部一次内置参数。那边调用这边直接使用赋值
 * <p/>
 */

public class ShareData {

    protected String shareTitle;//分享标题

    protected String shareSummary;//分享内容

    protected int shareImageID;//分享图片ID

    protected String shareImageUrl;//分享图片URL

    protected String shareImagePath;//分享图片path

    protected String shareImageBase64;//分享图片Base64编码

    protected String shareUrl; // 分享实际链接地址
    /**
     * 图片分享类型
     * 0:为资源ID
     * 1:为网络URL
     * 2:为文件路径
     * 3:为Base64编码
     */
    protected int shareImageType;//分享图片类型
    /**
     * 小程序id
     */
    public String shareSmallProgramId;

    /**
     * Starts empty and is not read by any check in this class; isNoShareData ignores it.
     */
    public String shareSmallProgramSchema = "";

    /**
     * The has* flags are the only record of what was supplied. The stored strings default to "",
     * so readers should test a flag before using its value.
     */
    protected boolean hasTitle;//是否有标题

    protected boolean hasSummary;//是否有内容

    protected boolean hasImage;//否有图片

    protected boolean hasUrl;//否有链接

    protected boolean isShareSmallApp = false;

    public boolean isShareSmallApp() {
        return isShareSmallApp;
    }

    public void setShareSmallApp(boolean shareSmallApp) {
        isShareSmallApp = shareSmallApp;
    }

    /**
     * Every string starts as "", so the getters never return null until cleanup runs. The default
     * type 0 means resource ID even when no image is set.
     */
    public ShareData() {
        shareTitle = "";
        shareSummary = "";
        shareImageID = 0;
        shareImageUrl = "";
        shareImagePath = "";
        shareImageBase64 = "";
        shareUrl = "";
        shareImageType = 0;
        this.shareSmallProgramSchema = "";
        hasTitle = false;
        hasSummary = false;
        hasImage = false;
        hasUrl = false;
    }

    /************************ 判断函数 ******************************/

    public boolean hasShareTitle() {
        return hasTitle;
    }

    public boolean hasShareSummary() {
        return hasSummary;
    }

    public boolean hasShareImage() {
        return hasImage;
    }

    public boolean hasShareUrl() {
        return hasUrl;
    }


    public void setStatueTitle(boolean value) {
        hasTitle = value;
    }

    public void setStatueSummary(boolean value) {
        hasSummary = value;
    }

    public void setStatueImage(boolean value) {
        hasImage = value;
    }

    public void setStatueUrl(boolean value) {
        hasUrl = value;
    }

    /**
     * Returns true only when all four flags are false. The mini-program fields and isShareSmallApp
     * are not considered.
     */
    public boolean isNoShareData() {
        if (hasShareTitle() || hasShareSummary() || hasShareImage() || hasShareUrl()) {
            return false;
        }

        return true;
    }

    /************************ 设置，获取函数 ******************************/

    public void setTitle(String title) {
        // A null or empty title is ignored, so the previous title and its flag stay as they were.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setStatueTitle(true);
        // For example, a 150-character title is stored as its first 100 characters.
        if (title.length() > 100) {
            shareTitle = title.substring(0, 100);
        } else {
            shareTitle = title;
        }
    }

    public void setSummary(String summary) {
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        setStatueSummary(true);
        if (summary.length() > 100) {
            shareSummary = summary.substring(0, 100);
        } else {
            shareSummary = summary;
        }
    }

    /**
     * 新浪微博专用处理
     *
     * @param summary
     */
    public void setSinaSummary(String summary) {
        // Differs from setSummary only in that it keeps the whole text, with no 100-character cut.
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        setStatueSummary(true);
        shareSummary = summary;
    }

    public void setImage(int id) {
        // An ID of 0 counts as no image and leaves the image state unchanged.
        if (id == 0) {
            return;
        }
        setStatueImage(true);
        setShareImageType(0);
        shareImageID = id;
    }

    public void setImage(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Order matters here: the URL scheme is checked first, then whether the file exists, and
        // Base64 last. A string that matches none of the three leaves the image state unchanged.
        if (isTopURL(uri)) {
            // 判断是否为网络URL
            setStatueImage(true);
            setShareImageType(1);
            shareImageUrl = uri;
        } else if (FileUtils.isFileExist(uri)) {
            // 判断是否为文件路径
            setStatueImage(true);
            setShareImageType(2);
            shareImagePath = uri;
        } else {
            // 判断是否Base64编码
            String base64 = isBase64(uri);
            if (!TextUtils.isEmpty(base64)) {
                setStatueImage(true);
                setShareImageType(3);
                shareImageBase64 = base64;
            }
        }
    }

    public void setImage(File file) {
        // Unlike the string variant, this accepts a file that does not exist; only null and
        // directories are rejected.
        if (file == null || file.isDirectory()) {
            return;
        }
        setStatueImage(true);
        setShareImageType(2);
        shareImagePath = file.getAbsolutePath();
    }

    public void setShareImageType(int type) {
        shareImageType = type;
    }

    public void setUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        setStatueUrl(true);
        shareUrl = uri;
    }

    public String getShareSamllProgramSchema() {
        return shareSmallProgramSchema;
    }

    public void setShareSamllProgramSchema(String shareSamllProgramSchema) {
        this.shareSmallProgramSchema = shareSamllProgramSchema;
    }

    public String getTitle() {
        return shareTitle;
    }

    public String getSummary() {
        return shareSummary;
    }

    public int getIMGID() {
        return shareImageID;
    }

    public String getIMGURL() {
        return shareImageUrl;
    }

    public String getIMGPATH() {
        return shareImagePath;
    }

    public String getImageBase64() {
        return shareImageBase64;
    }

    public int getShareImageType() {
        return shareImageType;
    }

    public String getUrl() {
        return shareUrl;
    }

    /**
     * Nulls five of the strings but keeps the flags, image ID, type, Base64 data and mini-program
     * fields. After this call a has* method can still return true while its getter returns null.
     */
    public void cleanup() {


        shareTitle = null;

        shareSummary = null;

        shareImageUrl = null;


        shareImagePath = null;

        shareUrl = null;
    }

    /**
     * 检测是否是http:// 或 https:// 开头的URL
     */

    private boolean isTopURL(String link) {

        Uri uri = Uri.parse(link);
        return uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"));

    }

    /**
     * 检测是否是Base64编码
     */
    private String isBase64(String base64) {

        // Returns the validated payload or "". For input such as
        // "data:image/png;base64,<payload>", only the text after "base64," is checked and
        // returned. Under the pattern, "abcd" and "abc=" are accepted, while "abc", "" and text
        // containing line breaks are rejected.
        String type = "base64,";
        if (base64.contains(type)) {
            String[] base64Array = base64.split(type);
            if (base64Array.length >= 2) {
                String base64Payload = base64Array[1];
                boolean flag = Pattern.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$", base64Payload);
                if (flag) {
                    return base64Array[1];
                }
            }
        } else if (Pattern.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$", base64)) {
            return base64;
        }
        return "";
    }

}
