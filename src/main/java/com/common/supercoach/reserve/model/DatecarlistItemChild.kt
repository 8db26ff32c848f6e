/*
 * Groups the string fields of one list item with a nested address in a mutable data class, so
 * every value except the address is kept as text.
 */
package com.common.supercoach.reserve.model

/**
 * Only address has a default, built from six empty strings; every other field must be passed, and
 * equals, hashCode and copy cover all of them.
 */
data class DatecarlistItemChild(
    var address: DatecarlistItemAddress = DatecarlistItemAddress("", "", "", "", "", ""),
    var carType: String,
    var coachid: String,
    var createtime: String,
    var dateStatus: String,
    var endtime: String,
    var id: String,
    var orderid: String,
    var rcuserid: String,
    var refusereason: String,
    var savatar: String,
    var schperiodid: String,
    var sid: String,
    var sname: String,
    var source: String,
    var sphone: String,
    var stId: String,
    var starttime: String,
    var status: String,
    var studentid: String,
    var subject: String,
    var updatetime: String,
    var content: String,
    var timeContent: String,//时间段
    var dateCode: String,
)
