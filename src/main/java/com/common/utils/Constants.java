/*
 * Collects the app's fixed values in one holder: a few top-level fields, plus nested interfaces
 * that group keys by use. The groups hold intent extra names, preference keys, statistics event
 * names, broadcast actions, web links, status messages and status codes. Nothing here runs; other
 * code reads these fields so that a sender and a receiver, or a writer and a reader of stored
 * data, agree on the same string or number. Fields declared in the interfaces are implicitly
 * public static final, and several top-level fields are not final. That decides whether a value is
 * inlined at compile time and whether it can serve as a switch case label.
 */
package com.common.utils;

/**
 * Has only static members and no methods, so it is used through its name. The interfaces nested in
 * it are implicitly static, so a value is reached as Constants.Group.NAME without creating an
 * instance.
 */
public class Constants {

    /**
     * Being static final with a literal initializer, this is a compile-time constant that the
     * compiler copies into every class that reads it, so a new value takes effect only in classes
     * recompiled afterwards. It is text, not a number: compared as strings, "10" would sort before
     * "4", so numeric use needs parsing first.
     */
    public static final String API_VERSION = "4";

    /**
     * Not final, so it is not a compile-time constant: each reader fetches the field at run time,
     * any assignment is seen by later readers, and it cannot be a case label in a switch on
     * strings.
     */
    public static String MESSAGE_CACHE_DATA = "message_cache_data";

    /**
     * Like the field above, this is non-final text read at run time rather than inlined into
     * callers.
     */
    public static String WKAPP_ID = "YOUR_WKAPP_ID";
    /**
     * Held as text even though it contains digits, so comparing it with another string needs
     * equals, since == compares references, and numeric use needs parsing.
     */
    public static String PRODUCTID = "27";

    /**
     * The hex literal 0x04 is the int 4. Because the field is not final, a switch cannot use it as
     * a case label, and code that branches on it has to use if with ==.
     */
    public static int ADD_CONSTACT = 0x04;

    /**
     * User-facing Chinese text asking the user to turn on the app's storage permission. The curly
     * quotation marks around the permission name are part of the string and are shown as written.
     */
    public static String SHARE_FAIL_MESS = "请开启次芽APP的“存储”权限";

    //广告
    public static final String AD_SPLASH = "YOUR_AD_SPLASH_ID";
    /**
     * These three ad identifiers are final, unlike the fields just above, so they are compile-time
     * constants inlined into callers. Replacing an identifier requires recompiling every class
     * that uses it.
     */
    public static final String AD_NATIVE_EXPRESS = "YOUR_AD_NATIVE_EXPRESS_ID";
    public static final String AD_BANNER = "YOUR_AD_BANNER_ID";


    /**
     * The codes run from 0 to 3 without gaps, so a received value v matches one of them exactly
     * when 0 <= v <= 3. Any other number, such as -1 or 4, matches none of them.
     */
    public interface CertifyStatus {
        /**
         * 未认证
         */
        int NOT_CERTIFIED = 0;
        /**
         * 已认证
         */
        int CERTIFIED = 1;
        /**
         * 审核中
         */
        int CHECKING = 2;
        /**
         * 未通过
         */
        int NOT_PASS = 3;
    }

    /**
     * Action names are compared as exact strings, so the code that sends and the code that listens
     * must both use these constants. Unlike most entries in BroadCastEvent, they carry no
     * package-style prefix.
     */
    public interface IntentAction {
        String SUBJECT_COUNT_REFRESH = "action.refresh.subject.count";
        String EXAM_REFRESH = "action.refresh.exam";
    }

    /**
     * The codes are not contiguous: 0 through 4 follow in order, then FINISH jumps to 100. A range
     * check from SUBJECT_1 to SUBJECT_4 (1 to 4) therefore excludes both ZIXUN and FINISH. An
     * array sized to 5 entries cannot hold FINISH, whose index 100 would be out of bounds.
     */
    public interface SubjectType {
        /**
         * 学员未咨询过
         */
        int ZIXUN = 0;
        /**
         * 科目一
         */
        int SUBJECT_1 = 1;
        /**
         * 科目二
         */
        int SUBJECT_2 = 2;
        /**
         * 科目三
         */
        int SUBJECT_3 = 3;
        /**
         * 科目四
         */
        int SUBJECT_4 = 4;
        /**
         * 学员已毕业
         */
        int FINISH = 100;
    }

    /**
     * Each value is itself the storage key, so data saved under one of these strings can only be
     * read back with the same string. Changing a value leaves anything stored under the old string
     * unreachable rather than moving it.
     */
    public interface PreferencesCP {
        String CITY_ID = "city_id";
        String UPDATE_TIME = "update_time";
        String CHAT_UNREAD_NUM = "chat_unread_num";
        String ISFIRSTIN_EXAMPLAN = "isfirstIn_examPlan";
        String EXAM_DETAIL_PLACE = "exam_detail_place";
        String RESERVE_SETTING = "reserve_setting";
    }

    /**
     * The codes are 0, 1, 2, 4 and 6, declared out of order with SHARE_TO_WEIXIN = 0 last, and 3
     * and 5 are unused. They are distinct, so each names one target, but they are not array
     * indexes: an array of five entries indexed by SHARE_TO_JKCR (6) would throw
     * ArrayIndexOutOfBoundsException.
     */
    public interface shareWhere {
        int SHARE_TO_PENGYOU = 1;
        int SHARE_TO_QQ = 2;
        int SHARE_TO_KONGJIAN = 4;
        int SHARE_TO_WEIXIN = 0;
        int SHARE_TO_JKCR = 6;
    }

