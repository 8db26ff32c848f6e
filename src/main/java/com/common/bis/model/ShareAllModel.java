package com.common.bis.model;

/**
 * shareAll
 */

public class ShareAllModel{
    //消息的 分享模型
    public SceneModel plate_post_scene;
    //截屏的分享
    public SceneModel screen_shot_scene;
    //驾考底部分享
    public SceneModel driving_bottom_scene;
    //考试成绩的分享
    public SceneModel exam_result_scene;
    //考试时的分享
    public SceneModel exam_answer_scene;
    //练习成绩的分享
    public SceneModel practice_result_scene;
    //练习时的分享
    public SceneModel practice_answer_scene;
    //冲刺的分享
    public SceneModel spurt_test_scene;

    /**
     * One scene holds a general share_info plus one entry per channel. Each field starts as null
     * and stays so unless assigned.
     */
    public static class  SceneModel{
        /** 一般分享信息*/
        public CommonShareInfo share_info;

        /** QQ分享 使用的 */
        public CommonShareInfo qq_share_info;

        /** QQ空间分享 使用的 */
        public CommonShareInfo qzone_share_info;

        /** 微信分享 使用的 */
        public CommonShareInfo wechat_share_info;

        /** 微信朋友圈分享 使用的 */
        public CommonShareInfo timeline_share_info;

        /** 新浪微博分享 使用的 */
        public CommonShareInfo sina_share_info;



    }

    /**
     * localimg is an int, so when unset it reads 0, not null. Every String field here reads null
     * until set.
     */
    public static class CommonShareInfo{
        /** 标题*/
        public String title;
        /** 内容*/
        public String content;
        /** 图片（网络）*/
        public String image;
        /** 图片（本地）*/
        public int localimg;
        /** 分享的网页地址*/
        public String link;
        /** 二维码标题*/
        public String qrcode_title;
        /** 二维码动作*/
        public String qrcode_action;
        /** 分享类型*/
        public String type;
        /** 图片分享类型*/
        public String image_type;

        /** 小程序 用户显示的 名称 */
        public String mini_pro_name;
        /** 小程序 下载地址 */
        public String mini_pro_download_url;
        /** 微信 小程序 的路径 */
        public String mini_pro_path;
        /** 微信 小程序 的分享样式 图片 */
        public String mini_pro_image;
    }

}
