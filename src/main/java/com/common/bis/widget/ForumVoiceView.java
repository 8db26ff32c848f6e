/*
 * Shows one forum voice clip as a bubble with a play icon, a loading indicator and a duration
 * label, driven from outside through the MediaViewProtocol methods. initData takes a Media and a
 * MediaUtil. It writes the seconds label, sizes the bubble from the clip length, and then picks
 * loading, idle or animated display from the media state. The playing branch also registers this
 * view as mediaUtil.currentMediaView, which gives the MediaUtil a reference for calling
 * setVoiceTime and stopAnim on it. The view must already have layout params before initData runs,
 * because handleVoiceWidth rewrites their width.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.core.libs.clutils.utils.DipUtils;
import com.velvotec.club.R;
import com.common.bis.model.MediaViewProtocol;
import com.common.bis.utils.MediaUtil;
import com.common.bis.utils.TextFormatUtil;
import com.common.model.forum.Media;

public class ForumVoiceView extends RelativeLayout implements MediaViewProtocol {


	private View mainView;
	private View loadingView;
	private Media media;
	private String viewId;
	private ImageView voicePlayer;
	/**
	 * There is one animation instance per view. startAnim puts it into voicePlayer and starts it,
	 * and stopAnim swaps in a static frame and stops it.
	 */
	AnimationDrawable animationDrawable;
	public TextView voiceTimeView;
	private boolean isStrongRef;
	public int minWidth;
	public int mHeight;

	public ForumVoiceView(Context context) {
		super(context);
		init(context);
	}

	public ForumVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mainView = LayoutInflater.from(context).inflate(R.layout.row_media_view_item, this, true);
		voicePlayer = (ImageView) mainView.findViewById(R.id.voice_player);
		loadingView = mainView.findViewById(R.id.loading_voice);
		voiceTimeView = (TextView) mainView.findViewById(R.id.voice_time);

		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anima_voice_player);
		setBackgroundResource(R.drawable.voice_player_bg);
		// This is the width floor for the bubble; handleVoiceWidth adds 2 dp per second on top of
		// these 70 dp.
		minWidth = DipUtils.dip2px(70.0F);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// mHeight is refreshed on every measure pass and holds the last measured height.
		mHeight = getMeasuredHeight();
	}

	@Override
	public void initData(int width, Media media, MediaUtil mediaUtil) {
		if (media == null)
			return;
		this.media = media;
		// state 4: playing
		if (media.getState() == 4 && mediaUtil.isCurrentView(media, this)) {
			mediaUtil.currentMediaView = this;
			int time = TextFormatUtil.formatVoiceTime(media.getTempTime());
			voiceTimeView.setText(time + "″");
		} else {
			int time = TextFormatUtil.formatVoiceTime(media.getSound_time());
			voiceTimeView.setText(time + "″");
		}
		// The width always follows the full clip length, not the running time, so the bubble keeps
		// its size while the label counts.
		handleVoiceWidth(TextFormatUtil.formatVoiceTime(media.getSound_time()),width);
		// States 0, 2 and 3 show the idle icon and state 1 shows the loading indicator. State 4
		// animates only for the current view, and any other case falls back to idle.
		if (media.getState() == 3 || media.getState() == 0 || media.getState() == 2) {
			stopAnim();
			showMedia();
		} else if (media.getState() == 1) {
			stopAnim();
			showLoading();
		} else if (media.getState() == 4 && mediaUtil.isCurrentView(media, this)) {
			mediaUtil.currentMediaView = this;
			showMedia();
			startAnim();
		} else {
			stopAnim();
			showMedia();
		}
	}

	@Override
	public void showLoading() {
		voicePlayer.setVisibility(GONE);
		loadingView.setVisibility(VISIBLE);
	}

	@Override
	public void showMedia() {
		voicePlayer.setVisibility(VISIBLE);
		loadingView.setVisibility(GONE);
	}

	@Override
	public void startAnim() {
		voicePlayer.setImageDrawable(animationDrawable);
		animationDrawable.start();
	}

	@Override
	public void stopAnim() {
		voicePlayer.setImageResource(R.drawable.bottle_receiver_voice_node_playing003);
		animationDrawable.stop();
	}

	@Override
	public void setVoiceTime(int time) {
		voiceTimeView.setText(time+"″");
	}

	public Media getMedia() {
		return media;
	}

	@Override
	public void showVisible(int visible) {
		setVisibility(visible);
	}

	@Override
	public boolean isStrongRef() {
		return isStrongRef;
	}

	@Override
	public void setStrongRef(boolean isStrongRef) {
		this.isStrongRef = isStrongRef;
	}

	@Override
	public String getViewId() {
		// Falls back to hashCode() as a string when no id has been set.
		if (TextUtils.isEmpty(viewId))
			return String.valueOf(hashCode());
		else
			return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	@Override
	public void setClickListener(OnClickListener onClickListener) {
		ForumVoiceView.this.setOnClickListener(onClickListener);
	}
	
	/**
	 * A zero-second clip hides the inflated content entirely. Otherwise the width is 70 dp plus 2
	 * dp per second, so 10 s gives 90 dp. If that exceeds the passed width, it becomes two thirds
	 * of that width minus 20 dp; with width 300 px the bubble becomes 200 px minus 20 dp.
	 */
	private void handleVoiceWidth(int second,int width) {
		if (second == 0) {
			mainView.setVisibility(View.GONE);
		} else {
			mainView.setVisibility(View.VISIBLE);
			int w = minWidth + second * DipUtils.dip2px(2.0F);
			
			if (w > width)
				w = width*2/3 - DipUtils.dip2px(20.0F);
			ViewGroup.LayoutParams layParams = getLayoutParams();
			layParams.width = w;
			setLayoutParams(layParams);
		}
	}

}
