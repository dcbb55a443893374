/*
 * Creates the Surface that frames are drawn into, backed by a SurfaceTexture on a caller-supplied
 * GL texture. Each new frame is reported to StreamSDK through OPTION_SURFACE_AVAILABLE.
 * initSurfaceTextureProxy must run before updateSurfaceTexture, which latches the newest frame
 * into the texture.
 */
package com.dorvavik.cloudgame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceTextureProxy implements SurfaceTexture.OnFrameAvailableListener {

    private SurfaceTexture mSurfaceTexture;

    private Surface mSurface;

    public Surface initSurfaceTextureProxy(int textureId) {
        // The previous session's surface and texture are released before new ones replace them.
        if (mSurface != null) {
            mSurface.release();
            mSurfaceTexture.release();
        }
        mSurfaceTexture = new SurfaceTexture(textureId);
        // Producers that do not set a size get 1920x1080 buffers.
        mSurfaceTexture.setDefaultBufferSize(1920, 1080);
        mSurface = new Surface(mSurfaceTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        return mSurface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        StreamSDK.getInstance().setOption(Option.OPTION_SURFACE_AVAILABLE, String.valueOf(1));
    }

    public void updateSurfaceTexture() {
        // Must run on the thread holding the GL context that owns the texture. Before
        // initSurfaceTextureProxy, mSurfaceTexture is null and this throws NullPointerException.
        mSurfaceTexture.updateTexImage();
    }
}
