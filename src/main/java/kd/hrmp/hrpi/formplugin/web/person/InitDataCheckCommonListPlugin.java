/*
 * Restricts a list to current-version rows and, when the form was opened with an initbatch custom
 * parameter, to that batch only; the extra filters are added before the parent's setFilter runs.
 */
package kd.hrmp.hrpi.formplugin.web.person;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRObjectUtils;

public class InitDataCheckCommonListPlugin extends AbstractListPlugin {

    @Override
    public void setFilter(SetFilterEvent setFilterEvent) {
        setFilterEvent.getQFilters().addAll(getCustomFilter());
        super.setFilter(setFilterEvent);
    }

    /**
     * 添加过滤
     */
    private List<QFilter> getCustomFilter() {
        List<QFilter> customFilterList = new ArrayList<>();
        customFilterList.add(new QFilter("iscurrentversion", "=", "1"));

        // The parameter is cast to String and parsed with Long.valueOf, so it must hold a decimal
        // number.
        String initbatch = (String) this.getView().getFormShowParameter().getCustomParam("initbatch");
        if (!HRObjectUtils.isEmpty(initbatch)) {
            customFilterList.add(new QFilter("initbatch", "=", Long.valueOf(initbatch)));
        }

        return customFilterList;
    }
}
