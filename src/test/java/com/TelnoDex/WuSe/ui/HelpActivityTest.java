/*
 * Drives the help screen through Robolectric and reads its expandable list as a flat adapter. It
 * clicks one question, then checks that its group expands and that its answers fill the flat
 * positions right under it.
 */
package com.TelnoDex.WuSe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void aQuestionExpandsToItsAnswers() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().get();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.help_ExpandableListView);

		// the header and the four questions of helpcontent.json
		assertEquals(5, list.getAdapter().getCount());
		TextView question = (TextView) list.getAdapter().getView(3, null, list);
		assertEquals("成长值和色币有什么用？", question.getText().toString());

		// Flat position 3 is group 2, because the header takes position 0: header 0, group 0 at 1,
		// group 1 at 2, group 2 at 3.
		list.performItemClick(question, 3, list.getAdapter().getItemId(3));

		assertTrue(list.isGroupExpanded(2));
		// Group 2 adds two answers, 5 + 2 = 7, so position 4 is its first answer and position 5
		// its second.
		assertEquals(7, list.getAdapter().getCount());
		TextView answer = (TextView) list.getAdapter().getView(5, null, list);
		assertEquals("成长值决定小店等级，等级越高可上架的商品越多、佣金比例越高。", answer.getText().toString());
	}
}
