/*
 * Shows one consultation row for a StudentEntity inside a list adapter. onFinishAddView looks up
 * the child views, onReceiveData fills them from the entity and keeps it in mStudentEntity, and
 * reset blanks the two text fields. A tap on the more icon hands the view and that stored entity
 * to the listener set through setOnConsultItemClickListener. Data has to be received before the
 * icon is tapped, or the callback gets a null entity.
 */
package com.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.business.core.common.ui.adapter.ListBaseAdapter;
import com.business.core.common.ui.view.BaseCustomLayout;
import com.velvotec.club.R;
import com.common.assistant.activity.util.AnimationUtil;
import com.common.model.PhotoImg;
import com.common.model.bean.student.StudentEntity;

public class ConsultItemView extends BaseCustomLayout implements ListBaseAdapter.AdapterItem<StudentEntity>, View.OnClickListener {

    private static final String TAG = "ConsultItemView";
    private PhotoImgView mFace;
    private TextView mName;
    private TextView mContent;
    private TextView mFromWmp;
    private View item;
    /**
     * Last entity passed to onReceiveData; onClick forwards this one, so it follows the row the
     * view currently shows.
     */
    private StudentEntity mStudentEntity;
    private OnAdapterClickListener mOnAdapterClickListener;

    public interface OnAdapterClickListener {

        void onMoreClickListener(View view, StudentEntity mStudentEntity);
    }

    public ConsultItemView(Context context) {
        super(context);
    }

    public ConsultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConsultItemClickListener(OnAdapterClickListener listener) {
        mOnAdapterClickListener = listener;
    }

    @Override
    protected void onFinishAddView() {
        mName = (TextView) findViewById(R.id.name);
        mContent = (TextView) findViewById(R.id.content);
        mFace = ((PhotoImgView) findViewById(R.id.face));
        mFromWmp = (TextView) findViewById(R.id.consult_from_weimingpian);
        item = findViewById(R.id.item);
        // Both call and iv_more route to onClick, which acts on iv_more only.
        findViewById(R.id.call).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_consult_content;
    }

    @Override
    public void onReceiveData(StudentEntity data) {
        mStudentEntity = data;
        // The avatar is rebuilt on each bind from the entity's name, phone and face values.
        PhotoImg img = new PhotoImg();
        img.title = mStudentEntity.getName();
        img.phone = mStudentEntity.getPhone();
        img.url = mStudentEntity.getFace();
        mFace.setImage(img);

        //判断置顶
        if (data.getIsTop() != 0) {
            item.setBackgroundColor(getResources().getColor(R.color.gray_for_top));
        } else {
            item.setBackgroundColor(getResources().getColor(R.color.white));
        }
        //判断是不是名片来源
        if (data.getSource() == 0) {
            mFromWmp.setVisibility(View.GONE);
        } else {
            mFromWmp.setVisibility(View.VISIBLE);
        }
        // Empty or null names become an empty string, so a recycled row doesn't keep showing the
        // previous student's name.
        if (!TextUtils.isEmpty(mStudentEntity.getName())) {
            mName.setText(mStudentEntity.getName());
        } else {
            mName.setText("");
        }
        // Mark takes priority over content; when both are empty, the fixed placeholder text is
        // shown.
        if (!TextUtils.isEmpty(mStudentEntity.getMark())) {
            mContent.setText(mStudentEntity.getMark());
        } else if (!TextUtils.isEmpty(mStudentEntity.getContent())) {
            mContent.setText(mStudentEntity.getContent());
        } else {
            mContent.setText("暂无备注");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                if (mOnAdapterClickListener != null) {
                    mOnAdapterClickListener.onMoreClickListener(v, mStudentEntity);
                    // The rotation runs only when a listener is set, and only after the callback
                    // has returned.
                    v.startAnimation(AnimationUtil.counterclockwiseRotate90());
                }
                break;
            default:
                break;


        }

    }

    @Override
    public void reset() {
        mName.setText("");
        mContent.setText("");
    }

}
