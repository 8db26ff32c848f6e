/*
 * Gson target for server-driven display settings on result and practice screens, where each field
 * holds the images, texts, colours and jump links for one popup, button, card or floating icon.
 * Fields with @SerializedName take their JSON key from the annotation, and the rest must match
 * their key by exact snake_case name. Any key absent from the response leaves its field null, so
 * callers should null-check each block before using it.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestResultInfoModel {

   public ErrorQuestionPopupVipBean error_question_popup;
   public PracticeAnswerFloatIconBean practice_answer_float_icon;

   public static class ErrorQuestionPopupVipBean {
      public String popup_image_url;
      public String popup_jump_url;
      public String btn_image_url;
   }

   public static class PracticeAnswerFloatIconBean {
      public int id;
      public String title;
      public String icon_url;
      public String jump_url;
      public String animation_json_url;
      public String mtype;//type
      public String allow_close;
      public String allow_drag;
   }

   /**
    * Mapped from video_skill_guide_info but typed as the small Image holder, so only jump_url and
    * image_url are read from that object.
    */
   @SerializedName("video_skill_guide_info")
   public Image videoSkillGuideInfo;
   public VideoSkillImageInfo video_skill_image_info;
   public VideoSkillImageInfo video_skill_image_info2;

   public static class VideoSkillImageInfo {
      public int id;
      public String title;
      public String pic_url;
      public String jump_url;
      public String animation_json_url;
   }

   public static class Image {
      public String jump_url;
      public String image_url;
   }

   @SerializedName("practice_home_btn")
   public InnerModel practice_home_btn;

   public InnerModel exam_stats_unpass_score; // 评估报告，未通过分数提示

   @SerializedName("practice_stats_vip_cell")
   public InnerModel practiceStatsVipCell; // 刷题报告（证书卡片）

   @SerializedName("exam_score_result_vip_cell")
   public InnerModel examScoreResultVipCell; // 模拟考试报告（证书卡片）

   @SerializedName("practice_skill_popup")
   public InnerModel practiceSkillPopup; // 练习完成弹窗

   @SerializedName("customized_mock_exam")
   public InnerModel customizedMockExam; // 模拟考试

   @SerializedName("error_favorite_activity")
   public InnerModel errorFav; //未开通会员错题页

   @SerializedName("error_favorite_activity_vip")
   public InnerModel errorFavVip; //开通会员错题页

   @SerializedName("exam_score_activity")
   public InnerModel examScore; //模拟考试成绩

   @SerializedName("exam_score_activity_vip")
   public InnerModel examScoreVip; //会员模拟考试成绩


   /**
    * Shared by every InnerModel field above, so each block fills only the keys its JSON actually
    * carries and leaves the other fields null.
    */
   public static class InnerModel {
      public String btn_bg_start_color;
      public String btn_bg_end_color;
      //标题
      public String title;
      //副标题
      public String sub_title;
      //按钮上的字
      public String btn_title;
      //按钮上的副标题
      public String btn_sub_title;
      //跳转链接
      public String jump_url;
      public String btn_jump_url;
      //按钮图片链接
      public String btn_image_url;
      //弹出图片链接
      public String popup_image_url;
      //弹出页面跳转链接
      public String popup_jump_url;
      //按钮颜色
      public String btn_color;
      /**
       * A list of strings per block that is null when the key is missing, so check it before
       * iterating.
       */
      public List<String> hlight_title;
      public String animation_json_url;
   }
}
