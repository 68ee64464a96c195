// Stand-in for a saved record in a parcel payload.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedRecord implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator((byte) 4);

    public SavedRecord(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