    /**
     * Names of extras passed between screens. A value must be read back with the same string it
     * was written with, and the strings are case sensitive, so isNewExam and isnewexam would be
     * different keys. Every value in this group is distinct, so two extras put into one set never
     * overwrite each other.
     */
    public interface IntentKey {
        String ACTION_INTENT_EXTPARAM = "action_intent_extparam";//推送进app带的参数ACTION_INTENT_EXTPARAM
        String PARSE_INTENT = "parse_intent";
        String TITLE_NAME = "title_name";
        String URL = "url";
        String CONSTACTS_INFO_LIST = "constacts_info_list";
        String PHOTO_BROWSER_IMAGES = "photo_brower_images";
        String PHOTO_BROWSER_POSITION = "photo_browser_position";
        String PHOTO_BROWSER_CANDELETE = "photo_browser_candelete";
        String SCHOOL = "school";
        String CITY = "city";
        String CATE = "cate";
        String DEDUCT_ENTITY = "deduct_entity";
        String DEDUCT_IS_ADD = "deduct_is_add";
        String EDIT_MODE = "edit_mode";
        String IS_FROM_SHARE = "is_from_share";
        String IS_FROM_IMPORT = "is_from_import";
        String FROM_SEND_MESSAGE = "from_send_message";
        String NEW_LINE_TITLE = "new_line_title";
        String LINE = "line";
        String IS_CHANGE_PASSWORD = "is_change_password";
        String CERTIFYSTATUS = "certifystatus";
        String SHARE_LINE_ITEM_INFO = "share_line_item_info";
        /**
         * The annotation makes the compiler warn at each use, but the key still works. Its string
         * differs from STUDENT's, so data put under one is not found under the other.
         */
        @Deprecated
        String UPDATED_STUDENT = "updated_student";
        /**
         * The key string is StudentEntity, worded and cased differently from the constant's name.
         * The string, not the name, is what must match on both sides.
         */
        String STUDENT = "StudentEntity";
        String STUDENT_ID = "student_id";
        String STUDENT_ADDED = "student_added";
        String STUDENT_FOR_ADD = "students_for_add";
        String FROM_SUBJECT = "from_subject";
        String ROUTES = "routes";
        String LINE_ID = "line_id";
        String JUMP_TEACHING_INDEX = "jump_teaching_index";
        String DELETE_IMAGE = "delete_image";
        String IMAGE = "image";
        String REPLACE_ROUTE = "replace_route";
        String FROM_PUSH = "from_push";
        String NEED_JUMP_TEACHING = "need_jump_teaching";
        String MSSAGE_RECEIVER_ID = "mssage_receiver_id";
        String MSSAGE_CONTENT = "mssage_content";
        String ISNEWEXAM = "isNewExam";
        String EXAM_SUMMARY_SUBJECT = "exam_summary_subject";

        String SUBJECT_LOAD_TYPE = "subject_load_type";
        String SUBJECT_TYPE = "subject_type";
        String IS_EDIT = "is_edit";

        String VOICE_ADD_TYPE = "voice_add_type";
        String VOICE_EDIT_ALL_COUNT = "voice_edit_all_count";

        String VOICE_EDIT_SUBJECT = "voice_edit_subject";
        String VOICE_VID = "voice_id";

        /**
         * LIGHT_PLAY_ORDER_INDEX and LIGHT_PLAY_ORDER_INDEX_STRING are separate keys, so a value
         * put under one is not visible under the other. Readers must use the same key the writer
         * chose.
         */
        String LIGHT_PLAY_ORDER_INDEX = "light_play_order_index";
        String LIGHT_PLAY_ORDER_INDEX_STRING = "light_play_order_index_string";
        String IS_FROM_EXAMPLAN = "isFromExamPlan";

        String EXAMTIME = "examTime";
        String SYSTEM_ID = "system_id";

        String VISITING_CARD_COUPON = "visiting_card_coupon";
        String VISITING_CARD_CLASS = "visiting_card_class";
        String VISITING_CARD_MODIFY_CLASS_POSITION = "visiting_card_modify_class_position";
        /**
         * VID maps to vid, while VOICE_VID above maps to voice_id, so the two constants are not
         * interchangeable despite their similar names.
         */
        String VID = "vid";

        String TOPIC_ARTILE_ID = "topic_article_id";
        String IS_FROM_HOME_DRIVE_HEAD = "home_drive_test_headlines";

        /**
         * Declared inside an interface, this nested interface is implicitly public and static, so
         * it is referred to as Constants.IntentKey.MyTeachSkillMode.
         */
        interface MyTeachSkillMode {
            int MODE_NORMAL = 0;
            int MODE_EDIT = 1;
        }

        /**
         * These modes reuse the numbers of MyTeachSkillMode: 0 is both MODE_ADD_LINE and
         * MODE_NORMAL, and 1 is MODE_EDIT in both. A bare int therefore does not say which group
         * it belongs to; the reader must know that from context.
         */
        interface EditModes {
            int MODE_ADD_LINE = 0;
            int MODE_EDIT = 1;
            int MODE_ADD_POINT = 2;
        }

        /**
         * Though placed after the nested interfaces, this field still belongs to IntentKey, whose
         * closing brace follows it.
         */
        String pp_JS_BRIDGE = "pp_js_bridge";
    }

    /**
     * Event names for usage statistics. Reports carry the string value, not the constant name, so
     * renaming a constant changes nothing in the data, while editing a value starts a new event
     * name. The values mix leading capitals and lowercase (Denglu_ versus kaoshianpai_), and a
     * different casing makes a different string, so they must be kept exactly as written.
     */
    public interface StatisticalKeys {

        //语音验证码登录
        String DENGLU_YUYINYANZHENGMA = "Denglu_yuyinyanzhengma";

        String XIAOXIZHONGXIN_JIAOLIANQUANHUIHFU = "Xiaoxizhongxin_jiaolianquanhuihfu";// 消息中心 回复我的

        String WODE_JIAOLIANRENZHENG_TIJIAOSHENQING = "Wode_jiaolianrenzheng_tijiaoshenqing";

        String WODE_XIAOXIZHONGXIN_MINGPIANZIXUN = "Wode_xiaoxizhongxin_mingpianzixun";
        String WODE_XIAOXIZHONGXIN_KAOSHIANPAI = "Wode_xiaoxizhongxin_kaoshianpai";

        /**
         * 点击推送
         */
        String PUSH_DIANJI = "Push_dianji";

        /**
         * 消息中心 关注
         */
        String WODE_XIAOXIZHONGXIN_GUANZHU = "Wode_xiaoxizhongxin_guanzhu";

        /**
         * 消息中心 分享
         */
        String WODE_XIAOXIZHONGXIN_FENXIANG = "Wode_xiaoxizhongxin_fenxiang";


        /**
         * 教练圈
         */
        String JIAOLIANQUAN_DIANZAN = "Jiaolianquan_dianzan";                        //点赞

        String JIAOLIANQUAN_FATIE_CHAKANDATU = "Jiaolianquan_fatie_chakandatu";              //查看大图

