/*
 * Detects which hardware video decoders the device has and caches the answer as a bit mask in a
 * static field. getCodecFlags walks the platform codec list, using the array API on Lollipop and
 * later and the indexed API before it. It skips encoders and any name that isExcludedCodec
 * rejects, then sets a bit for each name containing avc/AVC or hevc/HEVC. StreamController passes
 * the mask to the streaming SDK.
 */
package app.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

public class CodecSupport {

    /**
     * Zero means not computed yet, and it is also the value when no decoder matches. In that case
     * every call to getCodecFlags scans the codec list again.
     */
    public static int sCodecFlags;

    // Bit 1: an AVC decoder is available, bit 2: an HEVC decoder is available.
    public static int getCodecFlags() {
        // The scan runs only while the cache is zero, so a mask set once is never rescanned or
        // cleared here.
        if (sCodecFlags == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                MediaCodecInfo[] codecInfo = mediaCodecList.getCodecInfos();
                for(int i = 0; i < codecInfo.length; i++){
                    MediaCodecInfo info = codecInfo[i];
                    if(info.isEncoder() || isExcludedCodec((info.getName()))) continue;
                    Log.d("Fizz", "judgeCodecIsSupp: "+info.getName());
                    // The checks use else-if, so a name containing both avc and hevc sets only bit
                    // 1. For example, one accepted avc decoder plus one hevc decoder gives 1 | 2 =
                    // 3.
                    if(info.getName().contains("avc") || info.getName().contains("AVC")) {
                            sCodecFlags |= 1;
                    } else if(info.getName().contains("hevc") || info.getName().contains("HEVC")) {
                            sCodecFlags |= 2;
                    }
                }
            } else {
                int count = MediaCodecList.getCodecCount();
                for (int i = 0; i < count; i++) {
                    MediaCodecInfo codecInfo= MediaCodecList.getCodecInfoAt(i);
                    if(codecInfo.isEncoder() || isExcludedCodec(codecInfo.getName())) continue;
                    if (codecInfo.getName().contains("avc") || codecInfo.getName().contains("AVC")) {
                            sCodecFlags |= 1;
                    } else if (codecInfo.getName().contains("hevc") || codecInfo.getName().contains("HEVC")) {
                            sCodecFlags |= 2;
                    }
                }
            }
        }
        return sCodecFlags;
    }

    /**
     * Names starting "OMX.google." are rejected first, then any name not starting "OMX." is
     * rejected, such as one beginning "c2.".
     */
    public static boolean isExcludedCodec(String codecName) {
        // Google software codecs and codecs not named "OMX.*" are excluded.
        Log.d("CodecInfo", "codec name"+codecName);
        if (codecName.startsWith("OMX.google.")) {
            return true;
        }

        return !codecName.startsWith("OMX.");
    }
}
