/*
 * Hosts a full-size camera preview surface inside a frame and drives a CameraDevice through its
 * lifecycle. A caller must call setup before start, because start, stop and toggleCamera use the
 * CameraManager that setup creates. start either resumes preview on a device already held or asks
 * the manager to open one, and the result arrives later in onCameraOpened or onCameraUnavailable.
 * The opened device is handed to the surface view, sized from this view's bounds and fed touch
 * events. Camera facing and the flash choice survive recreation through SavedState.
 */
package com.calvorio.fashion.utils.camera_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calvorio.fashion.R;

import unnamed.CameraDevice;

public class CameraView extends FrameLayout implements CameraManager.CameraManagerCallbacks {
	/**
	 * Defaults to the back camera; setup may replace it and toggleCamera flips it between back and
	 * front.
	 */
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	private CameraManager cameraManager;
	private CameraSurfaceView surfaceView;
	/**
	 * Set once a device is opened or its preview restarted, cleared by stop; it gates touch
	 * forwarding.
	 */
	private boolean cameraRunning;
	private CameraViewListener cameraListener;
	/**
	 * Null until onCameraOpened delivers a device and again after stop, so every public operation
	 * below checks it first.
	 */
	private CameraDevice cameraDevice;
	/**
	 * Remembered flash choice, applied to each newly opened device so switching cameras or
	 * restoring state keeps it.
	 */
	private boolean flashEnabled = false;

	public CameraView(@NonNull Context context) {
		super(context);
		initView();
	}