        String JIAOLIANQUAN_FATIE_SHANCHUTUPIAN = "Jiaolianquan_fatie_shanchutupian";              //删除图片

        String JIAOLIANQUAN_XIANGQING_SHANCHUHUIFU = "Jiaolianquan_xiangqing_shanchuhuifu";        //删除回复

        String JIAOLIANQUAN_XIANGQING_SHANCHUHUATI = "Jiaolianquan_xiangqing_shanchuhuati";              //删除话题

        /*** 我的界面 ****/

        String WODE_XIAOXIZHONGXIN_SHENHE = "Wode_xiaoxizhongxin_shenhe";

        /**
         * 个人信息点击头像
         */
        String WODE_GERENXINXI_TOUXIANG = "Wode_gerenxinxi_touxiang";

        /**
         * 点击驾校
         */
        String WODE_GERENXINXI_JIAXIAO = "Wode_gerenxinxi_jiaxiao";

        /**
         *个人信息点击车型
         */
        String WODE_GERENXIXI_CHEXING = "Wode_gerenxinxi_chexing";

        /**
         * 掌微名片--编辑名片
         */
        String MINGPIAN_BIANJIMINGPIAN = "Mingpian_bianjimingpian";

        /**
         * 掌微名片--排行榜
         */
        String MINGPIAN_PAIHANG = "Mingpian_paihang";

        /**
         * 掌微名片--资讯书
         */
        String MINGPIAN_ZIXUNSHU = "Mingpian_zixunshu";

        /**
         * 设置-->退出登录
         */
        String SHEZHI_TUICHUDENGLU = "Shezhi_tuichudenglu";
        /**
         * 设置-->关于我们
         */
        String SHEZHI_GUANYUWOMEN = "Shezhi_guanyuwomen";
        /**
         * 设置-->更换成功
         */
        String SHEZHI_GENGHUANCHENGGONG = "Shezhi_genghuanchenggong";
        /**
         * 设置-->修改密码成功
         */
        String SHEZHI_XIUGAIMIMACHENGONG = "Shezhi_xiugaimimachenggong";
        /**
         * 群发短信 下一步
         */
        String WODE_QUANFADUANXIN_XIAYIBU = "Wode_qunfaduanxin_xiayibu";
        /**
         * 二维码 邀请学员
         */
        String WO_ERWEIMA_YAOQINGXUEYUAN = "Wo_erweima_yaoqingxueyuan";

        /**
         * 我的钱包 提现
         */
        String MY_WALLET_WITHDRAW = "my_wallet_withdraw";

        /**
         * 汇总 提醒设置
         */
        String HUIZONG_TIXINGSHEZHI = "Huizong_tixingshezhi";

        /**
         * 首页弹框
         */
        String SHOUYETANKUANG_QUXIAOLINGQU = "Shouyetankuang_quxiaolingqu";
        String SHOUYETANKUANG_QUXIAORENZHENG = "Shouyetankuang_quxiaorenzheng";

        /** 教学 */
        String JIAOXUE_TOUTIAO = "Jiaoxue_toutiao";
        String JIAOXUE_TOUTIAO_WENZHANG = "Jiaoxue_toutiao_wenzhang";    //头条文章点击（单个文章）
        String JIAOXUE_TOUTIAO_FENXIANG = "Jiaoxue_toutiao_fenxiang";    //分享（开始分享时计数加一）
        String JIAOXUE_TOUTIAO_FENXIANGCHENGGONG = "Jiaoxue_toutiao_fenxiangchenggong";    //分享成功（分享成功时计数+1）

        String JIAOXUEJIQIAO_KEERKAOGUI = "Jiaoxuejiqiao_keerkaogui";
        String JIAOXUEJIQIAO_KEERKAOGUI_FENXIANG = "Jiaoxuejiqiao_keerkaogui_fenxiang";
        String JIAOXUEJIQIAO_KESANKAOGUI = "Jiaoxuejiqiao_kesankaogui";
        String JIAOXUEJIQIAO_KESANKAOGUI_FENXIANG = "Jiaoxuejiqiao_kesankaogui_fenxiang";
        //我的收藏
        String JIAOXUEXJIQIAO_WODESHOUCANG = "Jiaoxuejiqiao_wodeshoucang";
        String JIAOXUEJIQIAO_XINDE = "Jiaoxuejiqiao_xinde";                            //心得

        String JIAOXUE_KEERBOBAO = "Jiaoxue_keerbobao";
        String JIAOXUE_KEERBOBAO_BIANJI = "Jiaoxue_keerbobao_bianji";        //编辑按钮点击
        String JIAOXUE_KEERBOBAO_XIUGAIZHENGWEN = "Jiaoxue_keerbobao_xiugaizhengwen";    //修改正文
        String JIAOXUE_KEERBOBAO_XIUGAIBIAOTI = "Jiaoxue_keerbobao_xiugaibiaoti";    //修改标题
        String JIAOXUE_KEERBOBAO_YUYIN = "Jiaoxue_keerbobao_yuyin";        //语音
        String JIAOXUE_KEERBOBAO_CHARUTINGDUN = "Jiaoxue_keerbobao_charutingdun";    //插入停顿
        String JIAOXUE_KEERBOBAO_HUIFUMORENSHEZHI = "Jiaoxue_keerbobao_huifumorenshezhi";    //恢复默认设置
        String JIAOXUE_KEERBOBAO_SHITING = "Jiaoxue_keerbobao_shiting";        //试听

        /**
         * The Keerbobao_ and Kesanbobao_ entries name parallel actions with distinct strings, so
         * counts for the two stay apart. Adding an action to one group does not add it to the
         * other.
         */
        String KEERBOBAO_SHEZHI_QUXIAO = "Keerbobao_shezhi_quxiao";    //科目设置界面取消
        String KEERBOBAO_SHEZHI_BAOCUN = "Keerbobao_shezhi_baocun";    //科目设置界面保存
        String KEERBOBAO_PAIXUCHENGGONG = "Keerbobao_paixuchenggong";    //排序成功
        String KEERBOBAO_SHANCHU = "Keerbobao_shanchu";            //删除按钮点击
        String KEERBOBAO_SHANCHUCHENGGONG = "Keerbobao_shanchuchenggong";    //删除成功

