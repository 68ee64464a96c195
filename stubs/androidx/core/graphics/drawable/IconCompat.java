// Stand-in for androidx.core's IconCompat (obfuscated fields as the app fills them); only resource icons are turned into platform icons.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Parcelable;

public class IconCompat {
    /** Default tint mode. */
    public static final PorterDuff.Mode k = PorterDuff.Mode.SRC_IN;

    /** Type; 2 is a resource icon. */
    public int a = -1;
    /** Resource name for a resource icon. */
    public Object b;
    public byte[] c;
    public Parcelable d;
    /** Resource id for a resource icon. */
    public int e;
    public int f;
    public ColorStateList g;
    public PorterDuff.Mode h = k;
    public String i;
    /** Package that holds the resource. */
    public String j;

    public Icon toIcon(Context context) {
        if (a != 2) {
            throw new IllegalStateException("Only resource icons are supported, not type " + a);
        }
        Icon icon = Icon.createWithResource(j, e);
        if (g != null) {
            icon.setTintList(g);
        }
        if (h != k) {
            icon.setTintMode(h);
        }
        return icon;
    }
}
