/*
 * Checks the enrollment progress screen: the steps of the chosen enrollment with their status, a
 * step expanding to its details, and switching enrollments through a dialog. The tall screen
 * qualifier lets every step of the list be laid out at once, so view holders exist for the
 * positions the test reads.
 */
package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The enrollment steps of the logged-in student, per enrollment picked in the dropdown, from Main (job 20). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EnrollmentProgressTest {
  @Test
  public void theStepsOfTheChosenEnrollmentShowTheirStatusAndExpandToTheirDetails() {
    StudyScreens.open("student1", "geheim1", R.id.EnrollmentProgress);
    View root = StudyScreens.awaitShown("Onderwijsovereenkomst");
    // The title of the chosen enrollment comes first, then each step's name followed by its
    // status.
    assertEquals(List.of("Software Developer 2024-2025", "Actie vereist", "Aanmelding", "Afgerond", "Intake", "In behandeling",
        "Documenten", "Actie vereist", "Onderwijsovereenkomst", "Onbekend"), StudyScreens.texts(root));

    RecyclerView steps = root.findViewById(R.id.rvRegistration);
    // findViewHolderForAdapterPosition gives null for a position with no bound view; position 5 is
    // the last step, which has no details.
    View withoutDetails = steps.findViewHolderForAdapterPosition(5).itemView;
    withoutDetails.findViewById(R.id.headerLayout).performClick();
    // Expanding a step without details adds no text.
    assertEquals(List.of("Onderwijsovereenkomst", "Onbekend"), StudyScreens.texts(withoutDetails));
    View documents = steps.findViewHolderForAdapterPosition(4).itemView;
    documents.findViewById(R.id.headerLayout).performClick();
    // The documents step loads its details when expanded, so they are awaited.
    AppStart.await(() -> StudyScreens.texts(documents).contains("Lever een kopie van je diploma in."));
    assertTrue(StudyScreens.texts(documents).contains("Upload je diploma via het portaal."));

    // The enrollment title opens a dialog for picking another enrollment.
    root.findViewById(R.id.tvEnrollmentTitle).performClick();
    StudyScreens.clickInDialog("Keuzedeel Ondernemen");
    AppStart.await(() -> StudyScreens.texts(root).get(0).equals("Keuzedeel Ondernemen"));
    // The other enrollment has only one step, and the title shows the new choice.
    assertEquals(List.of("Keuzedeel Ondernemen", "Afgerond", "Aanmelding", "Afgerond"), StudyScreens.texts(root));
  }
}