        String KESANBOBAO_ZIDONGBOBAO = "Kesanbobao_zidongbobao";        //自动播报
        String KESANBOBAO_SHEZHI_QUXIAO = "Kesanbobao_shezhi_quxiao";    //科目设置界面取消
        String KESANBOBAO_SHEZHI_BAOCUN = "Kesanbobao_shezhi_baocun";    //科目设置界面保存

        String KESANBOBAO_BIANJI = "Kesanbobao_bianji";                //编辑按钮点击
        String KESANBOBAO_BIANJI_XIUGAIYUYIN = "Kesanbobao_bianji_xiugaiyuyin";    //修改语音
        String KESANBOBAO_BIANJI_XIUGAIYUYINCHENGGONG = "Kesanbobao_bianji_xiugaiyuyinchenggong";    //修改语音成功
        String KESANBOBAO_BIANJI_XIUGAIWEIZHI = "Kesanbobao_bianji_xiugaiweizhi";                    //修改位置
        String KESANBOBAO_BIANJI_XIUGAIWEIZHICHENGGONG = "Kesanbobao_bianji_xiugaiweizhichenggong"; //修改位置成功
        String KESANBOBAO_BIANJI_SHANCHU = "Kesanbobao_bianji_shanchu";            //删除
        String KESANBOBAO_BIANJI_TIANJIXIANGMU = "Kesanbobao_bianji_tianjiaxiangmu";    //添加项目
        String KESANBOBAO_XIUGAI = "Kesanbobao_xiugai";        //修改
        String KESANBOBAO_XIUGAIZHENGWEN = "Kesanbobao_xiugaizhengwen";    //修改正文
        String KESANBOBAO_XIUGAIBIAOTI = "Kesanbobao_xiugaibiaoti";    //修改标题
        String KESANBOBAO_YUYIN = "Kesanbobao_yuyin";        //语音
        String KESANBOBAO_CHARUTINGDUN = "Kesanbobao_charutingdun";    //插入停顿
        String KESANBOBAO_HUIFUMORENSHEZHI = "Kesanbobao_huifumorenshezhi";    //恢复默认设置
        String KESANBOBAO_SHITING = "Kesanbobao_shiting";        //试听
        String KESANBOBAO_BOFANG = "Kesanbobao_bofang";        //播放
        String KESANBOBAO_SHOUDONGDIANJI = "Kesanbobao_shoudongdianji";        //手动点击
        String KESANBOBAO_TIANJIALUXIAN = "Kesanbobao_tianjialuxian";        //添加路线
        String KESANBOBAO_TIANJIAYUYIN = "Kesanbobao_tianjiayuyin";        //添加语音

        String KESANBOBAO_TIANJIAYUYINCHENGGONG = "Kesanbobao_tianjiayuyinchenggong";    //添加语音成功
        String KESANBOBAO_SHANCHUCHENGGONG = "Kesanbobao_shanchuchenggong";    //删除成功
        String KESANBOBAO_PAIXU = "Kesanbobao_paixu";    //排序按钮点击
        String KESANBOBAO_PAIXUCHENGGONG = "Kesanbobao_paixuchenggong";    //排序成功
        String KESANBOBAO_SHANCHU = "Kesanbobao_shanchu";    //删除按钮点击

        String KEERZIDONGBOBAO_BIANJI_XIUGAIYUYINCHENGGONG = "Keerzidongbobao_bianji_xiugaiyuyinchenggong";   //修改语音成功
        String KEERZIDONGBOBAO_BIANJI_TIANJIAXIANGMU = "Keerzidongbobao_bianji_tianjiaxiangmu";   //添加项目
        String KEERZIDONGBOBAO_SHOUDONGDIANJI = "Keerzidongbobao_shoudongdianji";   //手动点击
        /**
         * These two values start with a lowercase k, while the Keerzidongbobao_ entries around
         * them start with a capital K. Copying a neighbour's prefix when adding an entry would
         * create a differently cased name.
         */
        String KEER_KOUFENXIANG_TIANJIA = "keer_koufenxiang_tianjia";   //添加扣分项
        String KEER_KOUFENXIANG_XIANGQING = "keer_koufenxiang_xiangqing";   //扣分项详情


        String KEERZIDONGBOBAO_KOUFENXIANG = "Keerzidongbobao_koufenxiang";    //扣分项

        /**
         * 考试安排
         */
        String KAOSHIANPAI_ADDTEST = "kaoshianpai_addtest";
        /**
         * Unlike most entries, the kaoshianpai_ values are all lowercase. The edit, more and
         * message-sending sub-actions share that prefix, so a prefix filter on kaoshianpai_ picks
         * up all of them.
         */
        String KAOSHIANPAI_CLICKKAOSHI = "kaoshianpai_clickkaoshi";
        String KAOSHIANPAI_CLICKRILI = "kaoshianpai_clickrili";
        String KAOSHIANPAI_EDIT_ADDXUEYUAN = "kaoshianpai_edit_addxueyuan";
        String KAOSHIANPAI_EDIT_DAORUTONGXUNLU = "kaoshianpai_edit_daorutongxunlu";
        String KAOSHIANPAI_EDIT_DATE = "kaoshianpai_edit_date";
        String KAOSHIANPAI_EDIT_DELXUEYUAN = "kaoshianpai_edit_delxueyuan";
        String KAOSHIANPAI_EDIT_KAOSHIBEIZHU = "kaoshianpai_edit_kaoshibeizhu";
        String KAOSHIANPAI_EDIT_KAOSHICHANGDI = "kaoshianpai_edit_kaoshichangdi";
        String KAOSHIANPAI_EDIT_KAOSHITIXING = "kaoshianpai_edit_kaoshitixing";
        String KAOSHIANPAI_EDIT_XUEYUANBEIZHU = "kaoshianpai_edit_xueyuanbeizhu";
        String KAOSHIANPAI_MORE_DEL = "kaoshianpai_more_del";
        String KAOSHIANPAI_MORE_EDIT = "kaoshianpai_more_edit";
        String KAOSHIANPAI_MORE_QUNFADUANXIN = "kaoshianpai_more_qunfaduanxin";
        String KAOSHIANPAI_MORE_XIAOXIQUNFA_DUANXIN = "kaoshianpai_more_xiaoxiqunfa_duanxin";
        String KAOSHIANPAI_MORE_XIAOXIQUNFA_QQ = "kaoshianpai_more_xiaoxiqunfa_qq";
        String KAOSHIANPAI_MORE_XIAOXIQUNFA_WEIXIN = "kaoshianpai_more_xiaoxiqunfa_weixin";

