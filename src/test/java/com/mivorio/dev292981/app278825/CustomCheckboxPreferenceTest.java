/*
 * Binds a CustomCheckboxPreference twice: once to a row whose title is single-line, which must
 * come back with no line limit, and once to a row with no title view, which must bind without
 * throwing.
 */
package com.mivorio.dev292981.app278825;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomCheckboxPreferenceTest {

    @Test
    public void titleWrapsAndARowWithoutTitleStillBinds() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        CustomCheckboxPreference preference = new CustomCheckboxPreference(context);

        LinearLayout row = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        title.setSingleLine(true);
        row.addView(title);
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        // setSingleLine(true) set maxLines to 1, so Integer.MAX_VALUE shows that binding lifted
        // the limit.
        assertEquals(Integer.MAX_VALUE, title.getMaxLines());

        // No assertion: the check is that binding a row without android.R.id.title does not throw.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(new LinearLayout(context)));
    }
}
