/*
 * Runs a form for creating or editing a work, split into three inner holders: title, description
 * and cover; content as text or images; and charge method, price and discount. Every edit in a
 * holder calls updatePublishButtonState, so the publish button is enabled only while all three
 * isReady checks pass. A positive work id in the intent turns on edit mode: the view model's
 * detail flow fills the form, and that id is copied into productionCreator. Publishing copies the
 * form into productionCreator, uploads the cover and, for image content, the content images. It
 * then collects viewModel.createWork and either finishes with RESULT_OK or re-enables the button.
 */
package com.velvotec.club.production

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.business.core.libs.ktx.CLDelegates
import com.business.model.FileObject
import com.business.utils.PermissionHelpDialog
import com.velvotec.club.R
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.common.utils.DecimalDigitsInputFilter
import com.velvotec.club.common.utils.addInputFilter
import com.velvotec.club.common.utils.disableButton
import com.velvotec.club.common.utils.enableButton
import com.velvotec.club.common.utils.removeInputFilter
import com.velvotec.club.common.views.CyAnchorTooltip
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.common.views.CySegmentTabLayout
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.home.model.CyProductionCreate
import com.velvotec.club.production.adapter.ProductionContentImageAdapter
import com.velvotec.club.production.viewmodel.ProductionViewModel
import com.velvotec.club.subscribe.support.adapter.PaymentMethodAdapter
import com.common.assistant.utils.OnPermResult
import com.common.bis.utils.file.PhotoUploaderWithCode
import com.common.utils.GlideUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

class CyProductionActivity : CyBaseActivity() {

    private val btnPublish by CLDelegates.viewFinder<CyCustomButton>(this, R.id.cycb_subscribe_plan_save)

    private val scrollView by CLDelegates.viewFinder<NestedScrollView>(this, R.id.scroll_view)

    /**
     * Created on the first gallery open and reused after that; until then onActivityResult has
     * nothing to forward to.
     */
    private var photoUploader: PhotoUploaderWithCode? = null

    /**
     * Request object shared by preparePublishData and uploadAndPublish, which fill it in place; in
     * edit mode it is first replaced by a copy carrying the loaded work id.
     */
    private var productionCreator: CyProductionCreate = CyProductionCreate()

    private lateinit var titleHolder: TitleHolder
    private lateinit var infoHolder: InfoHolder
    private lateinit var priceHolder: PriceHolder

    /**
     * Stays 0 in create mode; any positive value from the intent means edit mode.
     */
    private var workId: Long = 0L

    private val viewModel: ProductionViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the activity result to the uploader so a gallery pick can reach the selectGallery
        // callback registered in openGallery.
        photoUploader?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTitleText(): String {
        // Reads the same extra as onFinishCreateView, so the title and the edit-mode load agree on
        // the mode: any id above 0 picks the edit title.
        val id = intent.getLongExtra(EXTRA_WORK_ID, 0)
        return if (id > 0) "编辑作品" else "作品上传"
    }

    override fun onBackPressed() {
        // Only a non-empty form asks for confirmation; confirming finishes directly, and
        // cancelling keeps the activity open.
        if (hasUnsavedChanges()) {
            val dialog = CyConfirmBottomDialog.newInstance(
                "当前内容尚未保存，确定要放弃并退出吗？",
                "继续编辑", "放弃"
            )
            dialog.setOnConfirmClickListener {
                finish()
            }
            dialog.show(supportFragmentManager)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns false before initHolders has run, because reading an uninitialized lateinit holder
     * would throw. After that, any trimmed title, description, content or price text, a cover
     * object, or at least one content image counts as unsaved. A form prefilled in edit mode
     * therefore also prompts on back.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (!::titleHolder.isInitialized ||
            !::infoHolder.isInitialized ||
            !::priceHolder.isInitialized) {
            return false
        }

        val hasTitleContent = titleHolder.getTitle().isNotEmpty() || titleHolder.getDescription().isNotEmpty()
        // Tests only that a cover object exists, so a server-only cover from edit mode counts
        // here, while TitleHolder.isReady looks at localUrl alone.
        val hasCover = titleHolder.coverUrl != null
        val hasContent = infoHolder.getContent().isNotEmpty() || infoHolder.imageAdapter.getImageCount() > 0
        val hasPrice = priceHolder.getPrice().isNotEmpty()

        return hasTitleContent || hasCover || hasContent || hasPrice
    }


    override fun getContentViewId() = R.layout.activity_production_plan

    override fun getRootBackgroundColor(): Int = R.color.page_background_color

    override fun getRootBackgroundDrawable(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.cy_custom_vc_top_bg3, null)
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // Holders must exist before initView and updatePublishButtonState, since both the
        // listeners and the button check read all three of them.
        initHolders()
        initView()
        updatePublishButtonState()

        // 检查是否是编辑模式
        workId = intent.getLongExtra(EXTRA_WORK_ID, 0L)
        if (workId > 0) {
            // The detail loads after the empty form is set up, so filling it overwrites the
            // defaults applied by each holder's setup.
            loadWorkDetail(workId)
        }
    }