        /**
         * Student management events share the Stu_ prefix, while the detail screen below uses
         * StuData_. A filter on Stu matches both groups; a filter on Stu_ matches only this one.
         */
        String STU_ZHIDING = "Stu_zhiding";                    //学员管理置顶
        String STU_YIJIANDAORU = "Stu_yijiandaoru";            //学员管理-一键导入
        String STU_XINXUEYUAN = "Stu_xinxueyuan";            //新学员提示
        String STU_TIANJIA = "Stu_tianjia";                    //学员管理-添加
        String STU_TIAOHUANKEMU = "Stu_tiaohuankemu";        //学员管理-调换科目
        String STU_PAIXU = "Stu_paixu";                        //学员管理-排序
        String STU_GUANKANSHIPIN = "Stu_guankanshipin";        //学员管理-观看视频
        String STU_DADIANHUA = "Stu_dadianhua";              //学员管理-打电话
        String STU_CHAZHAO = "Stu_chazhao";                   //学员管理-查找

        String TIANJIAXUEYUAN_MIANDUIMIAN_BAOCUN = "Tianjiaxueyuan_mianduimian_baocun"; //添加学员-面对面 保存

        /** * 学员详情界面 ****/
        String STUDATA_BIANJI_NAME = "StuData_bianji_name";                                    // 姓名
        String STUDATA_BIANJI_SHENFENZHENG = "StuData_bianji_shenfenzheng";                    // 身份证
        String STUDATA_BIANJI_SHENFENZHENGHZHAOPIAN = "StuData_bianji_shenfenzhengzhaopian";    // 身份证照片
        String STUDATA_BIANJI_DANGANHAO = "StuData_bianji_danganhao";                        // 档案号
        String STUDATA_BIANJI_TOUXIANG = "StuData_bianji_touxiang";                            // 头像
        String STUDATA_BIANJI_KESANXUESHI = "StuData_bianji_kesanxueshi";                    // 科三 学时
        String STUDATA_BIANJI_KEERXUESHI = "StuData_bianji_keerxueshi";                        // 科二 学时
        String STUDATA_BIANJI_KAOSHISHIJIAN = "StuData_bianji_kaoshishijian";                // 考试时间
        String STUDATA_BIANJI_XUEYUANDIQU = "StuData_bianji_xueyuandiqu";                    // 学员地区
        String STUDATA_BIANJI_XUEYUANZHUZHI = "StuData_bianji_xueyuanzhuzhi";                // 学员住址
        String STUDATA_BIANJI_MORE = "StuData_bianji_more";                                    // 更多
        String STUDATA_BIANJI_NUM = "StuData_bianji_num";                                    // 编号
        String STUDATA_BIANJI_XUEYUANXINGZHI = "StuData_bianji_xueyuanxingzhi";                // 学员性质
        String STUDATA_BIANJI_BUKAO = "StuData_bianji_bukao";                                // 补考
        String STUDATA_BIANJI_TIME = "StuData_bianji_time";                                    // 补考时间
        String STUDATA_BIANJI_FEE = "StuData_bianji_fee";                                    // 补考费用
        String STUDATA_BIANJI_BEIZHU = "StuData_bianji_beizhu";                                // 备注
        String STUDATA_BIANJI_BEIYONGSHOUJIHAO = "StuData_bianji_beiyongshouji";            // 备用手机号
        String STUDATA_DELSTU = "StuData_delstu";                                            // 删除学员
        String STUDATA_KAOSHIXIANGQING = "StuData_kaoshixiangqing";                            // 考试详情

        String SHOUYE_JIAKAOTOUTIAO = "Shouye_jiakaotoutiao";                                //首页 驾考头条
        String SHOUYE_KEERBOBAO = "Shouye_keerbobao";                                        //首页 科二播报

        String YINDAOYE_DAORUXUEYUAN = "Yindaoye_daoruxueyuan";                                //引导页 导入学员
        String YINDAOYE_TIAOGUO = "Yindaoye_tiaoguo";                                        //引导页 跳过

        String KESANZIDONGBOBAO_FUJINXINJIAN_SHIYONG = "kesanzidongbobao_fujinxinjian_shiyong"; //附近新建
        String KESANZIDONGBOBAO_KUOFENXIANG = "Kesanzidongbobao_kuofenxiang";                //扣分项
        String KESANZIDONGBOBAO_DENGGUANG = "Kesanzidongbobao_dengguang";                    //灯光

        String KESANSHOUDONGBOBAO_SHOUQI = "kesanshoudongbobao_shouqi";                      //收起
        String KESANSHOUDONGBOBAO_SHOUDONGPINGPAN = "kesanshoudongbobao_shoudongpingpan";    //手动评判

        String KESANZIDONGBOBAO_BIANJI = "Kesanzidongbobao_bianji";                          //编辑


        String KESAN_KOUFENXIANG_TIANJIA = "kesan_koufenxiang_tianjia";   //添加科三扣分项
        String KESAN_KOUFENXIANG_XIANGQING = "kesan_koufenxiang_xiangqing";   //科三 扣分项详情


        String KEERZIDONGBOBAO_XINJIANFUJIN_SHIYONG = "keerzidongbobao_xinjianfujin_shiyong"; //附近新建
        String KEERSHOUDONGBOBAO_SHOUQI = "keershoudongbobao_shouqi";               //科二手动收起
        String KEERSHOUDONGBOBAO_SHOUDONGPINGPAN = "keershoudongbobao_shoudongpingpan";    //科二手动评判

