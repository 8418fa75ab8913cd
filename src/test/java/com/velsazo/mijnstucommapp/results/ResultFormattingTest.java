/*
 * Checks formatting rules without opening any screen. It covers how a mark range reads its
 * bracketed bounds and its listed results, and how a mark is rounded under the results config. It
 * also checks how an exam's time span reads for one day or for several, and how an update time
 * reads relative to now. The Robolectric runner supplies the application that the app-context
 * setter and the time-span formatter need. The locale is pinned to English before each test and
 * put back after it, so month names in the expected strings stay fixed.
 */
package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.results.ResultColorRange;
import app.results.ResultFormatter;
import app.results.ResultInfoProvider;
import app.util.BaseAppUtils;
import app.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import examtime.DailyTimeSpanFormatter;
import java.util.Locale;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of mark ranges, mark formatting and exam time spans. */
@RunWith(RobolectricTestRunner.class)
public class ResultFormattingTest {
  /**
   * An anonymous instance with an empty body compiles only if the interface has no abstract
   * methods, so the formatter sees only its default behaviour.
   */
  private final ResultInfoProvider provider = new ResultInfoProvider() {};
  private final Locale locale = Locale.getDefault();

  @Before
  public void context() {
    // Set first so that code reading the shared app context finds this test's application.
    BaseAppUtils.Companion.setAppContext(RuntimeEnvironment.getApplication());
    Locale.setDefault(Locale.ENGLISH);
  }

  @After
  public void restoreLocale() {
    Locale.setDefault(locale);
  }

  @Test
  public void aRangeIncludesOrExcludesItsBoundsAsItsBracketsSay() {
    ResultColorRange range = new ResultColorRange();
    // A square bracket includes a bound and an angle bracket excludes it, so [5.5-10> takes 5.5 up
    // to but not 10. A comma decimal such as 5,5 is read the same as 5.5.
    range.setNumberRange("[5.5-10>");
    assertTrue(range.matchesValue("5,5"));
    assertTrue(range.matchesValue("9.9"));
    assertFalse(range.matchesValue("10"));
    assertFalse(range.matchesValue("5.4"));
    // Swapping the brackets flips the ends: now 1 is excluded and 5.5 is included.
    range.setNumberRange("<1-5.5]");
    assertFalse(range.matchesValue("1"));
    assertTrue(range.matchesValue("5.5"));
    // Once valid results are set, letters match without regard to case, so "v" matches "V". An
    // empty string matches nothing.
    range.setValidResults(new String[] {"V", "G"});
    assertTrue(range.matchesValue("v"));
    assertFalse(range.matchesValue("O"));
    assertFalse(range.matchesValue(""));
  }

  @Test
  public void numericMarksGetTheConfiguredDecimalsAndOthersStayAsTheyAre() {
    ConfigProviderResults config = new ConfigProviderResults();
    // With the default config, 7.45 rounds to one decimal and shows a comma: 7,5. Comma input is
    // read too, a letter passes through unchanged, and a null config returns the text as given.
    assertEquals("7,5", ResultFormatter.INSTANCE.formatMark(provider, "7.45", config));
    assertEquals("4,8", ResultFormatter.INSTANCE.formatMark(provider, "4,8", config));
    assertEquals("V", ResultFormatter.INSTANCE.formatMark(provider, "V", config));
    assertEquals("7.45", ResultFormatter.INSTANCE.formatMark(provider, "7.45", null));
    // An empty mark falls back to the default colour rather than to any range's colour.
    assertEquals(ResultColorRange.Companion.defaultColor(), ResultFormatter.INSTANCE.markColorOf(provider, "", config));
  }

  @Test
  public void timeSpansNameTheDayOnceOrTheDailyHoursOfARange() {
    DateTime from = new DateTime(2024, 5, 14, 9, 0);
    android.content.Context context = RuntimeEnvironment.getApplication();
    // On a single day the date is shown once, then the hours. The boolean picks the "t/m" form
    // when true and the "van ... tot" form when false.
    assertEquals("14 May 2024, 09:00 t/m 11:00",
        DailyTimeSpanFormatter.formatDailyTimeSpan(from, from.withHourOfDay(11), context, true));
    assertEquals("14 May 2024 van 09:00 tot 11:00",
        DailyTimeSpanFormatter.formatDailyTimeSpan(from, from.withHourOfDay(11), context, false));
    // Across several days the first line holds the date range and the second holds "Dagelijks"
    // with the daily hours. The start date omits the year when both dates share it, and keeps it
    // when the years differ.
    assertEquals("14 May t/m 16 May 2024\nDagelijks, 09:00 t/m 11:00",
        DailyTimeSpanFormatter.formatDailyTimeSpan(from, new DateTime(2024, 5, 16, 11, 0), context, true));
    assertEquals("30 December 2024 t/m 2 January 2025\nDagelijks, 09:00 t/m 11:00",
        DailyTimeSpanFormatter.formatDailyTimeSpan(new DateTime(2024, 12, 30, 9, 0), new DateTime(2025, 1, 2, 11, 0), context, true));
    // A null end yields an empty string, not an exception.
    assertEquals("", DailyTimeSpanFormatter.formatDailyTimeSpan(from, null, context, true));
  }

  @Test
  public void anUpdateLessThanADayAgoShowsItsHoursAndAnOlderOneItsDate() {
    // The extra minute keeps the elapsed time clearly past two hours while the test runs, so the
    // count shown is 2.
    assertEquals("2 uur geleden", DateTimeStringUtils.INSTANCE.getTimeAgoString(DateTime.now().minusHours(2).minusMinutes(1)));
    DateTime older = DateTime.now().minusDays(3).minusHours(2);
    // Beyond a day the relative form is dropped, and the result equals the day-and-time string of
    // the same moment.
    assertEquals(DateTimeStringUtils.INSTANCE.getDateTimeWithDayAndTimeIndicator(older), DateTimeStringUtils.INSTANCE.getTimeAgoString(older));
  }
}
