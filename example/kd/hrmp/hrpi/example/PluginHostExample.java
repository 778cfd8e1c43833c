/*
 * Does the host platform's part for the four plug-ins, on the stand-in in stubs/: loads the user's
 * data files, opens each list or form with its plug-in, fires the plug-in events in the host's
 * order and prints what the plug-ins produced.
 * Arguments: <job relations file> <sucp rows file> [initbatch]; with none, the files in example/.
 */
package kd.hrmp.hrpi.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.list.column.ColumnDesc;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hrmp.hrpi.formplugin.web.person.EmpJobRelTjgaListPlugin;
import kd.hrmp.hrpi.formplugin.web.person.InitDataCheckCommonListPlugin;
import kd.hrmp.hrpi.formplugin.web.person.ShowTjgaJudgeResultEditPlugin;
import kd.hrmp.hrpi.formplugin.web.sucp.SucpDataProcessingEmbedList;
import kd.hrmp.hrpi.service.HRPIEmployeeService;
import kd.tdc.tjga.service.TJGAService;

/**
 * Each helper is public and static so the tests can drive the plug-ins through the same host steps
 * that main uses.
 */
public class PluginHostExample {

    /**
     * Job relations are loaded first because loading also registers the employee and TJGA services
     * with HRMServiceHelper, and the page load and clicks below read those registered objects.
     */
    public static void main(String[] args) throws IOException {
        // With no arguments the bundled example files are read; a missing file makes main throw
        // IOException.
        DynamicObjectCollection rows = loadJobRels(dataLines(args.length > 0 ? args[0] : "example/jobrels.csv"));
        EmpJobRelTjgaListPlugin list = open(new EmpJobRelTjgaListPlugin(), new ListShowParameter());
        SetFilterEvent filter = setFilter(list);
        printFilters("job relation list", filter);
        System.out.println("job relation list order by: " + filter.getOrderBy());
        // The page is loaded before any click: a click on a list that has loaded no page shows no
        // form, as the tests check.
        for (DynamicObject row : loadPage(list, rows)) {
            System.out.println("row " + row.getLong("id") + ": databytjga=" + row.getString("databytjga")
                    + ", enddatetxt=" + row.getString("enddatetxt") + ", existslevel=" + row.getString("existslevel")
                    + ", existsgrade=" + row.getString("existsgrade"));
        }
        for (DynamicObject row : rows) {
            // A row whose judgement was not cached during the page load gives an empty list here,
            // so it prints nothing.
            for (FormShowParameter form : clickRow(list, row.getLong("id"))) {
                System.out.println("popup of row " + row.getLong("id") + ": " + form.getFormId() + ", "
                        + form.getOpenStyle().getShowType() + ", " + form.getStatus() + ", text=" + showForm(form).getValue("text"));
            }
        }

        ListShowParameter initParameter = new ListShowParameter();
        // initbatch is set only when a third argument is given; without it the init data check
        // list gets just its current-version filter.
        if (args.length > 2) {
            // The batch is passed as text; the tests show the plug-in's filter value for "42" is
            // the long 42.
            initParameter.setCustomParams(Map.of("initbatch", args[2]));
        }
        printFilters("init data check list", setFilter(open(new InitDataCheckCommonListPlugin(), initParameter)));

        List<DynamicObject> sucpRows = loadSucpRows(dataLines(args.length > 1 ? args[1] : "example/sucp.csv"));
        // Both bill form ids go through the same rows: the project-experience form shows periods
        // as years and the other as year-month, per the sucp tests.
        for (String billFormId : new String[]{"hrpi_empproexp_sucp", "hrpi_empposorgrel_sucp"}) {
            SucpDataProcessingEmbedList sucp = openSucpList(billFormId);
            for (int i = 0; i < sucpRows.size(); i++) {
                // i + 1 numbers the printed rows from one, after the header line that dataLines
                // drops.
                System.out.println(billFormId + " row " + (i + 1) + ": enddate=" + packageData(sucp, "enddate", sucpRows.get(i))
                        + ", position.name=" + packageData(sucp, "position.name", sucpRows.get(i)));
            }
        }
    }

    /** Rows of `id,employee_id,startdate,enddate,joblevel,jobgrade,chgaction,judgement`, also loaded into both services. */
    public static DynamicObjectCollection loadJobRels(List<String> lines) {
        // Fresh services on each call; registering them below replaces whatever an earlier call or
        // test registered under the same keys.
        HRPIEmployeeService employeeService = new HRPIEmployeeService();
        TJGAService tjgaService = new TJGAService();
        // The type registers no properties, so any property a row was not given reads as null.
        DynamicObjectCollection rows = new DynamicObjectCollection(new DynamicObjectType());
        for (String line : lines) {
            // The -1 limit keeps trailing empty fields: "2,10,2019-01-01,2199-01-01,,,1370," still
            // splits into 8 fields with fields[7] empty, where a plain split would drop them and
            // fields[7] would throw.
            String[] fields = line.split(",", -1);
            Long id = Long.valueOf(fields[0]);
            Long employeeId = Long.valueOf(fields[1]);
            DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
            row.set("id", id);
            row.set("employee_id", employeeId);
            row.set("startdate", date(fields[2]));
            row.set("enddate", date(fields[3]));
            row.set("joblevel.name", fields[4]);
            row.set("jobgrade.name", fields[5]);
            rows.add(row);
            // The parsed start date is read back from the row rather than parsed again; an empty
            // change action is passed as null.
            employeeService.addEmpJobRel(employeeId, id, row.getDate("startdate"), fields[6].isEmpty() ? null : Long.valueOf(fields[6]));
            // An empty judgement adds no TJGA record at all for that relation.
            if (!fields[7].isEmpty()) {
                tjgaService.addRecord(id, fields[7]);
            }
        }
        HRMServiceHelper.register("hrpi", "IHRPIEmployeeService", employeeService);
        HRMServiceHelper.register("tjga", "ITJGAService", tjgaService);
        return rows;
    }

