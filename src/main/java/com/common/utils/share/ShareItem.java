/*
 * Lists the entries a share panel can offer, each with a drawable, a display title, an id and a
 * mutable path. ShareDelegate maps the channel entries to share targets and handles a few others
 * locally.
 */
package com.common.utils.share;

import com.velvotec.club.R;

public enum ShareItem {
    Wechat(R.drawable.share_icon_wechat, "微信", 0),
    WechatCircle(R.drawable.share_icon_wechat_circle, "朋友圈", 0),
    WechatFavorite(R.drawable.share_icon_wechat_fav, "微信收藏", 0),
    QQ(R.drawable.share_icon_qq, "QQ", 0),
    QZone(R.drawable.share_icon_qzone, "QQ空间", 0),
    Weibo(R.drawable.share_icon_weibo, "微博", 0),
    FontSize(R.drawable.share_icon_font, "字体大小", 0),
    CopyLink(R.drawable.share_icon_copy, "复制链接", 0),
    SMS(R.drawable.share_icon_copy, "短信", 0),
    Page(R.drawable.share_icon_page, "翻页", 0),
    AuthorOnly(R.drawable.selector_share_topic_author_only, "只看楼主", 0),
    Order(R.drawable.selector_share_topic_order, "倒序", 0),
    OpenBrowser(R.drawable.share_icon_safari, "浏览器打开", 0),
    Refresh(R.drawable.share_icon_refresh, "刷新", 0),
    MyFavorite(R.drawable.selector_share_topic_favorite, "收藏", 0),
    DownloadPhoto(R.drawable.share_icon_download, "下载二维码", 0)
    ;

    public int iconResId;
    public String title;
    /**
     * Every constant passes 0, so id does not tell constants apart.
     */
    public int id;
    /**
     * The only field set after construction; the bitmap share writes a saved file path here, and
     * because each constant is a single instance, the value stays for every later user of it.
     */
    public String path;

    ShareItem(int iconResId, String title, int id) {
        this.iconResId = iconResId;
        this.title = title;
        this.id = id;
    }
}
