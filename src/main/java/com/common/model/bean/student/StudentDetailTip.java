package com.common.model.bean.student;

/**
 * A selectable tag on the student detail: title, type and whether it is selected.
 */
public class StudentDetailTip {
	private String title;
	private int type;
	private boolean selected;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
