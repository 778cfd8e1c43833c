/*
 * Rewrites the display values of two list columns while list rows are packaged. The end-date
 * column shows a start-to-end period, and the position-name column shows a name chosen by the
 * row's apositiontype. Both read other fields of the same row.
 */
package kd.hrmp.hrpi.formplugin.web.sucp;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.list.column.ColumnDesc;
import kd.bos.list.ListShowParameter;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.formplugin.web.HRCoreBaseList;

/**
 * 列表插件
 * <p>格式化期间列（起始日期~截止日期）及职位名称列。</p>
 * 
 */
public class SucpDataProcessingEmbedList extends HRCoreBaseList {
	private static final String YYYY_MM = "yyyy-MM";
	private static final String YYYY = "yyyy";

	// 值包装，格式化任职期间，起始日期~截止日期
	@Override
    public void packageData(PackageDataEvent e) {
        super.packageData(e);
        ColumnDesc source = (ColumnDesc) e.getSource();
        String fieldKey = source.getFieldKey();
        // The period is written into the enddate column itself. It uses year-month, or only the
        // year when the list's bill form is hrpi_empproexp_sucp.
        if ("enddate".equals(fieldKey)) {
        	ListShowParameter p = (ListShowParameter)getView().getFormShowParameter();
        	String billFormId= p.getBillFormId();
        	String fmt = YYYY_MM;
        	if (billFormId.equals("hrpi_empproexp_sucp")) {
				fmt = YYYY;
			}
            DynamicObject rowData = e.getRowData();
            Date startDate = rowData.getDate("startdate");
            Date endDate = rowData.getDate("enddate");
            String dateStr;
            // A missing end date, or a missing start date, shows as "-". For example, a start of
            // 2020-03-01 with no end becomes "2020-03 至 -".
            if (endDate == null) {
                dateStr = ResManager.loadKDString("{0} 至 {1}", "DateProcessingEmbedList_0", "hrmp-hrpi-formplugin",
                    new Object[]{startDate == null ? "-" : HRDateTimeUtils.format(startDate, fmt), "-"});
            } else if ("2999-12-31".equals(HRDateTimeUtils.format(endDate, "yyyy-MM-dd"))) {
                // 截止日期为最大日期时显示“至今”
                dateStr = ResManager.loadKDString("{0} 至今", "DateProcessingEmbedList_1", "hrmp-hrpi-formplugin",
                    new Object[]{startDate == null ? "-" : HRDateTimeUtils.format(startDate, fmt)});
            } else {
                // An ordinary closed period, such as 2019-01-15 to 2020-06-30, shows as "2019-01 至
                // 2020-06".
                dateStr = ResManager.loadKDString("{0} 至 {1}", "DateProcessingEmbedList_0", "hrmp-hrpi-formplugin",
                    new Object[]{startDate == null ? "-" : HRDateTimeUtils.format(startDate, fmt),
                        HRDateTimeUtils.format(endDate, fmt)});
            }
            e.setFormatValue(dateStr);
        }
        // Type "0" takes stdposition.name and type "2" takes job.name. Any other value, null
        // included, keeps position.name.
        if ("position.name".equals(fieldKey)) {
        	DynamicObject rowData = e.getRowData();
        	String positionType = rowData.getString("apositiontype");
        	String positionName = rowData.getString("position.name");
        	if ("0".equals(positionType)) {
        		positionName = rowData.getString("stdposition.name");
        	} else if ("2".equals(positionType)) {
        		positionName = rowData.getString("job.name");
        	}
        	e.setFormatValue(positionName);
        }
    }
}
