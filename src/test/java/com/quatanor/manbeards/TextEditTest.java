/*
 * A Robolectric test of TextEditActivity, which is started with a "text" extra and returns the
 * entered line as "result_string". start() builds and sets up the activity. The test feeds it the
 * placeholder, a blank entry and a real entry, then starts it again with other text to see that
 * such text is kept in the field.
 */
package com.quatanor.manbeards;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextEditTest {

    /** The placeholder opens an empty field, blank text is refused with a toast, typed text is returned. */
    @Test
    public void returnsTypedTextAndRefusesBlank() {
        TextEditActivity edit = start("Your Name!");
        EditText field = edit.findViewById(R.id.editText);
        assertEquals("", field.getText().toString());
        // Three spaces count as blank, so the refusal covers whitespace and not only an empty
        // field.
        field.setText("   ");
        edit.findViewById(R.id.imgButtonImage).performClick();
        assertEquals("Please Add Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        field.setText("Bearded Bob");
        edit.findViewById(R.id.imgButtonImage).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Bearded Bob", shadowOf(edit).getResultIntent().getStringExtra("result_string"));

        // A fresh activity, so this check does not depend on the finished one above.
        TextEditActivity again = start("Old line");
        assertEquals("Old line", ((EditText) again.findViewById(R.id.editText)).getText().toString());
    }

    private static TextEditActivity start(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEditActivity.class).putExtra("text", text);
        return Robolectric.buildActivity(TextEditActivity.class, intent).setup().get();
    }
}