        /**
         * 预约练车
         */
        String YUYUELIANCHE_FENXIANG = "Yuyuelianche_fenxiang";
        /**
         * The QQ channels keep an uppercase QQ inside otherwise mostly lowercase values, as in
         * Yuyuelianche_fenxiang_QQkongjian, and matching must respect that casing.
         */
        String YUYUELIANCHE_FENXIANG_JIAKAOCHAOREN = "Yuyuelianche_fenxiang_jiakaochaoren";
        String YUYUELIANCHE_FENXIANG_PENGYOUQUAN = "Yuyuelianche_fenxiang_pengyouquan";
        String YUYUELIANCHE_FENXIANG_QQ = "Yuyuelianche_fenxiang_QQ";
        String YUYUELIANCHE_FENXIANG_QQKONGJIAN = "Yuyuelianche_fenxiang_QQkongjian";
        String YUYUELIANCHE_FENXIANG_WEIXIN = "Yuyuelianche_fenxiang_weixin";
        String YUYUELIANCHE_LIANCHESHEZHI = "Yuyuelianche_liancheshezhi";
        String YUYUELIANCHE_QUEDINGFABU = "Yuyuelianche_quedingfabu";
        String YUYUELIANCHE_QUXIAODINGDAN = "Yuyuelianche_quxiaodingdan";
        String YUYUELIANCHE_SHIDUANKAIGUAN = "Yuyuelianche_shiduankaiguan";
        String YUYUELIANCHE_XIUGAILIANCHESHEZHI = "Yuyuelianche_xiugailiancheshezhi";
        String YUYUELIANCHE_XIUGAISHIDUANXINXI = "Yuyuelianche_xiugaishiduanxinxi";

    }

    /**
     * Keys under which feature switches are saved. The value of OPEN_VOICE_SHARE begins with
     * digits that are part of the key, so stored state is found only under that exact string.
     */
    public interface Switch {

        //开关保存用的key
        String OPEN_VOICE_SHARE = "408open_voice_share";//开启语音分享

        String EXAM_PLAN_FUNCTION_SWITCH = "exam_plan_online";//考试安排的开关

    }

    //广播事件
    public interface BroadCastEvent {
        /**
         * Broadcast actions are matched as exact strings, so a sender and its receivers must use
         * the same constant. Most share one package-style prefix, but some use another prefix or
         * none at all, such as update_gender or reply_comments_action. A receiver therefore cannot
         * select all of them by prefix.
         */
        String ACTION_ADD_STUDENT_NEW = "com.common.supercoach.action_add_student_new";
        String ACTION_ADD_STUDENT_OLD = "com.common.supercoach.action_add_student_old";
        String ACTION_APPLY_CITY_CHANGED = "cn.tg.coreACTION_APPLY_CITY_CHANGED";
        String ACTION_APPOINTMENT_PRACTICE_CHANGE = "com.common.supercoach.action_appointment_practice_change";
        String ACTION_APP_DOT_SEND_MSG = "com.common.supercoach.ACTION_APP_DOT_SEND_MSG";
        String ACTION_CHOOSE_DEDUCTION_TYPE = "com.common.supercoach.action_choose_deduction_type";
        String ACTION_CHOOSE_SCHOOL_LIGHT_RULE = "com.common.supercoach.action_choose_school_light_rule";
        String ACTION_CHOOSE_SCHOOL_NAME = "com.common.supercoach.action_choose_school_name";
        String ACTION_CHOOSE_SCHOOL_SYS_NAME = "com.common.supercoach.action_choose_school_sys_name";
        String ACTION_CONSULT_COINS = "com.common.supercoach.ACTION_ACTION_CONSULT_COINS";
        String ACTION_CONSULT_NEED_REFRESH = "com.common.supercoach.ACTION_CONSULT_NEED_REFRESH";
        String ACTION_EXAMINATIONS = "com.common.supercoach.action_examinations";
        String ACTION_EXAM_ADD_STUDENT_FROM_CONTACT = "com.common.supercoach.action_exam_add_student_from_contact";
        String ACTION_EXAM_CITY = "com.common.supercoach.action_exam_city";
        String ACTION_FEED_SUCCESS_FINISH = "com.common.supercoach.action_feed_success_finish";
        String ACTION_FULL_VIDEO_PLAY_STATUS = "com.common.supercoach.ACTION_FULL_VIDEO_PLAY_STATUS";
        String ACTION_ID_INFO = "com.common.supercoach.action_id_info";
        String ACTION_LINE_SAVE_ERROR = "com.common.supercoach.ACTION_LINE_SAVE_ERROR";
        String ACTION_LINE_SAVE_FINISHED = "com.common.supercoach.ACTION_LINE_SAVE_FINISHED";
        String ACTION_LOGIN = "com.common.supercoach.ACTION_LOGIN";
        String ACTION_LOGOUT = "com.common.supercoach.ACTION_LOGOUT";
        String ACTION_MAKECARD = "com.common.supercoach.makecard";
        String ACTION_PAY_CLUE_SUCCESS = "com.common.supercoach.action_pay_clue_success";
        String ACTION_PHONE_GET_SUCCESS = "com.aka.men.phone_get_success";
        String ACTION_RANK_CHANGE_ADDRESS = "com.common.supercoach.action_rank_change_address";
        String ACTION_REFRESH_RECENT_USED_LINE = "com.common.supercoach.action_refresh_recent_used_line";
        String ACTION_REFRESH_STUDENT_LIST = "com.common.supercoach.ACTION_REFRESH_STUDENT_LIST";
        String ACTION_RESERVE_SUCCESS = "com.common.supercoach.action_reserve_success";
        String ACTION_SAVE_LINE = "com.common.supercoach.ACTION_SAVE_LINE";
        /**
         * This value and the next three carry no package-style prefix, and so do
         * ACTION_UPDATE_WX_CLASS_TYPE and REPLY_COMMENTS_ACTION below. Their strings are still
         * exactly what receivers match on.
         */
        String ACTION_UPDATE_CARD_STATUS = "action_update_card_status";
        String ACTION_UPDATE_CARTYPE = "update_carType";
        String ACTION_UPDATE_GENDER = "update_gender";
        String ACTION_UPDATE_NAME = "update_name";
        String ACTION_UPDATE_STUDENT_LIST = "com.common.supercoach.ACTION_UPDATE_STUDENT_LIST";
        String ACTION_UPDATE_STUDENT_SUCCESS_REFRESH_POINT = "com.common.supercoach.ACTION_UPDATE_STUDENT_SUCCESS_REFRESH_POINT";
        String ACTION_UPDATE_TOPIC_DETAIL = "com.common.supercoach.action_update_topic_detail";
        String ACTION_UPDATE_WX_CLASS_TYPE = "action_update_wx_class_type";
        String REPLY_COMMENTS_ACTION = "reply_comments_action";
    }

