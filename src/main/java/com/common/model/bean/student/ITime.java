/*
 * Contract for records keyed by student id, subject, exam time and vid, with accessor pairs for
 * each. The string constants double as column names, as StudentDetailExam shows.
 */
package com.common.model.bean.student;

public interface ITime{

	public static final String ID = "id";
	public static final String EXAM_TIME = "examTime";
	public static final String SUBJECT = "subject";
	public static final String STU_ID = "stuID";
	public static final String VID = "vid";

	public void setStuID(long stuID);
	public long getStuID();

	public void setSubject(int subject);
	public int getSubject();

	public void setExamTime(long examTime);
	public long getExamTime();

	public void setVid(long vid);
	public long getVid();
}
