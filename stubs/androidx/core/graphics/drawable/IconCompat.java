// Stand-in for androidx.core's IconCompat (fields under the library's names, as the app fills them); only resource icons are turned into platform icons.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Parcelable;

public class IconCompat {
    /** Default tint mode. */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    /** Icon type, one of Icon.TYPE_*. */
    public int mType = -1;
    /** Resource name for a resource icon. */
    public Object mObj1;
    public byte[] mData;
    public Parcelable mParcelable;
    /** Resource id for a resource icon. */
    public int mInt1;
    public int mInt2;
    public ColorStateList mTintList;
    public PorterDuff.Mode mTintMode = DEFAULT_TINT_MODE;
    public String mTintModeStr;
    /** Package that holds the resource. */
    public String mString1;

    public Icon toIcon(Context context) {
        if (mType != Icon.TYPE_RESOURCE) {
            // The library's IconCompat of unknown type (-1) returns the platform Icon held in
            // mObj1; this stub throws for it too.
            throw new IllegalStateException("Only resource icons are supported, not type " + mType);
        }
        Icon icon = Icon.createWithResource(mString1, mInt1);
        if (mTintList != null) {
            icon.setTintList(mTintList);
        }
        if (mTintMode != DEFAULT_TINT_MODE) {
            icon.setTintMode(mTintMode);
        }
        return icon;
    }
}
