// Stand-in for CameraX camera characteristics source.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsSource {
    public final CameraCharacteristics characteristics;

    public CharacteristicsSource(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
