/*
 * Builds RotateAnimation objects that turn a view about its own center over 300 ms at constant
 * speed. Fill-after keeps the view at the end angle once the animation finishes. Each call returns
 * a new animation, so no instance is shared between views.
 */
package com.common.assistant.activity.util;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {
	
	/** 正面旋转90度**/
	public static RotateAnimation clockwiseRotate90(){
		// Pivot values of 0.5 relative to the view itself put the center of rotation in the middle
		// of the view.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 90,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF,0.5f); 
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(300);
		rotateAnimation.setInterpolator(new LinearInterpolator()); 
		return rotateAnimation;
	}
	
	/** 返回旋转90度**/
	public static RotateAnimation counterclockwiseRotate90(){
		// Turns from 0 to -90, the opposite direction to clockwiseRotate90.
		RotateAnimation rotateAnimation = new RotateAnimation(0, -90,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF,0.5f); 
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(300);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}
	
	/**开始的状态**/
	public static RotateAnimation counterclockbackRotate90(){
		// Starts at -90 and ends at 0, undoing the turn made by counterclockwiseRotate90.
		RotateAnimation rotateAnimation = new RotateAnimation(-90, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF,0.5f); 
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(300);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}
	
	/**开始的状态**/
	public static RotateAnimation counterclockwiseRotate180(){
		// Runs from 180 back to 0, undoing clockwiseRotate180.
		RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF,0.5f); 
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(300);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}

	public static RotateAnimation clockwiseRotate180(){
		RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF,0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(300);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}
}
