// Stand-in for CameraX's ImageAnalysis: the analyzer and executor the camera hands its frames to.
package unnamed;

import java.util.concurrent.Executor;

public final class AnalysisUseCase {
    public final AnalysisConfig config;
    public final Object lock = new Object();
    public final AnalysisProcessor processor = new AnalysisProcessor();
    public FrameAnalyzer analyzer;
    public Executor executor;
    public boolean active;

    public AnalysisUseCase(AnalysisConfig config) {
        this.config = config;
    }

    public void activate() {
        active = true;
    }
}
