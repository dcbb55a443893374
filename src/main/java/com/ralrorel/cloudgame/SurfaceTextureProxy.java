/*
 * Creates a Surface backed by a SurfaceTexture on a caller-supplied GL texture id, and reports
 * each new frame to StreamSDK as OPTION_SURFACE_AVAILABLE.
 */
package com.ralrorel.cloudgame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceTextureProxy implements SurfaceTexture.OnFrameAvailableListener {
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    public Surface initSurfaceTextureProxy(int iTextureId) {
        // The previous session's surface and texture are released before new ones replace them.
        if (mSurface != null) {
            mSurface.release();
            mSurfaceTexture.release();
        }
        mSurfaceTexture=new SurfaceTexture(iTextureId);
        // This size applies until a producer sets its own buffer size.
        mSurfaceTexture.setDefaultBufferSize(1920,1080);
        mSurface = new Surface(mSurfaceTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        return mSurface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        StreamSDK.getInstance().setOption(Option.OPTION_SURFACE_AVAILABLE,String.valueOf(1));
    }

    public void updateSurfaceTexture() {
        // Requires initSurfaceTextureProxy to have run first. It latches the newest frame into the
        // texture and must be called on the thread that owns the texture's GL context.
        mSurfaceTexture.updateTexImage();
    }
}
