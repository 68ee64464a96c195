// Stand-in for the Parcelable.Creator of a payload (kind 3) or its records (kind 4).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return kind == 3 ? new ParcelPayload(in) : new SavedRecord(in);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 3 ? new ParcelPayload[size] : new SavedRecord[size];
    }
}
