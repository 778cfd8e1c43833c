/*
 * Lists current-version job relations, newest start date first, and adds display columns to each
 * loaded page through a custom data provider. For each page, getData collects the employee ids and
 * fetches all their job relations via listEmpJobRel. It keeps the relations whose change mode "0"
 * action id equals TJGA_CHG_ACTION_ID and asks queryTjgaRecordByEmployeeId for a judgement result
 * for each kept relation. Rows with a result are flagged, and the id-to-result map is cached
 * Base64-encoded in the page cache. Clicking vrewtjgarecord later reads that cache for the
 * selected row and opens hrpi_showtjgajudgeresult modally with the text as content, so the click
 * only finds results after getData has cached them.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseList;

public class EmpJobRelTjgaListPlugin extends HRDataBaseList {

    private static final Log logger = LogFactory.getLog(EmpJobRelTjgaListPlugin.class);

    // TJGA 异动操作ID
    private static final Long TJGA_CHG_ACTION_ID = 1370L;

    @Override
    public void setFilter(SetFilterEvent e) {
        // The event's filter list is changed in place, so filters added elsewhere stay in force
        // alongside this one.
        List<QFilter> qFilters = e.getQFilters();

        // 只查询当前版本
        qFilters.add(new QFilter("iscurrentversion", "=", "1"));
        // Sorts the whole list by start date in descending order.
        e.setOrderBy("startdate desc");
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Only the vrewtjgarecord control is routed to click; other keys fall through to the
        // parent handling.
        this.addClickListeners(new String[]{"vrewtjgarecord"});
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control sControl = (Control)evt.getSource();
        String key = sControl.getKey();
        if ("vrewtjgarecord".equals(key)) {
            IPageCache pageCache = this.getView().getPageCache();
            // The cache entry exists only after CountDataProvider.getData has found at least one
            // judgement result, so a click before such a page has loaded does nothing.
            String tjga_result = pageCache.get("tjga_result");
            if (HRStringUtils.isNotEmpty(tjga_result)) {
                BillList billList = this.getControl("billlistap");
                ListSelectedRow currentSelectedRowInfo = billList.getCurrentSelectedRowInfo();
                // The primary key is looked up in the same map that the provider matched against
                // each row's id field.
                Long primaryKeyValue = (Long) currentSelectedRowInfo.getPrimaryKeyValue();
                Map<Long,String> tjgaResultMap = (Map<Long,String>)SerializationUtils.deSerializeFromBase64(tjga_result);
                // A selected row without a non-empty result opens nothing.
                if (HRStringUtils.isNotEmpty(tjgaResultMap.get(primaryKeyValue))) {
                    // 弹出页面，展示结果
                    Map<String, Object> contentMap = new HashMap<>();
                    contentMap.put("content", tjgaResultMap.get(primaryKeyValue));
                    // No action name is passed, so commShowForm registers no close callback and
                    // the modal's closing is not handled here.
                    this.commShowForm("hrpi_showtjgajudgeresult", contentMap, this,
                            OperationStatus.VIEW, ShowType.Modal, null, null, new FormShowParameter());
                }
            }
        }
    }

    /**
     * @description 拦截列表参数，加入自定义参数传入自定义列表数据提供器
     */
    @Override
    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
        IPageCache pageCache = this.getView().getPageCache();
        // Handing the page cache to the provider lets getData publish its result map for the click
        // handler on the same page.
        args.setListDataProvider(new CountDataProvider(pageCache));
    }

    /**
     * @description 自定义列表数据提供器, 加入扩展列
     */
    class CountDataProvider extends ListDataProvider {
        /**
         * Shared with the enclosing view; getData writes tjga_result into it.
         */
        private IPageCache pageCache;

        CountDataProvider(IPageCache pageCache) {
            this.pageCache = pageCache;
        }

        /**
         * @description 分页列表查询
         * @see ListDataProvider#getData(int, int)
         */
        @Override
        public DynamicObjectCollection getData(int start, int limit) {
            // Localized text shown instead of a date for job relations that end after the cutoff.
            String currentStr = ResManager.loadKDString("至今", "EmpJobRelTjgaListPlugin_1", "hrmp-hrpi-formplugin", new Object[0]);
            // 执行父类查询方法获得源数据
            DynamicObjectCollection superList = super.getData(start, limit);
            // 初始化新加列
            DynamicObjectType dynamicObjectType = superList.getDynamicObjectType();
            // The four display columns are registered before the empty-page return, so they always
            // exist with the defaults "0", "-", "1" and "1" even when no enrichment runs.
            dynamicObjectType.registerProperty("databytjga", String.class, "0", false);
            dynamicObjectType.registerProperty("enddatetxt", String.class, "-", false);
            dynamicObjectType.registerProperty("existslevel", String.class, "1", false);
            dynamicObjectType.registerProperty("existsgrade", String.class, "1", false);
            if (superList.isEmpty())
                return superList;
            // 取得所有的人员id
            Set<Long> employeeIdSet = superList.stream().map(row -> row.getLong("employee_id")).collect(Collectors.toSet());
            if (HRCollUtil.isEmpty(employeeIdSet))
                return superList;

            // 查询任职数据
            Map<String, Object> empJobRelMap = listEmpJobRel(Lists.newArrayList(employeeIdSet));
            // A failed or empty service response leaves every row at its default column values.
            if (HRMapUtils.isEmpty(empJobRelMap) || !Boolean.TRUE.equals(empJobRelMap.get("success"))) {
                return superList;
            }

            // 查询TJGA异动产生的任职对应的判定结果
            Map<Long,String> tjgaResultMap = queryTjgaResult(employeeIdSet, empJobRelMap);
            // 数据组合
            for (int i = 0; i < superList.size(); i++) {
                DynamicObject dynamicObject = superList.get(i);
                Long id = dynamicObject.getLong("id");
                // Rows are matched by their own id against the empjobrelid values returned by the
                // service; a null or empty judgement leaves databytjga at "0".
                String resoluteresjudge = tjgaResultMap.get(id);
                if (HRStringUtils.isNotEmpty(resoluteresjudge)) {
                    dynamicObject.set("databytjga", "1");
                }
                // existslevel and existsgrade drop to "0" when the referenced job level or grade
                // has no name, for example when the row has none set.
                if (HRStringUtils.isEmpty(dynamicObject.getString("joblevel.name"))) {
                    dynamicObject.set("existslevel", "0");
                }
                if (HRStringUtils.isEmpty(dynamicObject.getString("jobgrade.name"))) {
                    dynamicObject.set("existsgrade", "0");
                }
                // 结束日期晚于2199-01-01时展示为至今
                Date enddate = dynamicObject.getDate("enddate");
                // A null end date keeps the registered default "-" in enddatetxt.
                if (enddate != null) {
                    // 处理时分秒
                    Date truncEndDate = HRDateTimeUtils.truncateDate(enddate);
                    // 获取2199-01-01
                    Date date = null;
                    // The same pattern parses the cutoff and renders the displayed end date, so a
                    // shown date always reads as yyyy-MM-dd.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                       date = format.parse("2199-01-01");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // When dayAfter reports the truncated end date as later than the cutoff, the
                    // localized text is shown; otherwise the end date itself is formatted.
                    if (HRDateTimeUtils.dayAfter(truncEndDate, date)) {
                        dynamicObject.set("enddatetxt", currentStr);
                    } else {
                        dynamicObject.set("enddatetxt", format.format(enddate));
                    }
                }
            }
            if (HRMapUtils.isNotEmpty(tjgaResultMap)) {
                // The map is serialized to Base64 so that the click handler can restore it from
                // the string-valued page cache; an empty map is not written.
                pageCache.put("tjga_result", SerializationUtils.serializeToBase64(tjgaResultMap));
            }
            return superList;
        }

        /**
         * @param employeeIdSet 人员id集合
         * @param empJobRelMap 任职数据查询结果
         * @description 查询结果
         * @return key为人员任职id，value为判定结果
         */
        private Map<Long,String> queryTjgaResult(Set<Long> employeeIdSet, Map<String, Object> empJobRelMap) {
            // data maps each employee id to that employee's job relation records, each a map
            // carrying id, job_id, jobgrade_id, joblevel_id, startdate and chgInfos.
            Map<Long, List<Map<String, Object>>> data = (Map<Long, List<Map<String, Object>>>)empJobRelMap.get("data");
            List<Map<String, Object>> allResultMapList = new ArrayList<>(16);
            // One remote call is made per employee; employees that are missing from data or have
            // no records are skipped.
            for (Long employeeId : employeeIdSet) {
                List<Map<String, Object>> empJobRelList = data.get(employeeId);
                if (HRCollUtil.isNotEmpty(empJobRelList)) {
                    // A record qualifies only if the first chgInfos entry with chgmode "0" has a
                    // chgaction_id equal to TJGA_CHG_ACTION_ID; later matching entries are not
                    // examined, and an id of another type fails the equals check.
                    List<Map<String, Object>> empJobDataByTjga = empJobRelList.stream().filter(map -> {
                        ArrayList<HashMap<String, Object>> chgInfos = (ArrayList<HashMap<String, Object>>)map.get("chgInfos");
                        if (HRCollUtil.isNotEmpty(chgInfos)) {
                            Optional<HashMap<String, Object>> addChgMode = chgInfos.stream().filter(p -> "0".equals(p.get("chgmode"))).findFirst();
                            if (addChgMode.isPresent()) {
                                HashMap<String, Object> chgMap = addChgMode.get();
                                Long chgActionId = (Long)chgMap.get("chgaction_id");
                                return TJGA_CHG_ACTION_ID.equals(chgActionId);
                            }
                        }
                        return false;
                    }).collect(Collectors.toList());
                    // Each qualifying record becomes one request entry with its relation id, job,
                    // grade, level and start date; if none qualify, the list is empty but the
                    // service is still called.
                    List<Map<String, Object>> params = new ArrayList<>();
                    empJobDataByTjga.forEach(p -> {
                        Map<String, Object> param = new HashMap<>(4);
                        param.put("empjobrelid", p.get("id"));
                        param.put("applyjob", p.get("job_id"));
                        param.put("applygrade", p.get("jobgrade_id"));
                        param.put("applylevel", p.get("joblevel_id"));
                        param.put("enabledate", p.get("startdate"));
                        params.add(param);
                    });
                    allResultMapList.addAll(queryTjgaRecordByEmployeeId(employeeId, params));
                }
            }
            // Results without a judgement are skipped.
            // Keys are the returned empjobrelid values and values are their resoluteResJudge; on a
            // duplicate id the first result wins, so two entries for relation 5 keep the earlier
            // one's text.
            return (Map)allResultMapList.stream().filter(v -> v.get("resoluteResJudge") != null).collect(Collectors.toMap(k -> k.get("empjobrelid"), v -> v.get("resoluteResJudge"), (k1, k2) -> k1));
        }
    }

    /**
     * @param employeeId 人员id
     * @param params 参数
     * @return 返回查询结果
     */
    public List<Map<String, Object>> queryTjgaRecordByEmployeeId(Long employeeId, List<Map<String, Object>> params) {
        // Starts as an empty list, so every failure path returns an empty list rather than null.
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> result = null;
        try {
            result = (Map<String, Object>) HRMServiceHelper.invokeBizService(
                    "tdc", "tjga", "ITJGAService", "queryTjgaRecordByEmployeeId", new Object[] {employeeId, params});
        } catch (Exception e) {
            // Exceptions are logged and swallowed, which leaves result null.
            logger.error("queryTjgaRecordByEmployeeId error!-->employeeId:{},params:{}", employeeId, params, e);
        }
        logger.info("queryTjgaRecordByEmployeeId-->employeeId:{},result:{}", employeeId, result);
        // Only a response whose isSuccess is true contributes its data list.
        if (result != null && (boolean)result.get("isSuccess")) {
            dataList = (List<Map<String, Object>>)result.get("data");
        }
        return dataList;
    }
    /**
     * 打开页面封装
     *
     */
    public void commShowForm(String formId, Map<String, Object> customMap, AbstractFormPlugin plugin, OperationStatus status,
                             ShowType showType, String action, String targetKey, FormShowParameter showParameter) {
        // Each optional setting is applied only when its argument is given, so a null argument
        // keeps the parameter's own default.
        showParameter.setFormId(formId);
        if (status != null) {
            showParameter.setStatus(status);
        }
        if (!CollectionUtils.isEmpty(customMap)) {
            showParameter.setCustomParams(customMap);
        }
        if (targetKey != null) {
            showParameter.getOpenStyle().setTargetKey(targetKey);
        }
        if (showType != null) {
            showParameter.getOpenStyle().setShowType(showType);
        }
        if (HRStringUtils.isNotEmpty(action)) {
            // A close callback is registered only for a non-empty action, with the passed plugin
            // as its receiver.
            showParameter.setCloseCallBack(new CloseCallBack(plugin, action));
        }
        // The form opens through the passed plugin's view, which need not be this plugin's.
        plugin.getView().showForm(showParameter);
    }

    /**
     * 根据员工id查询任职数据
     * @param employeeIds
     *            员工id
     * @return Map<String, Object>（success：是否成功；data：key为员工id，value为任职数据列表）
     */
    public Map<String, Object> listEmpJobRel(List<Long> employeeIds) {
        // Defaults to an empty map, so after an exception callers find no success entry and treat
        // the call as failed.
        Map<String, Object> data = Maps.newHashMap();
        try {
            data = (Map<String, Object>)HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIEmployeeService", "listEmpJobRel", new Object[] {employeeIds});
        } catch (Exception exception) {
            logger.error("IHRPIEmployeeService###listEmpJobRel#throw-exception,employeeIds:{}", employeeIds, exception);
        }
        return data;
    }
}