    /**
     * 加载作品详情（编辑模式）
     */
    private fun loadWorkDetail(id: Long) {
        // Launched in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            val flow = viewModel.getWorkDetail(id)
            flow.collectSimple(
                onSuccess = { detail ->
                    if (detail != null) {
                        // A null detail leaves the form empty and in create shape, but workId
                        // stays set from the intent.
                        fillFormWithDetail(detail)
                    } else {
                        ToastUtils.showLong("作品不存在")
                    }
                },
                onFailed = { message ->
                    ToastUtils.showLong(message ?: "加载失败")
                },
                onComplete = {

                }
            )
        }
    }

    /**
     * 填充表单数据（编辑模式）
     */
    private fun fillFormWithDetail(detail: UserArtworkModel) {
        // 填充标题和描述
        titleHolder.etTitle.setText(detail.title ?: "")
        // setText goes through the limit watchers, so an overlong stored title or description is
        // truncated here and the button state is refreshed.
        titleHolder.etContent.setText(detail.desc ?: "")

        // 填充封面图（直接加载，不上传）
        val coverUrl = detail.coverUrl
        if (!coverUrl.isNullOrEmpty()) {
            // The cover object holds only serverUrl; localUrl stays empty, so TitleHolder.isReady
            // does not count this cover, although hasUnsavedChanges and uploadAndPublish still see
            // the object.
            titleHolder.coverUrl = FileObject().apply {
                serverUrl = coverUrl
            }
            titleHolder.coverImage.visibility = View.VISIBLE
            titleHolder.rtMarkView.visibility = View.VISIBLE
            titleHolder.addImageView.visibility = View.GONE
            GlideUtils.loadImage(titleHolder.coverImage.context, coverUrl, titleHolder.coverImage)
        }

        // 填充内容类型和内容
        infoHolder.segmentContentType.setSelectedIndex(detail.type)
        // Assigned directly so isReady, updateViews-dependent checks and preparePublishData see
        // the stored type; the tab listener's handler would also clear text and images.
        infoHolder.selectedContentType = detail.type
        // Type 0 is text; any other value takes the image branch.
        if (detail.type == 0) {
            // 文本类型
            infoHolder.etContent.setText(detail.content ?: "")
        } else {
            // 图片类型（直接加载，不上传）
            val imageFiles = detail.images?.map {
                // Each stored image URL becomes a server-only FileObject; a null image list
                // becomes empty, which shows the add placeholder instead of the grid.
                FileObject().apply {
                    serverUrl =  it
                }
            } ?: emptyList()
            infoHolder.imageAdapter.setData(imageFiles)
            infoHolder.etContent.visibility = View.GONE
            infoHolder.addImageView.visibility = if (imageFiles.isEmpty()) View.VISIBLE else View.GONE
            infoHolder.rvImageList.visibility = if (imageFiles.isEmpty()) View.GONE else View.VISIBLE

        }

        // 填充价格信息
        priceHolder.segmentPriceType.setSelectedIndex(detail.chargeMethod)
        // The same stored value drives the tab, the holder field read by isReady and
        // preparePublishData, and the visibility of the price section.
        priceHolder.selectedPriceType = detail.chargeMethod
        priceHolder.updatePriceUiForChargeMethod(detail.chargeMethod)
        // Method 2 or a non-positive price yields null, so bindPrice leaves the input untouched; a
        // positive price is shown as its toString text.
        val originalPrice =
            if (detail.chargeMethod == 2 || detail.price <= 0) null
            else detail.price.toString()
        priceHolder.bindPrice(originalPrice)

        // 填充折扣信息
        if (detail.openDiscount == 1) {
            // The switch listener already shows the rule layout for methods other than 2; the
            // explicit line also shows it when the method is 2.
            priceHolder.planItemDiscountSwitch.isChecked = true
            priceHolder.discountRuleLayout.visibility = View.VISIBLE
        }
        // A zero or negative stored discount keeps the default of 10 set in PriceHolder.
        if (detail.discount > 0) {
            priceHolder.currentDiscount = detail.discount
            priceHolder.discountText.setText(detail.discount.toString())
        }


        // Only workId survives from this copy, because preparePublishData overwrites the form
        // fields at submit time.
        productionCreator = productionCreator.copy(
            workId = detail.id
        )

        // 更新按钮状态
        updatePublishButtonState()
    }

    /**
     * All three holders are constructed before any setup call, because each setup reaches
     * updatePublishButtonState, which reads every holder.
     */
    private fun initHolders() {

        val titleView = getRootView().findViewById<View>(R.id.cy_production_title_item)
        titleHolder = TitleHolder(titleView)

        val infoView = getRootView().findViewById<View>(R.id.cy_production_info_item)
        infoHolder = InfoHolder(infoView)

        val priceView = getRootView().findViewById<View>(R.id.cy_production_price_item)
        priceHolder = PriceHolder(priceView)

        titleHolder.setup()
        infoHolder.setup()
        priceHolder.setup()

        // 设置封面添加按钮点击事件
        titleHolder.addImageView.setOnClickListener {
            // The placeholder and the existing cover both open the picker with the cover code, so
            // a new pick replaces the current cover.
            requestGalleryPermission(CALLBACK_CODE_COVER)
        }

        // 设置封面图片点击事件
        titleHolder.coverImage.setOnClickListener {
            requestGalleryPermission(CALLBACK_CODE_COVER)
        }

        // 设置内容图片添加按钮点击事件
        infoHolder.addImageView.setOnClickListener {
            // Same request as the adapter's own add cell; the code routes the picked file to
            // infoHolder.addImage.
            requestGalleryPermission(CALLBACK_CODE_CONTENT)
        }
    }

    private fun initView() {
        // Any scroll hides the soft keyboard.
        scrollView.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, _, _, _ ->
                KeyboardUtils.hideSoftInput(this)
            }
        )
        btnPublish.setOnClickListener {
            // 发布按钮点击
            submitData()
        }
    }

    /**
     * 请求相册权限
     */
    private fun requestGalleryPermission(callbackCode: Int) {
        // The callback code passes unchanged through the permission grant into openGallery, and
        // from there into the picker result.
        PermissionHelpDialog.request(this,
            "我们需要访问您的相册，以便您在编辑时可以从中挑选照片。",
            4, object : OnPermResult {

                override fun granted() {
                    openGallery(callbackCode)
                }

                override fun rejected() {
                    ToastUtils.showLong("用户授权失败")
                }
            })
    }

    /**
     * 打开相册选择图片
     */
    private fun openGallery(openCode: Int) {
        if (photoUploader == null) {
            photoUploader = PhotoUploaderWithCode(this)
        }

        photoUploader?.let {
            it.selectGallery({ code, path, uri ->
                // 检查图片大小
                val f = File(path)
                // Size in megabytes is bytes / 1024 / 1024; exactly 31,457,280 bytes gives 30.0
                // and passes, while one byte more is rejected with a toast and ignored.
                if (f.length() / 1024.0 / 1024.0 > 30.0) {
                    Toast.makeText(this, "图片大小不能超过30M", Toast.LENGTH_SHORT).show()
                    return@selectGallery
                }

                // Unknown codes are ignored, so the result is dropped.
                when (code) {
                    CALLBACK_CODE_COVER -> {
                        titleHolder.setCoverImage(path)
                    }

                    CALLBACK_CODE_CONTENT -> {
                        infoHolder.addImage(path!!)
                    }
                }
            }, false, openCode)
        }
    }

    /**
     * Binds the title, description and cover views; coverUrl holds either a local path from a pick
     * or a server URL from edit mode.
     */
    inner class TitleHolder(root: View) {

        val etTitle: EditText = root.findViewById(R.id.et_publish_title)
        val etContent: EditText = root.findViewById(R.id.et_publish_content)
        val addImageView: View = root.findViewById(R.id.add_image_view)
        val coverImage: ImageView = root.findViewById(R.id.cover_image)
        val rtMarkView: ImageView = root.findViewById(R.id.rt_mark_view)

        // 封面图URL或路径
        var coverUrl: FileObject? = null

        /**
         * The title is capped at 50 characters and the description at 3000; both watchers also
         * refresh the publish button on every change.
         */
        fun setup() {
            // 标题字数限制
            etTitle.addTextChangedListener(createLimitTextWatcher(etTitle, 50, "标题最多50个字符"))

            // 正文字数限制
            etContent.addTextChangedListener(createLimitTextWatcher(etContent, 3000, "正文最多3000个字符"))
        }

        fun getTitle(): String {
            // Trimmed, so whitespace-only input counts as empty everywhere it is checked.
            return etTitle.text.toString().trim()
        }

        fun getDescription(): String {
            return etContent.text.toString().trim()
        }

        /**
         * A null or empty path clears the cover and shows the add placeholder. Otherwise the
         * existing FileObject is reused: localUrl is set and serverUrl cleared, so the object no
         * longer refers to an earlier server image.
         */
        fun setCoverImage(url: String?) {
            if (url.isNullOrEmpty()) {
                coverImage.visibility = View.GONE
                rtMarkView.visibility = View.GONE
                addImageView.visibility = View.VISIBLE
                coverUrl = null
            } else {
                if (null == coverUrl) {
                    coverUrl = FileObject().apply {
                        localUrl = url
                    }
                } else {
                    coverUrl?.localUrl = url
                    coverUrl?.serverUrl = null
                }

                coverImage.visibility = View.VISIBLE
                rtMarkView.visibility = View.VISIBLE
                addImageView.visibility = View.GONE

                // 加载图片
                GlideUtils.loadImage(coverImage.context, url, coverImage)
            }

            // 更新发布按钮状态
            updatePublishButtonState()
        }

        /**
         * Either part is enough: a non-blank title or description, or a cover with a local path. A
         * server-only cover alone does not satisfy it.
         */
        fun isReady(): Boolean {
            val hasTitleOrDesc = getTitle().isNotEmpty() || getDescription().isNotEmpty()
            val hasCover = coverUrl?.localUrl.isNullOrEmpty().not()
            return hasTitleOrDesc || hasCover
        }

    }

    /**
     * Holds the content section, which is either a text field or a four-column image grid fed by
     * ProductionContentImageAdapter.
     */
    inner class InfoHolder(root: View) {

        val segmentContentType: CySegmentTabLayout = root.findViewById(R.id.segment_content_type)
        val etContent: EditText = root.findViewById(R.id.et_production_content)
        val addImageView: View = root.findViewById(R.id.add_image_view)
        val rvImageList: RecyclerView = root.findViewById(R.id.image_recycler_view)

        // 图片适配器
        val imageAdapter = ProductionContentImageAdapter()

        // 内容类型：0-文本，1-图片
        var selectedContentType = 0


        fun setup() {

            // 配置RecyclerView
            rvImageList.layoutManager = GridLayoutManager(rvImageList.context, 4)
            rvImageList.adapter = imageAdapter
            rvImageList.addItemDecoration(
                PaymentMethodAdapter.createSpacingDecoration(4, 4)
            )

            //内容类型切换
            segmentContentType.setOnTabSelectedListener { position ->
                // 清空图片
                imageAdapter.setData(emptyList())
                etContent.setText("")

                selectedContentType = position

                updateViews()
            }

            imageAdapter.setOnAddImageClickListener {
                // 打开相册选择图片
                requestGalleryPermission(CALLBACK_CODE_CONTENT)
            }

            // 图片删除回调
            imageAdapter.setOnDeleteClickListener { position ->
                updateViews()
            }

            // This is the content field's own 3000-character limit, separate from TitleHolder's
            // description field.
            etContent.addTextChangedListener(createLimitTextWatcher(etContent, 3000, "正文最多3000个字符"))

            // Runs once at setup with type 0, which shows the text field and hides both image
            // views.
            updateViews()
        }

        /**
         * Text mode needs non-blank trimmed text; any other type needs at least one image in the
         * adapter.
         */
        fun isReady(): Boolean {
            if (selectedContentType == 0) {
                // 文本类型，检查内容是否为空
                return getContent().isNotEmpty()
            } else {
                // 图片类型，检查是否有图片
                return imageAdapter.getImageCount() > 0
            }
        }

        fun getContent(): String {
            return etContent.text.toString().trim()
        }

        fun addImage(filePath: String) {
            // The path comes from openGallery, which forces it non-null before calling this.
            imageAdapter.addImage(filePath)
            updateViews()
        }

        /**
         * 根据内容类型更新UI显示
         */
        private fun updateViews() {
            // In image mode the placeholder and the grid switch on the count, e.g. 0 images shows
            // only the placeholder and 1 or more shows only the grid.
            if (selectedContentType == 0) {
                // 文本类形式
                etContent.visibility = View.VISIBLE
                addImageView.visibility = View.GONE
                rvImageList.visibility = View.GONE
            } else {
                val imageCount = imageAdapter.getImageCount()
                // 图片形式
                etContent.visibility = View.GONE
                addImageView.visibility = if (imageCount == 0) View.VISIBLE else View.GONE
                rvImageList.visibility = if (imageCount == 0) View.GONE else View.VISIBLE
            }
            // 更新发布按钮状态
            updatePublishButtonState()
        }


    }


    /**
     * Binds the charge section; method 2 hides all price and discount views and needs no price,
     * while the other methods require a price.
     */
    inner class PriceHolder(root: View) {

        val segmentPriceType: CySegmentTabLayout = root.findViewById(R.id.segment_tab)
        val priceInput: EditText = root.findViewById(R.id.et_plan_item_price)
        val tvPriceUnit: TextView = root.findViewById(R.id.tv_plan_item_price_unit)
        val planItemPriceInput: View = root.findViewById(R.id.ll_plan_item_price_input)
        val planItemPriceInputTitle: View = root.findViewById(R.id.tv_plan_item_price_label)
        val planItemDivider: View = root.findViewById(R.id.v_plan_item_divider)
        val itemDiscountLabel: View = root.findViewById(R.id.tv_plan_item_discount_label)
        val planItemDiscountSwitch: Switch = root.findViewById(R.id.switch_plan_item_discount)
        val priceHintText: TextView = root.findViewById(R.id.tv_plan_item_price_min_hint)
        val discountRuleLayout: View = root.findViewById(R.id.discount_rule_layout)
        val discountText: TextView = root.findViewById(R.id.tv_discount_rule_discount)
        val minusBtn: ImageView = root.findViewById(R.id.tv_discount_rule_minus)
        val plusBtn: ImageView = root.findViewById(R.id.tv_discount_rule_plus)
        val userTipView: View = root.findViewById(R.id.user_tip)

        // 价格类型：0-月度，1-单次
        var selectedPriceType = 0

        // 当前折扣
        var currentDiscount = 10


        /**
         * The discount steppers clamp to 1..10, so minus at 1 and plus at 10 leave the value
         * unchanged. bindPrice(null) attaches the price watcher without changing the text.
         */
        fun setup() {
            // 初始化折扣文本
            discountText.setText(currentDiscount.toString())
            // 折扣减少按钮，最低为1
            minusBtn.setOnClickListener {
                currentDiscount = (currentDiscount - 1).coerceAtLeast(1)
                discountText.setText(currentDiscount.toString())
            }
            // 折扣增加按钮，最高为10
            plusBtn.setOnClickListener {
                currentDiscount = (currentDiscount + 1).coerceAtMost(10)
                discountText.setText(currentDiscount.toString())
            }

            // 设置价格输入过滤器
            priceInput.removeInputFilter(DecimalDigitsInputFilter::class.java)
            priceInput.addInputFilter(DecimalDigitsInputFilter())

            // 初始化价格输入框
            bindPrice(null)

            // 按月收费说明提示点击事件
            userTipView.setOnClickListener {
                // 显示自定义提示框
                CyAnchorTooltip.show(
                    userTipView,
                    "按月收费后，用户 30 天内可畅享内容，到期需继续付费解锁，不会自动进行续费"
                )
            }

            // 监听价格类型切换
            segmentPriceType.setOnTabSelectedListener { position ->
                selectedPriceType = position
                // Visibility is applied first, then the button is refreshed, because isReady
                // depends on the new selectedPriceType.
                updatePriceUiForChargeMethod(position)
                updatePublishButtonState()
            }


            // 监听折扣开关
            planItemDiscountSwitch.setOnCheckedChangeListener { _, isChecked ->
                // 类型2不显示折扣规则
                if (selectedPriceType != 2) {
                    // For method 2 the rule layout keeps the hidden state set by
                    // setPriceRelatedViewsVisible(false).
                    discountRuleLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
            // Applies the initial method 0 layout: monthly unit, tip icon, and the rule layout
            // following the switch.
            updatePriceUiForChargeMethod(selectedPriceType)
        }

        /**
         * setPriceRelatedViewsVisible(true) forces the rule layout visible, so the next assignment
         * must run after it to restore the switch-driven state. Methods 0 and 1 differ only in the
         * unit text and tip, and any other value hides the price section.
         */
        fun updatePriceUiForChargeMethod(chargeMethod: Int) {
            if (chargeMethod == 0) {
                tvPriceUnit.text = "/月"
                tvPriceUnit.visibility = View.VISIBLE
                userTipView.visibility = View.VISIBLE
                setPriceRelatedViewsVisible(true)
                discountRuleLayout.visibility =
                    if (planItemDiscountSwitch.isChecked) View.VISIBLE else View.GONE
            } else if (chargeMethod == 1) {
                tvPriceUnit.text = ""
                tvPriceUnit.visibility = View.GONE
                userTipView.visibility = View.GONE
                setPriceRelatedViewsVisible(true)
                discountRuleLayout.visibility =
                    if (planItemDiscountSwitch.isChecked) View.VISIBLE else View.GONE
            } else {
                tvPriceUnit.text = ""
                tvPriceUnit.visibility = View.GONE
                userTipView.visibility = View.GONE
                setPriceRelatedViewsVisible(false)
            }
        }

        private fun setPriceRelatedViewsVisible(visible: Boolean) {
            planItemPriceInput.visibility = if (visible) View.VISIBLE else View.GONE
            planItemPriceInputTitle.visibility = if (visible) View.VISIBLE else View.GONE
            planItemDivider.visibility = if (visible) View.VISIBLE else View.GONE
            itemDiscountLabel.visibility = if (visible) View.VISIBLE else View.GONE
            planItemDiscountSwitch.visibility = if (visible) View.VISIBLE else View.GONE
            discountRuleLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Method 2 always passes. Otherwise the trimmed text must parse to at least 5.0: "5" and
         * "5.00" pass, while "4.99", an empty field or an unparsable string fail.
         */
        fun isReady(): Boolean {
            // 类型2无需填写价格，直接返回true
            if (selectedPriceType == 2) {
                return true
            }
            // 其他方式需要价格大于等于5.0
            val price = getPrice().toDoubleOrNull()
            return price != null && price >= 5.0
        }

        /**
         * Only one price watcher is kept, so bindPrice can detach it before attaching a new one
         * instead of stacking watchers across setup and edit-mode filling.
         */
        private var priceTextWatcher: TextWatcher? = null

        fun bindPrice(price: String?) {
            // 移除旧的监听
            priceTextWatcher?.let {
                priceInput.removeTextChangedListener(it)
            }

            // 回显 value
            if (!price.isNullOrEmpty()) {
                // setText runs while no watcher is attached, so it does not refresh the button
                // itself; fillFormWithDetail refreshes it at its end. Null or empty keeps whatever
                // text is already there.
                priceInput.setText(price)
            }

            // 添加新的监听
            priceTextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // 价格变化后更新发布按钮状态
                    updatePublishButtonState()
                }
            }
            priceInput.addTextChangedListener(priceTextWatcher)
        }

        /**
         * Returned as trimmed text, possibly empty; preparePublishData sends it without parsing.
         */
        fun getPrice(): String {
            return priceInput.text.toString().trim()
        }

        /**
         * Reads the displayed text rather than currentDiscount; both are kept equal by the
         * steppers and by fillFormWithDetail.
         */
        fun getDiscount(): String {
            return discountText.text.toString().trim()
        }

        fun getOpenDiscount(): Int {
            // Encodes the switch as 1 for on and 0 for off.
            return if (planItemDiscountSwitch.isChecked) 1 else 0
        }

    }

    /**
     * Copies the current form into the shared productionCreator. Both content branches set images
     * to null; uploadAndPublish fills images afterwards only for type 1 with at least one picked
     * image.
     */
    private fun preparePublishData() {
        // 1. 获取第一个Item的数据（标题、描述等）
        productionCreator.title = titleHolder.getTitle()
        productionCreator.desc = titleHolder.getDescription()

        // 2. 获取第二个Item的数据（内容类型）
        productionCreator.type = infoHolder.selectedContentType
        if (productionCreator.type == 0) {
            // 文本类型
            productionCreator.content = infoHolder.getContent()
            productionCreator.images = null
        } else {
            // 图片类型
            productionCreator.content = null
            productionCreator.images = null
        }

        // 3. 获取第三个Item的数据（价格）
        productionCreator.charge_method = priceHolder.selectedPriceType
        productionCreator.price = priceHolder.getPrice()
        productionCreator.discount = priceHolder.getDiscount()
        productionCreator.open_discount = priceHolder.getOpenDiscount()

    }

    private fun submitData() {
        // 准备发布请求
        preparePublishData()
        // The cover and image list are read before the coroutine starts, so the upload uses the
        // form state as it was at tap time.
        val coverImage = titleHolder.coverUrl
        val contentImages = infoHolder.imageAdapter.getImageList()

        // 禁用发布按钮，防止重复提交
        btnPublish.setEnabled(false)
        showLoadingDialog("正在上传作品...")

        lifecycleScope.launch {
            try {
                // 1. 上传图片并发布（在协程中处理）
                uploadAndPublish(coverImage, contentImages, productionCreator)

            } catch (e: Exception) {
                // Catches exceptions thrown by the upload and publish steps and routes them
                // through the same error path that restores the button.
                handlePublishError("发布失败: ${e.message}")
            }
        }
    }

    /**
     * 上传图片并发布（协程版本）
     */
    private suspend fun uploadAndPublish(coverImage: FileObject?, contentImages: List<FileObject>, request: CyProductionCreate) {
        // 1. 上传封面图（如果有）
        if (coverImage != null) {

            // The cover is uploaded as a one-element list; an empty result string stops publishing
            // before createWork is called.
            val coverUrl = uploadImages(mutableListOf(coverImage))
            if (coverUrl.isEmpty()) {
                handlePublishError("封面图片上传失败，未获取到图片URL")
                return
            }
            request.cover_url = coverUrl
        }

        // 2. 上传内容图片（如果是图片类型）
        if (request.type == 1 && contentImages.isNotEmpty()) {

            // Text-type works skip this step, and so do image-type works with no images; the
            // returned string is stored as request.images.
            val imageUrls = uploadImages(contentImages)
            if (imageUrls.isEmpty()) {
                handlePublishError("图片上传失败，未获取到图片URL")
                return
            }
            request.images = imageUrls
        }

        // 3. 发布作品
        val flow = viewModel.createWork(request)
        // Success and failure each run through one handler; the value passed to onSuccess is not
        // inspected.
        flow.collectSimple(
            onSuccess = { isSuccess ->
                handlePublishSuccess()
            },
            onFailed = { message ->
                handlePublishError(message ?: "发布失败")
            },
            onComplete = {
            }
        )
    }

    /**
     * 上传图片（协程版本）
     */
    private suspend fun uploadImages(images: List<FileObject>): String =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                // Hands the continuation to uploadImagesToServer, which must resume it; until then
                // uploadImages stays suspended. The launch uses its own Main scope with a
                // SupervisorJob, not lifecycleScope.
                uploadImagesToServer(images, continuation)
            }
        }

    /**
     * 处理发布成功
     */
    private fun handlePublishSuccess() {
        // 隐藏Loading
        hideLoadingDialog()
        // 显示成功提示
        ToastUtils.showLong("发布成功")
        // 返回上一页
        setResult(RESULT_OK)
        // RESULT_OK reaches only callers that started this activity for a result; enter uses plain
        // startActivity.
        finish()
    }

    /**
     * 处理发布错误
     */
    private fun handlePublishError(message: String) {
        // 隐藏Loading
        hideLoadingDialog()
        // 显示错误提示
        ToastUtils.showLong(message)
        // 恢复按钮状态
        btnPublish.setEnabled(true)
    }

    /**
     * Reads all three lateinit holders, so it must not run before initHolders has constructed
     * them; every watcher and tab listener calls it.
     */
    private fun updatePublishButtonState() {
        val isReady = titleHolder.isReady() && infoHolder.isReady() && priceHolder.isReady()

        if (isReady) {
            btnPublish.enableButton()
        } else {
            // The disabled state also repaints the button with the given grey color resource.
            btnPublish.disableButton(R.color.color_E6E6E6)
        }
    }

    /**
     * 创建限制输入的 TextWatcher
     * @param editText 编辑框
     * @param maxLength 最大字数限制
     * @param errorMessage 错误提示消息
     */
    private fun createLimitTextWatcher(editText: EditText, maxLength: Int, errorMessage: String): TextWatcher {
        // With a limit of 50, pasting 55 characters keeps the first 50, moves the cursor to the
        // end and shows a toast. The inner setText fires this watcher again with length 50, which
        // does not truncate, so there is no loop.
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // 超出字数时截断并提示
                if (s != null && s.length > maxLength) {
                    editText.setText(s.subSequence(0, maxLength))
                    editText.setSelection(maxLength)
                    Toast.makeText(this@CyProductionActivity, errorMessage, Toast.LENGTH_SHORT).show()
                }
                // Runs on every change, including the nested call caused by truncation.
                updatePublishButtonState()
            }
        }
    }

    companion object {
        /**
         * 封面图添加的回调码
         */
        private const val CALLBACK_CODE_COVER = 1001

        /**
         * 内容图片添加的回调码
         */
        private const val CALLBACK_CODE_CONTENT = 1002

        /**
         * 作品 ID 参数名（编辑模式）
         */
        private const val EXTRA_WORK_ID = "extra_work_id"

        /**
         * Starts the form without waiting for a result; the default id of 0 opens create mode.
         */
        @JvmStatic
        fun enter(activity: Activity, workId: Long = 0L) {
            activity.startActivity(getIntent(activity, workId))
        }

        @JvmStatic
        fun getIntent(context: Context,workId: Long = 0L): Intent {
            val intent = Intent(context, CyProductionActivity::class.java)
            // 如果传入了作品ID，说明是编辑模式
            if (workId > 0) {
                // Zero or negative ids leave the extra absent, so getLongExtra falls back to 0 and
                // the activity opens in create mode.
                intent.putExtra(EXTRA_WORK_ID, workId)
            }
            // 非Activity上下文，需要添加 FLAG_ACTIVITY_NEW_TASK 标志
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
