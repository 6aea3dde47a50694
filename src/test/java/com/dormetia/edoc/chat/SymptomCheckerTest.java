/*
 * Runs the symptom checker end to end against the test backend. A searched symptom starts a
 * question loop, and answers advance it until the conditions screen is started. Picking a
 * condition opens its details with supporting evidence, and the find-provider button passes on a
 * specialty tag. answer() taps one choice button and advances the looper clock one second so the
 * next question can show. The second test shows that a term matching no symptom gives a toast and
 * leaves the grid of chosen symptoms without an adapter.
 */
package com.dormetia.edoc.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.infermedica.InfermedicaConditionActivity;
import com.dormetia.edoc.activities.infermedica.InfermedicaConditionsDetails;
import com.dormetia.edoc.activities.infermedica.InfermedicaQuastionActivity;
import com.dormetia.edoc.activities.providerlocation.FindProviderActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J4: a symptom, the questions it leads to, the likely conditions, and one condition's evidence and provider search. */
public class SymptomCheckerTest extends ChatTestCase {

	@Test
	public void answersLeadToRankedConditionsAndAProviderSearch() throws Exception {
		InfermedicaQuastionActivity questions = Robolectric.buildActivity(InfermedicaQuastionActivity.class).setup().get();
		AutoCompleteTextView search = questions.findViewById(R.id.txtsearch);
		// Waiting for the adapter means the symptom suggestions have loaded before a term is
		// searched.
		idleUntil(() -> search.getAdapter() != null);

		search.setText("Headache");
		// The search is triggered through the Done editor action, not by typing alone.
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TextView question = questions.findViewById(R.id.qus_txt);
		idleUntil(() -> question.getText().toString().equals("Do you have tiredness?"));

		// Answers Yes (0) to tiredness; the next question, about fever, must then appear.
		answer(questions, 0);
		idleUntil(() -> question.getText().toString().equals("Do you have fever?"));
		// After No (1) to fever, no third question is awaited: the conditions screen is expected
		// to have been started.
		answer(questions, 1);

		Intent results = shadowOf(questions).getNextStartedActivity();
		assertEquals(InfermedicaConditionActivity.class.getName(), results.getComponent().getClassName());
		InfermedicaConditionActivity conditions = Robolectric.buildActivity(InfermedicaConditionActivity.class, results).setup().get();
		ListView list = conditions.findViewById(R.id.lvList);
		assertEquals("Tension headache", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
		// Probabilities show as whole percentages, in descending order: the first condition at
		// 100% and the second at 50%.
		assertEquals("100%", ((TextView) list.getChildAt(0).findViewById(R.id.txtValue)).getText().toString());
		assertEquals("Influenza", ((TextView) list.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
		assertEquals("50%", ((TextView) list.getChildAt(1).findViewById(R.id.txtValue)).getText().toString());

		list.getChildAt(0).performClick();
		InfermedicaConditionsDetails details = Robolectric.buildActivity(InfermedicaConditionsDetails.class,
				shadowOf(conditions).getNextStartedActivity()).setup().get();
		ListView supporting = details.findViewById(R.id.lvlist1);
		idleUntil(() -> supporting.getAdapter() != null);
		assertEquals("Rest and see a general practitioner if it lasts.", ((TextView) details.findViewById(R.id.txtName1)).getText().toString());
		// The chosen condition is expected to list two supporting evidence items.
		assertEquals(2, supporting.getAdapter().getCount());
		// the evidence is explained for Ann, born on 5 January 1990
		assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 1, 5), LocalDate.now()).getYears()),
				backend().last("v2/explain").body.getString("age"));
		details.findViewById(R.id.buttonFind).performClick();
		Intent search2 = shadowOf(details).getNextStartedActivity();
		assertEquals(FindProviderActivity.class.getName(), search2.getComponent().getClassName());
		// The tag handed to the provider search is the condition's specialty, Neurology here.
		assertEquals("Neurology", search2.getStringExtra("tag"));
	}

	@Test
	public void aSearchMatchingNoSymptomAddsNone() {
		InfermedicaQuastionActivity questions = Robolectric.buildActivity(InfermedicaQuastionActivity.class).setup().get();
		AutoCompleteTextView search = questions.findViewById(R.id.txtsearch);
		idleUntil(() -> search.getAdapter() != null);

		search.setText("fever");
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// A term with no match raises the search_error toast, and the grid of chosen symptoms gets
		// no adapter.
		assertEquals(questions.getString(R.string.search_error), ShadowToast.getTextOfLatestToast());
		assertNull(((GridView) questions.findViewById(R.id.lvlist)).getAdapter());
	}

	/** Taps the choice (0 Yes, 1 No, 2 Don't know) of the question on screen; the next question follows a second later. */
	private static void answer(InfermedicaQuastionActivity questions, int choice) {
		GridView choices = questions.findViewById(R.id.reltags);
		choices.getChildAt(choice).findViewById(R.id.btn_qunty).performClick();
		// One second of looper time lets the delayed next question appear before the caller checks
		// it.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
