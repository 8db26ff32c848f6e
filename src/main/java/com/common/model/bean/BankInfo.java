/*
 * Serializable record of a bank account entry: bank, branch, province and city with their ids,
 * account number and holder name, an owner id, and create and update times. Every field has a
 * plain getter and setter. The province id is a String while the city id is an int, so the two ids
 * are parsed and compared differently.
 */
package com.common.model.bean;

import java.io.Serializable;

public class BankInfo implements Serializable {

    /**
     * cwb_bank : 中国银行
     * cwb_bank_city : 义乌
     * cwb_bank_city_id : 588
     * cwb_bank_province : 浙江省
     * cwb_bank_province_id : 14
     * cwb_bank_subbranch : 义乌稠城支行
     * cwb_create_time : 1480405082000
     * cwb_update_time : 1480405082000
     */

    private String cwb_bank;//银行名字，如：中国银行
    private String cwb_bank_city;//开户银行城市，如：忻州市
    private int cwb_bank_city_id;//忻州市的id，如：127
    private String cwb_bank_no;//银行卡号
    private String cwb_bank_province;//开户银行省份，如：山西省
    /**
     * Stored as a String, unlike cwb_bank_city_id, so a value like "14" must be parsed before
     * numeric use, and setCwb_bank_province_id takes a String.
     */
    private String cwb_bank_province_id;//山西省的id，如：9
    private String cwb_bank_subbranch;//支行名字，如：义乌稠城支行
    /**
     * An int, so it reads 0 when never set, which looks the same as a real id of zero.
     */
    private int cwb_cid;//用户ID
    /**
     * The sample value 1480405082000 has 13 digits and is far past the int limit of about 2.1
     * billion, which is why both time fields are long.
     */
    private long cwb_create_time;
    /**
     * Unlike the other fields, it has no cwb_ prefix; its accessors are getId and setId.
     */
    private int id;
    private String cwb_real_name;//银行账户名字
    private long cwb_update_time;

    public String getCwb_bank() {
        return cwb_bank;
    }

    public String getCwb_bank_city() {
        return cwb_bank_city;
    }

    public int getCwb_bank_city_id() {
        return cwb_bank_city_id;
    }

    public String getCwb_bank_no() {
        return cwb_bank_no;
    }

    public String getCwb_bank_province() {
        return cwb_bank_province;
    }

    public String getCwb_bank_province_id() {
        return cwb_bank_province_id;
    }

    public String getCwb_bank_subbranch() {
        return cwb_bank_subbranch;
    }

    public int getCwb_cid() {
        return cwb_cid;
    }

    public long getCwb_create_time() {
        return cwb_create_time;
    }

    public int getId() {
        return id;
    }

    public String getCwb_real_name() {
        return cwb_real_name;
    }

    public long getCwb_update_time() {
        return cwb_update_time;
    }

    public void setCwb_bank(String cwb_bank) {
        this.cwb_bank = cwb_bank;
    }

    public void setCwb_bank_city(String cwb_bank_city) {
        this.cwb_bank_city = cwb_bank_city;
    }

    public void setCwb_bank_city_id(int cwb_bank_city_id) {
        this.cwb_bank_city_id = cwb_bank_city_id;
    }

    public void setCwb_bank_no(String cwb_bank_no) {
        this.cwb_bank_no = cwb_bank_no;
    }

    public void setCwb_bank_province(String cwb_bank_province) {
        this.cwb_bank_province = cwb_bank_province;
    }

    public void setCwb_bank_province_id(String cwb_bank_province_id) {
        this.cwb_bank_province_id = cwb_bank_province_id;
    }

    public void setCwb_bank_subbranch(String cwb_bank_subbranch) {
        this.cwb_bank_subbranch = cwb_bank_subbranch;
    }

    public void setCwb_cid(int cwb_cid) {
        this.cwb_cid = cwb_cid;
    }

    public void setCwb_create_time(long cwb_create_time) {
        this.cwb_create_time = cwb_create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCwb_real_name(String cwb_real_name) {
        this.cwb_real_name = cwb_real_name;
    }

    public void setCwb_update_time(long cwb_update_time) {
        this.cwb_update_time = cwb_update_time;
    }
}
