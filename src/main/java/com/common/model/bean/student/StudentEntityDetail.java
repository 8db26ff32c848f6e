package com.common.model.bean.student;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

// 学员详情
@DatabaseTable(tableName = "studentsDetail")
public class StudentEntityDetail implements Serializable {

	/**
	 * Local row id, assigned by the database on insert.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
