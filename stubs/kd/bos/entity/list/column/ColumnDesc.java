// Stand-in of the host form platform: a list column.
package kd.bos.entity.list.column;

public class ColumnDesc {

    private final String fieldKey;

    public ColumnDesc(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldKey() {
        return fieldKey;
    }
}