    /**
     * Full web addresses. Replacing a value changes the destination for every reader, with no code
     * change elsewhere.
     */
    public interface H5ShortLink {
        String LINK_EARN_COIN = "https://app.example/url/mHc2k8j";//赚金币
        String LINK_EARNINTEGRAL = "https://app.example/url/4AJycq6";//赚积分
        String LINK_INTEGRALRULE = "https://app.example/url/uCFyCf6";//积分规则
        String LINK_COIN_RULE = "https://app.example/url/Q8i2k8r";//金币规则
        String LINK_CHECKIN = "https://app.example/url/dFNFFFcn";//签到
        String LINK_SIGN_TEST = "http://h5.app.example/2018/newgold/index.html";//签到测试页
    }

    public interface Playline {
            /**
             * User-facing Chinese messages for the GPS check, one per state: searching, located,
             * and an unstable signal with a pointer to the options at the bottom of the screen.
             * Editing one changes what the user reads.
             */
            String CHECKSTATE_START = "正在搜索GPS信号";
            String CHECKSTATE_SUCCESS = "GPS定位成功，请继续使用";
            String CHECKSTATE_FAIL = "当前GPS信号不稳定，请您尝试屏幕下方提供的方式，提高GPS精度";
        }

     /**
      * Two keys whose strings differ from every key in PreferencesCP, so the two groups cannot
      * collide.
      */
     public interface VoicePlaySetting{
        String PLAY_SETTING_TIP = "play_setting_tip";
        String PLAY_SETTING_MORE = "play_setting_more";
    }

    /**
     * Statistics event names. The fields below are indented at the class level, but they sit
     * inside this interface, which closes at the second-to-last brace, so they are reached as
     * Constants.Event.NAME. Each value repeats the digits after V in its constant's name, followed
     * by a lowercase label, as in V378_MAIN_TAB and 378_main_tab.
     */
    public interface Event {

    /** 主tab */
    String V378_MAIN_TAB ="378_main_tab";

    /**
     * 驾校中心 (附近的驾校)
     */
    String V378_HOME_PAGE ="378_home_page";

    /** 驾校中心（附近的驾校） 添加学员 */
    String V378_ADD_STUDENT = "378_add_student";

    /** 添加学员页面  来源 id */
    String V394_ADD_STUDENT_SOURCE = "394_add_student_source";

    /*我的中心*/
    String V378_MINE_HOME ="378_mine_home";

    /** 点击关闭（就是添加学员页面确定还是取消按钮）。  */
    String V392_ADD_STUDENT_DIALOG_KNOWN = "392_add_student_dialog_known";

    /** 我的学员点击 */
    String V378_MINE_STUDENT ="378_mine_student";

    /** 卡片详情页面 字段名 */
    String V396_WCARD_INFO_CELL_CLICK = "396_wcard_info_cell_click";

    /** 合伙人培训 点击 */
    String V396_WCARD_PARTNER_TRAINING = "396_wcard_partner_training";

    /**
     * Entries are not sorted by the number in the name: 380 comes after 396 here, and 422 sits
     * between 382 and 384 below. Search for a value rather than relying on order.
     */
    String V380_MONEY_TAB = "380_money_tab";

    String V380_NEW_STUDENT = "380_new_student";


    /** 从推荐版本更新进行统计 */
    String V380_RECOMMEND_DOWNLOAD = "380_recommend_download";
    /** 教练认证 */
    String V382_COACH_CERTIFICATE = "382_coach_certificate";
    /** 教练排行榜 分享 点击 */
    String V382_COACH_RANK = "382_coach_rank";
    /** 教车次数 */
    String V422_TEACH_COUNT = "422_teach_count";

    /** 职业新鲜事 视频库 */
    String V384_VIDEO_PAGE  = "384_video_page";
    /** 职业新鲜事  收藏 中心 */
    String V384_VIDEO_COLLECT_PAGE  = "384_video_collect_page";
    /** 职业新鲜事  设置页 */
    String V384_VIDEO_SETTING_PAGE  = "384_video_setting_page";
    /** 职业新鲜事 语音下载失败 */
    String V384_VOICE_DOWNLOAD_ERROR  = "384_voice_download_error";
    /** 职业新鲜事 预览页 */
    String V384_VIDEO_PREVIEW_PAGE  = "384_video_preview_page";
    /** 线路编辑 页 */
    String V385_LINE_EDIT  =  "385_line_edit";
    /** 用户信息 页面 */
    String V388_USER_INFO_PAGE  =  "388_user_info_page";
    /** 名片页面 */
    String V388_CARD_PAGE  =  "388_card_page";
    /** 没有名片时页面 */
    String V388_NO_CARD_PAGE  =  "388_no_card_page";
    /** 海报预览页面 */
    String V388_POSTER_PAGE  =  "388_poster_page";

    /**
     * This 406 light-group page event and the 512 one below have different values,
     * 406_edit_light_group_page and 512_edit_light_group_page, so they are counted as separate
     * events.
     */
    String V406_VOICE_SETTING_PAGE = "406_voice_setting_page";
    String V406_LIGHT_SETTING_PAGE = "406_light_setting_page";
    String V406_EDIT_LIGHT_GROUP_PAGE = "406_edit_light_group_page";
    String V406_MINE_WALLET_PAGE = "406_mine_wallet_page";

    // 我的学员和资讯页面
    String V396_STUDENT_MANAGER_OPEN_CONTACTS_PERMISSION = "396_student_manager_open_contacts_permission";

    /** 学员详情 */
    String V400_STUDENT_DETAIL = "400_student_detail";
    /** 学员短信群发 */
    String V400_STUDENT_SMS_GROUP = "400_student_sms_group";

    /** 考试安排 页面 */
    String V408_EXAM_PLAN_CALENDAR_PAGE = "408_exam_plan_calendar_page";

    /** 考试安排 日期分批 考试详情 页面 */
    String V408_EXAM_PLAN_DETAIL_PAGE = "408_exam_plan_detail_page";

    /** 考试安排 编辑页面 */
    String V408_EXAM_PLAN_EDIT_PAGE = "408_exam_plan_edit_page";

    /** 考试安排 选择学员页面 */
    String V408_EXAM_PLAN_ADD_STUDENT_LIST_PAGE = "408_exam_plan_add_student_list_page";

    /** 考试安排 添加成功页面 */
    String V408_EXAM_PLAN_ADD_SUCCESS_PAGE = "408_exam_plan_add_success_page";

