/*
 * Tests drive the job relation list, the TJGA result popup and the init data check list through
 * PluginHostExample's host helpers and check filters, page columns, the page cache and popups. The
 * services live in HRMServiceHelper's static registry, shared across tests; each test that needs
 * them calls loadJobRels first, which re-registers fresh ones, and any later register call
 * overrides that for the rest of the test.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import static kd.hrmp.hrpi.example.PluginHostExample.clickRow;
import static kd.hrmp.hrpi.example.PluginHostExample.loadJobRels;
import static kd.hrmp.hrpi.example.PluginHostExample.loadPage;
import static kd.hrmp.hrpi.example.PluginHostExample.open;
import static kd.hrmp.hrpi.example.PluginHostExample.setFilter;
import static kd.hrmp.hrpi.example.PluginHostExample.showForm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.tdc.tjga.service.TJGAService;

class PersonPluginsTest {

    // Row 3 has a TJGA record, but its relation was made by another change action.
    private static final List<String> JOB_RELS = List.of(
            "1,10,2020-01-01,2999-12-31,P5,G2,1370,pass",
            "2,10,2019-01-01,2199-01-01,,,1370,",
            "3,20,2018-01-01,,P3,G3,1010,fail");

    /**
     * Joins the four computed columns of a row with spaces and rows with "|", e.g. "1 至今 1 1" for
     * row 1.
     */
    private static String columns(DynamicObjectCollection page) {
        return page.stream().map(row -> row.getString("databytjga") + " " + row.getString("enddatetxt") + " "
                + row.getString("existslevel") + " " + row.getString("existsgrade")).collect(Collectors.joining("|"));
    }

    @Test
    void jobRelListFilterKeepsOtherFiltersAndSortsByStartDate() {
        SetFilterEvent event = new SetFilterEvent();
        // A filter already present must survive; the plug-in appends iscurrentversion = 1 after
        // it.
        event.getQFilters().add(new QFilter("employee", "=", 10L));
        new EmpJobRelTjgaListPlugin().setFilter(event);
        assertEquals("[employee = 10, iscurrentversion = 1]", event.getQFilters().toString());
        assertEquals("startdate desc", event.getOrderBy());
    }

    @Test
    void jobRelPageFlagsTjgaRowsAndCachesTheirJudgements() {
        EmpJobRelTjgaListPlugin list = open(new EmpJobRelTjgaListPlugin(), new ListShowParameter());
        // Row 1 has a 1370 relation with a pass record, so it is flagged 1 and its 2999-12-31 end
        // shows as 至今; row 2 has no record, keeps its 2199 date and has no level or grade (0 0);
        // row 3's record is not flagged.
        assertEquals("1 至今 1 1|0 2199-01-01 0 0|0 - 1 1", columns(loadPage(list, loadJobRels(JOB_RELS))));
        // Only row 1's judgement is cached; row 3's fail is left out.
        assertEquals(Map.of(1L, "pass"),
                SerializationUtils.deSerializeFromBase64(list.getView().getPageCache().get("tjga_result")));
        // Rows are loaded before the TJGA service is replaced, so the replacement is the one the
        // page load sees.
        DynamicObjectCollection rows = loadJobRels(JOB_RELS);
        TJGAService noJudgement = new TJGAService();
        noJudgement.addRecord(1L, null);
        HRMServiceHelper.register("tjga", "ITJGAService", noJudgement);
        // A new plug-in and view, so the page cache from the first load is not reused.
        list = open(new EmpJobRelTjgaListPlugin(), new ListShowParameter());
        // A record with a null judgement leaves row 1 unflagged while the other columns match the
        // first load.
        assertEquals("0 至今 1 1|0 2199-01-01 0 0|0 - 1 1", columns(loadPage(list, rows)));
    }

    @Test
    void unreachableServicesLeaveTheDefaults() {
        DynamicObjectCollection rows = loadJobRels(JOB_RELS);
        // Removing the employee service after loading leaves every row at the defaults 0, -, 1, 1.
        HRMServiceHelper.register("hrpi", "IHRPIEmployeeService", null);
        EmpJobRelTjgaListPlugin list = open(new EmpJobRelTjgaListPlugin(), new ListShowParameter());
        assertEquals("0 - 1 1|0 - 1 1|0 - 1 1", columns(loadPage(list, rows)));
        // Reloading re-registers both services, restoring the employee service before only TJGA is
        // removed.
        rows = loadJobRels(JOB_RELS);
        HRMServiceHelper.register("tjga", "ITJGAService", null);
        list = open(new EmpJobRelTjgaListPlugin(), new ListShowParameter());
        assertEquals("0 至今 1 1|0 2199-01-01 0 0|0 - 1 1", columns(loadPage(list, rows)));
        // With TJGA unreachable nothing is written to the page cache.
        assertNull(list.getView().getPageCache().get("tjga_result"));
    }

    @Test
    void clickShowsTheSelectedRowsJudgementOnlyOnceCached() {
        EmpJobRelTjgaListPlugin list = open(new EmpJobRelTjgaListPlugin(), new ListShowParameter());
        DynamicObjectCollection rows = loadJobRels(JOB_RELS);
        // Before any page load nothing is cached, so the click shows nothing.
        assertEquals(List.of(), clickRow(list, 1L));
        loadPage(list, rows);
        // Row 3's judgement was not cached, so its click shows nothing either.
        assertEquals(List.of(), clickRow(list, 3L));
        List<FormShowParameter> forms = clickRow(list, 1L);
        assertEquals(1, forms.size());
        FormShowParameter form = forms.get(0);
        assertEquals("hrpi_showtjgajudgeresult Modal VIEW",
                form.getFormId() + " " + form.getOpenStyle().getShowType() + " " + form.getStatus());
        // The popup's text field shows row 1's cached judgement.
        assertEquals("pass", showForm(form).getValue("text"));
    }

    @Test
    void popupCopiesContentIntoTextOnlyWhenGiven() {
        FormShowParameter form = new FormShowParameter();
        // With no content param the text field is never set.
        assertNull(showForm(form).getValue("text"));
        form.setCustomParams(Map.of("content", "pass"));
        assertEquals("pass", showForm(form).getValue("text"));
    }

    @Test
    void initDataCheckFilterAddsInitBatchOnlyWhenGiven() {
        ListShowParameter parameter = new ListShowParameter();
        assertEquals("[iscurrentversion = 1]",
                setFilter(open(new InitDataCheckCommonListPlugin(), parameter)).getQFilters().toString());
        parameter.setCustomParams(Map.of("initbatch", "42"));
        List<QFilter> filters = setFilter(open(new InitDataCheckCommonListPlugin(), parameter)).getQFilters();
        assertEquals("[iscurrentversion = 1, initbatch = 42]", filters.toString());
        // The initbatch text "42" becomes the long 42 in the filter.
        assertEquals(42L, filters.get(1).getValue());
    }
}
