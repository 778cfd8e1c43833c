// Stand-in of the host form platform: where and how a form opens.
package kd.bos.form;

public class OpenStyle {

    private String targetKey;
    private ShowType showType;

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }
}