    /** Rows of `startdate,enddate,apositiontype,position,stdposition,job`. */
    public static List<DynamicObject> loadSucpRows(List<String> lines) {
        // One shared type with no registered properties, so unset fields read as null.
        DynamicObjectType type = new DynamicObjectType();
        List<DynamicObject> rows = new ArrayList<>();
        for (String line : lines) {
            String[] fields = line.split(",", -1);
            DynamicObject row = new DynamicObject(type);
            row.set("startdate", date(fields[0]));
            row.set("enddate", date(fields[1]));
            row.set("apositiontype", fields[2]);
            row.set("position.name", fields[3]);
            row.set("stdposition.name", fields[4]);
            row.set("job.name", fields[5]);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Opens a plug-in the way the host does: view first, then the plug-in bound to it, then
     * registerListener with the view as the event source.
     */
    public static <P extends AbstractFormPlugin> P open(P plugin, FormShowParameter parameter) {
        FormView view = new FormView(parameter);
        // Every view gets a BillList under billlistap; without it getControl would create a plain
        // Control and the cast in clickRow would throw ClassCastException.
        view.addControl(new BillList("billlistap"));
        plugin.setView(view);
        // This is where a plug-in can attach its click listeners, so it must run before clickRow.
        plugin.registerListener(new EventObject(view));
        return plugin;
    }

    public static SucpDataProcessingEmbedList openSucpList(String billFormId) {
        ListShowParameter parameter = new ListShowParameter();
        // The bill form id decides how the plug-in formats the period column.
        parameter.setBillFormId(billFormId);
        return open(new SucpDataProcessingEmbedList(), parameter);
    }

    public static SetFilterEvent setFilter(AbstractListPlugin plugin) {
        // A fresh event starts with no filters and no order, so what is printed is exactly what
        // the plug-in added.
        SetFilterEvent event = new SetFilterEvent();
        plugin.setFilter(event);
        return event;
    }

    /** Lets the plug-in hand the list its provider, then takes one page that holds every row. */
    public static DynamicObjectCollection loadPage(AbstractListPlugin plugin, DynamicObjectCollection rows) {
        BeforeCreateListDataProviderArgs args = new BeforeCreateListDataProviderArgs();
        // The plug-in must put a provider into args here; if it does not, provider is null and
        // setRows throws NullPointerException.
        plugin.beforeCreateListDataProvider(args);
        ListDataProvider provider = args.getListDataProvider();
        provider.setRows(rows);
        // Start 0 with limit rows.size() yields a single page of every row, e.g. all 3 for a 3-row
        // file; an empty collection yields an empty page.
        return provider.getData(0, rows.size());
    }

    /** Selects the row in billlistap, clicks vrewtjgarecord and returns the forms that the click asked to show. */
    public static List<FormShowParameter> clickRow(AbstractFormPlugin plugin, Long id) {
        FormView view = plugin.getView();
        // Clearing first makes the result hold only the forms this one click asked for.
        view.getShownForms().clear();
        view.<BillList>getControl("billlistap").setCurrentSelectedRowInfo(new ListSelectedRow(id));
        // getControl creates vrewtjgarecord if no one added it, in which case the click reaches no
        // listener and nothing is shown.
        view.getControl("vrewtjgarecord").click();
        // A copy is returned because the next clickRow clears the view's list in place.
        return new ArrayList<>(view.getShownForms());
    }

    /** Opens the form that the list shows, hrpi_showtjgajudgeresult, with its plug-in and binds its data. */
    public static DataModel showForm(FormShowParameter parameter) {
        // The parameter the list built is reused as the popup's own show parameter, so its custom
        // params reach the popup plug-in.
        ShowTjgaJudgeResultEditPlugin plugin = open(new ShowTjgaJudgeResultEditPlugin(), parameter);
        // beforeBindData is what copies the content param into the text field; the tests show text
        // stays null when content is absent.
        plugin.beforeBindData(new EventObject(plugin.getView()));
        return plugin.getModel();
    }

    public static Object packageData(AbstractListPlugin plugin, String fieldKey, DynamicObject row) {
        PackageDataEvent event = new PackageDataEvent(new ColumnDesc(fieldKey), row);
        plugin.packageData(event);
        // Null when the plug-in leaves the value unformatted.
        return event.getFormatValue();
    }

    private static void printFilters(String list, SetFilterEvent event) {
        // Each QFilter prints as property, operator and value, e.g. "iscurrentversion = 1".
        event.getQFilters().forEach(filter -> System.out.println(list + " filter: " + filter));
    }

    private static List<String> dataLines(String file) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(file));
        // The first line is a header and is dropped; a file with no lines at all makes subList
        // throw.
        return lines.subList(1, lines.size());
    }

    private static Date date(String text) {
        // An empty field gives null; otherwise ISO text such as "2020-01-01" becomes midnight of
        // that day in the system default time zone.
        return text.isEmpty() ? null : Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
