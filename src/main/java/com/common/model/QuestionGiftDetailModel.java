/*
 * Holds gift pack info parsed from JSON, with addtion_info nesting the popup and share text.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

/** 体系课礼包信息*/
public class QuestionGiftDetailModel {
	public int is_activity_period;
	public int lucky_num; //已开福袋数量
	public int type;   //信息样式
	public String name;
	public String jump_url;
	public String left_btn_title;  //左侧提示
	public String right_btn_title; //右侧提示
	public String tip_title;  //视频顶部提示
	public String money;
	public innerDetail addtion_info; //额外信息
	public static class innerDetail {
		public String sub_title; //弹窗标题
		public String sub_jump_url; //弹窗跳转语句
		public String sub_btn_title; //弹窗按钮信息
		public String sub_tip; //底部提示
		/**
		 * Gson fills this from share_title. innerDetail has an implicit no-arg constructor, so the
		 * initializers run and these share defaults stay when a key is missing.
		 */
		@SerializedName("share_title") public String sub_share_title="您的学员送您一个红包！"; //分享标题
		@SerializedName("share_content") public String sub_share_summary="速来领取，错过不在"; //分享内容
		@SerializedName("share_imagelink") public String sub_share_image="http://picture.example/g2/l/2019/02/13/c181264d7e33e97e_120_120.png"; //分享图标
	}
}
