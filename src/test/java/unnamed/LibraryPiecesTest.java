/*
 * Robolectric checks of two classes on their own: a dialog list click with and without dismissal,
 * and a mediator that stops observing a source it has replaced.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Library pieces of the package that no screen reaches yet. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void aListItemClickDismissesTheDialogOnlyWhenAskedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pass builds a fresh controller, holder and showing dialog, so the two cases share
        // no state.
        for (boolean dismiss : new boolean[] {true, false}) {
            int[] clicked = {-1};
            DialogController controller = new DialogController(activity);
            controller.clickListener = (dialog, which) -> clicked[0] = which;
            controller.dismissOnClick = dismiss;
            DialogHolder holder = new DialogHolder();
            holder.dialog = new Dialog(activity);
            holder.dialog.show();
            // The parent and view are passed as null; position 2 must reach the click listener as
            // which.
            new DialogItemClickListener(controller, holder).onItemClick(null, null, 2, 2L);
            assertEquals(2, clicked[0]);
            // With dismiss on the click closes the dialog; with it off the dialog stays shown.
            assertEquals(!dismiss, holder.dialog.isShowing());
        }
    }

    @Test
    public void aReplacedSourceIsNoLongerObserved() {
        MediatorLiveData mediator = new MediatorLiveData("own");
        ResultProcessor first = new ResultProcessor();
        mediator.setSource(first);
        // The first source gets its observer once the mediator is active, which the first
        // assertion checks.
        mediator.onActive();
        assertEquals(1, first.observers.size());
        mediator.setSource(new ResultProcessor());
        // Replacing the source while active must detach from the old one; the message prints any
        // leftover observers on failure.
        assertTrue(first.observers.toString(), first.observers.isEmpty());
        assertFalse(mediator.observers.find(first) != null);
    }
}
