/*
 * Defines a closed set of share error kinds. Each kind is a singleton that pairs a numeric code
 * with a human-readable message. Callers read nCode to get the number. toString yields only the
 * message, so string templates show text rather than the code.
 */
package com.business.core.libs.tools.share.information

sealed class ErrorCode(val nCode: Int, private val nName: String) {
    object NOSDK : ErrorCode(1016, "无对应SDK")
    object NOINITCONFIG : ErrorCode(1001, "没有初始化")
    object NOVALIDTOKEN : ErrorCode(1002, "无效的token")
    object NOSHAREDATA : ErrorCode(1003, "没有任何分享内容")
    object NOEXISTSHAREPIC : ErrorCode(1004, "分享的图片不存在")
    object NOWECHATINSTALL : ErrorCode(1005, "未安装微信")
    object WXAUTHDENIED : ErrorCode(1006, "微信分享拒绝")
    object TURNOFFWEIBO : ErrorCode(1007, "微博被禁用了")
    object NOWEIBOPERMISSION : ErrorCode(1008, "分享网络图片需要高级权限，详情请查看http://open.weibo.com/wiki/高级接口申请")
    object NOSUPPORTSHARETEXT : ErrorCode(1009, "QQ分享不支持纯文字")
    object SHAREOVERTIME : ErrorCode(1010, "分享超时")
    object NETWORKDISCONNECT : ErrorCode(1011, "网络连接有无（请求超时/无网络连接/url有误等）")
    object WRONGCONFIG : ErrorCode(1012, "配置有误")
    object NULLACTIVIT : ErrorCode(1013, "传入Activity不可为空")
    object CALLBACKNULL : ErrorCode(1014, "微博分享错误信息为空(原因未知)")
    object WEIBONOTOKEN : ErrorCode(1015, "微博抽风获取不到actoken(原因未知)")
    object QQNotInstalled : ErrorCode(1017, "未安装QQ")
    /**
     * This is the only entry with code 0; every other code lies from 1001 to 1017.
     */
    object SHARE_FAILED : ErrorCode(0, "分享失败")

    /**
     * Returns the message alone; because nName is private, this is the only way outside code can
     * reach it.
     */
    override fun toString(): String {
        return nName
    }
}
