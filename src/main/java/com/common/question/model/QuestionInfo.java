/*
 * Text for titles and details of subjects 1 and 4, with button text preset to "我知道了".
 */
package com.common.question.model;

public class QuestionInfo {
    public String title;
    public String topTitle;
    public String subject1Title;
    public String subject1Detail;
    public String subject4Title;
    public String subject4Detail;
    public String buttonTitle = "我知道了";
}