	public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// -1 is MATCH_PARENT for both dimensions, so the surface fills this frame and is centred.
		LayoutParams surfaceParams = new LayoutParams(-1, -1, Gravity.CENTER);
		surfaceView = new CameraSurfaceView(getContext());
		surfaceView.setLayoutParams(surfaceParams);
		addView(surfaceView);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snap_red));
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are consumed only when the camera is running, the surface exists and a
				// device is attached; the final answer comes from the device, so a false result
				// lets the touch pass on to other handlers.
				return cameraRunning && surfaceView.isSurfaceCreated() && cameraDevice != null && cameraDevice.handleTouchEvent(event);
			}
		});
	}

	/**
	 * Picks the back camera if present, else the front, and throws if neither exists; the
	 * requested facing then wins only when it is available. Example: asking for FRONT on a
	 * back-only device leaves BACK selected.
	 */
	public void setup(Activity activity, CameraViewListener listener, int cameraFacing) {
		cameraManager = new CameraManager(activity, this);
		if (cameraManager.isCameraAvailable(Camera.CameraInfo.CAMERA_FACING_BACK)) {
			this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
		} else if (cameraManager.isCameraAvailable(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
			this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else {
			throw new IllegalStateException("Device has no camera! Please check for a camera before configuring this class.");
		}
		if (cameraManager.isCameraAvailable(cameraFacing)) {
			this.cameraFacing = cameraFacing;
		}
		this.cameraListener = listener;
	}

	/**
	 * With a device already held only the preview restarts; otherwise the open completes later,
	 * and cameraRunning is set in onCameraOpened.
	 */
	public void start() {
		if (cameraDevice != null) {
			cameraDevice.startPreview();
			cameraRunning = true;
		} else {
			cameraManager.openCamera(cameraFacing);
		}
	}

	@Override
	public void onCameraOpened(CameraDevice device) {
		// A null parent means the view is no longer in a layout when the open completes, so the
		// device is released instead of kept.
		if (getParent() != null) {
			cameraDevice = device;
			cameraDevice.setFlashOn(flashEnabled);
			// Before the first layout the size is zero; onMeasure supplies the size later, since
			// it calls setDisplaySize whenever a device is held.
			if (getWidth() != 0 && getHeight() != 0) {
				setDisplaySize(getWidth(), getHeight());
			}
			surfaceView.setCameraDevice(device);
			cameraRunning = true;
			if (cameraListener != null) {
				cameraListener.onCameraStarted();
			}
		} else {
			cameraManager.closeCamera(device);
		}
	}

	@Override
	public void onCameraUnavailable() {
		if (cameraListener != null) {
			cameraListener.onCameraUnavailable();
		}
	}

	/**
	 * Also cancels a pending open through the manager; with no device held, this is all it does
	 * besides clearing the running flag.
	 */
	public void stop() {
		cameraRunning = false;
		cameraManager.cancelOpen();
		if (cameraDevice != null) {
			cameraManager.closeCamera(cameraDevice);
			cameraDevice = null;
			surfaceView.setCameraDevice(null);
		}
	}

	/**
	 * Does nothing while no device is open or when the other facing is missing; otherwise the
	 * current camera is released before the facing changes, and the new one opens through
	 * onCameraOpened.
	 */
	public void toggleCamera() {
		if (cameraDevice != null) {
			int newCamera;
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				newCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
			} else {
				newCamera = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
			if (cameraManager.isCameraAvailable(newCamera)) {
				stop();
				cameraFacing = newCamera;
				start();
			}
		}
	}

	public void toggleFlash() {
		if (cameraDevice != null) {
			// The stored flag is read back from the device rather than set to the negated value,
			// so it matches what the device reports.
			cameraDevice.setFlashOn(!cameraDevice.isFlashOn());
			flashEnabled = cameraDevice.isFlashOn();
		}
	}

	public boolean isFlashEnabled() {
		// Reports the device's state, not flashEnabled, so it is false whenever no camera is open.
		return cameraDevice != null && cameraDevice.isFlashOn();
	}

	public boolean isFlashSupported() {
		return cameraDevice != null && cameraDevice.isFlashSupported();
	}

	public boolean readyForCapture() {
		return cameraDevice != null && cameraDevice.isPreviewing();
	}

	public void takePicture(Camera.PictureCallback callback) {
		if (cameraDevice != null) {
			// Ignored when no camera is open, so the callback is then never passed on.
			cameraDevice.takePicture(callback);
		}
	}

	public boolean usingFrontFacingCamera() {
		return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	public Point getPreviewSurfaceSize() {
		// Zero by zero before the surface has been laid out.
		return new Point(surfaceView.getWidth(), surfaceView.getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (cameraDevice != null) {
			// Uses the sizes carried by the measure specs, before the superclass settles the final
			// measured size.
			setDisplaySize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void setDisplaySize(int width, int height) {
		cameraDevice.updatePreviewSize(width, height);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Foreign state goes straight to the superclass; our own state restores facing and flash,
		// and an already open camera is reopened so those values take effect.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
		} else {
			SavedState savedState = (SavedState) state;
			super.onRestoreInstanceState(savedState.getSuperState());
			cameraFacing = savedState.cameraFacing;
			flashEnabled = savedState.flashEnabled;
			if (cameraDevice != null) {
				stop();
				start();
			}
		}
	}

	@Override
	@Nullable
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.cameraFacing = cameraFacing;
		state.flashEnabled = flashEnabled;
		return state;
	}

	public interface CameraViewListener {
		void onCameraStarted();

		void onCameraUnavailable();
	}

	static class SavedState extends BaseSavedState {
		/**
		 * Recreates SavedState from a parcel; the helper methods only forward to the parcel
		 * constructor and an array allocation.
		 */
		public static final Parcelable.Creator<CameraView.SavedState> CREATOR = new Parcelable.Creator() {
			@Override
			public CameraView.SavedState createFromParcel(Parcel source) {
				return readSavedState(source);
			}

			@Override
			public CameraView.SavedState[] newArray(int size) {
				return newSavedStateArray(size);
			}

			public CameraView.SavedState readSavedState(Parcel source) {
				return new CameraView.SavedState(source);
			}

			public CameraView.SavedState[] newSavedStateArray(int size) {
				return new CameraView.SavedState[size];
			}
		};
		int cameraFacing;
		boolean flashEnabled;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Fields are read in the order writeToParcel writes them: facing as an int, then flash
			// as one byte where any nonzero value means on.
			cameraFacing = in.readInt();
			flashEnabled = in.readByte() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(cameraFacing);
			dest.writeByte((byte) (flashEnabled ? 1 : 0));
		}
	}

}