    /** 考试安排 筛选页面 */
    String V408_EXAM_PLAN_FILTER_PAGE = "408_exam_plan_filter_page";

    /** 学员咨询页面 */
    String V412_STUDENT_CONSULT_PAGE = "412_student_consult_page";

    /** 教练圈 */
    String V416_COACH_CIRCLE = "416_coach_circle";
    /** 消息中心 */
    String V416_MESSGAE_CENTER = "416_messgae_center";

    /** 添加考试数据 */
    String V418_ADD_EXAM_DATA = "418_add_examdata";

    /** 个人中心 */
    String V422_MINE_HOME_CENTER = "422_mine_home_center";
    /** 教练网站*/
    String V422_COACH_WEBSITE = "422_coach_website";

    String V512_CHANGE_EXAM_FIELD = "512_change_exam_field";
    String V512_LINE_SIMULATION = "512_line_simulation";

    String V512_VOICE_MAIN = "512_voice_main";//主界面语音包打点
    String V512_VOICE_LIGHT_PLAY_COURSE_2 = "512_voice_light_play_course_2";//语音包-科二播放
    String V512_VOICE_LIGHT_PLAY_COURSE_3 = "512_voice_light_play_course_3";//语音包-科三播放
    String V512_VOICE_LIGHT_AUTO_PLAY = "512_voice_light_auto_play";//语音包-自动播放
    String V512_VOICE_LIGHT_LINE_LIST = "512_voice_light_line_list";//语音包-线路列表
    String V512_VOICE_LIGHT_LINE_PLAY = "512_voice_light_line_play";//语音包-线路播放
    String V512_EDIT_LIGHT_GROUP_PAGE = "512_edit_light_group_page";//语音包-编辑灯光分组页面

    String V420_CAR_TRAIN_ORDER_SETTING = "420_car_train_order_setting";//学车单设置统计
    String V420_CAR_TRAIN_ORDER_HOME = "420_car_train_order_home";    //学车单推广页统计
    String V420_CAR_TRAIN_ORDER_ORDERDETAILS = "420_car_train_order_orderdetails"; //学车单详情界面统计
    String V420_CAR_TRAIN_ORDER_PERIODDETAILS = "420_car_train_order_perioddetails";  //学车单上课时间设置界面统计
    String V420_CAR_TRAIN_ORDER_BOOKEDSTUDENTS = "420_car_train_order_bookedstudents"; //查看已预约学生界面统计
    String V420_CAR_TRAIN_ORDER_MANAGER = "420_car_train_order_manager"; //学车单管理界面统计
    String V420_VOICE_SHARE_GET = "420_voice_share_get"; //语音分享获取统计


    String V446_RESERVE_HOME = "446_reserve_home";

    String V446_RESERVE_ORDER_LIST = "446_reserve_order_list";

    String V446_LUKAOYI_HOME = "446_lukaoyi_home";

    String V446_RESERVE_INVITE_ALERT = "446_reserve_invite_alert";

    /** 待缴费点击统计 */
    String V446_BILL_TO_PAY = "446_bill_to_pay";

    /** 钱包详情点击*/
    String V452_WALLET_DETAIL = "452_wallet_detail";

    String V454_PAY_FOR_STU = "454_pay_for_stu";
    String V454_SCAN_CODE = "454_scan_code";

    String V456_TREASURE_DAY_NEWS = "456_treasure_day_news";
    String V456_TREASURE_RANK = "456_treasure_rank";


    /**
     * The 398 entries appear here after the 456 ones, outside numeric order, so a search by
     * position in the file will miss them.
     */
    String V398_EXAM_RESULT_SETTING_CLICK = "398_exam_result_setting_click";

    String V398_RANKLIST_CERTIFY_ENTRANCE = "398_ranklist_certify_entrance";
    /** 设置考试结果页面点击 */
    String V398_EXAM_RESULT_SETTING_INFO = "398_exam_result_setting_info";

    String V398_TEACHSKILL_INFO = "398_teachskill_info";

    /** 学员点击 编辑考安排 成功 */
    String V398_EXAM_ARRANGEMENT = "398_exam_arrangement";

    /** 学员点击 编辑考安排 页面 */
    String V398_EDIT_EXAMARRANGEMENT = "398_edit_examarrangement";


    /** 从考试结果开始前往考试页 */
    String V398_EXAM_RESULT_TAB = "398_exam_result_tab";


    /**
     * The 460 and 464 supercoin events have matching labels but distinct values, such as
     * 460_supercoin_home and 464_supercoin_home. Reports from the two are therefore separate event
     * names.
     */
    String V460_SUPERCOIN_HOME ="460_supercoin_home";    //超能力首页，点击每一个超能力 及退出本页面
    String V460_SUPERCOIN_EXCHANGE_RESULT ="460_supercoin_exchange_result";   //超能力兑换结果页面，正确兑换， 或 失败兑换
    String V460_SUPERCOIN_MY_COIN_LIST ="460_supercoin_my_coin_list"; //超能力-我的能量页面， 进入页面和点击返回键
    String V460_SUPERCOIN_SHOP_HOME ="460_supercoin_shop_home";     //珠宝商店 进入页面和点击返回键
    String V460_SUPERCOIN_SHOP_EXCHANGE_LIST ="460_supercoin_shop_exchange_list";    //珠宝交换页面，进入页面和点击返回键
    String V460_SUPERCOIN_SHOP_ALERT ="460_supercoin_shop_alert";    //壕购弹窗确认 和关闭
    String V462_UNIVERSAL_LINK ="462_universal_link";
    String V464_LINK_CLICK ="464_link_click";
    String V464_SUPERCOIN_EXCHANGE_RESULT ="464_supercoin_exchange_result";
    String V464_SUPERCOIN_HOME ="464_supercoin_home";
    String V464_SUPERCOIN_SHOP_HOME ="464_supercoin_shop_home";
    String V464_CLASS_CHANGED_DIALOG ="464_class_changed_dialog";

    String V500_REMIND_SETING ="500_remind_seting";

    /**
     * This is the last constant of Event. The brace after it closes Event and the one after that
     * closes Constants, so new event names go above the first of those two braces.
     */
    String V508_CHANGE_KAOCHANG ="508_change_kaochang";

}

}
