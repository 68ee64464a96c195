/*
 * Carries two lists across a Parcel: strings first, then SavedRecord entries rebuilt through
 * SavedRecord.CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Parcelable holding a list of names and a list of saved records. */
public final class ParcelPayload implements android.os.Parcelable {
    public static final Parcelable.Creator<ParcelPayload> CREATOR = new ParcelCreator((byte) 3);
    public final ArrayList<String> names;
    public final ArrayList<SavedRecord> items;

    /**
     * Reads names before items, the same order writeToParcel writes them; changing one order
     * without the other would misread the parcel.
     */
    public ParcelPayload(Parcel in) {
        names = in.createStringArrayList();
        items = in.createTypedArrayList(SavedRecord.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeStringList(names);
        out.writeTypedList(items);
    }

}
