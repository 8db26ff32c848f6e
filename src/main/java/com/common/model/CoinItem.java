package com.common.model;

public class CoinItem {
    public String coach_id;//	教练id
    public String type;//	金币变动编号
    public String business;//	业务编号（流水编号）
    public String changed;//	改变量
    public String original;//	操作前金币
    public String amount;//	操作后金币剩余
    public String status;//	状态
    public String remark;//	状态描述
    public String extra;//	附加数据（每次变化不一样）
    public String create_time;//	创建时间
    public String update_time;//	操作时间

    /**
     * Throws NumberFormatException when create_time is null or not a whole number.
     */
    public long getLong(){
        return Long.valueOf(create_time);
    }
}
