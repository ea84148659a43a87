/*
 * Stand-in for the UVC camera library's camera (the library and a USB camera can't be had here).
 * It accepts a few preview sizes and, while previewing, delivers frames (YUV 4:2:0 sized, about
 * 15 a second) to the frame callback.
 */
package com.serenegiant.usb;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class UVCCamera {

    private static final int[][] SIZES = {{640, 480}, {1280, 720}, {320, 240}};
    /** MJPEG (1) is needed for 1280x720, as UVC cameras send it; the others also come uncompressed (0). */
    public static final int FRAME_FORMAT_MJPEG = 1;

    private USBMonitor.UsbControlBlock block;
    private int width = 640;
    private int height = 480;
    private IFrameCallback frameCallback;
    private Thread previewer;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        block = ctrlBlock;
    }

    public synchronized void setPreviewSize(int width, int height, int frameFormat) {
        if (block == null) {
            throw new IllegalStateException("camera not open");
        }
        for (int[] size : SIZES) {
            if (size[0] == width && size[1] == height && (width != 1280 || frameFormat == FRAME_FORMAT_MJPEG)) {
                this.width = width;
                this.height = height;
                return;
            }
        }
        throw new IllegalArgumentException("unsupported preview size " + width + "x" + height);
    }

    /**
     * Draws nothing, in both overloads; the library's camera renders its preview onto the given
     * display.
     */
    public void setPreviewDisplay(SurfaceHolder holder) {
    }

    public void setPreviewDisplay(Surface surface) {
    }

    public synchronized void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        frameCallback = callback;
    }

    public synchronized void startPreview() {
        if (block == null || previewer != null) {
            return;
        }
        // Allocated once and never written, so every frame is this same blank buffer and
        // pixelFormat goes unused; the library delivers camera image data.
        final ByteBuffer frame = ByteBuffer.allocateDirect(width * height * 3 / 2);
        previewer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                IFrameCallback callback;
                synchronized (UVCCamera.this) {
                    callback = frameCallback;
                }
                if (callback != null) {
                    callback.onFrame(frame);
                }
                try {
                    Thread.sleep(66);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "UVCCamera preview");
        previewer.setDaemon(true);
        previewer.start();
    }

    public synchronized void stopPreview() {
        if (previewer != null) {
            previewer.interrupt();
            previewer = null;
        }
    }

    public synchronized void close() {
        stopPreview();
        block = null;
    }

    public synchronized void destroy() {
        close();
        frameCallback = null;
    }
}
