/*
 * Gson target for score-result screen styling, with one Inner block for each outcome (pass, unpass
 * and full score) in a plain and a _vip variant, six in all. Each Inner carries tip texts,
 * colours, images and button links.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestScoreResultConfig {
	@SerializedName("pass_score")
	public Inner passScore;
	@SerializedName("pass_score_vip")
	public Inner passScoreVip;
	@SerializedName("unpass_score")
	public Inner unpassScore;
	@SerializedName("unpass_score_vip")
	public Inner unpassScoreVip;
	@SerializedName("full_score")
	public Inner fullScore;
	@SerializedName("full_score_vip")
	public Inner fullScoreVip;

	public static class Inner {
		public int type;
		public String tip_text;
		public String tip_text_color;
		//背景图片
		public String bg_image;
		public String tip_image;
		public List<String> tip_text_list;
		public String score_text_color;
		public String time_text_color;
		public String title_image;
		public String status_text_color;
		//按钮图片链接
		public String btn_imageurl;
		//按钮跳转链接
		public String btn_jumpurl;
		/**
		 * Holds several button image and link pairs, in addition to the single btn_imageurl and
		 * btn_jumpurl pair above.
		 */
		public List<BtnImg> btn_image_list;
	}

	public class BtnImg {
		public String btn_imageurl;
		public String btn_jumpurl;
	}

}
