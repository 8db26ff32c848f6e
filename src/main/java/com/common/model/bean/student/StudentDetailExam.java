/*
 * ORMLite-mapped row of the examtime table recording a student's exam booking: generated id,
 * student id, subject, exam time and vid. Column names come from the ITime constants. isOldRecord
 * has no DatabaseField, so it is not persisted and lives only on the in-memory object. equals and
 * hashCode use only subject, examTime, stuID and vid, ignoring id and isOldRecord.
 */
package com.common.model.bean.student;

import com.business.core.dao.AbsBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;

// 学员预约考试记录
@DatabaseTable(tableName = "examtime")
public class StudentDetailExam extends AbsBean<StudentDetailExam, Long> implements Serializable,ITime{

	/**
	 * generatedId makes the database assign this key on insert instead of taking it from the
	 * caller.
	 */
	@DatabaseField(generatedId = true, columnName = ITime.ID)
	private long id;

	public boolean isOldRecord() {
		return isOldRecord;
	}

	public void setOldRecord(boolean oldRecord) {
		isOldRecord = oldRecord;
	}

	/**
	 * Not annotated, so it is lost when a row is reloaded from the table and always reads false
	 * then.
	 */
	private boolean isOldRecord; //是否是老的记录

	/**
	 * 自动生成的ID主键
	 */
	public long getId() {
		return id;
	}

	/**
	 * 自动生成的ID主键
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 学员id
	 */
	@DatabaseField(columnName =ITime.STU_ID)
	private long stuID;
	@Override
	public long getStuID() {
		return stuID;
	}

	@Override
	public void setStuID(long stuID) {
		this.stuID = stuID;
	}

	/**
	 * 学员科目
	 */
	@DatabaseField(columnName = SUBJECT)
	private int subject;
	/**
	 * 该学员科目的考试时间，0时间为空
	 */
	@DatabaseField(columnName = EXAM_TIME)
	private long examTime;

	@DatabaseField(columnName = VID)
	private long vid;

	protected StudentDetailExam() throws SQLException {
		super();
	}

	@Override
	public int getSubject() {
		return subject;
	}

	@Override
	public void setSubject(int subject) {
		this.subject = subject;
	}

	@Override
	public long getExamTime() {
		return examTime;
	}

	@Override
	public void setExamTime(long examTime) {
		this.examTime = examTime;
	}

	@Override
	public long getVid() {
		return vid;
	}

	@Override
	public void setVid(long vid) {
		this.vid = vid;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof StudentDetailExam){
			StudentDetailExam exam = (StudentDetailExam)o;
			// Returns true only when all four values match; for example, two rows with ids 5 and 9
			// but the same subject, stuID, examTime and vid are equal.
			return exam.getSubject() == getSubject() && exam.getExamTime() == getExamTime() && exam.getStuID() == getStuID() && getVid() == exam.getVid();
		}
		// Arguments that are not a StudentDetailExam fall back to the superclass equality.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Builds the hash from the same four fields that equals compares, so equal objects always
		// get equal hashes.
		int result = getSubject();
		// Folds each long into an int by XOR-ing its high and low 32 bits, the same scheme as
		// Long.hashCode, then combines the results with multiplier 31.
		result = 31 * result + (int) (getExamTime() ^ (getExamTime() >>> 32));
		result = 31 * result + (int) (getStuID() ^ (getStuID() >>> 32));
		result = 31 * result + (int) (getVid() ^ (getVid() >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "stuid = " + getStuID() + " subject = " + subject + " examTime = " + examTime + " vid = " + vid;
	}
}
