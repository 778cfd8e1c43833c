// Stand-in of the host form platform: serves pages of the rows that the host gives a list.
package kd.bos.mvc.list;

import kd.bos.dataentity.entity.DynamicObjectCollection;

public class ListDataProvider {

    private DynamicObjectCollection rows;

    public void setRows(DynamicObjectCollection rows) {
        this.rows = rows;
    }

    public DynamicObjectCollection getData(int start, int limit) {
        DynamicObjectCollection page = new DynamicObjectCollection(rows.getDynamicObjectType());
        page.addAll(rows.subList(Math.min(start, rows.size()), Math.min(start + limit, rows.size())));
        return page;
    }
}
