/*
 * A CheckBox that adds settable tints for its button, background and compound drawables, plus
 * emoji text handling. Each concern is handled by its own helper. The constructor creates the
 * three tint helpers in turn, and each reads its attributes from the same set under the
 * checkboxStyle default. The emoji helper is created on first use. The View and TextView
 * constructors can call the overridden setters here before this class's fields are assigned, so
 * most overrides check the helper for null and the emoji helper is built lazily.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.CheckBox;

import world.aidd.mentor.R;

public final class TintedCheckBox extends CheckBox {
    public final CompoundButtonHelper buttonHelper;
    public final BackgroundTintHelper backgroundHelper;
    public final CompoundDrawablesHelper compoundHelper;

    public EmojiTextViewHelper emojiHelper;

    public TintedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.checkboxStyle);

        ViewStyleHelper.apply(this, (Context)this.getContext());
        this.buttonHelper = new CompoundButtonHelper(this);
        // Each helper reads attrs with the same checkboxStyle default style as the super call.
        this.buttonHelper.loadFromAttributes(attrs, R.attr.checkboxStyle);
        this.backgroundHelper = new BackgroundTintHelper(this);
        this.backgroundHelper.loadFromAttributes(attrs, R.attr.checkboxStyle);
        this.compoundHelper = new CompoundDrawablesHelper(this);
        this.compoundHelper.loadFromAttributes(attrs, R.attr.checkboxStyle);
        // Goes through the getter, so a helper already created lazily during super() is reused
        // rather than replaced.
        EmojiTextViewHelper emoji = this.getEmojiTextViewHelper();
        emoji.loadFromAttributes(attrs, R.attr.checkboxStyle);
    }

    /**
     * Creates the emoji helper on first use, which may happen inside the superclass constructor.
     * Later calls return the same instance.
     */
    private final EmojiTextViewHelper getEmojiTextViewHelper() {
        EmojiTextViewHelper helper = this.emojiHelper;
        if (helper == null) {
            helper = new EmojiTextViewHelper(this);
            this.emojiHelper = helper;
        }

        return helper;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // A null check is needed because drawable state can change while the superclass
        // constructor is still running.
        if (this.backgroundHelper != null) {
            this.backgroundHelper.applyTint();
        }

        if (this.compoundHelper != null) {
            this.compoundHelper.applyCompoundTint();
        }

    }

    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper helper = this.backgroundHelper;
        // Returns null while no background helper exists yet.
        if (this.backgroundHelper != null)
            return helper.getTintList();
        else
            return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper helper = this.backgroundHelper;
        if (this.backgroundHelper != null)
            return helper.getTintMode();
        else
            return null;
    }

    public ColorStateList getSupportButtonTintList() {
        CompoundButtonHelper helper = this.buttonHelper;
        // Reads the helper's stored tint list directly, or null before the helper exists.
        if (this.buttonHelper != null)
            return helper.buttonTintList;
        else
            return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        CompoundButtonHelper helper = this.buttonHelper;
        if (this.buttonHelper != null)
            return helper.buttonTintMode;
        else
            return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.compoundHelper.getTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundHelper.getTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // The emoji helper gets the same all-caps setting as the text view.
        EmojiTextViewHelper emoji = this.getEmojiTextViewHelper();
        emoji.setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        BackgroundTintHelper helper = this.backgroundHelper;
        if (this.backgroundHelper != null)
            helper.onSetBackgroundDrawable();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        BackgroundTintHelper helper = this.backgroundHelper;
        if (this.backgroundHelper != null)
            helper.applyBackgroundResource(resId);
    }

    @Override
    public void setButtonDrawable(int resId) {
        // The drawable is loaded through DrawableLoader and passed to the Drawable overload, so
        // resource ids also go through the button helper.
        Drawable d = DrawableLoader.load((Context)this.getContext(), resId);
        this.setButtonDrawable(d);
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        CompoundButtonHelper helper = this.buttonHelper;
        if (this.buttonHelper != null) {
            // skipNextDraw alternates between calls. On the first call the flag is false, so it is
            // set and the tint is applied. On the next call the flag is true, so it is only
            // cleared and no tint is applied.
            if (helper.skipNextDraw)
                helper.skipNextDraw = false;
            else {
                helper.skipNextDraw = true;
                helper.applyTint();
            }
        }

    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        CompoundDrawablesHelper helper = this.compoundHelper;
        // Reapplies the compound tint to the new drawables. The helper is null during the
        // superclass constructor.
        if (this.compoundHelper != null)
            helper.applyCompoundTint();
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        CompoundDrawablesHelper helper = this.compoundHelper;
        if (this.compoundHelper != null)
            helper.applyCompoundTint();
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        EmojiTextViewHelper emoji = this.getEmojiTextViewHelper();
        emoji.setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        EmojiTextViewHelper emoji = this.getEmojiTextViewHelper();
        // Every filter array set on this view is first passed through the emoji helper's wrapped
        // EmojiCompatHelper, and the result is what gets installed.
        filters = ((EmojiCompatHelper) emoji.helper.wrapped).wrapFilters(filters);

        super.setFilters(filters);
    }

    public void setSupportBackgroundTintList(ColorStateList list) {
        BackgroundTintHelper helper = this.backgroundHelper;
        if (this.backgroundHelper != null)
            helper.setTintList(list);
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundHelper != null) {
            this.backgroundHelper.setTintMode(tintMode);
        }

    }

    public void setSupportButtonTintList(ColorStateList list) {
        if (this.buttonHelper != null) {
            // The has flag marks the tint as explicitly set. It is set before applyTint, so the
            // new list takes effect in the same call.
            buttonHelper.buttonTintList = list;
            buttonHelper.hasButtonTintList = true;
            buttonHelper.applyTint();
        }

    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (this.buttonHelper != null) {
            // Same order for the mode: store it, mark it as set, then reapply.
            buttonHelper.buttonTintMode = tintMode;
            buttonHelper.hasButtonTintMode = true;
            buttonHelper.applyTint();
        }

    }

    public void setSupportCompoundDrawablesTintList(ColorStateList list) {
        CompoundDrawablesHelper helper = this.compoundHelper;
        // The list is stored first, then applied to the current compound drawables.
        helper.setTintList(list);
        helper = this.compoundHelper;
        helper.applyCompoundTint();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        CompoundDrawablesHelper helper = this.compoundHelper;
        // Same two steps for the mode.
        helper.setTintMode(tintMode);
        helper = this.compoundHelper;
        helper.applyCompoundTint();
    }
}
