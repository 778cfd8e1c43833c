/*
 * Checks how SucpDataProcessingEmbedList formats the enddate and position.name cells, opening the
 * list under a given bill form id through the host helpers and packaging one cell per row.
 */
package kd.hrmp.hrpi.formplugin.web.sucp;

import static kd.hrmp.hrpi.example.PluginHostExample.loadSucpRows;
import static kd.hrmp.hrpi.example.PluginHostExample.openSucpList;
import static kd.hrmp.hrpi.example.PluginHostExample.packageData;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SucpDataProcessingEmbedListTest {

    /**
     * A new list plug-in per call, so each column is computed under its own bill form id.
     */
    private static List<Object> column(String billFormId, String fieldKey, String... rows) {
        SucpDataProcessingEmbedList list = openSucpList(billFormId);
        return loadSucpRows(List.of(rows)).stream().map(row -> packageData(list, fieldKey, row)).collect(Collectors.toList());
    }

    @Test
    void periodShowsYearsForProjectExperienceElseYearMonths() {
        String[] rows = {"2019-01-15,2020-06-30,,p,s,j", "2020-07-01,2999-12-31,,p,s,j", ",2021-05-31,,p,s,j", ",2999-12-31,,p,s,j", "2021-06-01,,,p,s,j"};
        // Only hrpi_empproexp_sucp shows years; a 2999-12-31 end shows as 至今 and a missing date as
        // "-".
        assertEquals(List.of("2019 至 2020", "2020 至今", "- 至 2021", "- 至今", "2021 至 -"), column("hrpi_empproexp_sucp", "enddate", rows));
        assertEquals(List.of("2019-01 至 2020-06", "2020-07 至今", "- 至 2021-05", "- 至今", "2021-06 至 -"), column("hrpi_other", "enddate", rows));
    }

    @Test
    void positionNameFollowsPositionType() {
        // Position type 0 shows the standard position, 2 the job, and 1 or blank the position
        // itself.
        assertEquals(List.of("s", "j", "p", "p"), column("hrpi_other", "position.name", ",,0,p,s,j", ",,2,p,s,j", ",,1,p,s,j", ",,,p,s,j"));
    }
}
