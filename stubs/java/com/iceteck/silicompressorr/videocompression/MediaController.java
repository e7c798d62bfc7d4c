// Stand-in for SiliCompressor's video converter (com.iceteck.silicompressorr.videocompression), which
// no registry here serves: "converts" a video by copying it into the given folder.
package com.iceteck.silicompressorr.videocompression;

import java.io.File;

import com.iceteck.silicompressorr.SiliCompressor;

public class MediaController {
    public static File cachedFile;
    private static final MediaController INSTANCE = new MediaController();

    public static MediaController getInstance() {
        return INSTANCE;
    }

    public boolean convertVideo(String sourcePath, File destination) {
        // This goes through the image compressor; SiliCompressor's MediaController re-encodes the
        // video with MediaCodec.
        String out = SiliCompressor.with(null).compress(sourcePath, destination);
        cachedFile = new File(out);
        return !out.equals(sourcePath);
    }
}
