/*
 * Opens an index screen with a draggable bottom sheet and an action_loc view that starts
 * SnapDetailActivity. onCreate sets the layout and makes the status bar use dark icons without
 * fitting system windows. It then attaches a sheet callback that only logs state changes and slide
 * offsets. The lifecycle overrides at the end only forward to the superclass.
 */
package com.velvotec.club.account.layout.snap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velvotec.club.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;

public class SnapIndexActivity extends AppCompatActivity {

    private static final String TAG = "IndexActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("高德首页");
        // The content view has to be set before the findViewById calls below, otherwise the sheet
        // and action views are not found.
        setContentView(R.layout.activity_snap_index);
        // 状态栏透明和间距处理
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();

        ViewGroup sheet = findViewById(R.id.bottom_sheet);
        // The callback set here only logs, so moving the sheet has no effect on any other view on
        // this screen.
        CLBottomSheetBehavior<ViewGroup> from = CLBottomSheetBehavior.from(sheet);
        from.setBottomSheetCallback(new CLBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        //默认的折叠状态
                        Log.e(TAG, "====" + "默认的折叠状态");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        //处于完全展开的状态
                        Log.e(TAG, "====" + "处于完全展开的状态");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        //下滑动完全隐藏
                        Log.e(TAG, "====" + "下滑动完全隐藏");
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        //用户正在向上或者向下拖动
                        Log.e(TAG, "====" + "用户正在向上或者向下拖动");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        //视图从脱离手指自由滑动到最终停下的这一小段时间
                        Log.e(TAG, "====" + "视图从脱离手指自由滑动到最终停下的这一小段时间");
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        //中间位置
                        Log.e(TAG, "====" + "中间位置");
                        break;

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.e(TAG, "===" + slideOffset);

            }
        });


        // Inside the lambda, this refers to the activity, which serves as the Intent's context.
        findViewById(R.id.action_loc).setOnClickListener(v -> {
            startActivity(new Intent(this, SnapDetailActivity.class));
        });

    }


    /**
     * These lifecycle overrides add nothing beyond the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
