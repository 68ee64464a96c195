/*
 * Intercepts content the IME commits. It checks the content info, requests read permission when
 * the flags ask for it, and turns the content URI and description into a ClipData. That ClipData
 * is packaged through either the platform or the compat builder, depending on the SDK level. The
 * result goes to InputConnectionHelper.receiveContent with the session held by the editor
 * callback. A null remainder counts as fully handled; anything else falls through to the wrapped
 * connection's own commitContent.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

// Wraps an InputConnection and hands content committed by the IME to the editor.
public final class ContentCommitConnection extends InputConnectionWrapper {
	public final EditorCallback editorCallback;

	public ContentCommitConnection(InputConnection ic, EditorCallback callback) {
		// Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
		// connection.
		super(ic, false);
			this.editorCallback = callback;
	}

	@Override
	public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
		ContentHolder contentHolder;
		if (inputContentInfo == null) {
			contentHolder = null;
		} else {
			// The info ends up nested two holders deep (tags 3, then 4), so every later read
			// unwraps through both content fields.
			contentHolder = new ContentHolder(new ContentHolder(inputContentInfo, (byte) 3), (byte) 4);
		}
		final InputSession session = (InputSession) editorCallback.session;
		Bundle extras;
		if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
			try {
				((InputContentInfo) ((ContentHolder) contentHolder.content).content).requestPermission();
			} catch (Exception e) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
				// Fall back to the default handling when the permission request fails.
				return super.commitContent(inputContentInfo, flags, opts);
			}
			final InputContentInfo info = (InputContentInfo) ((ContentHolder) contentHolder.content).content;
			// Copy the caller's options so the original bundle stays untouched.
			if (opts == null) {
				extras = new Bundle();
			} else {
				extras = new Bundle(opts);
			}
			// Stores the info under this key so a receiver can recover it from the extras after
			// the permission grant.
			extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
		} else {
			// Without the grant flag the caller's options pass through unchanged, possibly null.
			extras = opts;
		}
		final InputContentInfo info = (InputContentInfo) ((ContentHolder) contentHolder.content).content;
		ClipData clip = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
		ContentBuilder builder;
		// ContentInfo exists on the platform only from Android S (API 31); older releases use the
		// compat builder, whose fields are set directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			builder = new PlatformContentBuilder(clip, ContentInfo.SOURCE_INPUT_METHOD);
		} else {
			CompatContentBuilder compatBuilder = new CompatContentBuilder();
			builder = compatBuilder;
			compatBuilder.clip = clip;
			compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD;
		}
		builder.setLinkUri(info.getLinkUri());
		builder.setExtras(extras);
		// A null result means the editor consumed all of the payload, so the commit is reported as
		// handled.
		if (InputConnectionHelper.receiveContent(session, builder.build()) == null) {
			return true;
		}
		// The editor left part of the content unhandled, so perform the default action.
		return super.commitContent(inputContentInfo, flags, opts);
	}
}
