/*
 * Holds a certification record: an int certified state, several short-named string fields each
 * with a matching pic-prefixed one, an identity name and number, a demo image, a coach-car image
 * with a string status, and an auditinfo string list. id_name and id_card each have two accessor
 * pairs, getIdName/getId_name and getIdCard/getId_card, and both pairs read and write the same
 * field, so either spelling sees the same value.
 */
package com.common.model.bean;

import java.util.List;

public class CertifyGetResult {
	/**
	 * An int, so it reads 0 when never set; CertifyStatus carries its own separate certified
	 * value.
	 */
	private int certified;

	private String picgrzp;

	private String picjlc;
	private String picjlz;
	private String picsfz;

	private String jlz;
	private String sfz;
	private String jlc;

	private String xsz;
	private String jsz;
	private String grzp;

	private String id_name; // 身份证提交时候名字
	private String id_card; //身份证号码

	private String work_certify_demo; //示例图片

	private String picxsz;
	private String picjsz;

	private String pic_coach_car; // 教练跟车的图片
	/**
	 * A String, so checks must compare text such as "1" rather than the int 1, and a value that
	 * was never set is null, not "0".
	 */
	private String pic_coach_car_status; // 教练车资格认证状态   0.提交 1.成功 2.失败

	/**
	 * Reads the same field as getId_name below, so the two getters always return the same value.
	 */
	public String getIdName() {
		return id_name;
	}

	public void setIdName(String id_name) {
		this.id_name = id_name;
	}

	/**
	 * Reads the same field as getId_card below; setting through either setter changes both
	 * getters' result.
	 */
	public String getIdCard() {
		return id_card;
	}

	public void setIdCard(String id_card) {
		this.id_card = id_card;
	}

	public String getPicjsz() {
		return picjsz;
	}

	public void setPicjsz(String picjsz) {
		this.picjsz = picjsz;
	}

	public String getPicxsz() {
		return picxsz;
	}

	public void setPicxsz(String picxsz) {
		this.picxsz = picxsz;
	}

	public String getJsz() {
		return jsz;
	}

	public void setJsz(String jsz) {
		this.jsz = jsz;
	}

	public String getXsz() {
		return xsz;
	}

	public void setXsz(String xsz) {
		this.xsz = xsz;
	}

	public String getGrzp() {
		return grzp;
	}

	public void setGrzp(String grzp) {
		this.grzp = grzp;
	}

	/**
	 * Declared among the methods but an ordinary field, null until setAuditinfo is called.
	 */
	private List<String> auditinfo;

	public void setCertified(int certified) {
		this.certified = certified;
	}

	public void setPicgrzp(String picgrzp) {
		this.picgrzp = picgrzp;
	}

	public void setPicjlc(String picjlc) {
		this.picjlc = picjlc;
	}

	public void setPicjlz(String picjlz) {
		this.picjlz = picjlz;
	}

	public void setPicsfz(String picsfz) {
		this.picsfz = picsfz;
	}

	public void setJlz(String jlz) {
		this.jlz = jlz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public void setJlc(String jlc) {
		this.jlc = jlc;
	}

	public void setAuditinfo(List<String> auditinfo) {
		this.auditinfo = auditinfo;
	}

	public int getCertified() {
		return certified;
	}

	public String getPicgrzp() {
		return picgrzp;
	}

	public String getPicjlc() {
		return picjlc;
	}

	public String getPicjlz() {
		return picjlz;
	}

	public String getPicsfz() {
		return picsfz;
	}

	public String getJlz() {
		return jlz;
	}

	public String getSfz() {
		return sfz;
	}

	public String getJlc() {
		return jlc;
	}

	public List<String> getAuditinfo() {
		return auditinfo;
	}

	public String getPic_coach_car() {
		return pic_coach_car;
	}

	public void setPic_coach_car(String pic_coach_car) {
		this.pic_coach_car = pic_coach_car;
	}

	public String getPic_coach_car_status() {
		return pic_coach_car_status;
	}

	public void setPic_coach_car_status(String pic_coach_car_status) {
		this.pic_coach_car_status = pic_coach_car_status;
	}

	public String getId_name() {
		return id_name;
	}

	public void setId_name(String id_name) {
		this.id_name = id_name;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getWork_certify_demo() {
		return work_certify_demo;
	}

	public void setWork_certify_demo(String work_certify_demo) {
		this.work_certify_demo = work_certify_demo;
	}
}
