/*
 * Adapts SurfaceHolder.Callback so that each surface event is forwarded together with the stream
 * id stored in this instance.
 */
package cn.obvolor.butelopensdk.constconfig;

import android.view.SurfaceHolder;

/**
 * 把 SurfaceHolder 的事件连同所属的流 id 交给 SurfaceViewCallBack。
 */
public class ExtendSurfaceHolderCallBack implements SurfaceHolder.Callback {

	public interface SurfaceViewCallBack {
		void onSurfaceViewCreated(SurfaceHolder holder, int streamId);

		void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height, int streamId);

		void onSurfaceDestroyed(SurfaceHolder holder, int streamId);
	}

	private final SurfaceViewCallBack mCallBack;
	/**
	 * Read on every event rather than captured at registration.
	 */
	private int mStreamId;

	public ExtendSurfaceHolderCallBack(SurfaceViewCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * Call this before the surface is created, otherwise events carry 0. Changing the id later
	 * relabels every event that follows.
	 */
	public void setValues(int streamId) {
		mStreamId = streamId;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCallBack.onSurfaceViewCreated(holder, mStreamId);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mCallBack.onSurfaceChanged(holder, format, width, height, mStreamId);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mCallBack.onSurfaceDestroyed(holder, mStreamId);
	}
}
