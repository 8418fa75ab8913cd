package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.data.repository.BaseViewModel;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationFragment;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The enrollment steps of the logged-in student, per enrollment picked in the dropdown (job 20). */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentProgressTest {
  @Before
  public void loggedIn() {
    BaseViewModel.clearCache();
    StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
  }

  @Test
  public void theStepsOfTheChosenEnrollmentShowTheirStatusAndExpandToTheirDetails() {
    View root = StudyScreens.show(new RegistrationFragment(), new Bundle()).findViewById(android.R.id.content);
    AppStart.await(() -> StudyScreens.texts(root).contains("Onderwijsovereenkomst"));
    assertEquals(List.of("Software Developer 2024-2025", "Actie vereist", "Aanmelding", "Afgerond", "Intake", "In behandeling",
        "Documenten", "Actie vereist", "Onderwijsovereenkomst", "Onbekend"), StudyScreens.texts(root));

    RecyclerView steps = root.findViewById(R.id.rvRegistration);
    View withoutDetails = steps.findViewHolderForAdapterPosition(5).itemView;
    withoutDetails.findViewById(R.id.headerLayout).performClick();
    assertEquals(List.of("Onderwijsovereenkomst", "Onbekend"), StudyScreens.texts(withoutDetails));
    View documents = steps.findViewHolderForAdapterPosition(4).itemView;
    documents.findViewById(R.id.headerLayout).performClick();
    AppStart.await(() -> StudyScreens.texts(documents).contains("Lever een kopie van je diploma in."));
    assertTrue(StudyScreens.texts(documents).contains("Upload je diploma via het portaal."));

    root.findViewById(R.id.tvEnrollmentTitle).performClick();
    StudyProgressTest.clickInDialog("Keuzedeel Ondernemen");
    AppStart.await(() -> StudyScreens.texts(root).get(0).equals("Keuzedeel Ondernemen"));
    assertEquals(List.of("Keuzedeel Ondernemen", "Afgerond", "Aanmelding", "Afgerond"), StudyScreens.texts(root));
  }
}
