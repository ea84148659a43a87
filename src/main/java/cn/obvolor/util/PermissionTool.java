/*
 * Decides whether the app may use the camera, external storage or microphone. On API 23 and up it
 * asks the platform's permission check. Below 23 it probes the hardware instead: it opens camera
 * 0, checks that external storage is mounted, or starts a short recording. Each recording probe
 * builds its own AudioRecord and releases it before returning. isHasAudioRecordingPermission keeps
 * its recorder, pass counter and result in instance fields, so one instance should run it on one
 * thread at a time.
 */
package cn.obvolor.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

/**
 * 权限管理工具类
 */
public class PermissionTool {
	private static final String TAG = "PermissionTool";
	private Context mContext;

	public static final int CAMERA_CODE = 10000;
	public static final int RECORD_CODE = 10001;
	public static final int CAMERA_RECORD_CODE = 10002;
	public static final int STORAGE_CAMERA_CODE = 10006;
	public static final int STORAGE_CAMERA_RECORD_CODE = 10003;
	public static final int STORAGE_RECORD_CODE = 10004;
	public static final int STORAGE_CODE = 10005;
	static final int SAMPLE_RATE_IN_HZ = 44100;

	public PermissionTool(Context context) {
		this.mContext = context;
		// isHasAudioRecordingPermission waits on this lock between reads, so it has to exist
		// before that method is called.
		mLock = new Object();
	}

	/**
	 * Probes by opening camera 0 and round-tripping its parameters; any exception means false. An
	 * opened camera is always released.
	 */
	public static boolean isCameraPermission() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open(0);
			mCamera.setDisplayOrientation(90);
			Camera.Parameters mParameters;
			mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			canUse = false;
		}
		if (mCamera != null) {
			mCamera.release();
		}

		return canUse;

	}

	/**
	 * 检测传递进来的权限组是否允许使用
	 *
	 * @param permissions
	 *            权限字符数组
	 * @return true表示为传递进来的权限组全部授权通过，否则为false
	 */
	public boolean checkPermissonAllGranted(String[] permissions) {
		// Returns false at the first permission that is not granted; an empty array returns true.
		boolean isAllGranted = false;

		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(mContext,
					permission) != PackageManager.PERMISSION_GRANTED) {
				return isAllGranted;
			}
		}
		isAllGranted = true;
		return isAllGranted;
	}

	public boolean selfPermissionGranted(Context context, String permission) {
		boolean result = true;
		// If the package lookup fails, the target stays at 1, which sends API 23+ devices down the
		// PermissionChecker branch.
		int targetSdkVersion = 1;
		try {
			final PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			targetSdkVersion = info.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (targetSdkVersion >= Build.VERSION_CODES.M) {
				if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
					result = true;
				} else {
					result = false;
				}
			} else {
				// Apps targeting below 23 are checked through PermissionChecker instead of
				// Context.checkSelfPermission.
				if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
					result = true;
				} else {
					result = false;
				}
			}
		} else {
			// 小于23时，摄像头、存储、录音权限需要手动判断
			if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
				// Permissions not matched by any branch below keep the initial true.
				result = false;
				Camera camera = null;
				try {
					camera = Camera.open(0);
					camera.getParameters();
					camera.release();
					result = true;
				} catch (Exception e) {
					if (camera != null) camera.release();
				}

			} else if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					result = true;
				} else {
					result = false;
				}
			} else if (permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					result = true;
				} else {
					result = false;
				}
			}else if(permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)){
				// Delegates to the start-recording probe.
				result = isHasPermission(mContext);
			}
		}
		return result;
	}

	public int audioSource = MediaRecorder.AudioSource.MIC;
	public int sampleRateInHz = 44100;
	public int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

	public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	public int bufferSizeInBytes = 0;

	/**
	 * Judges the audio permission by whether a 44100 Hz stereo 16-bit recording reaches the
	 * RECORDING state. A failed start is only logged, and the recorder is released either way.
	 */
	public boolean isHasPermission (Context context){
		bufferSizeInBytes = 0;
		// Asks for the minimum buffer for 44100 Hz, stereo, 16-bit PCM, matching the recorder
		// built next.
		bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
				channelConfig, audioFormat);
		AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
				channelConfig, audioFormat, bufferSizeInBytes);
		// 开始录制
		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Only the RECORDING state counts as granted; a start that threw lands here too and
		// returns false.
		if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
			//启动失败
			audioRecord.release();
			return false;
		}else {
			//停止
			audioRecord.stop();
			audioRecord.release();
			return true;
		}
	}

	private boolean isHasPermission;
	private int count = 0;
	private AudioRecord mAudioRecord;
	/**
	 * Computed once when the class loads, and used both as the recorder's byte size and as the
	 * length of the short read buffer.
	 */
	static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(44100,
			AudioFormat.CHANNEL_IN_DEFAULT,
			AudioFormat.ENCODING_PCM_16BIT);

	boolean isGetVoiceRun;
	public boolean isHasAudioRecordingPermission(Context context) {
		isHasPermission = false;
		count = 0;
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				44100,
				AudioFormat.CHANNEL_IN_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT,
				BUFFER_SIZE);
		if (null == mAudioRecord) {

		}
		isGetVoiceRun = true;
		try {
			mAudioRecord.startRecording();
			short[] buffer = new short[BUFFER_SIZE];
			// count rises twice per pass, so the check first trips on the sixth pass (count 11 >
			// 10); that pass still reads, giving at most six reads.
			while (isGetVoiceRun) {
				//r是实际读取的数据长度
				count++;
				if (count++ > 10){
					isGetVoiceRun = false;
				}

				int r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
				long v = 0;
				// 将 buffer 内容取出，进行平方和运算
				for (int i = 0; i < buffer.length; i++) {
					// Sum of squared samples; it stays 0 only if every sample in the buffer is 0.
					v += buffer[i] * buffer[i];
				}
				// 平方和除以数据总长度，得到音量大小。
				double mean = v / (double) r;
				double volume = 10 * Math.log10(mean);

				// Any nonzero sample, with a positive read length, is taken as live microphone
				// data and ends the loop early.
				if (v > 0 && r > 0) {
					isHasPermission = true;
					break;
				}

				synchronized (mLock) {
					try {
						// Pauses about 5 ms before the next read.
						mLock.wait(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}

			// The normal path stops and releases the recorder and clears the field.
			mAudioRecord.stop();
			mAudioRecord.release();
			mAudioRecord = null;

		} catch (Exception e) {
			// release() also stops a recording in progress
			mAudioRecord.release();
			mAudioRecord = null;
		}

		return this.isHasPermission;
	}

	private Object mLock;

}
