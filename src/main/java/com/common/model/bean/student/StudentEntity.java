/*
 * One student, mapped twice. Gson reads it from JSON through @SerializedName, and ORMLite stores
 * it in the students table through @DatabaseField. Both mappings use the same names except is_top,
 * which becomes the isTop column. Serializable lets a whole student be passed between screens.
 */
package com.common.model.bean.student;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

// 学员
@DatabaseTable(tableName = "students")
public class StudentEntity implements Serializable {

	/**
	 * Local row id, assigned by the database on insert.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	/**
	 * Each field carries a JSON key and a column name independently, so renaming one annotation
	 * leaves the other mapping untouched.
	 */
	@SerializedName("name")
	@DatabaseField(columnName = "name")
	private String name;

	@SerializedName("phone")
	@DatabaseField(columnName = "phone")
	private String phone;

	@SerializedName("face")
	@DatabaseField(columnName = "face")
	private String face;

	/**
	 * 备注
	 */
	@SerializedName("mark")
	@DatabaseField(columnName = "mark")
	private String mark;

	@SerializedName("content")
	@DatabaseField(columnName = "content")
	private String content;

	/**
	 * 置顶: non-zero when pinned.
	 */
	@SerializedName("is_top")
	@DatabaseField(columnName = "isTop")
	private int isTop;

	/**
	 * 来源: 0 when the student was added by hand.
	 */
	@SerializedName("source")
	@DatabaseField(columnName = "source")
	private int source;

	/**
	 * subject is a plain int, and no range is enforced here.
	 */
	@SerializedName("subject")
	@DatabaseField(columnName = "subject")
	private int subject;

	/**
	 * id is 0 until ORMLite creates the row and stores the generated key in this field.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getSubject() {
		return subject;
	}

	public void setSubject(int subject) {
		this.subject = subject;
	}
}
