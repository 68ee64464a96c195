/*
 * Runs one of five tasks, chosen by the type byte, on two untyped arguments. Type 0 checks a
 * decoded scan value for a ScanActivity. It accepts a trimmed link whose scheme, host and port
 * match the base URI, that has no user info, query or fragment, and whose path is /qr/ followed by
 * a code that ScanCodes accepts. On acceptance the screen switches to its success state and
 * ScanSuccessAction runs, after a viewfinder animation when animators are enabled. Any other value
 * shows a reject hint at most once per 2.5 s. Type 1 delivers a scan result event. Type 2 clears a
 * session's request and registration. Type 3 runs a task and then counts down a latch. Any other
 * type stops a capture builder and closes an image session's writer.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.media.ImageWriter;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import world.aidd.mentor.R;
import world.aidd.mentor.scan.ScanActivity;
import world.aidd.mentor.scan.ViewfinderView;

public final class ScanTaskRunnable implements Runnable {
    public final byte type;
    public final Object first;
    /**
     * The runtime types of first and second depend on type. run casts them, so a mismatched pair
     * fails with a ClassCastException.
     */
    public final Object second;

    public ScanTaskRunnable(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0: {
                ScanActivity activity = (ScanActivity)this.first;
                String value = (String)this.second;
                // Read once up front. If it is null, isValid later becomes false.
                LoginCodeValidator validator = ScanActivity.scanBridge;

                // Skipped once a code was accepted (codeAccepted) or the activity is finishing, so
                // later frames cannot trigger a second result.
                if (!activity.codeAccepted && !activity.isFinishing()) {
                    Object parsed;
                    try {
                        // Trim leading and trailing whitespace
                        int end = value.length() - 1;
                        int start = 0;
                        boolean startFound = false;
                        // start moves forward to the first non-blank character, then end moves
                        // back. For "  x  ", start ends at 2 and end at 2, giving "x". An
                        // all-blank value leaves start one past end, giving an empty string.
                        while (start <= end) {
                            char c = value.charAt(!startFound ? start : end);
                            boolean blank = Character.isWhitespace(c) || Character.isSpaceChar(c);
                            if (!startFound) {
                                if (!blank) {
                                    startFound = true;
                                    continue;
                                }
                                start++;
                                continue;
                            }
                            if (!blank) {
                                break;
                            }
                            end--;
                        }
                        String trimmed = value.subSequence(start, end + 1).toString();
                        // Text that URI rejects, or any other exception here, becomes a Failure.
                        // That makes uri null and the value is rejected.
                        parsed = new URI(trimmed);
                    } catch (Throwable e) {
                        parsed = new Failure(e);
                    }
                    URI uri = (URI) (parsed instanceof Failure ? null : parsed);
                    String loginCode;
                    if (uri != null) {
                        Object baseParsed;
                        try {
                            baseParsed = new URI("https://host.example");
                        } catch (Throwable e) {
                            baseParsed = new Failure(e);
                        }
                        URI base = (URI) (baseParsed instanceof Failure ? null : baseParsed);
                        // Only plain links to the app's own host are accepted
                        if (base != null && LangUtils.areEqual(uri.getScheme(), base.getScheme()) && uri.getRawUserInfo() == null
                                && uri.getRawQuery() == null && uri.getRawFragment() == null
                                && (StringUtils.equalsIgnoreCase(uri.getHost(), base.getHost())
                                || LangUtils.areEqual(base.getHost(), "host.example") && StringUtils.equalsIgnoreCase(uri.getHost(), "www.host.example"))
                                && uri.getPort() == base.getPort()) {
                            // The whole raw path must match, with at most one trailing slash:
                            // /qr/abc and /qr/abc/ yield abc, while /qr/abc/x and /x/qr/abc do not
                            // match. Because the raw path is used, percent-escapes stay in the
                            // code exactly as written.
                            Pattern pattern = Pattern.compile("/qr/([^/]+)/?");
                            String rawPath = uri.getRawPath();
                            if (rawPath != null) {
                                Matcher matcher = pattern.matcher(rawPath);
                                MatchResultImpl match;
                                if (!matcher.matches()) {
                                    match = null;
                                } else {
                                    match = new MatchResultImpl(matcher, rawPath);
                                }
                                if (match != null) {
                                    GroupValuesList groups = (GroupValuesList) match.groupValues;
                                    if (groups == null) {
                                        groups = new GroupValuesList(match);
                                        match.groupValues = groups;
                                    }
                                    // Group 1 is the single path segment after /qr/. Only a
                                    // segment that ScanCodes.companion matches becomes the login
                                    // code.
                                    String code = groups.get(1);
                                    loginCode = !ScanCodes.companion.matches(code) ? null : code;
                                } else {
                                    loginCode = null;
                                }
                            } else {
                                loginCode = null;
                            }
                        } else {
                            loginCode = null;
                        }
                    } else {
                        loginCode = null;
                    }

                    if (loginCode != null) {
                        // Set before any UI work, so the flag is already up when the next scan
                        // value arrives.
                        activity.codeAccepted = true;
                        PreviewView preview = activity.previewView;
                        if (preview == null) {
                            LangUtils.throwUninitialized("preview");
                            throw null;
                        }
                        EmojiCompatHelper.setState(preview, "confirm");
                        TextView hint = activity.hintView;
                        if (hint == null) {
                            LangUtils.throwUninitialized("hint");
                            throw null;
                        }
                        hint.setText(R.string.scan_success);
                        View note = activity.findViewById(R.id.scan_note);
                        note.setVisibility(View.GONE);
                        View torch = activity.torchButton;
                        if (torch == null) {
                            LangUtils.throwUninitialized("torch");
                            throw null;
                        }
                        torch.setVisibility(View.GONE);
                        // With a camera bound, the torch is switched off after its button is
                        // hidden.
                        CameraHolder camera = activity.camera;
                        if (camera != null) {
                            ((TorchControl) camera.getCameraControl()).enableTorch(false);
                        }

                        // validate's result is unboxed. The outcome, the activity and the code all
                        // go to ScanSuccessAction.
                        boolean isValid = validator != null && ((Boolean)validator.validate(loginCode)).booleanValue();
                        ViewfinderView viewfinder = activity.findViewById(R.id.scan_viewfinder);
                        ScanSuccessAction onComplete = new ScanSuccessAction(isValid, activity, loginCode);
                        // With animators disabled, the success action runs immediately. Otherwise
                        // it is handed to the animator's listener.
                        if (!ValueAnimator.areAnimatorsEnabled()) {
                            onComplete.complete();
                        } else {
                            // Snapshots the viewfinder's current rect and radii into its initial
                            // fields at this moment, before the animation begins.
                            viewfinder.updateViewfinderRect();
                            viewfinder.initialRect.set(viewfinder.viewfinderRect);
                            viewfinder.initialCornerRadius = viewfinder.cornerRadius;
                            viewfinder.initialArcRadius = viewfinder.arcRadius;
                            // The value runs linearly from 0 to 1700 over 1700 ms, so at any frame
                            // it equals the elapsed milliseconds.
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1700.0F);
                            animator.setDuration(1700L);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.addUpdateListener(new ViewfinderUpdateListener(viewfinder, (byte) 0));
                            animator.addListener(new CompletionListener(onComplete, (byte) 2));
                            animator.start();
                        }
                    } else {
                        // Rejects are throttled by uptime. After a hint shown at 10000 ms, values
                        // at 11000 and 12400 ms change nothing, and one at 12500 ms shows the hint
                        // again.
                        long now = SystemClock.uptimeMillis();
                        if (now - activity.lastRejectTime >= 2500L) {
                            activity.lastRejectTime = now;
                            PreviewView preview = activity.previewView;
                            if (preview == null) {
                                LangUtils.throwUninitialized("preview");
                                throw null;
                            }
                            EmojiCompatHelper.setState(preview, "reject");
                            TextView hint = activity.hintView;
                            if (hint == null) {
                                LangUtils.throwUninitialized("hint");
                                throw null;
                            }
                            hint.setText(activity.getString(R.string.scan_not_login_code));
                            View hintView = activity.hintView;
                            if (hintView == null) {
                                LangUtils.throwUninitialized("hint");
                                throw null;
                            }
                            // A DispatchTask of kind 24 is posted on the hint view 2200 ms later,
                            // inside the 2500 ms throttle window.
                            hintView.postDelayed(new DispatchTask(activity, (byte) 24), 2200L);
                        }
                    }
                }
                break;
            }
            case 1: {
                ScanResultHolder holder = (ScanResultHolder)this.first;
                ((ResultConsumer)((AtomicReference)this.second).get()).accept(new ScanResultEvent(holder));
                break;
            }
            case 2: {
                ScanSession session = (ScanSession)this.first;
                SurfaceRequestResult result = (SurfaceRequestResult)this.second;
                SurfaceRequestResult request = session.request;
                // The request and its pending result are cleared only if this result is still the
                // session's current request, compared by identity. A newer request stays in place.
                if (request != null && request == result) {
                    session.request = null;
                    session.pendingResult = null;
                }

                // The registration is released and cleared whether or not the request matched. A
                // second run finds it null and skips the release.
                Releasable registration = session.registration;
                if (registration != null) {
                    registration.release();
                    session.registration = null;
                }
                break;
            }
            case 3: {
                DispatchTask task = (DispatchTask)this.first;
                CountDownLatch latch = (CountDownLatch)this.second;

                try {
                    task.run();
                } finally {
                    latch.countDown();
                }
                break;
            }
            default: {
                CaptureRequestBuilder builder = (CaptureRequestBuilder)this.first;
                ImageSession session = (ImageSession)this.second;

                // The builder is stopped and active is cleared before the writer is closed.
                builder.stop();
                session.active.set(false);

                // A null writer skips the close.
                ImageWriter writer = (ImageWriter)session.writer;
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }
}
