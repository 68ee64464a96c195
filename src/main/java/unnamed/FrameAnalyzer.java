/*
 * analyze runs once per camera image. It copies the Y and V planes into arrays kept on the
 * activity, feeds them with their strides to the shared PhaseTracker, and asks it for a decoded
 * message. It then updates the viewfinder and zoom from the frame's size and rotation. The image
 * is always closed, even when a step throws.
 */
package unnamed;

import java.nio.ByteBuffer;

import world.aidd.mentor.scan.ScanActivity;

/**
 * Analyses each camera frame: its Y plane and its V (red chroma) plane go into the activity's
 * PhaseTracker, the stacked frames are decoded, the viewfinder and zoom follow the detection, and
 * decoded text is handed to the main thread.
 */
public final class FrameAnalyzer {
    public final ScanActivity activity;

    public FrameAnalyzer(ScanActivity activity) {
        this.activity = activity;
    }

    public final void analyze(ImageProxy image) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            PlaneProxy[] planes = image.getPlanes();
            PlaneProxy luma = planes[0];
            // Plane 2 of a YUV 4:2:0 image is the V plane; its pixel stride is passed too, because
            // V samples may be interleaved.
            PlaneProxy chroma = planes[2];
            // The activity's arrays are reused when the size is unchanged, so steady frames
            // allocate nothing.
            activity.lumaBuffer = copy(luma.getBuffer(), activity.lumaBuffer);
            activity.chromaBuffer = copy(chroma.getBuffer(), activity.chromaBuffer);
            PhaseTracker tracker = activity.phaseTracker;
            PhaseTracker.pushFrame(tracker, activity.lumaBuffer, luma.getRowStride(), activity.chromaBuffer,
                    chroma.getRowStride(), chroma.getPixelStride(), width, height);
            String text = tracker.decodeMessage();
            int rotation = image.getImageInfo().getRotationDegrees();
            activity.lastAngle = rotation;
            activity.updateViewfinder(width, height, rotation);
            activity.adjustZoom();
            // null means nothing was decoded from this frame; otherwise the text is handed to the
            // UI thread.
            if (text != null) {
                activity.runOnUiThread(new ScanTaskRunnable(activity, text, (byte) 0));
            }
        } finally {
            image.close();
        }
    }

    /** Copies the buffer's remaining bytes into target, reallocated when its size differs. */
    private static byte[] copy(ByteBuffer buffer, byte[] target) {
        // duplicate gives an independent position, so reading does not move the plane buffer's own
        // position. target must be non-null, since its length is read. For example, 307,200
        // remaining bytes reuse a 307,200-byte target, and any other length gets a new array.
        ByteBuffer source = buffer.duplicate();
        int size = source.remaining();
        byte[] out = target.length == size ? target : new byte[size];
        source.get(out);
        return out;
    }
}
