/*
 * Serves the results screens from the "results" module. subModules gathers the children of named
 * groups: "tabs" gives the tab titles and types, and "mark_colors" gives the mark colours.
 * listItemProperties turns "list_item_properties" into the order of a list item's subtitle lines.
 * Decimal counts and detail fields come from app resources, not the config. While the module is
 * hidden, each config read gives an empty list, "", the default or the default colour.
 */
package com.velsazo.mijnstucommapp.data.config;

import android.graphics.Color;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.models.results.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.results.ResultColorRange;
import app.util.DateTimeStringUtils;
import app.util.DateUtils;
import app.util.ResourceUtils;
import results.ResultItemProperty;

/**
 * The "results" config module: its "tabs" sub-modules (name = result type, value "title"), its
 * "mark_colors" sub-modules (values "range" like "[5.5-10]", "color", "valid_results" comma
 * separated), and the values "show_month_headers", "show_lecturers" and "list_item_properties"
 * (comma separated short_name, course_code, mutation_date, type: the subtitle lines of a list item).
 */
public class ConfigProviderResults extends BaseConfigProvider {

    @Override
    public String moduleName() {
        return "results";
    }

    private List<ConfigModule> subModules(String name) {
        List<ConfigModule> list = new ArrayList<>();
        // A hidden module yields no tabs and no mark colours. Groups sharing a name are joined in
        // config order.
        if (!isVisible(getModule())) return list;
        for (ConfigModule group : getModule().modules()) {
            if (name.equals(group.getName())) list.addAll(group.modules());
        }
        return list;
    }

    public List<String> getTabNames() {
        List<String> names = new ArrayList<>();
        // getTabNames and getResultTypes walk the same list, so index i in each belongs to the
        // same tab.
        for (ConfigModule tab : subModules("tabs")) names.add(tab.value("title"));
        return names;
    }

    public List<String> getResultTypes() {
        List<String> types = new ArrayList<>();
        for (ConfigModule tab : subModules("tabs")) types.add(tab.getName());
        return types;
    }

    public boolean shouldShowMonthHeaders() {
        return getBooleanWithVisibilityCheck("show_month_headers", true);
    }

    public boolean shouldShowLecturersCard() {
        return getBooleanWithVisibilityCheck("show_lecturers", false);
    }

    public List<String> getRequestedDetailScreenFields() {
        // Fixed in the app's resources; the config cannot change these fields.
        return Arrays.asList(ResourceUtils.getStringArray(R.array.result_fields));
    }

    public int getNumberOfDecimalsInResults() {
        return ResourceUtils.getInteger(R.integer.results_number_of_decimals);
    }

    public int getNumberOfDecimalsInWeight() {
        return ResourceUtils.getInteger(R.integer.results_weight_number_of_decimals);
    }

    public int getNumberOfDecimalsInEuropeanCredits() {
        return ResourceUtils.getInteger(R.integer.results_european_credits_number_of_decimals);
    }

    /** The colour of the first configured range that the mark falls in, else the default colour. */
    public int getMarkColor(String mark) {
        // Ranges are tried in config order, and the first whose matchesValue accepts the mark
        // decides, even when a later range also matches.
        for (ConfigModule colorModule : subModules("mark_colors")) {
            ResultColorRange range = new ResultColorRange();
            String numberRange = colorModule.value("range");
            if (numberRange != null && !numberRange.isEmpty()) range.setNumberRange(numberRange);
            String validResults = colorModule.value("valid_results");
            // Split on bare commas with no trimming: "V,G" gives V and G.
            if (validResults != null && !validResults.isEmpty()) range.setValidResults(validResults.split(","));
            if (range.matchesValue(mark)) {
                try {
                    // A matching range whose colour is missing or unreadable gives the default
                    // colour, and later ranges are not tried.
                    return Color.parseColor(colorModule.value("color"));
                } catch (IllegalArgumentException | NullPointerException e) {
                    return ResultColorRange.Companion.defaultColor();
                }
            }
        }
        return ResultColorRange.Companion.defaultColor();
    }

    private List<ResultItemProperty> listItemProperties() {
        List<ResultItemProperty> properties = new ArrayList<>();
        // Names are trimmed and matched case-insensitively, and unknown names are dropped. Order
        // is kept: "course_code, short_name" puts the course code on the first line. A hidden
        // module gives "", whose single empty piece matches nothing.
        for (String name : getStringWithVisibilityCheck("list_item_properties").split(",")) {
            for (ResultItemProperty property : ResultItemProperty.values()) {
                if (property.name().equalsIgnoreCase(name.trim())) properties.add(property);
            }
        }
        return properties;
    }

    public boolean isResultItemShowingProperty(ResultItemProperty property) {
        return listItemProperties().contains(property);
    }

    public String getStringForShowingMutationDate(String mutationDate) {
        return DateTimeStringUtils.INSTANCE.getDateStringFromDateTime(DateUtils.parseDateTime(mutationDate));
    }

    /** The text of the configured property at this subtitle line, or "" when the line has none. */
    public String getTextForListItemSubtitleOnPosition(int position, Result result) {
        List<ResultItemProperty> properties = listItemProperties();
        // A position beyond the configured list gives "": with one property, the second subtitle
        // line stays empty.
        if (position < 0 || position >= properties.size()) return "";
        String text;
        switch (properties.get(position)) {
            case SHORT_NAME: text = result.getShortName(); break;
            case COURSE_CODE: text = result.getCourseCode(); break;
            case MUTATION_DATE: text = getStringForShowingMutationDate(result.getMutationDate()); break;
            // Every property not named above shows the result's type.
            default: text = result.getType(); break;
        }
        return text == null ? "" : text;
    }

    public String getStringForResultInfoType(Result result, ResultInfoType type) {
        switch (type) {
            case TITLE: return result.getLongName();
            case FIRST_SUBTITLE: return getTextForListItemSubtitleOnPosition(0, result);
            // SECOND_SUBTITLE reads subtitle position 1, which re-parses the property list.
            default: return getTextForListItemSubtitleOnPosition(1, result);
        }
    }
}
