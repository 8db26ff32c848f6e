/*
 * Gson model for one withdrawal record: creation time and amount, both kept as strings.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

public class CLAnswerWithdrawModel {

    /**
     * ctime : 2020-05-19 09:47:35
     * money : 2.40
     */
    @SerializedName("ctime")
    public String ctime;

    @SerializedName("money")
    public String money;
}
