/*
 * Keeps two independent ShareEntity values, one for students and one for coaches. Each is set and
 * read on its own and stays null until set.
 */
package com.common.model.bean.share;

public class ShareContent {

	private ShareEntity studentShare;
	private ShareEntity coachShare;

	public void setStudentShare(ShareEntity studentShare) {
		this.studentShare = studentShare;
	}

	public void setCoachShare(ShareEntity coachShare) {
		this.coachShare = coachShare;
	}

	public ShareEntity getStudentShare() {
		return studentShare;
	}

	public ShareEntity getCoachShare() {
		return coachShare;
	}

}
